/*
 * Copies the round count, round time and rest time out of the row a cursor is positioned on.
 */
package com.soltatec.boxintervals.activities;

import android.database.Cursor;

/**
 * Holds the settings read from one database row.
 */
public class SessionSettings {
  public int numberOfRounds;
  public int roundTime;
  public int restTime;

  /**
   * The cursor must already point at a row; nothing here moves or closes it.
   */
  public static SessionSettings fromCursor(Cursor c) {
    SessionSettings ret = new SessionSettings();
    ret.numberOfRounds = c.getInt(c.getColumnIndex("number_rounds"));
    ret.roundTime = c.getInt(c.getColumnIndex("round_time"));
    ret.restTime = c.getInt(c.getColumnIndex("rest_time"));
    return ret;
  }
}
