/*
 * Builds the content URI for the session path under the provider authority.
 */
package com.soltatec.boxintervals.db;

import android.net.Uri;

public class SessionUris {

    public static Uri getSessionUri() {
        return DataContract.contentUri.buildUpon().appendPath("session").build();
    }
}
