// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public final class AdRequest {
    /** No ad network is reached here, so every request ends with this error. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
