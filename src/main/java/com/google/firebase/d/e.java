package com.google.firebase.d;

/**
 * A library version: a() is the library's name, b() its version.
 */
public final class e {
    private final String name;
    private final String version;

    /**
     * Both values are fixed once built.
     */
    public e(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String a() {
        return name;
    }

    public String b() {
        return version;
    }
}
