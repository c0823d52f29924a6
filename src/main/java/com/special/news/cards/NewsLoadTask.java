/*
 * Loads news feed data for a batch of request objects inside a background task, choosing a loader
 * by each parameter's runtime type. Index and title requests are served only from NewsDataStore,
 * and their records are merged into a FeedMerger. Card, request-card, card-loader and detail
 * requests first check network connectivity, then fetch through NewsFetcher and wrap the parsed
 * response in a FeedLoadState. loadInBackground gathers every parameter's result into one
 * NewsResult keyed by that parameter, calling onItemLoaded after each entry and onLoadFinished
 * once at the end; the card and detail loaders may also write fetched responses back to
 * NewsDataStore.
 */
package com.special.news.cards;

import com.cm.content.onews.util.DebugLog;
import com.special.concurrent.task.BackgroundTask;
import com.special.news.StringLookup;
import com.special.news.feed.FeedBase;
import com.special.news.feed.FeedLoadState;
import com.special.news.feed.FeedMerger;
import com.special.news.feed.NewsItem;
import com.special.news.feed.NewsResult;
import com.special.news.flags.NewsAppHolder;
import com.special.news.model.NewsCacheRecord;
import com.special.news.model.NewsRecord;
import com.special.news.model.NewsResponseParser;
import com.special.news.request.NewsFetcher;
import com.special.news.storage.NewsDataStore;
import com.special.utils.DeviceUtils;

import java.util.List;

public class NewsLoadTask extends BackgroundTask<FeedBase, Integer, NewsResult> {
    @Deprecated
    String label = StringLookup.lookup("");
    String url = null;
    String extra = null;
    String title = null;

