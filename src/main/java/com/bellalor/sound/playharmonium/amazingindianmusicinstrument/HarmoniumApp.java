package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.app.Application;

public final class HarmoniumApp extends Application {
    /**
     * Name of the font asset loaded by the screens that use the custom title typeface.
     */
    public static String fontFileName = "RENEE.TTF";

}
