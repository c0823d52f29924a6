/*
 * Exposes per-scenario news tables in SQLite through a content provider. URIs are routed by a
 * shared static UriMatcher that initialize fills once per process. Every request first gets the
 * writable database from NewsDbHelper, then matches the URI to an integer code and calls the DAO
 * to set up the target table. Only after that does it read or write through NewsScenarioDao or
 * direct SQLiteDatabase calls. An unmatched URI or an unavailable database falls through to null
 * or -1 rather than throwing.
 */
package com.special.news.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.content.onews.util.DebugLog;
import com.special.news.StringLookup;
import com.special.news.model.NewsCacheRecord;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ONewsProvider extends ContentProvider {

	// 这些静态变量在 Android 进程中保持不变，可在 initialize 中一次性赋值
	public static String authority;
	public static Uri baseUri;
	public static Uri listUri;
	public static Uri detailUri;
	public static Uri summaryUri;

	public static Uri itemsUri;
	public static Uri entriesUri;
	public static Uri cacheUri;
	public static Uri configUri;
	public static Uri statusUri;
	public static Uri scenarioUri;

	private static boolean initialized = false;
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Zero-length array used only as the monitor for the double-checked initialization below.
	 */
	private static byte[] lock = new byte[0];

	/**
	 * Builds the URIs and registers the matcher patterns behind a double-checked flag, so
	 * concurrent first calls do the work once. Any Throwable is printed and swallowed, which
	 * leaves initialized false so a later call tries again.
	 */
	public static void initialize(Context context) {
		try {
			if (!initialized) {
				synchronized (lock) {
					if(!initialized){
						DebugLog.log(StringLookup.lookupOrEmpty(""));
						// An authority assigned before the first call is kept; only an empty one
						// falls back to the package name. With no context available the thrown
						// NullPointerException lands in the catch below.
						if(TextUtils.isEmpty(ONewsProvider.authority)){
							if(context ==null){
								throw new NullPointerException(StringLookup.lookupOrEmpty(""));
							}
							ONewsProvider.authority = context.getPackageName();
						}
						DebugLog.log(StringLookup.lookupOrEmpty("") + authority);
						// All derived URIs are children of baseUri, so they can only be built once
						// the authority is fixed.
						baseUri = Uri.parse(StringLookup.lookupOrEmpty("") + ONewsProvider.authority);
					itemsUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					entriesUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					scenarioUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					configUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					statusUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					cacheUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					listUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					detailUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					summaryUri = Uri.withAppendedPath(baseUri, StringLookup.lookupOrEmpty(""));
					// These codes are exactly the ones the switch statements below dispatch on. A
					// URI matching none of them gets NO_MATCH (-1) and reaches each default
					// branch.
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 2);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 6);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 8);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 10);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 12);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 14);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 16);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 18);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 20);
					uriMatcher.addURI(authority, StringLookup.lookupOrEmpty(""), 21);
					// Set last, so a failure anywhere above keeps the provider uninitialized.
					initialized = true;
					}
				}
			}
		} catch (Throwable cause) {
			cause.printStackTrace();
		}
	}

	@Override
	public boolean onCreate() {
		DebugLog.log(StringLookup.lookupOrEmpty(""));
		// Returns true even if initialize failed, because initialize reports errors only by
		// printing them.
		initialize(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (DebugLog.enabled) {
			DebugLog.log(uri.toString());
		}
		// Unlike the other entry points, query guards getWritableDatabase, so an open failure
		// yields a null cursor instead of an exception.
		SQLiteDatabase db = null;
		try {
			db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		if (db == null) {
			return null;
		}

		int code = uriMatcher.match(uri);
		switch (code) {
		case 6: {
			// The DAO sets up the cache table before it is read.
			NewsScenarioDao.createCacheTable(db);
			return queryTable(db, selection, selectionArgs);
		}
		case 8: {
			// Reads here use parseScenario, while every insert, bulk, delete and update path uses
			// parseScenarioFallback.
			ONewsScenario scenario = NewsUriParser.parseScenario(uri);
			NewsScenarioDao.createTable(db, scenario);
			// The parameter map parsed from the URI supplies the grouping, having, ordering and
			// limit arguments in queryScenario.
			return queryScenario(db, scenario, selection, selectionArgs, NewsUriParser.parseParams(uri));
		}
		case 20: {
			ONewsScenario scenario = NewsUriParser.parseScenario(uri);
			NewsScenarioDao.createTable(db, scenario);
			// The fifth integer value from the URI parameters is the only argument passed to
			// rawSelectWhere besides the scenario.
			return NewsScenarioDao.rawSelectWhere(db, scenario, NewsUriParser.getFifthIntValue(NewsUriParser.parseParams(uri)));
		}
		case 18: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			return NewsScenarioDao.rawSelectAll(db, scenario);
		}
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (DebugLog.enabled) {
			DebugLog.log(StringLookup.lookupOrEmpty("") + uri.toString());
		}
		SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db == null) {
			return null;
		}

		Uri result = null;
		switch (uriMatcher.match(uri)) {
		case 6:
			NewsScenarioDao.createCacheTable(db);
			// SQLiteDatabase.insert returns -1 on failure, so a failed insert still yields a URI,
			// for example entriesUri with "/-1" appended.
			result = ContentUris.withAppendedId(entriesUri, db.insert(StringLookup.lookupOrEmpty(""), null, values));
			break;
		case 8:
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			// The returned URI is built on scenarioUri, not on the URI that was passed in.
			result = ContentUris.withAppendedId(scenarioUri, db.insert(NewsRecord.tableName(scenario), null, values));
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db == null) {
			return -1;
		}

		// One record is built per ContentValues; a null or empty array returns -1 before any URI
		// matching or table work.
		List<NewsRecord> models = toModels(values);
		if (models == null || models.isEmpty()) {
			return -1;
		}

		int result = -1;
		switch (uriMatcher.match(uri)) {
		case 10: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			// The scenario's current page count is read first and handed to applyPageCounts with
			// the whole batch.
			int max = NewsScenarioDao.queryPageCount(db, scenario);
			result = NewsScenarioDao.applyPageCounts(db, scenario, max, models, false);
			break;
		}
		case 12: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			// Here the DAO's first-page count seeds the sequential numbering instead of the
			// overall page count.
			int count = NewsScenarioDao.queryFirstPageCount(db, scenario);
			result = NewsScenarioDao.applySequentialPageCounts(db, scenario, count, models, false);
			break;
		}
		case 16: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			result = NewsScenarioDao.insertAll(db, scenario, models);
			break;
		}
		default:
			break;
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports no MIME type.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (DebugLog.enabled) {
			DebugLog.log(StringLookup.lookupOrEmpty("") + uri.toString());
		}
		SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db == null) {
			return -1;
		}
		int result = -1;
		switch (uriMatcher.match(uri)) {
		case 2:
			// Code 2 ignores the selection and removes all tables through the helper below.
			result = delete(db);
			break;
		case 8: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			// createTable runs first even though dropTable then executes its SQL against that same
			// table name.
			result = dropTable(db, scenario);
			break;
		}
		case 14: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			clearScenario(db, scenario);
			// Reports 1 whatever number of rows were actually cleared.
			result = 1;
			break;
		}
		case 16: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			// Only this delete path passes the caller's selection and arguments to the DAO.
			result = NewsScenarioDao.deleteWhere(db, scenario, selection, selectionArgs);
			break;
		}
		case 21: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			NewsScenarioDao.deleteByScenario(db, scenario);
			// Like code 14, it reports a fixed 1 rather than an affected-row count.
			result = 1;
			break;
		}
		default:
			break;
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (DebugLog.enabled) {
			DebugLog.log(StringLookup.lookupOrEmpty("") + uri.toString());
		}
		SQLiteDatabase db = NewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db == null) {
			return -1;
		}
		int result = -1;
		switch (uriMatcher.match(uri)) {
		case 6:
			NewsScenarioDao.createCacheTable(db);
			// The values are converted to a cache record and upserted, so selection and
			// selectionArgs are ignored for code 6.
			result = NewsScenarioDao.upsertCacheRecord(db, NewsCacheRecord.fromContentValues(values));
			break;
		case 8: {
			ONewsScenario scenario = NewsUriParser.parseScenarioFallback(uri);
			NewsScenarioDao.createTable(db, scenario);
			result = NewsScenarioDao.updateRecords(db, scenario, values, selection, selectionArgs);
			break;
		}
		default:
			break;
		}
		return result;
	}

	private Cursor queryTable(SQLiteDatabase db, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			// All columns are returned; a query exception is printed and yields null.
			cursor = db.query(StringLookup.lookupOrEmpty(""), null, selection, selectionArgs, null, null, null);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return cursor;
	}

	private Cursor queryScenario(SQLiteDatabase db, ONewsScenario scenario, String selection, String[] selectionArgs, Map<String, String> params) {
		try {
			// Positional mapping for SQLiteDatabase.query: first value is groupBy, second is
			// having, third is orderBy and the fourth is the limit.
			return db.query(NewsRecord.tableName(scenario), null, selection, selectionArgs,
					NewsUriParser.getFirstValue(params), NewsUriParser.getSecondValue(params),
					NewsUriParser.getThirdValue(params), NewsUriParser.getFourthIntValue(params));
		} catch (Exception cause) {
			cause.printStackTrace();
			return null;
		}
	}

	/**
	 * Deletes all records from the base table.
	 */
	private int delete(SQLiteDatabase db) {
		// Passes through whatever count NewsScenarioDao.dropAllTables returns.
		return NewsScenarioDao.dropAllTables(db);
	}

	/**
	 * Runs the lookup SQL prefix against the scenario's table; returns 1 on success, -1 on failure.
	 */
	public int dropTable(SQLiteDatabase db, ONewsScenario scenario) {
		try {
			// The statement is the looked-up text followed directly by the scenario's table name;
			// success means execSQL did not throw.
			db.execSQL(StringLookup.lookupOrEmpty("") + NewsRecord.tableName(scenario));
			return 1;
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return -1;

	}

	/**
	 * Clears the scenario's rows and its related type entries.
	 */
	public void clearScenario(SQLiteDatabase db, ONewsScenario oriScenario) {
		// Order is fixed: clear the column across every row first, then trim this scenario with
		// 20, then its type-four variant with -1.
		NewsScenarioDao.clearColumn(db, oriScenario, null, null);
		NewsScenarioDao.deleteRowsBeyond(db, oriScenario, 20);
		NewsScenarioDao.deleteRowsBeyond(db, oriScenario.withTypeFour(), -1);
	}

	/**
	 * 将ContentValues转换为NewsRecord对象
	 */
	private List<NewsRecord> toModels(ContentValues[] values) {
		if(values == null || values.length == 0){
			return null;
		}
		List<NewsRecord> models = new ArrayList<NewsRecord>(); // 把ContentValues转为对象处理
		// The output keeps input order, and its size always equals values.length.
		for (int i = 0; i < values.length; i++) {
			NewsRecord model = NewsRecord.fromValues(values[i]);
			models.add(model);
		}
		return models;
	}
}
