package com.special.common.report;

/** A row built field by field and written to the log on send(). */
public class EventBuilder {

    private byte category;

    public EventBuilder setCategory(byte category) {
        this.category = category;
        return this;
    }

    public void send() {
        EventLogger.write("EventBuilder", category);
    }
}
