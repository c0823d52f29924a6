/*
 * NewsRecord holds one news item as flat String, int and long fields and converts it between four
 * forms: a feed JSON object, SQLite ContentValues, a Cursor row, and a JSON object for output.
 * fromJson, fromValues and fromCursor fill the fields, while toContentValues and toJson write them
 * out. Each read pass also asks CardTypeResolver for ItemReader classes, creates them and keeps
 * them in the extensions map, and the write paths call them back so they can add their own data.
 * List-like fields are kept twice, as raw JSON text for storage and as a parsed ArrayList for
 * callers, and the setters keep each pair in step. Static helpers build, inspect and drop SQLite
 * tables, one per ONewsScenario, named from TABLE_PREFIX plus the scenario's display id.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.special.news.StringLookup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable lets a whole record, with its parsed lists, nested children and extension readers,
 * be written as one object stream. The fixed serialVersionUID below keeps streams from older
 * builds readable as long as the field layout stays compatible.
 */
@SuppressWarnings("UnusedDeclaration") public class NewsRecord implements Serializable {

    private static final long serialVersionUID = 7981560250804078637L;

    /**
     * These public constants are produced once, when the class loads, by StringLookup.decode, so
     * their text is fixed for the life of the process.
     */
    public static final String DEFAULT_TEXT = StringLookup.decode("");
    public static final String EMPTY_TEXT = StringLookup.decode("");
    /**
     * Every per-scenario table name starts with TABLE_PREFIX. dropPrefixedTables uses the same
     * prefix to decide which names to drop, so changing it would leave tables made under the old
     * prefix in place.
     */
    public static final String TABLE_PREFIX = StringLookup.decode("");

