// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here): no ad network
// is reached, so it never loads and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    /**
     * Listener ignored, so no failure callback ever fires, unlike the SDK.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
