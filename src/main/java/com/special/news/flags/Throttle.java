package com.special.news.flags;

import java.util.HashMap;
import java.util.Map;

/** Stamps the time a request of a kind was last made. */
public class Throttle {

    private static final Map<String, Long> lastMarks = new HashMap<>();

    private final String key;

    public Throttle(String key) {
        this.key = key;
    }

    public void mark() {
        synchronized (lastMarks) {
            lastMarks.put(key, System.currentTimeMillis());
        }
    }
}
