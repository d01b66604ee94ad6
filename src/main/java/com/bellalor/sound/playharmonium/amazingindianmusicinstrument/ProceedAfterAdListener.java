/*
 * Calls proceedAfterAd on the given Harm_HarmoniumActivity when the ad is closed or fails to load.
 * The activity's flow goes on in either case.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import com.google.android.gms.ads.AdListener;

final class ProceedAfterAdListener extends AdListener {
    final Harm_HarmoniumActivity activity;

    ProceedAfterAdListener(Harm_HarmoniumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.proceedAfterAd();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        this.activity.proceedAfterAd();
    }
}
