package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs.PlayStoreUtils;

public final class AdClickHandler {
    /**
     * A link with a scheme opens as it is; a bare package name opens its store page.
     */
    public static void openUrl(Context context, String url) {
        if (url.contains(":")) {
            // With no app to handle the link, ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            PlayStoreUtils.openPage(context, url);
        }
    }

    public static void handleClick(Activity activity, String url) {
        openUrl(activity, url);
    }
}
