package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/** Reads and writes one card type's extra fields of a record. */
public interface ItemReader {

    void readFromJson(NewsRecord record, JSONObject json);

    void readFromValues(NewsRecord record, ContentValues values);

    void readFromCursor(NewsRecord record, Cursor cursor);

    void writeToValues(NewsRecord record, ContentValues values);

    void skipJson(NewsRecord record, JSONObject json);
}
