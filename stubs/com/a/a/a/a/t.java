package com.a.a.a.a;

import android.content.Context;

// Stand-in for the licence library's policy (shrunk name): only keeps its values; the
// refusing checker (i) never asks it.
public class t {

    private final Context context;
    private final a_2 obfuscator;

    public t(Context context, a_2 obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
