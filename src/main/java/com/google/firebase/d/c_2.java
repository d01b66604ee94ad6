/*
 * Stateless singleton factory that builds b_2 from the container's set of e entries and the
 * provider returned by d.b(). b_2.b() registers it for the g component.
 */
package com.google.firebase.d;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class c_2 implements ComponentFactory {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static ComponentFactory a() {
        return INSTANCE;
    }

    @Override
    public final Object create(ComponentContainer container) {
        return new b_2(container.setOf(e.class), d.b());
    }
}
