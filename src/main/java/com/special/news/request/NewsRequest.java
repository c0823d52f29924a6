/*
 * Builds a request to the news server. A static factory picks the endpoint path for each kind of
 * request, and chained setters add the parameters. Each setter stores its value under a looked-up
 * key and returns the same request. Calling a setter twice writes the same key again.
 */
package com.special.news.request;

import com.special.news.StringLookup;

import java.util.Map;

/** A request to the news server: the endpoint of its kind and its parameters. */
public class NewsRequest extends UrlBuilder {

    /**
     * The constructor is private, so every request starts from one of the factories and gets its
     * endpoint path there.
     */
    private NewsRequest(String path) {
        basePath = path;
    }

    /** The feed list of a scenario. */
    public static NewsRequest create() {
        return new NewsRequest(StringLookup.lookup(""));
    }

    public static NewsRequest createKeywordRequest() {
        return new NewsRequest(StringLookup.lookup(""));
    }

    /** The records with the given ids. */
    public static NewsRequest newListRequest() {
        return new NewsRequest(StringLookup.lookup(""));
    }

    /** The records at a cache url. */
    public static NewsRequest newCachedRequest() {
        return new NewsRequest(StringLookup.lookup(""));
    }

    public static NewsRequest newConfigRequest() {
        return new NewsRequest(StringLookup.lookup(""));
    }

    public static NewsRequest newStatusRequest() {
        return new NewsRequest(StringLookup.lookup(""));
    }

    /**
     * Each setter returns this, so a request can be built in one expression such as
     * create().setScenarioId(id).setCount(10).
     */
    public NewsRequest setMode(String mode) {
        putParam(StringLookup.lookup(""), mode);
        return this;
    }

    public NewsRequest setScenarioId(String scenarioId) {
        putParam(StringLookup.lookup(""), scenarioId);
        return this;
    }

    public NewsRequest setScenarioParam(String value) {
        putParam(StringLookup.lookup(""), value);
        return this;
    }

    /**
     * The count is sent as its decimal text, so 10 goes out as "10".
     */
    public NewsRequest setCount(int count) {
        putParam(StringLookup.lookup(""), String.valueOf(count));
        return this;
    }

    public NewsRequest setTitle(String title) {
        putParam(StringLookup.lookup(""), title);
        return this;
    }

    public NewsRequest setParam(String value) {
        putParam(StringLookup.lookup(""), value);
        return this;
    }

    public NewsRequest setKeyword(String keyword) {
        putParam(StringLookup.lookup(""), keyword);
        return this;
    }

    public NewsRequest setContentIds(String ids) {
        putParam(StringLookup.lookup(""), ids);
        return this;
    }

    public NewsRequest setCacheUrl(String url) {
        putParam(StringLookup.lookup(""), url);
        return this;
    }

    public NewsRequest setUrl(String url) {
        putParam(StringLookup.lookup(""), url);
        return this;
    }

    /**
     * Hands out the params field itself, not a copy.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
