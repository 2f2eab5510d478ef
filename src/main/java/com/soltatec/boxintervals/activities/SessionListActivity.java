/*
 * Session list screen whose cursor comes from a CursorLoader on the session URI and goes to
 * SessionListAdapter through swapCursor. The adapter also handles item clicks, while long presses
 * go to SessionLongClickListener. The options menu either shows NewProfileDialog under the tag
 * dialog or finishes the screen.
 */
package com.soltatec.boxintervals.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.paid.R;

/**
 * Lists every session through loader 0: a tap makes a session current, a long press deletes one
 * and the "new session" action creates one.
 */
public class SessionListActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {

    ListView listView;
    private SessionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_list);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        listView = (ListView) findViewById(R.id.lvSessions);
        // Starts without a cursor; rows appear only once onLoadFinished swaps one in.
        adapter = new SessionListAdapter(this, this, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnItemLongClickListener(new SessionLongClickListener(this));
        // With id 0, initLoader reuses an existing loader when the activity is recreated instead
        // of querying again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // All columns, no filter and no sort order, so rows come in the provider's order.
        return new CursorLoader(this, SessionUris.getSessionUri(), null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The CursorLoader closes the cursor it replaces.
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor it delivered.
        adapter.swapCursor(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.session_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item, not only up, falls through to finish.
        if (item.getItemId() == R.id.action_new_session) {
            new NewProfileDialog().show(getFragmentManager(), "dialog");
            return true;
        }
        // Up closes the list without a result, as back does.
        finish();
        return true;
    }
}
