/*
 * Wraps a SQLite database whose single creation statement comes from TextDecoder with key 186
 * rather than StringDecoder. The statement runs once, when the file is first created, and upgrades
 * leave the file untouched.
 */
package com.brilavan.tj.dnstatistics.db;

import StringDecoderA.TextDecoder;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class OldVersionDataSQLiteHelper extends SQLiteOpenHelper {
    public OldVersionDataSQLiteHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // execSQL runs only one statement, so the decoded text must hold exactly one. If it
        // throws, the creation transaction is rolled back and the open call fails.
        String sql = TextDecoder.decode(186, new byte[]{});
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public OldVersionDataSQLiteHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version, @Nullable DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * OpenParams bundles the flags and the cursor factory, so this overload takes no separate
     * factory argument.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public OldVersionDataSQLiteHelper(@Nullable Context context, @Nullable String name, int version, @NonNull SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }
}
