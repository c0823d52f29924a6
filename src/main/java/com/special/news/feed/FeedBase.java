package com.special.news.feed;

import com.special.news.model.ONewsScenario;

/**
 * A request to the news feed for one scenario. In default mode it asks for the older page, whose
 * records are stored below the ones already cached (the fallback page).
 */
public class FeedBase {

    protected ONewsScenario scenario;
    private boolean defaultMode;
    private boolean ready;

    public FeedBase(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }

    public void setDefaultMode(boolean defaultMode) {
        this.defaultMode = defaultMode;
    }

    public boolean isDefaultMode() {
        return defaultMode;
    }

    /** The older page: its records go below the cached ones. */
    public boolean isFallback() {
        return defaultMode;
    }

    /** Whether the request has been loaded since its last refresh. */
    public boolean isReady() {
        return ready;
    }

    /** Marks the request loaded. */
    public void refresh() {
        ready = true;
    }

    /** Whether the loaded records replace the cached ones (a full page, not the older one). */
    public boolean shouldReplace() {
        return !defaultMode;
    }

    public String getDescription() {
        return getClass().getSimpleName() + (scenario == null ? "" : " " + scenario.getFormattedId());
    }
}
