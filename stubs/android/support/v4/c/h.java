package android.support.v4.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

// Stand-in for the support library's ContextCompat (shrunk name); hands on to android.content.Context.
public class h {

    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
