/*
 * Stores tracker events as rows of one SQLite table and moves them between small integer states.
 * Each data method holds the instance lock and opens the writable database from the helper. It
 * returns a neutral result (0, -1, null or nothing) when the helper is null or the database is
 * null, closed or read-only. Otherwise it works inside a transaction through the three safe
 * wrappers, so any exception is logged only when debug logging is on, and the finally block ends
 * the transaction without committing. insertRecord adds rows, loadRecords reads them back, the
 * update and mark methods rewrite them, and countPending and deleteExpired count or remove them by
 * state values such as 0, 1, 2, 3 and -1.
 */
package com.mbridge.msdk.tracker;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import codec.StringCipher;
import text.TextDecoder;

import java.util.List;

class EventStore {

    /**
     * All data methods synchronize on this object, so calls on one instance run one at a time; a
     * second EventStore over the same table does not share this lock.
     */
    private final Object lock = new Object();


    /**
     * May be null; every data method checks it first and returns its neutral result instead of
     * throwing.
     */
    private final TrackerDbHelper dbHelper;
    private final String tableName;

    public EventStore(TrackerDbHelper dbHelper, String tableName) {
        this.dbHelper = dbHelper;
        this.tableName = tableName;
    }

    /**
     * A read-only handle is rejected too, because every method, including the two read paths,
     * opens a transaction and expects a writable connection.
     */
    private static boolean isUnusable(SQLiteDatabase db) {
        return db == null || !db.isOpen() || db.isReadOnly();
    }

    /**
     * Swallows the exception so a failed begin does not stop the caller; the later end call then
     * skips, because inTransaction reports false.
     */
    private static void beginTransactionSafely(SQLiteDatabase db) {
        if (TrackerUtils.isNull(db)) return;
        try {
            db.beginTransaction();
        } catch (Exception e) {
            if (DebugConfig.enabled) Log.e(TextDecoder.decode(98, new byte[]{}), StringCipher.decode(234, new byte[]{}), e);
        }
    }

    /**
     * Only reached at the end of each try block, so any exception earlier in that block leaves the
     * transaction unmarked and it is rolled back when it ends.
     */
    private static void setTransactionSuccessfulSafely(SQLiteDatabase db) {
        if (TrackerUtils.isNull(db)) return;
        try {
            db.setTransactionSuccessful();
        } catch (Exception e) {
            if (DebugConfig.enabled) Log.e(TextDecoder.decode(116, new byte[]{}), TextDecoder.decode(148, new byte[]{}), e);
        }
    }

    private static void endTransactionSafely(SQLiteDatabase db) {
        // The inTransaction guard lets every finally block call this unconditionally, even when
        // beginTransaction failed or was never reached.
        if (TrackerUtils.isNull(db) || !db.inTransaction()) return;
        try {
            db.endTransaction();
        } catch (Exception e) {
            if (DebugConfig.enabled) Log.e(StringCipher.decode(3, new byte[]{}), TextDecoder.decode(226, new byte[]{}), e);
        }
    }


