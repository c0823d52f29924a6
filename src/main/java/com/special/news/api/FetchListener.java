package com.special.news.api;

import com.special.news.request.NewsRequest;

/** Told of each step of a fetch. */
public interface FetchListener {

    void onStart(NewsRequest request);

    void onError(NewsRequest request, Exception error, int code);

    void onSuccess(NewsRequest request, String body);
}
