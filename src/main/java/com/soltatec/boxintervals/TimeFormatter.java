/*
 * Converts between "minutes:seconds" text and a number of seconds.
 */
package com.soltatec.boxintervals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {
	
	public static int parseDuration(String str) {		
		int secs = 0;
		
		// Example: "3:05" gives 185; any other shape gives 0.
		if(str.matches("(\\d+):(\\d+)")){
			String[] tokens = str.split(":");				
			secs = (Integer.parseInt(tokens[0]) * 60) + Integer.parseInt(tokens[1]);
		}

		return secs;	
	}
	
	public static String formatDuration(int duration) {		
		 // Minutes wrap at 60, so 3700 seconds formats as "01:40".
		 Date date = new Date (duration * 1000);
		 SimpleDateFormat df = new SimpleDateFormat("mm:ss");
		 // Format as a plain duration, independent of the device's time zone offset
		 df.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		return df.format(date);
	}
}
