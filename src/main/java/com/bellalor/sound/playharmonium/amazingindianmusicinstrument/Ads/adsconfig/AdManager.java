package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Ad state shared by the screens, and the ad network calls they make.
 */
public final class AdManager {
    // Ad network placements; the stand-in SDKs in stubs/ never fill them.
    public static String facebookBannerId = "facebook_banner";
    public static String facebookNativeId = "facebook_native";

    public static boolean adsEnabled = true;
    // Home buttons alternate 0 (interstitial) and 1 (in-house full-screen ad).
    public static int adTurn = 0;
    // In-house full-screen ad style, 1 to 3.
    public static int adStyle = 1;
    // Index of the in-house ad shown on home.
    public static int displayCount = 0;
    // Index of the cached banner ad shown by the full-screen ads.
    public static int requestCount = 0;
    // Index of the cached banner ad promoted by the exit dialog.
    public static int exitAdIndex = 0;
    public static boolean updateAvailable = false;
    public static String latestVersion;

    /**
     * Shows only on a fresh start, not when the activity is recreated from saved state. With no
     * interstitial loaded, nothing is shown and no callback runs.
     */
    public static void showSplashAd(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null && AppController.interstitialAd != null && AppController.interstitialAd.isLoaded()) {
            AppController.interstitialAd.show();
        }
    }

    /**
     * Shows the loaded interstitial with the listener; with none loaded the listener is told that
     * it failed, so the caller's flow goes on.
     */
    public static void showInterstitial(AdListener listener) {
        // Each call replaces the listener, so only the latest caller hears onAdClosed.
        if (AppController.interstitialAd != null && AppController.interstitialAd.isLoaded()) {
            AppController.interstitialAd.setAdListener(listener);
            AppController.interstitialAd.show();
        } else {
            // The failure reaches the listener before this method returns, on the caller's thread.
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * The caller's listener receives the ad once it loads.
     */
    public static void loadNativeAd(Activity activity, RelativeLayout container, NativeAdListener listener) {
        NativeAd nativeAd = new NativeAd(activity, facebookNativeId);
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }

    /**
     * Loading starts before the view is attached; the caller adds the returned view to its layout.
     */
    public static View createStandardBanner(Activity activity, AdListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static View createFacebookBanner(Activity activity, com.facebook.ads.AdListener listener) {
        // A 50dp-high banner for the placement in facebookBannerId.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(listener);
        adView.loadAd();
        return adView;
    }

    /**
     * Compares the version the ad server names with the installed one.
     */
    public static void checkUpdate(Context context) {
        // AdData.response must be set before this runs.
        latestVersion = AdData.response.latestVersion;
        try {
            // Any difference counts as an update, an older server version included, since the
            // names are compared as plain strings. If the package lookup throws, updateAvailable
            // keeps its previous value.
            updateAvailable = latestVersion != null && !latestVersion.equals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
