package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;

/** The readers of the card types with extra fields. No card type registers one. */
public final class CardTypeResolver {

    public static final ArrayList<Class> TYPES = new ArrayList<>();

    public static ArrayList<Class> resolveTypes(JSONObject json) {
        return new ArrayList<>(TYPES);
    }

    public static ArrayList<Class> resolveTypes(ContentValues values) {
        return new ArrayList<>(TYPES);
    }

    public static ArrayList<Class> resolveTypes(Cursor cursor) {
        return new ArrayList<>(TYPES);
    }
}
