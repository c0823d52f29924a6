package com.special.assistant.resources;

/** A greeting of a time slot: its main line and its second line. */
public class GreetingInfo {

    private final int slot;
    private final String mainText;
    private final String subText;

    public GreetingInfo(int slot, String mainText, String subText) {
        this.slot = slot;
        this.mainText = mainText;
        this.subText = subText;
    }

    public String getMainText() {
        return mainText;
    }

    public String getSubText() {
        return subText;
    }
}
