/*
 * Creates and upgrades the SQLite schema behind the provider. It defines the Sessions and Rounds
 * tables and seeds three preset sessions on first creation. onUpgrade adds the Rounds table for
 * databases still at version 1.
 */
package com.soltatec.boxintervals.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Schema version 2; raising it makes SQLiteOpenHelper call onUpgrade with the stored
        // version as oldVersion.
        super(context, "mall.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the single INTEGER primary key, so SQLite uses it as the rowid and fills it in
        // when an insert leaves it out. session_name is UNIQUE, so two sessions can't share a
        // name.
        db.execSQL("create table Sessions(" +
                "_id INTEGER NOT NULL," +
                "session_name TEXT NOT NULL UNIQUE," +
                "number_rounds INTEGER NOT NULL," +
                "round_time INTEGER NOT NULL," +
                "rest_time INTEGER NOT NULL," +
                "warning_time INTEGER NOT NULL," +
                "alert_period INTEGER NOT NULL," +
                "start_working_time INTEGER NOT NULL," +
                "end_working_time INTEGER NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ");");

        // Rounds refer to their session through session_id, but no foreign key enforces that link.
        db.execSQL("create table Rounds(" +
                "_id INTEGER NOT NULL," +
                "session_id INTEGER NOT NULL," +
                "number_rounds INTEGER NOT NULL," +
                "round_time INTEGER NOT NULL," +
                "rest_time INTEGER NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ");");

        // The seed rows leave _id out, so SQLite assigns the ids 1, 2 and 3 in insert order on a
        // fresh database.
        ContentValues sessionClassicTrainingValues  = new ContentValues();
        sessionClassicTrainingValues.put("session_name", "classic boxing");
        sessionClassicTrainingValues.put("number_rounds", 12);
        sessionClassicTrainingValues.put("round_time", 180);
        sessionClassicTrainingValues.put("rest_time", 60);
        sessionClassicTrainingValues.put("warning_time", 10);
        sessionClassicTrainingValues.put("alert_period", 0);
        sessionClassicTrainingValues.put("start_working_time", 5);
        sessionClassicTrainingValues.put("end_working_time", 1);
        // insert returns the new rowid, or -1 if the row is rejected, for example by the UNIQUE
        // name constraint.
        long rowID = db.insert("Sessions", null, sessionClassicTrainingValues);
        Log.d("myTag", "row inserted, ID = " + rowID);

        ContentValues sessionAmateurValues = new ContentValues();
        sessionAmateurValues.put("session_name", "amateur boxing");
        sessionAmateurValues.put("number_rounds", 4);
        sessionAmateurValues.put("round_time", 120);
        sessionAmateurValues.put("rest_time", 60);
        sessionAmateurValues.put("warning_time", 10);
        sessionAmateurValues.put("alert_period", 0);
        sessionAmateurValues.put("start_working_time", 5);
        sessionAmateurValues.put("end_working_time", 1);
        db.insert("Sessions", null, sessionAmateurValues);

        ContentValues sessionMmaValues = new ContentValues();
        sessionMmaValues.put("session_name", "mma");
        sessionMmaValues.put("number_rounds", 5);
        sessionMmaValues.put("round_time", 300);
        sessionMmaValues.put("rest_time", 60);
        sessionMmaValues.put("warning_time", 10);
        sessionMmaValues.put("alert_period", 0);
        sessionMmaValues.put("start_working_time", 5);
        sessionMmaValues.put("end_working_time", 1);
        db.insert("Sessions", null, sessionMmaValues);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Keyed on the version the device had. A version 1 database gets the Rounds table it
        // lacked; Sessions is already there and stays as it is.
        switch (oldVersion) {
            case 1: db.execSQL("create table Rounds(" +
                "_id INTEGER NOT NULL," +
                "session_id INTEGER NOT NULL," +
                "number_rounds INTEGER NOT NULL," +
                "round_time INTEGER NOT NULL," +
                "rest_time INTEGER NOT NULL, " +
                "PRIMARY KEY(_id)" +
                ");");
        }
    }
}
