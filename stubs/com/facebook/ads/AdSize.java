// Stand-in for Facebook Audience Network's AdSize (an ad service, not rebuilt here).
package com.facebook.ads;

public final class AdSize {
    /**
     * No dimensions, unlike the SDK's size.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
