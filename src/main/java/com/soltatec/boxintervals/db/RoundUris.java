/*
 * Builds the content URI for the round path under the provider authority.
 */
package com.soltatec.boxintervals.db;

import android.net.Uri;

public class RoundUris {

    public static Uri getRoundUri() {
        return DataContract.contentUri.buildUpon().appendPath("round").build();
    }

}
