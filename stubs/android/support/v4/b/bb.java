package android.support.v4.b;

import android.os.Bundle;

// Stand-in for the support library's LoaderManager.LoaderCallbacks (shrunk name).
public interface bb {

    // Create the loader for an id.
    android.support.v4.c.t a(int id, Bundle args);

    // The loader has finished loading its data.
    void a(android.support.v4.c.t loader, Object data);

    // The loader is being reset; its data must no longer be used.
    void a(android.support.v4.c.t loader);
}
