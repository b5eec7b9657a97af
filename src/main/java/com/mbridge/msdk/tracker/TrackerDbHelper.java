/*
 * Opens the tracker's SQLite database at schema version 2 and keeps one event table in it, named
 * per instance and built from the shared create statement in Event.
 */
package com.mbridge.msdk.tracker;

import StringDecoderA.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import textcodec.TextDecoder;

class TrackerDbHelper extends SQLiteOpenHelper {
    private final String tableName;

    public TrackerDbHelper(Context context, String databaseName, String tableName) {
        // No cursor factory is used; version 2 decides whether onUpgrade or onDowngrade runs for
        // an existing database file.
        super(context, databaseName, null, 2);
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (TrackerUtils.isNull(db)) {
            return;
        }
        try {
            // The table name is substituted into the SQL with String.format; a failure is logged
            // only in debug and otherwise swallowed, leaving the table absent.
            db.execSQL(String.format(Event.CREATE_TABLE_SQL, tableName));
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(StringDecoder.decode(117, new byte[]{}), StringDecoder.decode(100,
                        new byte[]{}), e);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (TrackerUtils.isNull(db)) {
            return;
        }
        try {
            // A version change in either direction drops the table and recreates it, so stored
            // events are discarded rather than migrated.
            db.execSQL(String.format(Event.DROP_TABLE_SQL, tableName));
            db.execSQL(String.format(Event.CREATE_TABLE_SQL, tableName));
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(TextDecoder.decode(85, new byte[]{}), StringDecoder.decode(134,
                        new byte[]{}), e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (TrackerUtils.isNull(db)) {
            return;
        }
        try {
            // Same drop and recreate as onDowngrade; if the drop succeeds and the create fails,
            // the table is left missing.
            db.execSQL(String.format(Event.DROP_TABLE_SQL, tableName));
            db.execSQL(String.format(Event.CREATE_TABLE_SQL, tableName));
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(TextDecoder.decode(30, new byte[]{}), TextDecoder.decode(214,
                        new byte[]{}), e);
            }
        }
    }
}
