/*
 * Opens Harm_MainPagerActivity from the given Harm_HarmoniumActivity when the ad closes or fails
 * to load. The user reaches the pager in both cases.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class OpenRecordingsAdListener extends AdListener {
    /**
     * The activity that launches the pager once the ad flow ends.
     */
    final Harm_HarmoniumActivity activity;

    OpenRecordingsAdListener(final Harm_HarmoniumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.startActivity(new Intent(activity, Harm_MainPagerActivity.class));
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
        activity.startActivity(new Intent(activity, Harm_MainPagerActivity.class));
    }
}
