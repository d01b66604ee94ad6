package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model;

/**
 * Flags that last for the process, not across launches.
 */
public final class AdRequestFlags {
    // The update prompt shows once per run.
    public static boolean updateDialogShown = false;
}
