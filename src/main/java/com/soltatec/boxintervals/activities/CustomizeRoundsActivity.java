/*
 * Lets the user set a separate round time and rest time for each round of the current session. On
 * creation it reads the session id from AppPreferences and, if the session has no round rows yet,
 * inserts one row per round with the session's default times. A CursorLoader with id 4723 then
 * feeds the session's rounds, ordered by number_rounds, into a RoundsAdapter. A click on a row
 * opens a TimePickerDialog through showEditDialog, which records the edited column and row id in
 * fields. onTimeSet writes the picked value to that row and restarts the loader, so showEditDialog
 * must run before onTimeSet.
 */
package com.soltatec.boxintervals.activities;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.adapter.RoundClickListener;
import com.soltatec.boxintervals.adapter.RoundsAdapter;
import com.soltatec.boxintervals.db.RoundUris;
import com.soltatec.boxintervals.db.SessionUris;
import com.soltatec.boxintervals.dialog.TimePickerDialog;
import com.soltatec.boxintervals.dialog.TimeSetListener;
import com.soltatec.boxintervals.paid.R;

/**
 * Activity for user customisation of a workout
 * - customise rounds and rest time
 */
public class CustomizeRoundsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, RoundClickListener, TimeSetListener {

    /**
     * Holds the round list; every callback casts its adapter to RoundsAdapter, which onCreate
     * installs.
     */
    private RecyclerView recyclerView;

    /**
     * columnName and roundId identify the cell the open dialog edits; onSaveInstanceState saves
     * them so onTimeSet still targets the right row after the activity is recreated.
     */
    private String columnName;
    private int roundId;
    /**
     * Session id kept as a string because it serves as the selection argument for both queries and
     * for the loader.
     */
    private String sessionId;

    /**
     * Reads the current value from the adapter's cursor row at position; roundTime selects
     * round_time or rest_time, so tapping the rest time of the row with number_rounds 3 opens
     * "Rest after round 3".
     */
    private void showEditDialog(boolean roundTime, int position){
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        //remove already added fragment
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        // Removing any dialog already tagged "dialog" in the same transaction keeps a single
        // picker on screen.
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        Cursor cursor = ((RoundsAdapter) recyclerView.getAdapter()).getCursor();
        cursor.moveToPosition(position);
        columnName = roundTime ? "round_time" : "rest_time";
        int value = cursor.getInt(cursor.getColumnIndex(columnName));
        int round = cursor.getInt(cursor.getColumnIndex("number_rounds"));
        // The row's _id, not its list position, is kept, so the later update hits exactly this
        // row.
        roundId = cursor.getInt(cursor.getColumnIndex("_id"));

        String title = roundTime ? String.format("Round %d", round) : "Rest after round " + round;
        TimePickerDialog dialog = TimePickerDialog.newInstance(title, value, this);
        dialog.show(ft, "dialog");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the same selection and ordering as the query in onCreate, so the list shows the
        // rows seeded there in round order.
        return new CursorLoader(this, RoundUris.getRoundUri(),
                null, "session_id = ?",
                new String[] {sessionId}, "number_rounds ASC");
    }

    @Override
    public void onTimeSet(int newValue, int previousValue) {
        // An unchanged value skips both the write and the reload.
        if (previousValue != newValue){
            ContentValues roundValues = new ContentValues();
            roundValues.put(columnName, newValue);
            // Updates only the column chosen in showEditDialog, on the row whose _id was stored
            // there.
            getContentResolver().update(RoundUris.getRoundUri(), roundValues,
                    "_id = ?",
                    new String[] {String.valueOf(roundId)});
            //restart the loader so the list picks up the change
            getLoaderManager().restartLoader(4723, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        ((RoundsAdapter) recyclerView.getAdapter()).changeCursor(null);
    }

    /**
     * changeCursor closes the cursor the adapter held before.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor){
        ((RoundsAdapter) recyclerView.getAdapter()).changeCursor(cursor);
    }

    @Override
    public void onRoundTimeClick(View view, int position) {
        showEditDialog(true, position);
    }

    @Override
    public void onRestTimeClick(View view, int position) {
        showEditDialog(false, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_rounds);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Tints the up arrow white; SRC_ATOP keeps the arrow's shape and replaces only its colour.
        Drawable drawable = getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        drawable.setColorFilter(getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        recyclerView = (RecyclerView) findViewById(R.id.rvRounds);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        sessionId = String.valueOf(AppPreferences.getInstance().getSession());
        Cursor cursor = getContentResolver().query(SessionUris.getSessionUri(), null,
                "_id = ?",
                new String[] {sessionId}, null);
        // If the session row is missing, nothing is seeded, and the loader later shows an empty
        // list.
        if (cursor.moveToFirst()){
            int numberOfRounds = cursor.getInt(cursor.getColumnIndexOrThrow("number_rounds"));
            Cursor roundCursor = getContentResolver().query(RoundUris.getRoundUri(), null,
                    "session_id = ?",
                    new String[] { sessionId }, "number_rounds ASC");
            // Seeding runs only when the session has no round rows at all. For 3 rounds with
            // round_time 180 and rest_time 60 it inserts rows numbered 1, 2 and 3, each with 180
            // and 60. Existing rows are left as they are even if the session's round count has
            // changed.
            if (!roundCursor.moveToFirst()){
                //no rounds stored yet: insert one row per round with the session's times
                int roundTime = cursor.getInt(cursor.getColumnIndexOrThrow("round_time"));
                int restTime = cursor.getInt(cursor.getColumnIndexOrThrow("rest_time"));
                for (int i = 1; i <= numberOfRounds; i++){
                    ContentValues roundValues = new ContentValues();
                    roundValues.put("session_id", sessionId);
                    roundValues.put("round_time", roundTime);
                    roundValues.put("rest_time", restTime);
                    roundValues.put("number_rounds", i);
                    getContentResolver().insert(RoundUris.getRoundUri(), roundValues);
                }
            }
            roundCursor.close();
        }
        cursor.close();

        // Uses the same id as restartLoader in onTimeSet, so both refer to one loader.
        getLoaderManager().initLoader(4723, null, this);

        // Starts with no cursor, so the list is empty until onLoadFinished supplies one.
        RoundsAdapter adapter = new RoundsAdapter(null, this);
        recyclerView.setAdapter(adapter);

        // After recreation the picker fragment is restored without this new activity's state, so
        // the fields are read back and the dialog is re-linked with setListener.
        if (savedInstanceState != null){
            TimePickerDialog prev = (TimePickerDialog) getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                columnName = savedInstanceState.getString("columnNameKey");
                roundId = savedInstanceState.getInt("roundIdKey");
                prev.setListener(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Home/Up arrow, acts as Back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("roundIdKey", roundId);
        savedInstanceState.putString("columnNameKey", columnName);
        super.onSaveInstanceState(savedInstanceState);
    }

}
