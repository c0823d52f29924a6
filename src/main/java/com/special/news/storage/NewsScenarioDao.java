/*
 * Stores and reads news rows and cache entries for a scenario through SQLiteDatabase, using SQL
 * names and clauses produced by lookup. Writes go through saveRecord, which inserts and, when the
 * insert fails, deletes the row with the same title and inserts again. The page-count methods
 * number a batch before saving it and can wrap the batch in one transaction, closed through
 * endTransactionSafely. Most methods catch exceptions and return a sentinel (0, -1 or null)
 * instead of throwing; deleteWhere does not.
 */
package com.special.news.storage;

import static com.special.news.StringLookup.lookup;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import com.cm.content.onews.util.DebugLog;
import com.special.news.model.NewsCacheRecord;
import com.special.news.model.NewsRecord;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.List;

public class NewsScenarioDao {

    @WorkerThread
    public static int upsertCacheRecord(SQLiteDatabase db, NewsCacheRecord newsCacheRecord) {
        // Stays 0 when the update path is taken, so a successful update returns 0, not a row id.
        long rowId = 0;
        try {
            // The update writes the record with its expiry refreshed, matched on the scenario's
            // formatted id; only when no row matched does the insert run.
            if (db.update(lookup(""), newsCacheRecord.refreshExpiry().toContentValues(), lookup(""), new String[]{newsCacheRecord.getScenario().getFormattedId()}) > 0) {
                if (DebugLog.enabled)
                    DebugLog.log(lookup("") + newsCacheRecord.getScenario());
            } else {
                // SQLiteDatabase.insert returns -1 on failure, and that value is returned after
                // the int cast.
                rowId = db.insert(lookup(""), null, newsCacheRecord.toContentValues());
                if (DebugLog.enabled)
                    DebugLog.log(lookup("") + newsCacheRecord.getScenario());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) rowId;
    }

    public static int queryPageCount(SQLiteDatabase db, ONewsScenario scenario) {
        if (null == db) {
            return 0;
        }
        // Takes the page count of the first row that the looked-up order and limit return; an
        // empty table gives 0.
        List<NewsRecord> recs = queryRecords(db, scenario, null, null, null, null, null, lookup(""), lookup(""));
        if (recs.isEmpty()) {
            return 0;
        }
        return recs.get(0).getPageCount();
    }

    public static int queryFirstPageCount(SQLiteDatabase db, ONewsScenario scenario) {
        if (null == db) {
            return 0;
        }
        // Runs the same query with the same looked-up order and limit as queryPageCount.
        List<NewsRecord> recs = queryRecords(db, scenario, null, null, null, null, null, lookup(""), lookup(""));
        if (recs.isEmpty()) {
            return 0;
        }
        return recs.get(0).getPageCount();
    }

    public static int applyPageCounts(SQLiteDatabase db, ONewsScenario scenario, int startingCount, List<NewsRecord> recs, boolean inTransaction) {
        if (null == db) {
            return -1;
        }
        int n = 0;
        try {
            if (inTransaction) {
                db.beginTransaction();
            }
            int t = recs.size();
            for (NewsRecord r : recs) {
                // Counts run up to one below startingCount in list order: startingCount 10 with
                // three records gives 7, 8, 9.
                r.setPageCount(startingCount - t);
                t--;
                // saveRecord returns -1 or a row id, so a record counts here whenever it did not
                // fail.
                if (saveRecord(db, scenario, r) >= 0) {
                    n++;
                }
            }
            if (inTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
            if (inTransaction) {
                // The transaction is not marked successful, so ending it rolls the batch back and
                // 0 is reported.
                n = 0;
            }
        } catch (Throwable e) {
            if (inTransaction) {
                // Non-Exception throwables still close the transaction before being rethrown.
                endTransactionSafely(db);
            }
            throw e;
        }
        if (inTransaction) {
            // If ending the transaction throws, the caller gets 0 even though rows were counted.
            return endTransactionSafely(db) ? n : 0;
        }
        return n;
    }

    public static int applySequentialPageCounts(SQLiteDatabase db, ONewsScenario scenario, int startingCount, List<NewsRecord> recs, boolean inTransaction) {
        if (null == db) {
            return -1;
        }
        int n = 0;
        try {
            if (inTransaction) {
                db.beginTransaction();
            }
            for (NewsRecord r : recs) {
                // Pre-increment, so the first record gets startingCount plus one: startingCount 10
                // with three records gives 11, 12, 13.
                startingCount++;
                r.setPageCount(startingCount);
                if (saveRecord(db, scenario, r) >= 0) {
                    n++;
                }
            }
            if (inTransaction) {
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (inTransaction) {
                n = 0;
            }
        } catch (Throwable e) {
            if (inTransaction) {
                endTransactionSafely(db);
            }
            throw e;
        }
        if (inTransaction) {
            return endTransactionSafely(db) ? n : 0;
        }
        return n;
    }

    public static int insertAll(SQLiteDatabase db, ONewsScenario scenario, List<NewsRecord> recs) {
        long n = 0;
        for (NewsRecord r : recs) {
            // Only a positive row id counts here, unlike the >= 0 test in the page-count methods.
            if (saveRecord(db, scenario, r) > 0) {
                n++;
            }
        }
        return (int) n;
    }

    /**
     * Inserts the record; if the insert fails, removes the existing row and inserts again.
     */
    @WorkerThread
    public static long saveRecord(SQLiteDatabase db, ONewsScenario scenario, NewsRecord rec) {
        // -2 marks that no delete was attempted; delete also returns -2 when it throws.
        long n = -2;
        long r = insert(db, scenario, rec);
        if (r == -1) {
            // A failed insert is taken as a clash with an existing row with the same title, which
            // is removed first.
            n = delete(db, scenario, rec);
        }
        // A second insert runs only if the delete ran without throwing, even if it removed 0 rows;
        // if the delete threw, the first insert's -1 is returned.
        if (n != -2) {
            return insert(db, scenario, rec);
        } else {
            return r;
        }
    }

    @WorkerThread
    protected static long insert(SQLiteDatabase db, ONewsScenario scenario, NewsRecord rec) {
        long r = -1;
        try {
            r = db.insert(NewsRecord.tableName(scenario), null, rec.toContentValues());
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return r;
    }

    public static int delete(SQLiteDatabase db, ONewsScenario scenario, NewsRecord rec) {
        // -2 is returned only when the delete throws; otherwise it is the number of rows removed.
        int r = -2;
        try {
            // Rows are matched on the record's title.
            r = db.delete(NewsRecord.tableName(scenario), lookup(""), new String[]{rec.getTitle()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
        return r;
    }

    @WorkerThread
    protected static boolean endTransactionSafely(SQLiteDatabase db) {
        boolean r = false;
        try {
            // Must follow a beginTransaction; a transaction is committed only if
            // setTransactionSuccessful was called before this.
            db.endTransaction();
            r = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    @WorkerThread
    protected static List<NewsRecord> queryRecords(SQLiteDatabase db, ONewsScenario scenario, String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit) {
        return queryRecordsInternal(db, scenario, columns, where, whereArgs, groupBy, having, orderBy, limit, true);
    }

    @WorkerThread
    protected static List<NewsRecord> queryRecordsInternal(SQLiteDatabase db, ONewsScenario scenario, String[] columns, String where, String[] whereArgs, String groupBy, String having, String orderBy, String limit, boolean stable) {
        List<NewsRecord> r = new ArrayList<>();
        Cursor c = null;
        try {
            // An exception part-way through returns the records read so far, or an empty list,
            // never null.
            c = db.query(NewsRecord.tableName(scenario), columns, where, whereArgs, groupBy, having, orderBy, limit);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // does not run.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                r.add(new NewsRecord().fromCursor(c));
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                // Closed in finally so the cursor is released on both the normal and the error
                // path.
                c.close();
            }
        }
        return r;
    }

    public static int updateRecords(SQLiteDatabase db, ONewsScenario scenario, ContentValues changes, String whereToken, String[] whereVals) {
        try {
            return db.update(NewsRecord.tableName(scenario), changes, whereToken, whereVals);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 separates a failure from a successful update that matched 0 rows.
            return -1;
        }
    }

    public static Cursor rawSelectAll(SQLiteDatabase db, ONewsScenario scenario) {
        // The returned cursor is not closed here, so the caller must close it; null means the
        // query threw.
        String q = lookup("") + NewsRecord.tableName(scenario) + lookup("") + lookup("") + lookup("");
        try {
            return db.rawQuery(q, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Cursor rawSelectWhere(SQLiteDatabase db, ONewsScenario scenario, String where) {
        // The where text is placed into the query string itself, and no arguments are bound.
        String q = lookup("") + NewsRecord.tableName(scenario) + lookup("") + lookup("") + lookup("") + lookup("") + lookup("") + where + lookup("");
        try {
            return db.rawQuery(q, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int deleteWhere(SQLiteDatabase db, ONewsScenario scenario, String where, String[] withArgs) {
        if (null == db) {
            return -1;
        }
        // No try block, so database exceptions reach the caller.
        return db.delete(NewsRecord.tableName(scenario), where, withArgs);
    }

    public static void clearColumn(SQLiteDatabase db, ONewsScenario scenario, String onRows, String[] rowArgs) {
        try {
            ContentValues u = new ContentValues();
            // The looked-up column is set to an empty string on every row matching onRows, not to
            // SQL NULL.
            u.put(lookup(""), "");
            db.update(NewsRecord.tableName(scenario), u, onRows, rowArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int deleteRowsBeyond(SQLiteDatabase db, ONewsScenario scenario, int row) {
        return deleteRowsBeyond(db, NewsRecord.tableName(scenario), null, null, null, row);
    }

    protected static int deleteRowsBeyond(SQLiteDatabase db, String table, String[] cols, String where, String[] args, int row) {
        if (null == db) {
            return -1;
        }
        // A negative limit becomes 1, so at least one row is kept.
        if (row < 0) {
            row = 1;
        }
        int removedRows = 0;
        Cursor c = null;
        try {
            c = db.query(table, cols, where, args, null, null, null);
            List<Integer> ids = new ArrayList<>();
            if (null != c) {
                if (c.getCount() > row) { // only clean up if table has more rows than permitted
                    // Positions are zero-based, so moving to row skips exactly the first row rows:
                    // with 5 rows and row 3, positions 3 and 4 are collected and deleted.
                    c.moveToPosition(row);
                    while (!c.isAfterLast()) {
                        // Ids are collected first and deleted after the scan, so the cursor is not
                        // read while its table is changed.
                        ids.add(c.getInt(c.getColumnIndex(lookup(""))));
                        c.moveToNext();
                    }
                }
            }
            if (!ids.isEmpty()) {
                for (Integer id : ids) {
                    int r = db.delete(table, lookup(""), new String[]{String.valueOf(id)});
                    // A delete that matched no row returns 0 and is still counted.
                    if (r >= 0) {
                        removedRows++;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e.getMessage());
            e.printStackTrace();
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return removedRows;
    }

    public static int dropAllTables(SQLiteDatabase db) {
        if (null == db) {
            return -1;
        }
        try {
            // Each name returned by NewsRecord.listColumns is used as the suffix of one statement.
            List<String> tables = NewsRecord.listColumns(db);
            if (null != tables && !tables.isEmpty()) {
                for (String table : tables) {
                    // The first statement that throws stops the loop and the method returns -1;
                    // statements already run remain.
                    db.execSQL(lookup("") + table);
                }
            }
            // 1 is returned even when the list is null or empty and nothing ran.
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void createTable(SQLiteDatabase db, ONewsScenario scenario) {
        if (null == db) {
            return;
        }
        NewsRecord.createTable(db, scenario);
    }

    public static void createCacheTable(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        NewsCacheRecord.createTable(db);
    }

    public static void deleteByScenario(SQLiteDatabase db, ONewsScenario scenario) {
        try {
            // Removes rows for the scenario's own formatted id and for its withTypeFour variant;
            // if the first delete throws, the second is skipped.
            db.delete(lookup(""), lookup(""), new String[]{scenario.getFormattedId()});
            db.delete(lookup(""), lookup(""), new String[]{scenario.withTypeFour().getFormattedId()});
        } catch (Exception e) {
            DebugLog.logStackTrace(e.getStackTrace());
        }
    }
}
