package com.special.news.common;

/** A set of flag bits. */
public class BitMask {

    private final int value;

    public BitMask(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
