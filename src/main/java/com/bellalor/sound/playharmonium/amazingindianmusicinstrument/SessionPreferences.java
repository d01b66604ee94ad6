package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide holder for one private SharedPreferences file and one editor created from it. The
 * first getInstance call builds it with that call's context; every later call returns the same
 * object and ignores its context argument.
 */
public final class SessionPreferences
{
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private static SessionPreferences instance;

    public static SessionPreferences getInstance(final Context context) {
        if (SessionPreferences.instance == null) {
            SessionPreferences.instance = new SessionPreferences(context);
        }
        return SessionPreferences.instance;
    }

    @SuppressLint({ "CommitPrefEdits" })
    private SessionPreferences(final Context context) {
        this.preferences = context.getSharedPreferences("com.euvic.instrument_piano.session_preferences", Context.MODE_PRIVATE);
        // One editor is created up front and kept for later use, so the lint warning about an
        // uncommitted edit is suppressed on this constructor.
        this.editor = this.preferences.edit();
    }
}
