package com.special.news.config;

/** A scenario parameter: its key and the value used where the scenario gives none. */
public class ScenarioParam {

    private final String key;
    private final String defaultValue;

    public ScenarioParam(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
