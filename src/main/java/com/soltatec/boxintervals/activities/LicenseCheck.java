/*
 * Gates app start on a per-device stored value. onCreate hashes the device's ANDROID_ID to name a
 * preferences file and a key inside it. If the value stored there equals the MD5 of that hash,
 * MainActivity opens at once. Otherwise it builds a LicenseCallback policy and a checker, and
 * hands the policy to the checker through verifyLicense. onDestroy calls a() on the checker only
 * when one was built.
 */
package com.soltatec.boxintervals.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import com.a.a.a.a.a_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LicenseCheck extends Activity {
    private com.a.a.a.a.i licenseChecker;
    private com.a.a.a.a.m policy;
    Handler handler;

    // Generate 20 random bytes, and put them here.
    private static final byte[] salt =
            new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns the lowercase hex MD5 of the input's default-charset bytes, two digits per byte, so
     * the result is 32 characters. Masking with 0xFF maps signed bytes to 0 to 255: -1 becomes
     * "ff" and 10 becomes "a", which is padded to "0a". Returns an empty string if MD5 is
     * unavailable.
     */
    public static String md5(String input) {
        String saltedPin;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            byte[] messageDigestBytes = messageDigest.digest();

            StringBuilder stringBuilder = new StringBuilder();

            for (byte byteValue : messageDigestBytes) {

                String hashedByte = Integer.toHexString(byteValue & 0xFF);

                while (hashedByte.length() < 2)
                    hashedByte = "0" + hashedByte;

                stringBuilder.append(hashedByte);
            }
            saltedPin = stringBuilder.toString();
        } catch (NoSuchAlgorithmException nsa) {
            nsa.printStackTrace();
            saltedPin = "";
        }
        return saltedPin;
    }

    private void verifyLicense() {
        licenseChecker.a(policy);
    }

    /**
     * finish() removes this screen so Back does not return to it.
     */
    final void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String firstResponse = md5(deviceId);
        String pinSaved;
        // Both the preferences file name and the key inside it are md5(deviceId).
        prefs = getSharedPreferences(firstResponse, 0);
        pinSaved = prefs.getString(firstResponse, "");

        // The stored value is compared case-insensitively with the MD5 of md5(deviceId), a double
        // hash of the device id.
        if(pinSaved.equalsIgnoreCase(md5(md5(deviceId)))) openMain();
        else {
            handler = new Handler();
            policy = new LicenseCallback(this);
            // Base64-encoded licensing public key of the app
            licenseChecker = new com.a.a.a.a.i(this, new com.a.a.a.a.t(this,
                    new a_2(
                            salt, getPackageName(), deviceId)
            ),
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            verifyLicense();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // licenseChecker is assigned only on the branch that skips openMain, hence the null check.
        if (licenseChecker != null)
            licenseChecker.a();
    }
}
