/*
 * Fills a code and message from a JSON status body. An empty or unparsable body leaves the
 * defaults in place.
 */
package com.special.news.model;

import android.text.TextUtils;

import com.special.news.StringLookup;

import org.json.JSONObject;

/** The news server's status answer: a code and its message. */
public class StatusResponse implements NewsTarget {

    private int code = -1;
    private String message = StringLookup.lookup("");

    @Override
    public void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 for an absent key, so a parsed body without it turns the code from
            // -1 into 0.
            code = jsonObject.optInt(StringLookup.lookup(""));
            message = jsonObject.optString(StringLookup.lookup(""), message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMessage() {
        return message;
    }
}
