/*
 * Holds app-wide constants: store URL prefix, app name, font file, ad server base URL, and the
 * consent text built from the app name.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.app.Application;

public final class AppSettings extends Application
{
    public static String playStoreUrl;
    public static String appName = "Harmonium";
    public static String fontName;
    public static String adServerUrl;
    /**
     * Static initializers run in source order, so appName is already "Harmonium" when this text is
     * built.
     */
    public static final String consentMessage="You can change your choice anytime for " + AppSettings.appName + " in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.";


    static {
        // The URL ends in an empty id= parameter.
        AppSettings.playStoreUrl = "https://play.google.com/store/apps/details?id=";
        AppSettings.fontName = "Roboto-Regular.ttf";
        // Base URL of the in-house ad server.
        AppSettings.adServerUrl = "https://adserver.example/";
    }
}