    /**
     * Returns 0 both when no rows match and when the helper, database or query fails, so callers
     * cannot tell an error from an empty table.
     */
    public int countPending() {
        synchronized (lock) {
            if (TrackerUtils.isNull(dbHelper)) return 0;

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(TextDecoder.decode(212, new byte[]{}), TextDecoder.decode(127, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return 0;

            Cursor cursor = null;
            try {
                beginTransactionSafely(db);

                String selection = StringCipher.decode(56, new byte[]{});
                // The two state arguments, 3 and 0, are bound in order to the placeholders of the
                // decoded selection.
                String[] selectionArgs = new String[]{String.valueOf(3), String.valueOf(0)};

                // Passing null columns fetches full rows only to count them; the cursor is closed
                // in finally after the count is taken.
                cursor = db.query(this.tableName, null, selection, selectionArgs, null, null, null, null);

                int total = 0;
                // An empty cursor fails moveToNext and leaves total at 0; a cursor over 5 matching
                // rows gives getCount 5, and Math.max keeps the result at 0 or above.
                if (cursor != null && cursor.moveToNext()) {
                    total = Math.max(cursor.getCount(), 0);
                }

                setTransactionSuccessfulSafely(db);
                return total;

            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(50, new byte[]{}), TextDecoder.decode(192, new byte[]{}) + e.getMessage());
                return 0;
            } finally {
                endTransactionSafely(db);
                TrackerUtils.closeQuietly(cursor);
            }
        }
    }



    /**
     * Returns the new row id, or -1 when the helper is null, the database is unusable, insert
     * reports failure or any step throws.
     */
    public long insertRecord(Event event) {
        synchronized (lock) {
            if (TrackerUtils.isNull(this.dbHelper)) return -1L;

            SQLiteDatabase db = null;
            try {
                db = this.dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(TextDecoder.decode(126, new byte[]{}), TextDecoder.decode(106, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return -1L;


            long id = -1;
            try {
                beginTransactionSafely(db);

                // 16 is only the initial capacity; eleven values are put below.
                ContentValues cv = new ContentValues(16);
                EventPayload p = event.getPayload();

                cv.put(StringCipher.decode(223, new byte[]{}), p.getName());
                cv.put(TextDecoder.decode(246, new byte[]{}), p.getType());
                cv.put(StringCipher.decode(32, new byte[]{}), p.getTime());
                // Properties are stored as their string form; a null properties object throws
                // here, is caught, and the method returns -1.
                cv.put(StringCipher.decode(88, new byte[]{}), p.getProperties().toString());
                cv.put(TextDecoder.decode(103, new byte[]{}), p.getPriority());
                cv.put(TextDecoder.decode(12, new byte[]{}), event.getState());
                cv.put(StringCipher.decode(99, new byte[]{}), event.getRetryCount());
                cv.put(StringCipher.decode(234, new byte[]{}), p.getCategory());
                // flags are stored inverted: 1 when the flag is off
                cv.put(TextDecoder.decode(150, new byte[]{}), p.isImmediate() ? 0 : 1);
                cv.put(StringCipher.decode(242, new byte[]{}), p.isPersistent() ? 0 : 1);
                cv.put(TextDecoder.decode(230, new byte[]{}), event.getTimestamp());

                // SQLiteDatabase.insert itself returns -1 on a constraint failure without
                // throwing, and the transaction is still marked successful in that case.
                id = db.insert(this.tableName, null, cv);

                setTransactionSuccessfulSafely(db);

            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(101, new byte[]{}), TextDecoder.decode(251, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
            }
            return id;
        }

    }


    /**
     * Returns null rather than an empty list when the helper is null, the database is unusable or
     * reading fails, so callers must check for null.
     */
    public List<Event> loadRecords(int limit) {
        synchronized (lock) {
            if (TrackerUtils.isNull(this.dbHelper)) return null;

            SQLiteDatabase db = null;
            try {
                db = this.dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(213, new byte[]{}), TextDecoder.decode(137, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return null;
            Cursor cursor = null;
            List<Event> list = null;
            try {
                beginTransactionSafely(db);

                String selection = StringCipher.decode(194, new byte[]{});
                // The bound arguments are 0 and 3, in the opposite order from countPending,
                // matching the placeholder order of this decoded selection.
                String[] args = new String[]{String.valueOf(0), String.valueOf(3)};
                String orderBy = TextDecoder.decode(185, new byte[]{});


                // The limit is passed as text for the LIMIT clause, so loadRecords(50) asks for at
                // most 50 rows in the decoded order.
                cursor = db.query(this.tableName, null, selection, args, null, null, orderBy, String.valueOf(limit));


                // If readEntries throws, list stays null and that null is returned after the
                // cursor is closed.
                list = TrackerUtils.readEntries(cursor);

                setTransactionSuccessfulSafely(db);

            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(TextDecoder.decode(89, new byte[]{}), TextDecoder.decode(249, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
                TrackerUtils.closeQuietly(cursor);
            }
            return list;
        }
    }


    /**
     * Writes the state and retry count of each event back to the row whose id matches
     * event.getId(); all updates share one transaction, so one exception rolls back the whole
     * batch.
     */
    public void updateRecords(List<Event> entityList) {
        synchronized (lock) {
            if (TrackerUtils.isNull(dbHelper)) return;
            // A null or empty list returns before the database is opened.
            if (TrackerUtils.isNullOrEmpty(entityList)) return;

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(12, new byte[]{}), TextDecoder.decode(101, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return;

            try {
                beginTransactionSafely(db);

                for (Event event : entityList) {
                    ContentValues values = new ContentValues();
                    values.put(TextDecoder.decode(249, new byte[]{}), event.getState());
                    values.put(TextDecoder.decode(21, new byte[]{}), event.getRetryCount());

                    String data = event.getMessage();
                    // A null or empty message is left out of the update, so the stored message is
                    // kept rather than cleared.
                    if (!TextUtils.isEmpty(data)) {
                        values.put(TextDecoder.decode(73, new byte[]{}), data);
                    }

                    String whereClause = StringCipher.decode(32, new byte[]{});
                    String[] whereArgs = new String[]{event.getId()};
                    // An id that matches no row updates nothing and raises no error.
                    db.update(this.tableName, values, whereClause, whereArgs);
                }

                setTransactionSuccessfulSafely(db);

            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(138, new byte[]{}), TextDecoder.decode(17, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
            }
        }

    }

    /**
     * Sets one column to 2 for each listed event id, inside one transaction; deleteExpired later
     * removes rows using the argument 2.
     */
    public void markProcessed(List<Event> events) {
        synchronized (lock) {
            if (TrackerUtils.isNull(dbHelper)) return;
            if (TrackerUtils.isNullOrEmpty(events)) return;

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(148, new byte[]{}), TextDecoder.decode(77, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return;

            try {
                beginTransactionSafely(db);

                for (Event event : events) {
                    ContentValues values = new ContentValues();
                    // Only this one column changes; the state and retry count held on the Event
                    // objects are not written.
                    values.put(StringCipher.decode(188, new byte[]{}), 2);

                    String whereClause = TextDecoder.decode(29, new byte[]{});
                    String[] whereArgs = new String[]{event.getId()};

                    db.update(this.tableName, values, whereClause, whereArgs);
                }
                setTransactionSuccessfulSafely(db);
            } catch (Exception e) {
                if (DebugConfig.enabled)  Log.e(StringCipher.decode(7, new byte[]{}), StringCipher.decode(145, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
            }
        }
    }

    /**
     * Sets one column to 1 for each listed event id; markFailed later selects rows with the
     * argument 1.
     */
    public void markRetry(List<Event> events) {
        synchronized (lock) {
            if (TrackerUtils.isNull(dbHelper)) return;
            if (TrackerUtils.isNullOrEmpty(events)) return;

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(96, new byte[]{}), TextDecoder.decode(71, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return;

            try {
                beginTransactionSafely(db);

                for (Event event : events) {
                    ContentValues values = new ContentValues();

                    // Written as a constant, not from the events, so in-memory changes to each
                    // Event are ignored here.
                    values.put(TextDecoder.decode(63, new byte[]{}), 1);

                    String whereClause = StringCipher.decode(1, new byte[]{});
                    String[] whereArgs = new String[]{event.getId()};

                    db.update(this.tableName, values, whereClause, whereArgs);
                }
                setTransactionSuccessfulSafely(db);
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(69, new byte[]{}), StringCipher.decode(48, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
            }
        }
    }

    /**
     * Takes no list: it rewrites every row matching the decoded where clause with argument 1,
     * setting one column to 3 and another to a fixed decoded string.
     */
    public void markFailed() {
        synchronized (lock) {
            if (TrackerUtils.isNull(dbHelper)) return;

            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(TextDecoder.decode(61, new byte[]{}), TextDecoder.decode(252, new byte[]{}) + e.getMessage());
            }
            if (isUnusable(db)) return;

            try {
                beginTransactionSafely(db);

                ContentValues values = new ContentValues();
                values.put(StringCipher.decode(2, new byte[]{}), 3);
                values.put(StringCipher.decode(19, new byte[]{}), TextDecoder.decode(202, new byte[]{}));

                String whereClause = StringCipher.decode(123, new byte[]{});
                // The argument 1 is the same value markRetry writes, so rows it marked are among
                // those this clause can match.
                String[] whereArgs = new String[]{String.valueOf(1)};

                // The number of rows changed is discarded; nothing tells the caller how many rows
                // were affected.
                db.update(this.tableName, values, whereClause, whereArgs);

                setTransactionSuccessfulSafely(db);
            } catch (Exception e) {
                if (DebugConfig.enabled)  Log.e(StringCipher.decode(101, new byte[]{}), TextDecoder.decode(231, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
            }
        }
    }

    /**
     * Returns the number of rows deleted, or -1 when the helper is null, the database is unusable
     * or the delete throws.
     */
    public int deleteExpired() {
        synchronized (lock) {
            if (TrackerUtils.isNull(this.dbHelper)) return -1;

            SQLiteDatabase db = null;

            try {
                db = this.dbHelper.getWritableDatabase();
            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(StringCipher.decode(188, new byte[]{}), StringCipher.decode(28, new byte[]{}) + e.getMessage());
            }

            if (isUnusable(db)) return -1;


            int delete = -1;
            try {
                beginTransactionSafely(db);

                String selection = TextDecoder.decode(0, new byte[]{});
                // The arguments -1 and 2 are bound in order to the placeholders of the decoded
                // selection; 2 is the value markProcessed writes.
                String[] args = new String[]{String.valueOf(-1), String.valueOf(2)};

                delete = db.delete(this.tableName, selection, args);

                setTransactionSuccessfulSafely(db);

            } catch (Exception e) {
                if (DebugConfig.enabled) Log.e(TextDecoder.decode(226, new byte[]{}), StringCipher.decode(60, new byte[]{}) + e.getMessage());
            } finally {
                endTransactionSafely(db);
            }
            // If the delete throws, delete keeps its initial -1, so a failure is kept distinct
            // from a successful delete of 0 rows.
            return delete;
        }
    }
}
