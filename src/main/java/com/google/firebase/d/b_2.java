package com.google.firebase.d;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds a user-agent string of space-separated name/version pairs from a set of e entries. The
 * constructor formats the set it is given once. Each a() call then queries versionProvider again
 * and, when that set is non-empty, appends its pairs after a space. b() registers this as the g
 * component, which depends on every e in the container and is built through c_2.
 */
public final class b_2 implements g {
    private final String libraryVersions;
    private final d versionProvider;

    b_2(Set<e> libraries, d versionProvider) {
        this.libraryVersions = toUserAgent(libraries);
        this.versionProvider = versionProvider;
    }

    @Override
    public final String a() {
        // versionProvider.a() is read on each call, so entries it reports after construction are
        // included.
        if (versionProvider.a().isEmpty()) {
            return this.libraryVersions;
        }
        return this.libraryVersions + ' ' + toUserAgent(versionProvider.a());
    }

    private static String toUserAgent(Set<e> set) {
        StringBuilder sb = new StringBuilder();
        // Joins name/version pairs with single spaces and adds no trailing space. For example,
        // entries (x,1) and (y,2) give x/1 y/2, and an empty set gives an empty string.
        for (Iterator<e> it = set.iterator(); it.hasNext(); ) {
            e libraryVersion = it.next();
            sb.append(libraryVersion.a());
            sb.append('/');
            sb.append(libraryVersion.b());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<g> b() {
        // The component needs the full set of e entries from the container; c_2's shared instance
        // creates it.
        return Component.builder(g.class).add(Dependency.setOf(e.class)).factory(c_2.a()).build();
    }
}
