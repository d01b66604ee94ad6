// Stand-in for Facebook Audience Network's AdError (an ad service, not rebuilt here).
package com.facebook.ads;

/**
 * Has no code or message, unlike the SDK's AdError.
 */
public final class AdError {
    /** No ad network is reached here, so every load ends with this error. */
    public static final AdError NO_FILL = new AdError();
}
