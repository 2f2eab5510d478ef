package com.a.a.a.a;

// Stand-in for the licence library's obfuscator (shrunk name): only keeps its values; the
// refusing checker (i) never stores anything, so nothing is encoded or decoded.
public class a_2 {

    private final byte[] salt;
    private final String packageName;
    private final String deviceId;

    public a_2(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
