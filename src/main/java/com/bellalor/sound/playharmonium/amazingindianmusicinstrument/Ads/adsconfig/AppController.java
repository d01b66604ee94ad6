package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's Application: keeps the running instance for code without a context, and the
 * interstitial that AdManager shows.
 */
public class AppController extends Application {
    /**
     * Set in onCreate, so it is null until the Application has been created.
     */
    private static AppController instance;
    static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public static void loadInterstitial() {
        // Call only after onCreate. Each call replaces the previous ad and drops the listener set
        // on it.
        interstitialAd = new InterstitialAd(instance);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
