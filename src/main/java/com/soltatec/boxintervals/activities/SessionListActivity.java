package com.soltatec.boxintervals.activities;

import android.app.ActionBar;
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
public class SessionListActivity extends android.support.v4.b.x implements android.support.v4.b.bb {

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
        adapter = new SessionListAdapter(this, this, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnItemLongClickListener(new SessionLongClickListener(this));
        g().a(0, null, this);
    }

    @Override
    public android.support.v4.c.t a(int id, Bundle args) {
        return new android.support.v4.c.m(this, SessionUris.getSessionUri(), null, null, null, null);
    }

    @Override
    public void a(android.support.v4.c.t loader, Object data) {
        Cursor old = adapter.swapCursor((Cursor) data);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public void a(android.support.v4.c.t loader) {
        adapter.swapCursor(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.session_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new_session) {
            new NewProfileDialog().a(f(), "dialog");
            return true;
        }
        // Up closes the list without a result, as back does.
        finish();
        return true;
    }
}
