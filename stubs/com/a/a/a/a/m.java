package com.a.a.a.a;

// Stand-in for the licence library's checker callback (shrunk name).
public interface m {

    // Licensed.
    void a(int reason);

    // Not licensed.
    void b(int reason);

    // The check failed with an error.
    void c(int reason);
}
