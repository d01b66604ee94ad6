package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.AppSettings;

public final class PlayStoreUtils {
    /**
     * Opens the app's page in the store app, or the web page where no app takes the market link.
     */
    public static void openPage(Context context, String packageName) {
        try {
            // The market scheme is handled by the store app when one is installed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The package name is appended as is, so playStoreUrl must end where the name belongs.
            // A failure here is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.playStoreUrl + packageName)));
        }
    }
}
