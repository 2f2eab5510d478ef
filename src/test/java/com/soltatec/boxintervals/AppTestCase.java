package com.soltatec.boxintervals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.soltatec.boxintervals.db.DatabaseManager;
import com.soltatec.boxintervals.db.SessionUris;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a fresh app: the app's process-wide singletons are dropped after each test,
 * as a new process would start without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void setUpDevice() {
        // A device always has an ANDROID_ID.
        Settings.Secure.putString(resolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71d04b8a");
        // Loaders load at once on the calling thread; the main looper still delivers their data.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void dropSingletons() throws Exception {
        setStatic(AppPreferences.class, "instance", null);
        setStatic(SoundPlayer.class, "soundPool", null);
        setStatic(SoundPlayer.class, "instance", null);
        Field database = DatabaseManager.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(DatabaseManager.getInstance(), null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Inserts a session through the provider and returns its _id. */
    protected static int insertSession(String name, int rounds, int roundTime, int restTime,
                                       int warning, int alert, int start, int endWarning) {
        ContentValues cv = new ContentValues();
        cv.put("session_name", name);
        cv.put("number_rounds", rounds);
        cv.put("round_time", roundTime);
        cv.put("rest_time", restTime);
        cv.put("warning_time", warning);
        cv.put("alert_period", alert);
        cv.put("start_working_time", start);
        cv.put("end_working_time", endWarning);
        Uri uri = resolver().insert(SessionUris.getSessionUri(), cv);
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /** Lets the main looper's clock run on by the given seconds. */
    protected static void advance(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
