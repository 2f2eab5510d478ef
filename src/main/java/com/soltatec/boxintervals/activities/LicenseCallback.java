package com.soltatec.boxintervals.activities;

import android.content.SharedPreferences;
import android.provider.Settings;

// Обработка результата проверки лицензии: разрешено, не разрешено или ошибка.
class LicenseCallback implements com.a.a.a.a.m {

    final LicenseCheck activity;
    
    LicenseCallback(LicenseCheck activity) {
        this.activity = activity;
    }
    
    /**
     * On the allowed result, store the device marker and then open the main screen through the
     * handler. Nothing happens if the activity is already finishing.
     */
    @Override
    public void a(int reason) {
        if (!activity.isFinishing()) {
            // The key is the LicenseCheck.md5 result of ANDROID_ID.
            String id = LicenseCheck.md5(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
            SharedPreferences.Editor editor = activity.prefs.edit();
            // Сохранить хэш идентификатора устройства вместе с его хэшем.
            editor.putString(id, LicenseCheck.md5(id));
            // commit() writes before the main screen is posted.
            editor.commit();
            activity.handler.post(new LicensedRunnable(this));
        }
    }

    /**
     * Both other results show the same not-licensed dialog.
     */
    @Override
    public void b(int reason) {
        if (!activity.isFinishing()) {
            // Не разрешайте пользователю продолжение или отмену приложения.
            LicenseDialogFragment.newInstance().show(activity.getFragmentManager(), "dialog");
        }
    }

    @Override
    public void c(int reason) {
        if (!activity.isFinishing()) {
            // Не разрешайте пользователю продолжение или отмену приложения.
            LicenseDialogFragment.newInstance().show(activity.getFragmentManager(), "dialog");
        }
    }
    
}
