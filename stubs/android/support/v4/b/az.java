package android.support.v4.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

// Stand-in for the support library's LoaderManager (shrunk name). The loader is made through
// the callbacks; its load and the delivery are posted to the main looper (android.os.Handler),
// so the data arrives after the caller's current step, as with a real loader.
public class az {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<android.support.v4.c.t> loaders = new SparseArray<android.support.v4.c.t>();
    private final SparseArray<bb> callbacksById = new SparseArray<bb>();

    az() {
    }

    // Init: make and load the loader unless one with this id exists already.
    public android.support.v4.c.t a(int id, Bundle args, bb callbacks) {
        android.support.v4.c.t loader = loaders.get(id);
        if (loader == null) {
            loader = b(id, args, callbacks);
        }
        return loader;
    }

    // Restart: make a new loader for this id, replacing any old one, and load it.
    public android.support.v4.c.t b(final int id, Bundle args, final bb callbacks) {
        final android.support.v4.c.t loader = callbacks.a(id, args);
        loaders.put(id, loader);
        callbacksById.put(id, callbacks);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A loader replaced by a later restart delivers nothing.
                if (loaders.get(id) == loader) {
                    callbacks.a(loader, loader.load());
                }
            }
        });
        return loader;
    }

    // The activity is destroyed: drop pending deliveries and reset every loader.
    void c() {
        handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < loaders.size(); i++) {
            callbacksById.valueAt(i).a(loaders.valueAt(i));
        }
        loaders.clear();
        callbacksById.clear();
    }
}