    @Override
    protected NewsResult loadInBackground(FeedBase... params) {
        NewsItem item;
        NewsResult result = new NewsResult();
        // Taken once before the loop, so every elapsed value below counts from the start of the
        // whole task, not from the start of the current item.
        long time = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + time);
        }
        for (FeedBase param : params) {
            if (param instanceof NewsIndex) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringLookup.lookup(""));
                }
                item = loadIndex((NewsIndex) param);
            } else if (param instanceof NewsCard && !(param instanceof CardLoader)) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringLookup.lookup(""));
                }
                item = loadNewsCard((NewsCard) param);
                recordElapsed(System.currentTimeMillis() - time);
                // Cumulative: if the first parameter took 30 ms and this card finishes 50 ms
                // later, its elapsed is 80 ms. loadNewsCard returns a non-null state on every
                // path, so this call cannot hit a null item.
                item.setElapsed(System.currentTimeMillis() - time);
            } else if (param instanceof RequestCard) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringLookup.lookup(""));
                }
                item = loadRequestCard((RequestCard) param);
                recordElapsed(System.currentTimeMillis() - time);
                item.setElapsed(System.currentTimeMillis() - time);
            } else if (param instanceof CardTitle) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringLookup.lookup(""));
                }
                item = loadCardTitle((CardTitle) param);
            } else if (param instanceof NewsDetail) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringLookup.lookup(""));
                }
                item = loadNewsDetail((NewsDetail) param);
            } else if (param instanceof CardLoader) {
                if (DebugLog.enabled) {
                    DebugLog.log(StringLookup.lookup(""));
                }
                item = loadCardLoader((CardLoader) param);
            } else {
                // An unrecognised parameter type still gets an entry: null is stored and also
                // passed to onItemLoaded.
                item = null;
            }
            result.put(param, item);
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup("") + result.getEntries().size() + StringLookup.lookup("") + result.elapsed);
            }
            onItemLoaded(param, item);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - time) + StringLookup.lookup(""));
        }
        // Set before onLoadFinished so the hook sees the total time for the batch.
        result.setElapsed(System.currentTimeMillis() - time);
        onLoadFinished(result);
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - time) + StringLookup.lookup(""));
        }
        return result;
    }

    /**
     * Called once, on the same thread as loadInBackground, after every parameter has been put into
     * the result; subclasses can override it.
     */
    protected void onLoadFinished(NewsResult data) {
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup(""));
        }
        if (DebugLog.enabled) {
            DebugLog.log("");
        }
    }

    /**
     * Called after each parameter's result is stored. The feed argument is null when the parameter
     * matched no loader branch.
     */
    protected void onItemLoaded(FeedBase item, NewsItem feed) {
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup(""));
        }
    }

    /**
     * Reads only local storage and never checks the network. It merges the stored records between
     * the index's lastId and its position with the full stored list for the same scenario.
     */
    public FeedMerger loadIndex(NewsIndex index) {
        // Stays 0 unless logging is on; it is read only inside logging guards, so timing costs
        // nothing when logging is off.
        long start = 0;
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup(""));
            DebugLog.logWithLevel("" + index, 2);
            start = System.currentTimeMillis();
        }
        List<NewsRecord> records = NewsDataStore.getInstance().loadArticlesRange(index.getScenario(), index.lastId, index.getPosition());
        FeedMerger merger = FeedMerger.merge(records, NewsDataStore.getInstance().loadArticles(index.getScenario()));
        merger.setScenario(index.getScenario());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + merger, 2);
        }
        NewsCacheRecord status = NewsDataStore.getInstance().getStatus(index.getScenario());
        // With no cache status the merger's flag keeps whatever default FeedMerger gives it;
        // otherwise it records whether the cached data has expired.
        if (status != null) {
            merger.setFlag(status.isExpired());
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        return merger;
    }

    /**
     * Tries stored records first in debug mode, then goes to the network. The cache status can
     * refuse or alter the request, and in auto-refresh mode the response is saved back to the
     * store.
     */
    public static FeedLoadState loadNewsCard(NewsCard card) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        FeedLoadState state = new FeedLoadState();
        state.setScenario(card.getScenario());
        if (card.isDebug()) {
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
            if (DebugLog.enabled) {
                DebugLog.logWithLevel("" + card, 2);
            }
            // In debug mode, stored records between maxId and index are returned directly with no
            // network access. An empty result falls through to the normal network path.
            List<NewsRecord> records = NewsDataStore.getInstance().loadArticlesRange(card.getScenario(), card.maxId, card.index);
            if (!records.isEmpty()) {
                state.setItems(records);
                if (DebugLog.enabled) {
                    DebugLog.logWithLevel(StringLookup.lookup("") + records.size(), 2);
                    DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
                }
                return state;
            } else if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
        }
        boolean connected = DeviceUtils.isNetworkConnected(NewsAppHolder.AppContext.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
            // A new FeedLoadState is marked skipped and returned in place of the one prepared
            // above.
            return new FeedLoadState().markSkipped();
        }
        NewsCacheRecord status = NewsDataStore.getInstance().getStatus(card.getScenario());
        // Latest mode with unexpired cached data: if the card is loading it switches to its
        // default request and still fetches; otherwise the method returns a failed state without
        // fetching.
        if (card.isLatestMode() && status != null && !status.isExpired()) {
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
            if (card.isLoading()) {
                card.loadDefault();
            } else {
                return new FeedLoadState().markFailed();
            }
        }
        if (status != null) {
            // The cached status's subtitle becomes the request parameter, so it must be set before
            // fetchNewsCard builds the request.
            card.setRequestParam(status.getSubtitle());
        }
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + card, 2);
        }
        NewsResponseParser response = fetchNewsCard(card);
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        // Outside latest mode the response record's source is overwritten and the card is
        // refreshed after the fetch, before anything is saved.
        if (!card.isLatestMode()) {
            response.getRecord().setSource(StringLookup.lookup(""));
        }
        if (!card.isLatestMode()) {
            card.refresh();
        }
        if (card.autoRefresh) {
            // Saving is wrapped so that a storage exception is only logged; the fetched batch is
            // still placed in the state and returned.
            try {
                if (card.isDefaultMode()) {
                    NewsDataStore.getInstance().saveArticles(response, card);
                    if (DebugLog.enabled) {
                        DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
                    }
                } else {
                    NewsDataStore.getInstance().saveArticles(response, card);
                    if (DebugLog.enabled) {
                        DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
                    }
                }
            } catch (Exception e) {
                DebugLog.logStack(e.getStackTrace());
            }
        }
        state.setBatch(response);
        // The state's empty field is taken straight from whether the response record's source
        // matches.
        state.empty = response.getRecord().isSourceMatching();
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + state, 2);
        }
        return state;
    }

    /**
     * Network-only: offline returns a skipped state; otherwise it fetches without the forced flag
     * and stores both the parsed batch and its record. Nothing is written to NewsDataStore.
     */
    public static FeedLoadState loadRequestCard(RequestCard request) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        FeedLoadState state = new FeedLoadState();
        state.setScenario(request.getScenario());
        boolean connected = DeviceUtils.isNetworkConnected(NewsAppHolder.AppContext.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
            return new FeedLoadState().markSkipped();
        }
        NewsResponseParser response = fetchRequestCard(request);
        state.setBatch(response);
        state.setRecord(response.getRecord());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + state, 2);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        return state;
    }

    /**
     * Like loadRequestCard, but the fetch is always forced (see fetchCardLoader).
     */
    public static FeedLoadState loadCardLoader(CardLoader request) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        FeedLoadState state = new FeedLoadState();
        state.setScenario(request.getScenario());
        boolean connected = DeviceUtils.isNetworkConnected(NewsAppHolder.AppContext.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
            return new FeedLoadState().markSkipped();
        }
        NewsResponseParser response = fetchCardLoader(request);
        state.setBatch(response);
        state.setRecord(response.getRecord());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + state, 2);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        return state;
    }

    /**
     * Reads stored articles matching the request text with no connectivity check. null is passed
     * as the second list, so only the matched records are merged.
     */
    public static FeedMerger loadCardTitle(CardTitle request) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
            DebugLog.log(StringLookup.lookup(""));
        }
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + request, 2);
        }
        FeedMerger merger = FeedMerger.merge(NewsDataStore.getInstance().loadArticlesFor(request.getScenario(), request.getText()), null);
        merger.setScenario(request.getScenario());
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + merger, 2);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        return merger;
    }

    /**
     * Resolves the article's URL from storage, fetches the detail, and persists the response only
     * when the article is expanded.
     */
    public static FeedLoadState loadNewsDetail(NewsDetail article) {
        long start = 0;
        if (DebugLog.enabled) {
            start = System.currentTimeMillis();
        }
        FeedLoadState state = new FeedLoadState();
        state.setScenario(article.getScenario());
        // Connectivity is checked before the local lookup, so an offline call returns skipped
        // without setting the article's URL.
        boolean connected = DeviceUtils.isNetworkConnected(NewsAppHolder.AppContext.getContext());
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + connected);
        }
        if (!connected) {
            if (DebugLog.enabled) {
                DebugLog.log(StringLookup.lookup(""));
            }
            return new FeedLoadState().markSkipped();
        }
        List<NewsRecord> list = NewsDataStore.getInstance().loadArticlesFor(article.getScenario(), article.getHeadline());
        // Uses the template of the first stored record that matches the headline; a null or empty
        // match falls back to a fixed looked-up string.
        if (list != null && !list.isEmpty()) {
            article.setUrl(list.get(0).getTemplate());
        } else {
            article.setUrl(StringLookup.lookup(""));
        }
        NewsResponseParser response = fetchNewsDetail(article);
        if (article.expanded) {
            // When shouldReplace is true the response goes to updateArticlesAsync, otherwise to
            // replaceArticles, both keyed by the headline.
            if (article.shouldReplace()) {
                NewsDataStore.getInstance().updateArticlesAsync(response, article.getHeadline());
            } else {
                NewsDataStore.getInstance().replaceArticles(response, article.getHeadline());
            }
        }
        state.setBatch(response);
        if (DebugLog.enabled) {
            DebugLog.logWithLevel("" + state, 2);
        }
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }
        return state;
    }

    private static NewsResponseParser fetchNewsDetail(NewsDetail article) {
        // Plain fetch with no forced flag, the same as fetchRequestCard.
        return NewsFetcher.getInstance().fetch(article.getScenario(), article.getRequest());
    }

    public static NewsResponseParser fetchNewsCard(NewsCard card) {
        // The forced flag follows card.isLoaded(), so the same card can fetch forced or unforced
        // depending on its loaded state.
        return NewsFetcher.getInstance().fetchForced(card.getScenario(), card.getRequest(), card.isLoaded());
    }

    public static NewsResponseParser fetchRequestCard(RequestCard card) {
        return NewsFetcher.getInstance().fetch(card.getScenario(), card.getRequest());
    }

    public static NewsResponseParser fetchCardLoader(CardLoader card) {
        // Always passes true as the forced flag, unlike fetchNewsCard.
        return NewsFetcher.getInstance().fetchForced(card.getScenario(), card.getRequest(), true);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    private void recordElapsed(long elapsed) {
    }
}
