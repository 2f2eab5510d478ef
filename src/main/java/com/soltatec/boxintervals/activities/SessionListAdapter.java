/*
 * Fills the session list from a cursor of session rows and handles taps on them. newView inflates
 * a row, makes the adapter its click listener and attaches a view holder. bindView fills that
 * holder from the cursor's current row and tags the row with its session id. A tap makes that
 * session the current one in AppPreferences, and only the current session's row shows its drag
 * handle.
 */
package com.soltatec.boxintervals.activities;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import com.soltatec.boxintervals.AppPreferences;
import com.soltatec.boxintervals.TimeFormatter;
import com.soltatec.boxintervals.paid.R;

class SessionListAdapter extends CursorAdapter 
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	  final SessionListActivity activity;

	  private LayoutInflater inflater;

	  public SessionListAdapter(SessionListActivity activity, Context context,
			  Cursor c, boolean autoRequery) {
		  super(context,c,autoRequery);
	    this.activity = activity;
	    this.inflater = LayoutInflater.from(context);
	  }

	  @Override
	  public View newView(Context context, Cursor cursor, ViewGroup parent) {
	    View itemView = inflater.inflate(R.layout.session_list_item, parent, false);
	    // set the click callback
	    itemView.setOnClickListener(this);
	    itemView.setLongClickable(true);
	    // stash the view holder into the row as a tag
	    SessionItemViewHolder.create(itemView);
	    return itemView;
	  }

	  @Override
	  public void bindView(View v, Context context, Cursor c) {
	    SessionItemViewHolder holder = (SessionItemViewHolder) v.getTag(R.id.session_item_view_holder);

	    // set title
	    holder.titleView.setText(c.getString(c.getColumnIndex("session_name")));

	    // number of rounds
	    int rounds = Integer.parseInt(c.getString(c.getColumnIndex("number_rounds")));
	    // round time
	    int roundTime = Integer.parseInt(c.getString(c.getColumnIndex("round_time")));
	    // rest time
	    int restTime = Integer.parseInt(c.getString(c.getColumnIndex("rest_time")));
	    
	    Resources r = activity.getResources();
	    // getQuantityString picks the plural form for the count and also formats the count into
	    // it; for example, rounds = 3 gives the form for 3 with 3 filled in.
	    String roundsLabel = r.getQuantityString(R.plurals.rounds_number, rounds, rounds);
	    String roundTimeAndRest = String.format(r.getString(R.string.round_time_and_rest), TimeFormatter.formatDuration(roundTime), TimeFormatter.formatDuration(restTime));
	    
	    holder.descriptionView.setText(roundsLabel + " " + roundTimeAndRest);

	    // set up the drag handle
	    int sessionId = c.getInt(c.getColumnIndex("_id"));
	    // The plain tag holds the session id that onClick reads back, separate from the keyed view
	    // holder tag.
	    v.setTag(Integer.valueOf(sessionId));

	    // INVISIBLE rather than GONE keeps the handle's space, so rows line up whether or not they
	    // are current.
	    if (sessionId == AppPreferences.getInstance().getSession()) {
	      // the current session shows the drag handle
	      holder.dragHandle.setVisibility(View.VISIBLE);
	    } else {
	      // other sessions hide it
	      holder.dragHandle.setVisibility(View.INVISIBLE);
	    }
	  }

	  @Override
	  public void onClick(View v) {
	    // need to cast to Integer
	    int touchedSession = ((Integer)v.getTag()).intValue();
	    int currentSession = AppPreferences.getInstance().getSession();
	    // Tapping the current session does nothing. Otherwise, restarting loader 0 with the
	    // activity as callbacks requeries the list, so the drag handle moves to the newly chosen
	    // row.
	    if (touchedSession != currentSession) {
	      AppPreferences.getInstance().setSession(touchedSession);
	      activity.getLoaderManager().restartLoader(0, null, activity);
	    }
	  }

	  @Override
	  public void onItemClick(AdapterView parent, View view, int position, long id) {
		    // Takes the session id from the list item at this position instead of a view tag, and,
		    // unlike onClick, does not restart the loader.
		    Cursor c = (Cursor) activity.listView.getItemAtPosition(position);
		    // set the session that was touched
		    int touchedSession = c.getInt(c.getColumnIndex("_id"));
		    AppPreferences.getInstance().setSession(touchedSession);
	  }
	}
