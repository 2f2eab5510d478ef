/*
 * Posted after a successful license check. It shows a toast and then opens the main screen through
 * the checking activity.
 */
package com.soltatec.boxintervals.activities;

class LicensedRunnable implements Runnable {
    
    final LicenseCallback callback;

    LicensedRunnable(LicenseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showToast("Licensed!");
        callback.activity.openMain();
    }
    
}
