package com.google.firebase.d;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The global registry of library versions, added to by any caller and read on every user-agent
 * request.
 */
public final class d {
    /**
     * Created with the class, so b() always returns the same registry.
     */
    private static final d INSTANCE = new d();
    /**
     * Iterating takes a snapshot, so additions during a read never throw. e has no equals, so
     * equal name-version pairs are all kept.
     */
    private final Set<e> versions = new CopyOnWriteArraySet<>();

    public static d b() {
        return INSTANCE;
    }

    /**
     * Returns the live set; callers add to it directly.
     */
    public Set<e> a() {
        return versions;
    }
}
