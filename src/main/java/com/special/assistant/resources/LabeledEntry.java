package com.special.assistant.resources;

/** A scene of the assistant card: its level, type, label and value. */
public class LabeledEntry {

    public final int level;
    public final String type;
    public final String label;
    public final String value;

    public LabeledEntry(int level, String type, String label, String value) {
        this.level = level;
        this.type = type;
        this.label = label;
        this.value = value;
    }
}