    /**
     * Builds the table name by appending the scenario's display id to TABLE_PREFIX. Two scenarios
     * with the same display id therefore share one table; for a display id of 3 the name is
     * TABLE_PREFIX followed by "3".
     */
    public static String tableName(ONewsScenario scenario) {
        return TABLE_PREFIX + scenario.getDisplayId();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setJson(JSONObject jsonObject) {
        json = jsonObject;
    }
    /**
     * These setters return nothing, unlike the chained ones further down, and store the value
     * exactly as given. fromValues calls them with whatever the ContentValues hold, so a String
     * field can end up null even though it starts as an empty string.
     */
    public void setSource(String source) { this.source = source; }
    public void setContent(String content) { this.content = content; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setCategory(String category) { this.category = category; }
    public void setAuthor(String author) { this.author = author; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public void setTag(String tag) { this.tag = tag; }
    public void setStatusText(String statusText) { this.statusText = statusText; }
    public void setStatus(int status) { this.status = status; }
    public void setType(int type) { this.type = type; }

    /**
     * From here most setters return this, so a record can be filled with one chained expression.
     * The void setters cannot be chained.
     */
    public NewsRecord setRank(int rank) { this.rank = rank; return this; }
    public int getRank() { return rank; }
    public NewsRecord setSort(int sort) { this.sort = sort; return this; }
    public int getSort() { return sort; }
    public NewsRecord setPageCount(int pageCount) { this.pageCount = pageCount; return this; }
    public NewsRecord setTitle(String title) { this.title = title; return this; }
    public String getTitle() { return title; }
    public NewsRecord setSubtitle(String subtitle) { this.subtitle = subtitle; return this; }
    public String getSubtitle() { return subtitle; }
    public NewsRecord setCover(String cover) { this.cover = cover; return this; }
    public String getCover() { return cover; }
    public NewsRecord setDate(String date) { this.date = date; return this; }
    public String getDate() { return date; }

    public NewsRecord setLink(String link) { this.link = link; return this; }
    public String getLink() { return link; }
    public NewsRecord setShareUrl(String shareUrl) { this.shareUrl = shareUrl; return this; }
    public String getShareUrl() { return shareUrl; }
    public NewsRecord setLabel(String label) { this.label = label; return this; }
    public String getLabel() { return label; }

    /**
     * Stores the raw text and reparses it at once, so getImagesJson and getImages always describe
     * the same data after this call. Null, empty or non-array text gives an empty list rather than
     * null. On a fresh record getImages stays null until this setter, fromCursor, or a fromJson
     * input that carries the array has run.
     */
    public NewsRecord setImagesJson(String imagesJson) {
        this.imagesJson = imagesJson; // 原始 JSON
        this.images = parseStringList(imagesJson);
        return this;
    }
    public String getImagesJson() { return this.imagesJson; }
    public ArrayList<String> getImages() { return this.images; }

    public NewsRecord setExtra(String extra) { this.extra = extra; return this; }
    public String getExtra() { return extra; }
    public NewsRecord setSummaryText(String summary) { this.summaryText = summary; return this; }
    public String getSummaryText() { return this.summaryText; }
    public NewsRecord setSourceLink(String sourceLink) { this.sourceLink = sourceLink; return this; }
    public String getSourceLink() { return this.sourceLink; }
    public NewsRecord setSourceName(String sourceName) { this.sourceName = sourceName; return this; }
    public String getSourceName() { return this.sourceName; }
    /**
     * Uses the same raw-plus-parsed pairing as setImagesJson. The parsed tags list has no getter
     * here, so outside callers only see the text through getTagsJson.
     */
    public NewsRecord setTags(String tagsJson) {
        this.tagsJson = tagsJson; // 原始 JSON
        this.tags = parseStringList(tagsJson);
        return this;
    }
    public String getTagsJson() { return this.tagsJson; }
    /**
     * Keeps thumbsJson and the parsed thumbs list in step. Text that does not parse as a JSON
     * array gives an empty thumbs list, never null.
     */
    public NewsRecord setThumbsJson(String thumbsJson) {
        this.thumbsJson = thumbsJson;
        thumbs = parseStringList(thumbsJson);
        return this;
    }
    public ArrayList<String> getThumbs() { return this.thumbs; }

    public NewsRecord setVideosJson(String videosJson) {
        this.videosJson = videosJson;
        videos = parseStringList(videosJson);
        return this;
    }
    public String getVideosJson() { return this.videosJson; }
    public ArrayList<String> getVideos() { return this.videos; }

    public NewsRecord setDuration(String duration) { this.duration = duration; return this; }
    public String getDuration() { return this.duration; }
    public NewsRecord setRating(String rating) { this.rating = rating; return this; }
    public NewsRecord setPublishTime(String publishTime) { this.publishTime = publishTime; return this; }
    public String getPublishTime() { return this.publishTime; }
    public NewsRecord setUpdateTime(String updateTime) { this.updateTime = updateTime; return this; }
    public NewsRecord setEndTime(String endTime) { this.endTime = endTime; return this; }
    public String getEndTime() { return endTime; }
    public NewsRecord setRemark(String remark) { this.remark = remark; return this; }
    public String getRemark() {
        return remark;
    }
    public NewsRecord setBadge(String badge) { this.badge = badge; return this; }
    public NewsRecord setBadgeUrl(String badgeUrl) { this.badgeUrl = badgeUrl; return this; }
    public NewsRecord setColor(String color) { this.color = color; return this; }
    public String getColor() { return this.color; }
    public NewsRecord setIconUrl(String iconUrl) { this.iconUrl = iconUrl; return this; }
    public String getIconUrl() { return this.iconUrl; }

    /**
     * Pairs the raw meta text with its parsed list, the same way fromJson and fromCursor fill it.
     */
    public NewsRecord setMetaJson(String rawMeta) {
        this.metaJson = rawMeta;
        this.meta = parseStringList(rawMeta);
        return this;
    }
    public String getMetaJson() { return this.metaJson; }
    public NewsRecord setCommentCount(String commentCount) { this.commentCount = commentCount; return this; }
    public String getCommentCount() { return this.commentCount; }
    /**
     * Takes a primitive, so fromValues must supply a present value for this key; a missing key
     * would unbox null and throw NullPointerException.
     */
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public void setNewFlag(int newFlag) { this.newFlag = newFlag; }
    public int getNewFlag() { return newFlag; }
    public void setReadFlag(int readFlag) { this.readFlag = readFlag; }
    public int getReadFlag() { return readFlag; }
    /**
     * Expects the absolute time in seconds that fromJson computes, not a delay. fromValues and
     * fromCursor pass the stored value through unchanged, so no second offset is added when a row
     * is read back.
     */
    public void setCacheTime(long nextCacheTime) { this.cacheTime = nextCacheTime; }
    public long getCacheTime() { return cacheTime; }

    /**
     * Keeps extraJson and extraList together. Unlike most setters here, this one returns nothing,
     * so it cannot be chained.
     */
    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
        this.extraList = parseStringList(extraJson);
    }
    /**
     * Stores the group text and rebuilds groups from it. Null or unparsable text gives an empty
     * list.
     */
    public void setGroupJson(String groupJson) {
        this.groupJson = groupJson;
        this.groups = parseStringList(groupJson);
    }

    public void setFlagText(String flagText) { this.flagText = flagText; }
    public void setLevel(int level) { this.level = level; }
    public void setOrder(int order) { this.order = order; }
    public String getErrorMessage() { return this.errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setVisibility(int visibility) { this.visibility = visibility; }

    /**
     * Only the value 1 counts as visible. The default 0 and any other number, such as 2 or -1,
     * read as hidden.
     */
    public boolean isVisible() { return visibility == 1; }

    public NewsRecord setFooter(String footer) { this.footer = footer; return this; }
    public NewsRecord setTemplate(String template) { this.template = template; return this; }
    public String getTemplate() { return this.template; }
    public NewsRecord setSubtitleLink(String subTitleLink) { this.subtitleLink = subTitleLink; return this; }
    /**
     * The parameter is JSON array text. It is stored as textJson and split into texts, so both
     * stay consistent.
     */
    public NewsRecord setTexts(String text) {
        textJson = text;
        texts = parseStringList(text);
        return this;
    }
    public NewsRecord setNote(String note) { this.note = note; return this; }

    public String getSubtitleLink() { return this.subtitleLink; }

    /**
     * Fills this record in place from one feed item and returns this. Keys read with getString are
     * required: the first missing one throws JSONException, which is caught and printed. Fields
     * set before that point keep their new values, while every later field, including the
     * extension readers, keeps its old value. Keys read with optString fall back to an empty
     * string, and those read with optInt fall back to 0.
     */
    @SuppressWarnings("ConstantConditions") public NewsRecord fromJson(JSONObject item) {
        try {
            this.title = item.getString(StringLookup.decode(""));
            this.subtitle = item.getString(StringLookup.decode(""));
            this.cover = item.getString(StringLookup.decode(""));
            this.date = item.optString(StringLookup.decode(""));
            this.link = item.getString(StringLookup.decode(""));
            this.shareUrl = item.getString(StringLookup.decode(""));
            this.label = item.getString(StringLookup.decode(""));
            this.subtitleLink =  item.optString(StringLookup.decode(""));
            // An array field changes only when its key holds a JSON array. Otherwise both the raw
            // text and the parsed list keep what they had, so on a fresh record the list stays
            // null. A string value under the key is not an array and is ignored.
            final JSONArray imagesJsonArray = item.optJSONArray(StringLookup.decode(""));
            if (imagesJsonArray != null) {
                this.imagesJson = imagesJsonArray.toString();
                this.images = toStringList(imagesJsonArray);
            }
            this.extra = item.optString(StringLookup.decode(""));
            this.summaryText = item.optString(StringLookup.decode(""));
            this.sourceLink = item.getString(StringLookup.decode(""));
            this.sourceName = item.getString(StringLookup.decode(""));
            final JSONArray tagsJsonArray = item.optJSONArray(StringLookup.decode(""));
            if (tagsJsonArray != null) {
                this.tagsJson = tagsJsonArray.toString();
                tags = toStringList(tagsJsonArray);
            }
            final JSONArray thumbsJsonArray = item.optJSONArray(StringLookup.decode(""));
            if (thumbsJsonArray != null) {
                thumbsJson = thumbsJsonArray.toString();
                thumbs = toStringList(thumbsJsonArray);
            }
            final JSONArray videosJsonArray = item.optJSONArray(StringLookup.decode(""));
            if (videosJsonArray != null) {
                videosJson = videosJsonArray.toString();
                videos = toStringList(videosJsonArray);
            }
            this.duration = item.optString(StringLookup.decode(""));
            this.rating = item.optString(StringLookup.decode(""));
            this.publishTime = item.optString(StringLookup.decode(""));
            this.updateTime = item.optString(StringLookup.decode(""));
            this.endTime = item.optString(StringLookup.decode(""));
            this.remark = item.optString(StringLookup.decode(""));
            this.badge = item.optString(StringLookup.decode(""));
            this.badgeUrl = item.optString(StringLookup.decode(""));
            this.color = item.optString(StringLookup.decode(""));
            this.iconUrl = item.optString(StringLookup.decode(""));
            // Unlike the other array fields, meta is always reset. A missing array stores empty
            // text and an empty parsed list, so meta from an earlier parse never survives.
            final JSONArray metaJsonArray = item.optJSONArray(StringLookup.decode(""));
            metaJson = metaJsonArray != null ? metaJsonArray.toString() : "";
            meta = parseStringList(metaJson);
            this.commentCount = item.optString(StringLookup.decode(""));
            {
              // An empty or missing value leaves expireTime unchanged. Text that is not a whole
              // number makes Long.valueOf throw NumberFormatException, which is not a
              // JSONException and therefore propagates out of this method.
              final String next = item.optString(StringLookup.decode(""));
                if (!TextUtils.isEmpty(next))
                    this.expireTime = Long.valueOf(next);
            }
            this.newFlag = item.optInt(StringLookup.decode(""));
            this.readFlag = item.optInt(StringLookup.decode(""));
            // Only a readFlag of exactly 1 sets a cache time. The feed value counts seconds from
            // now and is turned into absolute epoch seconds: 600 read at epoch second 1,000,000
            // stores 1,000,600. A missing value adds 0, giving the current second. Any other
            // readFlag clears the field to 0.
            if (readFlag == 1) {
              final long nextCache = item.optLong(StringLookup.decode(""));
                // 转换为以秒计的绝对时间
                this.cacheTime = nextCache + (System.currentTimeMillis() / 1000);
            } else {
                this.cacheTime = 0;
            }
            final JSONArray extraJsonArray = item.optJSONArray(StringLookup.decode(""));
            if (extraJsonArray != null) {
                this.extraJson = extraJsonArray.toString();
                this.extraList = toStringList(extraJsonArray);
            }
            // Groups are parsed from the stored text rather than directly from the array object.
            // This gives the same list toStringList would, and it keeps groupJson and groups built
            // from one source.
            final JSONArray groupsJsonArray = item.optJSONArray(StringLookup.decode(""));
            if (groupsJsonArray != null) {
                this.groupJson = groupsJsonArray.toString();
                this.groups = parseStringList(groupJson);
            }
            this.flagText = item.optString(StringLookup.decode(""));
            // The text field is read as a string. If the key holds an array, optString returns its
            // JSON text, which parseStringList then splits. A missing key gives empty text and an
            // empty list.
            this.textJson = item.optString(StringLookup.decode(""));
            this.texts = parseStringList(textJson);
            this.note = item.optString(StringLookup.decode(""));

            // type and status default to 0 when absent or not numeric, so 0 cannot be told apart
            // from a missing key.
            this.type = item.optInt(StringLookup.decode(""), 0);
            this.status = item.optInt(StringLookup.decode(""), 0);
            this.statusText = item.optString(StringLookup.decode(""));
            this.content = item.optString(StringLookup.decode(""));
            this.summary = item.optString(StringLookup.decode(""));
            this.category = item.optString(StringLookup.decode(""));
            this.author = item.optString(StringLookup.decode(""));
            this.imageUrl = item.optString(StringLookup.decode(""));
            this.videoUrl = item.optString(StringLookup.decode(""));
            this.tag = item.optString(StringLookup.decode(""));
            // A missing key falls back to a decoded default instead of the empty string the other
            // optString calls use. fromValues and fromCursor apply the same kind of fallback when
            // the stored text is empty.
            this.source = item.optString(StringLookup.decode(""), StringLookup.decode(""));
            this.extraText = item.optString(StringLookup.decode(""));

            // 解析拓展字段
            for (int v = 0; v < CardTypeResolver.TYPES.size(); v++) {
                final ArrayList<Class> list;
                list = CardTypeResolver.resolveTypes(item);
                if (list != null && list.size() > 0) {
                    for (final Class<? extends ItemReader> clazz: list) {
                        final ItemReader reader;
                        reader = clazz.newInstance();
                        reader.readFromJson(this, item);
                        extensions.put(reader.hashCode(), reader);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            // A reader class that cannot be created ends the call with an unchecked exception. A
            // JSON error, by contrast, is only printed.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        return this;
    }

    /**
     * 转数据库可写入的常量集合
     */
    @SuppressWarnings("ConstantConditions") public ContentValues toContentValues() {
        // Writes every base field as one column, with list fields stored as their raw JSON text
        // and never as the parsed lists. Extension readers then add to the same values in
        // ascending key order, as SparseArray iterates. A reader that writes a base column's key
        // replaces the value written here.
        final ContentValues values;
        values = new ContentValues();
        values.put(StringLookup.decode(""), title);
        values.put(StringLookup.decode(""), subtitle);
        values.put(StringLookup.decode(""), cover);
        values.put(StringLookup.decode(""), date);
        values.put(StringLookup.decode(""), link);
        values.put(StringLookup.decode(""), shareUrl);
        values.put(StringLookup.decode(""), label);
        values.put(StringLookup.decode(""), imagesJson);
        values.put(StringLookup.decode(""), extra);
        values.put(StringLookup.decode(""), summaryText);
        values.put(StringLookup.decode(""), sourceLink);
        values.put(StringLookup.decode(""), sourceName);
        values.put(StringLookup.decode(""), tagsJson);
        values.put(StringLookup.decode(""), thumbsJson);
        values.put(StringLookup.decode(""), videosJson);
        values.put(StringLookup.decode(""), duration);
        values.put(StringLookup.decode(""), rating);
        values.put(StringLookup.decode(""), publishTime);
        values.put(StringLookup.decode(""), updateTime);
        values.put(StringLookup.decode(""), endTime);
        values.put(StringLookup.decode(""), remark);
        values.put(StringLookup.decode(""), badge);
        values.put(StringLookup.decode(""), badgeUrl);
        values.put(StringLookup.decode(""), color);
        values.put(StringLookup.decode(""), iconUrl);
        values.put(StringLookup.decode(""), metaJson);
        values.put(StringLookup.decode(""), commentCount);
        values.put(StringLookup.decode(""), expireTime);
        values.put(StringLookup.decode(""), newFlag);
        values.put(StringLookup.decode(""), readFlag);
        values.put(StringLookup.decode(""), cacheTime);
        values.put(StringLookup.decode(""), extraJson);
        values.put(StringLookup.decode(""), groupJson);
        values.put(StringLookup.decode(""), flagText);
        values.put(StringLookup.decode(""), textJson);
        values.put(StringLookup.decode(""), note);
        values.put(StringLookup.decode(""), status);
        values.put(StringLookup.decode(""), statusText);
        values.put(StringLookup.decode(""), content);
        values.put(StringLookup.decode(""), summary);
        values.put(StringLookup.decode(""), category);
        values.put(StringLookup.decode(""), author);
        values.put(StringLookup.decode(""), imageUrl);
        values.put(StringLookup.decode(""), videoUrl);
        values.put(StringLookup.decode(""), tag);
        values.put(StringLookup.decode(""), level);
        values.put(StringLookup.decode(""), order);
        values.put(StringLookup.decode(""), sort);
        values.put(StringLookup.decode(""), rank);
        values.put(StringLookup.decode(""), pageCount);
        values.put(StringLookup.decode(""), errorMessage);
        values.put(StringLookup.decode(""), visibility);
        values.put(StringLookup.decode(""), footer);
        values.put(StringLookup.decode(""), template);
        values.put(StringLookup.decode(""), subtitleLink);
        values.put(StringLookup.decode(""), type);
        values.put(StringLookup.decode(""), source);
        values.put(StringLookup.decode(""), extraText);

        if (extensions != null && extensions.size() > 0) {
            for (int v = 0; v < extensions.size(); v++) {
                extensions.valueAt(v).writeToValues(this, values);
            }
        }
        return values;
    }

    /**
     * Builds a new record from values laid out as toContentValues writes them, going through the
     * setters so each JSON text field is reparsed into its list. Every key read with getAsLong or
     * getAsInteger must be present, because those setters take primitives and a null would fail on
     * unboxing.
     */
    public static NewsRecord fromValues(ContentValues values) {
        final NewsRecord item;
        item = new NewsRecord();

        item.setTitle(values.getAsString(StringLookup.decode("")));
        item.setSubtitle(values.getAsString(StringLookup.decode("")));
        item.setCover(values.getAsString(StringLookup.decode("")));
        item.setDate(values.getAsString(StringLookup.decode("")));
        item.setLink(values.getAsString(StringLookup.decode("")));
        item.setShareUrl(values.getAsString(StringLookup.decode("")));
        item.setLabel(values.getAsString(StringLookup.decode("")));
        item.setImagesJson(values.getAsString(StringLookup.decode("")));
        item.setExtra(values.getAsString(StringLookup.decode("")));
        item.setSummaryText(values.getAsString(StringLookup.decode("")));
        item.setSourceLink(values.getAsString(StringLookup.decode("")));
        item.setSourceName(values.getAsString(StringLookup.decode("")));
        item.setTags(values.getAsString(StringLookup.decode("")));
        item.setThumbsJson(values.getAsString(StringLookup.decode("")));
        item.setVideosJson(values.getAsString(StringLookup.decode("")));
        item.setDuration(values.getAsString(StringLookup.decode("")));
        item.setRating(values.getAsString(StringLookup.decode("")));
        item.setPublishTime(values.getAsString(StringLookup.decode("")));
        item.setUpdateTime(values.getAsString(StringLookup.decode("")));
        item.setEndTime(values.getAsString(StringLookup.decode("")));
        item.setRemark(values.getAsString(StringLookup.decode("")));
        item.setBadge(values.getAsString(StringLookup.decode("")));
        item.setBadgeUrl(values.getAsString(StringLookup.decode("")));
        item.setColor(values.getAsString(StringLookup.decode("")));
        item.setIconUrl(values.getAsString(StringLookup.decode("")));
        item.setMetaJson(values.getAsString(StringLookup.decode("")));
        item.setCommentCount(values.getAsString(StringLookup.decode("")));
        item.setExpireTime(values.getAsLong(StringLookup.decode("")));
        item.setNewFlag(values.getAsInteger(StringLookup.decode("")));
        item.setReadFlag(values.getAsInteger(StringLookup.decode("")));
        item.setCacheTime(values.getAsLong(StringLookup.decode("")));
        item.setExtraJson(values.getAsString(StringLookup.decode("")));
        item.setGroupJson(values.getAsString(StringLookup.decode("")));
        item.setFlagText(values.getAsString(StringLookup.decode("")));
        item.setSubtitleLink(values.getAsString(StringLookup.decode("")));
        item.setTexts(values.getAsString(StringLookup.decode("")));
        item.setNote(values.getAsString(StringLookup.decode("")));
        item.setStatus(values.getAsInteger(StringLookup.decode("")));
        item.setStatusText(values.getAsString(StringLookup.decode("")));
        item.setType(values.getAsInteger(StringLookup.decode("")));
        item.setContent(values.getAsString(StringLookup.decode("")));
        item.setSummary(values.getAsString(StringLookup.decode("")));
        item.setCategory(values.getAsString(StringLookup.decode("")));
        item.setAuthor(values.getAsString(StringLookup.decode("")));
        item.setImageUrl(values.getAsString(StringLookup.decode("")));
        item.setVideoUrl(values.getAsString(StringLookup.decode("")));
        item.setTag(values.getAsString(StringLookup.decode("")));
        item.setLevel(values.getAsInteger(StringLookup.decode("")));
        item.setOrder(values.getAsInteger(StringLookup.decode("")));
        item.setSort(values.getAsInteger(StringLookup.decode("")));
        item.setRank(values.getAsInteger(StringLookup.decode("")));
        item.setPageCount(values.getAsInteger(StringLookup.decode("")));
        item.setErrorMessage(values.getAsString(StringLookup.decode("")));
        item.setVisibility(values.getAsInteger(StringLookup.decode("")));
        item.setFooter(values.getAsString(StringLookup.decode("")));
        item.setTemplate(values.getAsString(StringLookup.decode("")));
        {
            final String next;
            next = values.getAsString(StringLookup.decode(""));
            // Empty or missing source text is replaced by a decoded default, so source is never
            // left empty on this path.
            item.setSource(TextUtils.isEmpty(next) ? StringLookup.decode("") : next);
        }
        // extraText has no setter, so it is assigned directly; a missing key leaves it null.
        item.extraText = values.getAsString(StringLookup.decode(""));

        // 解析拓展字段
        for (int v = 0; v < CardTypeResolver.TYPES.size(); v++) {
            final ArrayList<Class> list;
            list = CardTypeResolver.resolveTypes(values);
            if (list != null && list.size() > 0) {
                for (final Class<? extends ItemReader> clazz: list) {
                    ItemReader reader = null;
                    try {
                        reader = clazz.newInstance();
                    } catch (InstantiationException e) {
                        Log.e(StringLookup.decode(""), Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        Log.e(StringLookup.decode(""), Log.getStackTraceString(e));
                    }
                    reader.readFromValues(item, values);
                    item.extensions.put(reader.hashCode(), reader);
                }
            }
        }
        return item;
    }

    /**
     * 从数据库读取数据
     */
    @SuppressWarnings("ConstantConditions") public NewsRecord fromCursor(Cursor cursor) {
        this.title = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.subtitle = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.cover = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.date = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.link = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.shareUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.label = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.imagesJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.images = parseStringList(imagesJson);
        this.extra = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.summaryText = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.sourceLink = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.sourceName = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.tagsJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.tags = parseStringList(tagsJson);
        this.thumbsJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.thumbs = parseStringList(thumbsJson);
        this.videosJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.videos = parseStringList(videosJson);
        this.duration = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.rating = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.publishTime = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.updateTime = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.endTime = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.remark = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.badge = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.badgeUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.color = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.metaJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.meta = parseStringList(metaJson);
        this.commentCount = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        // expireTime and cacheTime are read as stored. cacheTime is already absolute, so no
        // current time is added here.
        this.expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.newFlag = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.readFlag = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.cacheTime = cursor.getLong(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.extraJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.extraList = parseStringList(extraJson);
        this.groupJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.groups = parseStringList(groupJson);
        this.flagText = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.subtitleLink = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.textJson = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.texts = parseStringList(textJson);
        this.note = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.status = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.level = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.order = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.sort = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.rank = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.pageCount = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.errorMessage = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.visibility = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.footer = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.template = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.type = cursor.getInt(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.statusText = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.content = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.summary = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.category = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.author = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.tag = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        this.source = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));
        // An empty or null stored source becomes the decoded default, matching the fallback in
        // fromValues.
        if (TextUtils.isEmpty(source)) {
            source = StringLookup.decode("");
        }
        this.extraText = cursor.getString(cursor.getColumnIndexOrThrow(
                StringLookup.decode("")));

        // 解析拓展字段
        for (int v = 0; v < CardTypeResolver.TYPES.size(); v++) {
            final ArrayList<Class> list;
            list = CardTypeResolver.resolveTypes(cursor);
            if (list != null && list.size() > 0) {
                for (final Class<? extends ItemReader> clazz: list) {
                    ItemReader reader = null;
                    try {
                        reader = clazz.newInstance();
                    } catch (InstantiationException e) {
                        Log.e(StringLookup.decode(""), Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        Log.e(StringLookup.decode(""), Log.getStackTraceString(e));
                    }
                    reader.readFromCursor(this, cursor);
                    extensions.put(reader.hashCode(), reader);
                }
            }
        }
        return this;
    }

    /**
     * Creates the scenario's table and then runs one more formatted statement on it. The table
     * name is passed both as the table argument and as the column argument, with a decoded
     * definition as the third. Both helpers catch and print their own errors, so the caller
     * receives no exception from either step.
     */
    public static void createTable(SQLiteDatabase db, ONewsScenario scenario) {
        try {
            createTableSql(tableName(scenario), db);
            execFormatted(db,
                tableName(scenario),
                tableName(scenario),
                StringLookup.decode(""));

        } catch (SQLiteFullException e) {
            Log.e(StringLookup.decode(""), Log.getStackTraceString(e));
        }
    }
    /**
     * Fills the decoded format string with table, column and definition in that order and runs it.
     * Any exception is printed and swallowed, so the caller cannot tell whether the statement took
     * effect.
     */
    private static void execFormatted(SQLiteDatabase db, String table, String column,
                                      String defineAndType) {
        try {
            db.execSQL(String.format(StringLookup.decode(""),
                    table, column, defineAndType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs a decoded query and collects the text in result column 1 of every row, skipping two
     * decoded names. The cursor is closed in the finally block even when reading throws.
     */
    public static List<String> listColumns(SQLiteDatabase db) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(StringLookup.decode(""), null);
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String name = cursor.getString(1);
                if (!name.equals(StringLookup.decode("")) && !name.equals(StringLookup.decode("")))
                    columns.add(name);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columns;
    }
    /**
     * Places the table name between decoded fragments to form one create statement. If fromCursor
     * reads a table made here, every column it asks for must appear in this statement, or that
     * read throws. An SQLException is printed and swallowed, so createTable carries on to its
     * second statement either way.
     */
    private static void createTableSql(String tableName, SQLiteDatabase db) {
        // 创建相关表
        String sql = StringLookup.decode("") + tableName + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("") + StringLookup.decode("")
                + StringLookup.decode("");
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * For each name from listColumns that starts with TABLE_PREFIX, runs a decoded statement
     * followed by that name. Unlike the create helpers, this one does not catch SQL errors, so a
     * failing statement reaches the caller and the remaining names are skipped.
     */
    public static void dropPrefixedTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (final String s: listColumns(db)) {
            if (s.startsWith(TABLE_PREFIX)) {
                db.execSQL(StringLookup.decode("") + s);
            }
        }
    }

    /**
     * Writes the base fields into a new object, with list fields stored as JSON text strings
     * rather than nested arrays. Each extension reader then adds to the same object through
     * skipJson. A null String field removes its key instead of storing null. A JSONException stops
     * the remaining puts, is printed, and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject json;
        json = new JSONObject();
        try {
            json.put(StringLookup.decode(""), title);
            json.put(StringLookup.decode(""), subtitle);
            json.put(StringLookup.decode(""), cover);
            json.put(StringLookup.decode(""), date);
            json.put(StringLookup.decode(""), link);
            json.put(StringLookup.decode(""), shareUrl);
            json.put(StringLookup.decode(""), label);
            json.put(StringLookup.decode(""), imagesJson);
            json.put(StringLookup.decode(""), extra);
            json.put(StringLookup.decode(""), summaryText);
            json.put(StringLookup.decode(""), sourceLink);
            json.put(StringLookup.decode(""), sourceName);
            json.put(StringLookup.decode(""), tagsJson);
            json.put(StringLookup.decode(""), thumbsJson);
            json.put(StringLookup.decode(""), videosJson);
            json.put(StringLookup.decode(""), duration);
            json.put(StringLookup.decode(""), rating);
            json.put(StringLookup.decode(""), publishTime);
            json.put(StringLookup.decode(""), updateTime);
            json.put(StringLookup.decode(""), endTime);
            json.put(StringLookup.decode(""), remark);
            json.put(StringLookup.decode(""), badge);
            json.put(StringLookup.decode(""), badgeUrl);
            json.put(StringLookup.decode(""), color);
            json.put(StringLookup.decode(""), iconUrl);
            json.put(StringLookup.decode(""), metaJson);
            json.put(StringLookup.decode(""), commentCount);
            json.put(StringLookup.decode(""), level);
            json.put(StringLookup.decode(""), order);
            json.put(StringLookup.decode(""), rank);
            json.put(StringLookup.decode(""), sort);
            json.put(StringLookup.decode(""), pageCount);
            json.put(StringLookup.decode(""), order);
            json.put(StringLookup.decode(""), expireTime);
            json.put(StringLookup.decode(""), visibility);
            json.put(StringLookup.decode(""), newFlag);
            json.put(StringLookup.decode(""), readFlag);
            json.put(StringLookup.decode(""), cacheTime);
            json.put(StringLookup.decode(""), extraJson);
            json.put(StringLookup.decode(""), groupJson);
            json.put(StringLookup.decode(""), footer);
            json.put(StringLookup.decode(""), flagText);
            json.put(StringLookup.decode(""), template);
            json.put(StringLookup.decode(""), subtitleLink);
            json.put(StringLookup.decode(""), textJson);
            json.put(StringLookup.decode(""), note);
            json.put(StringLookup.decode(""), type);
            json.put(StringLookup.decode(""), status);
            json.put(StringLookup.decode(""), statusText);
            json.put(StringLookup.decode(""), content);
            json.put(StringLookup.decode(""), summary);
            json.put(StringLookup.decode(""), category);
            json.put(StringLookup.decode(""), author);
            json.put(StringLookup.decode(""), imageUrl);
            json.put(StringLookup.decode(""), videoUrl);
            json.put(StringLookup.decode(""), tag);
            json.put(StringLookup.decode(""), source);
            json.put(StringLookup.decode(""), extraText);

            // Extensions run in ascending key order, so when two readers write the same key, the
            // one with the larger hashCode wins.
            if (extensions != null && extensions.size() > 0) {
                for (int v = 0; v < extensions.size(); v++) {
                    extensions.valueAt(v).skipJson(this, json);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
    /**
     * Builds the full JSON object on every call, so logging a record costs a complete
     * serialization, including all extension output.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }
    /**
     * A level of 0 gives a short line formatted from pageCount and then title. Any other level,
     * such as 1 or -1, returns the full JSON text from toString.
     */
    public String toFormattedString(int level) {
        final StringBuilder sb;
        sb = new StringBuilder();
        if (0 == level) {
            sb.append(String.format(
                    StringLookup.decode(""),
                    pageCount, title));
            return sb.toString();
        } else {
            return toString();
        }

    }
    /**
     * A null or empty array yields an empty list, never null. Each element is read with getString,
     * so numbers and booleans become their text form. If reading an element throws, the items
     * before it are kept and the rest are dropped.
     */
    public static ArrayList<String> toStringList(JSONArray values) {
        final ArrayList<String> array;
        array = new ArrayList<>();
        if (values == null) {
            return array;
        }
        try {
            if (values.length() == 0) {
                return array;
            } else {
                for (int i = 0, len = values.length(); i < len; i++) {
                    array.add(values.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
    /**
     * 解析字符串列表
     * @param jsonArray 存放 JSON 列表的字符串
     * @return 返回 Java 字符串列表
     */
    public static ArrayList<String> parseStringList(String jsonArray) {
        final ArrayList<String> array;
        array = new ArrayList<>();
        if (TextUtils.isEmpty(jsonArray)) return array;
        if (StringLookup.decode("").equals(jsonArray)) return array;
        try {
            final JSONArray values;
            values = new JSONArray(jsonArray);
            if (values.length() == 0) {
                return array;
            } else {
                for (int i = 0, len = values.length(); i < len; i++) {
                    array.add(values.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public Object getExtraData() { return this.extraData; }

    JSONObject json;
    /**
     * Extension readers keyed by their hashCode. Each read pass only adds entries and nothing here
     * removes them, so both toContentValues and toJson call every reader still present.
     */
    private SparseArray<ItemReader> extensions = new SparseArray<>();
    /**
     * The parsed lists start null. They become non-null only through their setters, fromCursor, or
     * a fromJson input that carries the matching array.
     */
    private ArrayList<String> images;
    private ArrayList<String> tags;
    private ArrayList<String> thumbs;
    private ArrayList<String> videos;
    private ArrayList<String> meta;
    private long expireTime;
    private int readFlag;
    private int newFlag;
    /**
     * Holds absolute epoch seconds when fromJson saw a readFlag of 1, and 0 otherwise.
     */
    private long cacheTime;
    private String groupJson;
    private ArrayList<String> extraList;
    private ArrayList<String> groups;
    private ArrayList<String> texts;
    private String footer;
    private String errorMessage;
    private Object extraData;
    /**
     * String fields start as empty strings, so a fresh record writes empty text rather than null
     * to ContentValues and JSON. fromCursor and fromValues can still set them to null.
     */
    private String title = "";
    private String subtitle = "";
    private String cover = "";
    private String date = "";
    private String link = "";
    private String shareUrl = "";
    private String label = "";
    private String imagesJson = "";
    private String extra = "";
    private String summaryText = "";
    private String sourceLink = "";
    private String sourceName = "";
    private String tagsJson = "";
    private String thumbsJson = "";
    private String videosJson = "";
    private String duration = "";
    private String rating = "";
    private String publishTime = "";
    private String updateTime = "";
    private String endTime = "";
    private String remark = "";
    private String badge = "";
    private String badgeUrl = "";
    private String color = "";
    private String iconUrl = "";
    private String metaJson = "";
    private String commentCount = "";
    private String extraJson = "";
    private String flagText = "";
    private String template = "";
    private String subtitleLink = "";
    private String textJson = "";
    private String note = "";
    private int level = 0;
    private int order = 0;
    private int rank = 0;
    private int sort = 0;
    private int pageCount = 0;
    private int visibility = 0;
    private int type = 0;
    private String statusText = "";
    private String content = "";
    private String summary = "";
    private String category = "";
    private String author = "";
    private String imageUrl = "";
    private String videoUrl = "";
    private String tag = "";
    /**
     * source starts from a decoded default rather than an empty string, matching the fallbacks in
     * fromJson, fromValues and fromCursor.
     */
    private String source = StringLookup.decode("");
    private String extraText = "";
    private String fallbackText = null;
    private String fallbackLabel = null;
    private int status = 0;

    @SuppressWarnings("UnusedDeclaration")
    ArrayList<NewsRecord> children = null;
}
