package com.special.news.request;

import com.github.kevinsawicki.http.HttpRequest;
import android.text.TextUtils;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringLookup;
import com.special.news.api.FetchListener;
import com.special.news.feed.NewsFeed;
import com.special.news.flags.NewsAppHolder;
import com.special.news.flags.Throttle;
import com.special.news.model.DisplayConfig;
import com.special.news.model.NewsResponseParser;
import com.special.news.model.NewsTarget;
import com.special.news.model.ONewsScenario;
import com.special.news.model.StatusResponse;

public class NewsFetcher {
    private static final String LOG_TAG = StringLookup.lookup("");
    private static NewsFetcher instance = null;
    private FetchListener listener = null;

    private NewsFetcher() {
    }

    public static NewsFetcher getInstance() {
        if (instance == null) {
            synchronized (NewsFetcher.class) {
                if (instance == null) {
                    instance = new NewsFetcher();
                }
            }
        }
        return instance;
    }

    public NewsResponseParser fetch(ONewsScenario oNewsScenario, NewsRequest newsRequest) {
        return fetchForced(oNewsScenario, newsRequest, false);
    }

    public NewsResponseParser fetchForced(ONewsScenario oNewsScenario, NewsRequest newsRequest, boolean z) {
        NewsResponseParser newsResponseParser = new NewsResponseParser();
        newsResponseParser.setKeepItemRaw(z);
        newsResponseParser.setScenario(oNewsScenario);
        fetchInto(oNewsScenario, newsRequest, newsResponseParser, this.listener);
        return newsResponseParser;
    }

    public static boolean fetchInto(ONewsScenario oNewsScenario, NewsRequest newsRequest, NewsTarget newsTarget, FetchListener fetchListener) {
        int i;
        Exception e;
        boolean z = false;
        if (fetchListener != null) {
            try {
                fetchListener.onStart(newsRequest);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        int i2 = -1;
        String str = null;
        try {
            if (DebugLog.enabled) {
                DebugLog.trace(StringLookup.lookup(""), 2);
            }
            HttpRequest response = HashCounter.hashRequest(newsRequest.buildUrl());
            if (DebugLog.enabled) {
                DebugLog.trace(StringLookup.lookup(""), 2);
            }
            i2 = response.code();
            if (DebugLog.enabled) {
                DebugLog.trace(StringLookup.lookup("") + i2, 2);
            }
            if (i2 == 200) {
                str = response.body();
                if (DebugLog.enabled) {
                    DebugLog.trace(StringLookup.lookup(""), 2);
                }
            } else {
                z = true;
            }
            i = i2;
            e = null;
        } catch (Exception e3) {
            i = i2;
            e = e3;
            z = true;
            if (DebugLog.enabled) {
                DebugLog.trace(StringLookup.lookup("") + e.getMessage(), 2);
            }
        }
        if (z) {
            if (fetchListener != null) {
                fetchListener.onError(newsRequest, e, i);
                if (DebugLog.enabled) {
                    DebugLog.trace(StringLookup.lookup(""), 2);
                }
            }
            return false;
        }
        if (fetchListener != null) {
            try {
                fetchListener.onSuccess(newsRequest, str);
                if (DebugLog.enabled) {
                    DebugLog.trace(StringLookup.lookup(""), 2);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        newsTarget.parse(str);
        return true;
    }

    public NewsResponseParser fetchUrl(String str, ONewsScenario oNewsScenario) {
        return fetchUrlForced(str, oNewsScenario, false);
    }

    public NewsResponseParser fetchUrlForced(String str, ONewsScenario oNewsScenario, boolean z) {
        String str2 = null;
        NewsRequest request = NewsRequest.newListRequest();
        request.setScenarioId(oNewsScenario.getFormattedId());
        request.setScenarioParam(oNewsScenario.resolveValue(NewsAppHolder.SCENARIO_KEY));
        request.setContentIds(str);
        NewsResponseParser newsResponseParser = new NewsResponseParser();
        newsResponseParser.setScenario(oNewsScenario);
        newsResponseParser.setKeepRaw(z);
        new Throttle(StringLookup.lookup("")).mark();
        int i = 1;
        try {
            HttpRequest response = HashCounter.hashRequest(request.buildUrl());
            int result = 0;
            if (response.code() == 200) {
                str2 = response.body();
            } else {
                result = 1;
            }
            newsResponseParser.parse(str2);
            i = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i == 0 && DebugLog.enabled) {
            DebugLog.info(StringLookup.lookup("") + request.buildUrl());
        }
        return newsResponseParser;
    }

    public NewsResponseParser fetchFeed(NewsFeed newsFeed, boolean z) {
        NewsRequest newsRequest;
        ONewsScenario scenario = newsFeed.getScenario();
        String join = TextUtils.join(StringLookup.lookup(""), newsFeed.getItems());
        if (newsFeed.isCached()) {
            newsRequest = NewsRequest.newCachedRequest();
            newsRequest.setCacheUrl(newsFeed.getUrl());
        } else {
            newsRequest = NewsRequest.newListRequest();
        }
        newsRequest.setScenarioId(scenario.getFormattedId());
        newsRequest.setScenarioParam(scenario.resolveValue(NewsAppHolder.SCENARIO_KEY));
        newsRequest.setContentIds(join);
        NewsResponseParser newsResponseParser = new NewsResponseParser();
        newsResponseParser.setScenario(scenario);
        newsResponseParser.setKeepRaw(z);
        new Throttle(StringLookup.lookup("")).mark();
        boolean z2 = false;
        String str = null;
        try {
            HttpRequest response = HashCounter.hashRequest(newsRequest.buildUrl());
            if (response.code() == 200) {
                str = response.body();
            } else {
                z2 = true;
            }
            newsResponseParser.setKeepItemRaw(newsFeed.isCached());
            if (newsFeed.isCached()) {
                newsResponseParser.setRawJson(str);
            }
            newsResponseParser.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            z2 = true;
        }
        if (!z2 && DebugLog.enabled) {
            DebugLog.info(StringLookup.lookup("") + newsRequest.buildUrl());
        }
        return newsResponseParser;
    }

    public DisplayConfig fetchResult() {
        NewsRequest request = NewsRequest.newConfigRequest();
        DisplayConfig displayConfig = new DisplayConfig();
        String str = null;
        try {
            HttpRequest response = HashCounter.hashRequest(request.buildUrl());
            if (response.code() == 200) {
                str = response.body();
            }
            displayConfig.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return displayConfig;
    }

    public String fetchReport() {
        NewsRequest request = NewsRequest.newStatusRequest();
        StatusResponse statusResponse = new StatusResponse();
        String str = null;
        try {
            HttpRequest response = HashCounter.hashRequest(request.buildUrl());
            if (response.code() == 200) {
                str = response.body();
            }
            statusResponse.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return statusResponse.getMessage();
    }
}
