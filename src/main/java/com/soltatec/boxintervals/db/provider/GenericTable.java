/*
 * Adapts one SQLite table to the TableSource interface so that a content provider can route a
 * single URI path to it. The constructor fixes the database, table, path and MIME type. update,
 * delete and query pass their arguments straight to SQLiteDatabase for that table and do not use
 * the URI or the path index. insert builds the new row's URI from the path.
 */
package com.soltatec.boxintervals.db.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.soltatec.boxintervals.db.DataContract;
import com.soltatec.boxintervals.db.TableSource;

public class GenericTable implements TableSource {

	private SQLiteDatabase database;
	private String tableName;
	private String[] paths;
	private String pathSegment;
	private String mimeType;

	public GenericTable(SQLiteDatabase database, String tableName, String pathSegment, String mimeType) {
		this.database = database;
		this.tableName = tableName;
		this.pathSegment = pathSegment;
		this.mimeType = mimeType;
		// The path list holds exactly one entry, so a caller can only pass a pathNum of 0.
		paths = new String[]{pathSegment};
	}

	@Override
	public String[] getPaths() {
		return paths;
	}

	@Override
	public int update(Uri uri, int pathNum, ContentValues values,
			String whereClause, String[] whereArgs) {
		return database.update(tableName, values, whereClause, whereArgs);
	}

	@Override
	public int delete(Uri uri, int pathNum, String selection, String[] selectionArgs) {
		return database.delete(tableName, selection, selectionArgs);
	}

	@Override
	public Cursor query(Uri uri, int pathNum, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, int pathNum, ContentValues values) {
		long id = database.insert(tableName, null, values);
		// For id 7 the result is contentUri/pathSegment/7. If the insert fails, SQLiteDatabase
		// returns -1, and that becomes the last segment.
		return DataContract.contentUri.buildUpon().appendPath(paths[pathNum]).appendPath(String.valueOf(id)).build();
	}

	@Override
	public String getType(Uri uri, int pathNum) {
		return mimeType;
	}
}
