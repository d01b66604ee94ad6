// Stand-in for Facebook Audience Network's NativeAd (an ad service, not rebuilt here): its load
// never fills, reported to its listener on the main thread as the SDK does.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class NativeAd implements Ad {
    private NativeAdListener listener;

    /**
     * Context and placement id are ignored, unlike the SDK.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }
}
