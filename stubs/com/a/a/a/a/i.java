package com.a.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the licence library's checker (shrunk name). No licence server can be reached,
// so every check is refused: the callback's b (not licensed) is posted to the main looper
// (android.os.Handler). Nothing makes it pass.
public class i {

    // The licence server's "not licensed" reason code.
    private static final int NOT_LICENSED = 0x123;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final t policy;
    private final String publicKey;

    public i(Context context, t policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    // Check the licence: always refused.
    public void a(final m callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.b(NOT_LICENSED);
            }
        });
    }

    // Destroy: drop any answer not yet given.
    public void a() {
        handler.removeCallbacksAndMessages(null);
    }
}
