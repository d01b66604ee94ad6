/*
 * Builds a ComponentRuntime from the given version components plus the one b_2.b() returns, then
 * checks the string g.a() gives. Registered name/version entries are joined by single spaces, and
 * entries added later to d.b().a() are appended at the end. With no entries the string is empty.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.d.b_2;
import com.google.firebase.d.d;
import com.google.firebase.d.e;
import com.google.firebase.d.g;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class UserAgentTest {
    @After
    public void clearGlobalRegistry() {
        // The first test adds to this global collection, so it is emptied after each test to keep
        // later tests unaffected.
        d.b().a().clear();
    }

    private static g userAgent(Component<?>... versions) {
        // Copies into an array one longer and puts b_2.b() in the last slot.
        Component<?>[] components = Arrays.copyOf(versions, versions.length + 1);
        components[versions.length] = b_2.b();
        // Runnable::run runs any work given to the executor on the calling thread.
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components).get(g.class);
    }

    @Test
    public void registeredVersionsThenGlobalOnes() {
        g agent = userAgent(Component.intoSet(new e("fire-core", "16.0.0"), e.class),
                Component.intoSet(new e("fire-android", "35"), e.class));
        String registered = agent.a();
        assertEquals(new HashSet<>(Arrays.asList("fire-core/16.0.0", "fire-android/35")),
                new HashSet<>(Arrays.asList(registered.split(" ", -1))));

        d.b().a().add(new e("kotlin", "1.9"));
        // The same object picks up the later global entry, placed after the registered ones.
        assertEquals(registered + " kotlin/1.9", agent.a());
    }

    @Test
    public void noVersionsGiveEmptyString() {
        assertEquals("", userAgent().a());
    }
}
