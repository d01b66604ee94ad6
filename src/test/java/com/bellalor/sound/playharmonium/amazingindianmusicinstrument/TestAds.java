/*
 * Holds the helpers the Robolectric tests here share. reset returns the app's static ad and player
 * fields to their starting values, banners builds cached in-house ads, and offline removes the
 * active network. idle and idleUntil drive the main looper while asynchronous ad calls complete.
 * JSON is the body the home tests serve and save.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdRequestFlags;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdResponse;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.PlayerHolder;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared test set-up: the app's static ad state cleared, ads to cache, the network cut. */
final class TestAds {
    /**
     * One version, two full-screen ads and one banner titled Tabla; tests replace the quoted "1.0"
     * to serve a newer version.
     */
    static final String JSON = "{\"latestVersion\":\"1.0\","
            + "\"ads\":[{\"imageUrl\":\"a.png\",\"clickUrl\":\"https://example.org/a\"},{\"imageUrl\":\"b.png\",\"clickUrl\":\"https://example.org/b\"}],"
            + "\"bannerAds\":[{\"title\":\"Tabla\",\"appName\":\"Tabla\",\"packageName\":\"org.example.tabla\",\"iconUrl\":\"i.png\",\"bannerUrl\":\"b.png\","
            + "\"iconPath\":\"i.png\",\"imagePath\":\"p.png\",\"rating\":\"4.5\",\"installs\":\"1000+\",\"description\":\"Fast. Free.\",\"clickUrl\":\"org.example.tabla\"}]}";

    /**
     * Static fields keep their values between tests, so tests call this before building an
     * activity; adStyle starts at 1, and the others at zero, false or null.
     */
    static void reset() {
        AdManager.adsEnabled = true;
        AdManager.adTurn = 0;
        AdManager.adStyle = 1;
        AdManager.displayCount = 0;
        AdManager.requestCount = 0;
        AdManager.exitAdIndex = 0;
        AdManager.updateAvailable = false;
        AdManager.latestVersion = null;
        AdData.response = null;
        AdData.cachedBannerAds = null;
        AdRequestFlags.updateDialogShown = false;
        PlayerHolder.mediaPlayer = null;
    }

    static List<AdResponse.AdItem> banners(String... titles) {
        List<AdResponse.AdItem> list = new ArrayList<>();
        for (String title : titles) {
            AdResponse.AdItem ad = new AdResponse.AdItem();
            // Title and appName share the value, and package name and click URL are org.example.
            // followed by the lowercased title, so "Tabla" gives org.example.tabla.
            ad.title = ad.appName = title;
            ad.iconUrl = ad.bannerUrl = ad.iconPath = ad.imagePath = "x.png";
            ad.rating = "4.5";
            ad.installs = "1000+";
            ad.description = "Fast. Free.";
            ad.packageName = ad.clickUrl = "org.example." + title.toLowerCase();
            list.add(ad);
        }
        return list;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper for a frame. Tests that pause the Choreographer (so that the home
     * screen's endless pulse doesn't hold the looper) need the frame: drawing blocks other messages
     * until it runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, as callbacks from other threads arrive. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one already true costs no wait. There are
        // at most 500 rounds of a 10 ms sleep and a 20 ms looper run, so failing takes at least
        // five seconds of sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // One last check after the final round, so a condition met by that round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
