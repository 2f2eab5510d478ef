/*
 * Keeps one process-wide SQLiteDatabase. It opens lazily on the first getDatabase call and is
 * reused after that.
 */
package com.soltatec.boxintervals.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    

    private static final DatabaseManager instance = new DatabaseManager();

    private SQLiteDatabase database;

    private DatabaseManager() {

    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public SQLiteDatabase getDatabase(Context context) {
        if (this.database == null) {
            // Only the first caller's context is used; later contexts are ignored once the
            // database is open.
            this.database = new DatabaseHelper(context).getWritableDatabase();
        }
        return database;
    }
}
