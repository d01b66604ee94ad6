/*
 * Holds the int constants FIRST = 1 and SECOND = 2 and a private array of both; the class is final
 * and its constructor protected, so only code in this package can create one.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

public final class IntEnum {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    private static final int[] VALUES = {FIRST, SECOND};

    protected IntEnum() {
    }
}
