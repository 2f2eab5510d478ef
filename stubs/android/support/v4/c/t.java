package android.support.v4.c;

// Stand-in for the support library's Loader (shrunk name): holds a load that the loader
// manager (android.support.v4.b.az) runs on the main looper.
public abstract class t {

    // Do the load and return the data for the callbacks.
    public abstract Object load();
}
