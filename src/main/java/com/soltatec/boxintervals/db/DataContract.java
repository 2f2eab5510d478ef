/*
 * Defines the base content URI whose authority every provider path uses.
 */
package com.soltatec.boxintervals.db;

import android.net.Uri;

public class DataContract {

    public static final Uri contentUri = Uri.parse("content://com.soltatec.boxintervals.paid");

}
