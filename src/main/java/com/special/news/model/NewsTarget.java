package com.special.news.model;

/** A model read from a response body. */
public interface NewsTarget {

    void parse(String body);
}
