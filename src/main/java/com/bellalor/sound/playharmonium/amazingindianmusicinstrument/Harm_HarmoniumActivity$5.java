package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that resumes the activity's flow once the ad is closed or fails to load.
 */
final class Harm_HarmoniumActivity$5 extends AdListener {
    final Harm_HarmoniumActivity activity;

    Harm_HarmoniumActivity$5(Harm_HarmoniumActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        this.activity.proceedAfterAd();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(int i) {
        // Failure takes the same path as closing, so a missing ad never blocks the user.
        this.activity.proceedAfterAd();
    }
}
