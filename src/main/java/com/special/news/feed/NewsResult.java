package com.special.news.feed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The results of a load task: each request with what it loaded, in order, and the time it all took. */
public class NewsResult {

    private final Map<FeedBase, NewsItem> entries = new LinkedHashMap<>();
    private final List<FeedLoadState> states = new ArrayList<>();
    public long elapsed;

    public void put(FeedBase request, NewsItem item) {
        entries.put(request, item);
    }

    public Map<FeedBase, NewsItem> getEntries() {
        return entries;
    }

    public void add(FeedLoadState state) {
        states.add(state);
    }

    public List<FeedLoadState> getStates() {
        return states;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public void setDuration(long duration) {
        setElapsed(duration);
    }
}
