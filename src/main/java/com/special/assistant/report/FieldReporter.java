package com.special.assistant.report;

import com.special.assistant.StringDecryptor;
import com.special.kinfoc.InfocTable;

public class FieldReporter extends InfocTable {

    public FieldReporter() {
        super(StringDecryptor.decrypt(""));
        reset();
    }

    /**
     * Reports an event with the code 0.
     */
    public static void report(byte event, int source, int value) {
        report(event, (byte) source, 0, (byte) value);
    }
    
    /**
     * Reports an error code (event 3).
     */
    public static void report(int code, int source, int value) {
        report((byte) 3, (byte) source, code, (byte) value);
    }

    /**
     * Reports an event of a source with its code and value.
     */
    public static void report(
            byte event, byte source, int code, byte value) {
        FieldReporter reporter = new FieldReporter();
        reporter.putByte(StringDecryptor.decrypt(""), event);
        reporter.putByte(StringDecryptor.decrypt(""), source);
        reporter.putInt(StringDecryptor.decrypt(""), code);
        reporter.putByte(StringDecryptor.decrypt(""), value);
        reporter.send();
    }
}
