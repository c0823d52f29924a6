package com.special.utils;

public final class StringHelper {

    public static boolean isNotEmpty(String text) {
        return !StringUtils.isEmpty(text);
    }
}
