package android.support.v4.c;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

// Stand-in for the support library's CursorLoader (shrunk name); hands on to
// android.content.CursorLoader, whose query is run synchronously.
public class m extends t {

    private final CursorLoader loader;

    public m(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        loader = new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Object load() {
        return loader.loadInBackground();
    }
}
