package com.special.news.api;

/** Takes the channel parameter of a request. */
public interface RequestSink {

    void addChannelParam(String channel);
}
