/*
 * Loads news batches for a set of feeds on a background thread and returns one FeedLoadState per
 * feed in a NewsResult. For each feed, loadAll picks one of four paths: a network-only query
 * fetch, a fetch mixed with stored articles, stored articles with no network, or a full network
 * fetch that writes to NewsDataStore and RecordStore. Every network path first checks connectivity
 * and returns a skipped state when offline. Fetched batches can also pass through processItems,
 * which walks each record's icon, image and meta URLs for debug logging.
 */
package com.special.news.cards;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cm.content.onews.util.DebugLog;
import com.special.news.records.RecordStore;
import com.special.news.StringLookup;
import com.special.news.feed.FeedLoadState;
import com.special.news.feed.NewsFeed;
import com.special.news.feed.NewsResult;
import com.special.news.flags.NewsAppHolder.AppContext;
import com.special.news.model.NewsRecord;
import com.special.news.model.NewsResponseParser;
import com.special.news.request.NewsFetcher;
import com.special.news.storage.NewsDataStore;
import com.special.utils.DeviceUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsFeedLoadTask extends AsyncTask<NewsFeed, Void, NewsResult> {

    public NewsFeedLoadTask() {
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }
    }

    /**
     * Serves feeds that loadAll sees as in error. It merges stored articles into the feed, then
     * fetches by the feed's item list.
     */
    public FeedLoadState loadCachedOrFetch(NewsFeed feed) {
        FeedLoadState loadState;
        List<String> items;
        NewsResponseParser response;
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }
        // When offline it returns a skipped state and touches neither the store nor the feed.
        if (!DeviceUtils.isNetworkConnected(AppContext.getContext())) {
            loadState = new FeedLoadState().markSkipped();
        } else {
            long start = System.currentTimeMillis();
            // Stored articles for the scenario, capped at the feed's total, are added to the feed
            // before its item list is read, so they take part in the fetch below.
            List<NewsRecord> articles = NewsDataStore.getInstance().loadArticlesLimit(feed.getScenario(), feed.getTotal());
            feed.addItems(articles);
            items = feed.getItems();
            response = null;
            if (items != null && !items.isEmpty()) {
                // The items are joined with a looked-up separator into one string for fetchUrl. An
                // empty or null item list skips the fetch and leaves response null.
                response = NewsFetcher.getInstance().fetchUrl(TextUtils.join(StringLookup.lookup(""), items), feed.getScenario());
                // Only a feed not yet loaded writes the fetched batch to the store, saves its
                // records for the scenario and walks its media URLs. A loaded feed just gets the
                // response back in the state.
                if (!feed.isLoaded()) {
                    NewsDataStore.getInstance().updateArticles(response);
                    RecordStore.saveRecords(feed.getScenario(), response.getItems());

                    //check images
                    processItems(response);
                }
            }
            if (DebugLog.enabled) {
                DebugLog.log(response != null ? response.toString() : "");
            }
            // The returned state carries the batch as fetched, which is null when there was
            // nothing to fetch.
            FeedLoadState batchLoadState = new FeedLoadState();
            batchLoadState.setBatch(response);
            long duration = System.currentTimeMillis() - start;
            recordDuration(duration);
            if (DebugLog.enabled) {
                Log.v(StringLookup.lookup(""), StringLookup.lookup("") + hashCode() + StringLookup.lookup(""));
            }
            return batchLoadState;
        }
        return loadState;
    }

    @Override
    protected NewsResult doInBackground(NewsFeed... params) {
        return loadAll(params);
    }

    /**
     * Each feed adds exactly one state to the result, in the order given. The branches are checked
     * in order: isDone first, then isError, then the stored-article check.
     */
    protected NewsResult loadAll(final NewsFeed... newsFeeds) {
        long start = System.currentTimeMillis();
        final NewsResult result = new NewsResult();
        for (NewsFeed feed : newsFeeds) {
            FeedLoadState loadState = null;
            if (feed.isDone()) {
                // Done feeds are fetched by query only. Nothing is written to the store for them.
                loadState = fetchFromQuery(feed);
                result.add(loadState);
                logResult(loadState);

                continue;
            }
            if (feed.isError()) {
                loadState = loadCachedOrFetch(feed);
                result.add(loadState);
                logResult(loadState);

                continue;
            }

            if (DebugLog.enabled) {
                Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
            }

            // The stored lookup is keyed on the feed's first item. An empty item list gives an
            // empty list, which sends the feed to the network below.
            List<NewsRecord> newsRecords = feed.getItems().isEmpty() ? Collections.<NewsRecord>emptyList()
                    : NewsDataStore.getInstance().loadArticlesFiltered(feed.getScenario(), feed.getItems().get(0));

            if (DebugLog.enabled) {
                Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
            }

            // Stored articles are only reused when there is at least one and the first has an icon
            // URL. Otherwise the feed is fetched in full.
            if (newsRecords.size() <= 0 || TextUtils.isEmpty(newsRecords.get(0).getIconUrl())) {
                loadState = fetchFromNetwork(feed);

                result.add(loadState);
                logResult(loadState);
            } else {
                // The batch is built from stored records, with status 0 and the feed's scenario,
                // without any network call.
                NewsResponseParser response = new NewsResponseParser();
                response.getRecord().setStatus(0);
                response.setItems(newsRecords);
                loadState = new FeedLoadState();
                loadState.setScenario(feed.getScenario());
                loadState.batch = response;

                result.add(loadState);
                logResult(loadState);

            }
        }
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }

        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }

        logSummary(result);

        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup("") + (System.currentTimeMillis() - start) + StringLookup.lookup(""));
        }

        // The duration covers the whole loop over all feeds, debug logging included.
        result.setDuration(System.currentTimeMillis() - start);

        return result;
    }

    protected void logResult(final FeedLoadState loadState) {
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup("") + loadState);
        }
    }

    protected void logSummary(final NewsResult result) {
        if (DebugLog.enabled) {
            DebugLog.log(StringLookup.lookup(""));
        }
    }

    /**
     * Full network fetch of a feed. A feed not yet loaded has its batch written asynchronously,
     * while a loaded one has its stored articles updated. Both save the batch's records for the
     * scenario.
     */
    public FeedLoadState fetchFromNetwork(final NewsFeed feed) {
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }


        if (!DeviceUtils.isNetworkConnected(AppContext.getContext())) {
            return new FeedLoadState().markSkipped();
        }
        final long start = System.currentTimeMillis();
        NewsResponseParser batch = null;
        List<String> names = feed.getItems();
        // With a null or empty item list nothing is fetched, and the state carries a null batch.
        if (names != null && !names.isEmpty()) {
            batch = NewsFetcher.getInstance().fetchFeed(feed, false);
            if (!feed.isLoaded()) {
                NewsDataStore.getInstance().writeBatchAsync(batch);
            } else {
                NewsDataStore.getInstance().updateArticles(batch);
            }
            RecordStore.saveRecords(feed.getScenario(), batch.getItems());

        }
        if (DebugLog.enabled) {
            DebugLog.log(batch != null ? batch.toString() : "");
        }
        final FeedLoadState loadState = new FeedLoadState();
        loadState.setBatch(batch);
        final long duration = System.currentTimeMillis() - start;
        recordDuration(duration);
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }
        return loadState;
    }

    /**
     * Fetches by the feed's joined item list and returns the batch without storing it anywhere.
     */
    private FeedLoadState fetchFromQuery(final NewsFeed feed) {
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }

        if (!DeviceUtils.isNetworkConnected(AppContext.getContext())) {
            return new FeedLoadState().markSkipped();
        }
        final long start = System.currentTimeMillis();
        NewsResponseParser batch = null;
        final List<String> names = feed.getItems();
        if (names != null && !names.isEmpty()) {
            batch = NewsFetcher.getInstance().fetchUrl(TextUtils.join(StringLookup.lookup(""), names), feed.getScenario());
        }

        if (DebugLog.enabled) {
            DebugLog.log(batch != null ? batch.toString() : "");
        }
        final FeedLoadState loadState = new FeedLoadState();
        loadState.setBatch(batch);
        final long duration = System.currentTimeMillis() - start;
        recordDuration(duration);
        if (DebugLog.enabled) {
            Log.v(StringLookup.lookup(""), StringLookup.lookup("") + this.hashCode() + StringLookup.lookup(""));
        }
        return loadState;
    }

    private void recordDuration(long duration) {

    }

    /**
     * Walks every record of a batch. A null batch or an empty record list does nothing.
     */
    private void processItems(NewsResponseParser batch) {
        if (batch == null) {
            return;
        }
        // check images
        List<NewsRecord> list = batch.getItems();
        if (list != null && !list.isEmpty()) {
            Iterator<NewsRecord> it = list.iterator();
            while (it.hasNext()) {
                NewsRecord item = it.next();
                saveMediaUrls(item.getImagesJson(), item.getMetaJson(), item.getIconUrl(), item.getTitle());
            }
        }
    }

    /**
     * Visits the icon URL, only the first entry of the images JSON array and every entry of the
     * meta JSON array. Text that is not a valid JSON array is printed and skipped, without
     * stopping the other checks.
     */
    private void saveMediaUrls(String imagesJson, String metaJson, String logoUrl, String title) {
        if (!TextUtils.isEmpty(logoUrl)) {
            logUrl(logoUrl, title);
        }
        if (!TextUtils.isEmpty(imagesJson)) {
            try {
                JSONArray array = new JSONArray(imagesJson);
                if (array.length() > 0) {
                    logUrl(array.get(0).toString(), title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(metaJson)) {
            try {
                JSONArray array = new JSONArray(metaJson);
                for (int i = 0; i < array.length(); i++) {
                    logUrl(array.get(i).toString(), title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A record with no meta JSON logs a title-only message instead.
            if (DebugLog.enabled) {
                DebugLog.logMessage(String.format(StringLookup.lookup(""), title));
            }
        }
    }

    private void logUrl(String image, String title) {
        if (DebugLog.enabled) {
            DebugLog.logMessage(String.format(StringLookup.lookup(""), title, image));
        }
    }
}
