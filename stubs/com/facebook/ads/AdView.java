// Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt here): an
// empty view whose load never fills, reported to its listener on the main thread as the SDK does.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    /**
     * Placement id and size are ignored; the SDK uses both.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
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
