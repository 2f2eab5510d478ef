/*
 * Routes content URI requests for sessions and rounds to per-table handlers. onCreate opens the
 * shared database, registers one GenericTable per table in a fixed order, then builds a UriMatcher
 * whose match codes pack table index and path index together. Each CRUD method and getType match
 * the incoming URI, unpack the code back into a table and path index, and hand the request to that
 * table. A URI that matches nothing raises IllegalArgumentException.
 */
package com.soltatec.boxintervals.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.soltatec.boxintervals.db.provider.GenericTable;

import java.util.ArrayList;

public class DataProvider extends ContentProvider {

    private static final String logTag = DataProvider.class.getSimpleName();

    /**
     * Handlers in registration order; a handler's position is the table index encoded in its match
     * codes, so reordering the adds in onCreate changes every code.
     */
    private final ArrayList<TableSource> handlers = new ArrayList<TableSource>();

    /**
     * Stays null until onCreate runs, and is only valid for the handlers present when it was
     * built.
     */
    private UriMatcher uriMatcher;

    // Each table owns a block of five match codes: table index * 5 + path index.
    private void buildUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (int t = 0; t < handlers.size(); t++) {
            TableSource table = handlers.get(t);
            String[] paths = table.getPaths();
            for (int p = 0; p < paths.length; p++) {
                String uriPath = paths[p];
                // For example, the third path (p = 2) of Rounds (t = 1) gets code 7. A table with
                // more than five paths would spill into the next table's codes.
                int matchPathIssued = t * 5 + p;
                uriMatcher.addURI(DataContract.contentUri.getAuthority(), uriPath, matchPathIssued);
                Log.d("myTag", "Match [" + matchPathIssued + "] = " + uriPath);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int pathMatch = uriMatcher.match(uri);
        if (pathMatch != UriMatcher.NO_MATCH) {
            // Reverses the encoding: code 7 gives table 7 / 5 = 1 (Rounds) and path index 7 % 5 =
            // 2.
            int tableNumber = pathMatch / 5;
            int matchedPathIndex = pathMatch % 5;
            TableSource table = handlers.get(tableNumber);
            return table.delete(uri, matchedPathIndex, selection, selectionArgs);
        }

        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public String getType(Uri uri) {

        int pathMatch = uriMatcher.match(uri);
        if (pathMatch != UriMatcher.NO_MATCH) {
            int tableNumber = pathMatch / 5;
            int matchedPathIndex = pathMatch % 5;
            TableSource table = handlers.get(tableNumber);
            return table.getType(uri, matchedPathIndex);
        }

        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int pathMatch = uriMatcher.match(uri);
        if (pathMatch != UriMatcher.NO_MATCH) {
            int tableNumber = pathMatch / 5;
            int matchedPathIndex = pathMatch % 5;
            TableSource table = handlers.get(tableNumber);
            return table.insert(uri, matchedPathIndex, values);
        }

        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public boolean onCreate() {

        // Shares the single writable database held by DatabaseManager, so the provider and any
        // other users of the manager work on one connection.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(getContext());

        // Sessions is added first and gets table index 0, so its codes run from 0 to 4; Rounds
        // then gets 5 to 9.
        GenericTable sessions = new GenericTable(db, "Sessions", "session",
                "vnd.android.cursor.dir/vnd.com.soltatec.boxintervals.paid.session");
        handlers.add(sessions);

        GenericTable rounds = new GenericTable(db, "Rounds", "round",
                "vnd.android.cursor.dir/vnd.com.soltatec.boxintervals.paid.round");
        handlers.add(rounds);

        // Must run after every handler is added, because it reads each handler's paths only once.
        buildUriMatcher();

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        int pathMatch = uriMatcher.match(uri);
        if (pathMatch != UriMatcher.NO_MATCH) {
            int tableNumber = pathMatch / 5;
            int matchedPathIndex = pathMatch % 5;
            TableSource table = handlers.get(tableNumber);
            return table.query(uri, matchedPathIndex, projection, selection, selectionArgs, sortOrder);
        }

        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int pathMatch = uriMatcher.match(uri);
        if (pathMatch != UriMatcher.NO_MATCH) {
            int tableNumber = pathMatch / 5;
            int matchedPathIndex = pathMatch % 5;
            TableSource table = handlers.get(tableNumber);
            return table.update(uri, matchedPathIndex, values, selection, selectionArgs);
        }

        throw new IllegalArgumentException("Unknown URI: " + uri);
    }
}
