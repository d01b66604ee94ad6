/*
 * Stores a named boolean as true in the same private preferences file that ExitDialog reads,
 * writing synchronously with commit; with a null context nothing is written.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceFlags {
    public static void setPreferenceFlag(Context context, String flag) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("CHUMOB+CO.,+LTD.", Context.MODE_PRIVATE).edit();
            editor.putBoolean(flag, true);
            editor.commit();
        }
    }
}
