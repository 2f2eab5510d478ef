package com.soltatec.boxintervals.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * One table behind DataProvider; pathNum is the index of the matched path in getPaths().
 */
public interface TableSource {

    String[] getPaths();

    int update(Uri uri, int pathNum, ContentValues values, String whereClause, String[] whereArgs);

    int delete(Uri uri, int pathNum, String selection, String[] selectionArgs);

    Cursor query(Uri uri, int pathNum, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    Uri insert(Uri uri, int pathNum, ContentValues values);

    String getType(Uri uri, int pathNum);
}
