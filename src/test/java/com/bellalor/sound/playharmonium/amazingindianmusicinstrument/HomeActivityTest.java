/*
 * Drives the home screen under Robolectric, with its ad requests pointed at a local MockWebServer.
 * It checks the buttons, the alternation of interstitial and in-house ads, rating, sharing, the
 * network receiver, the banner slot, ad fetching and caching, and the update prompt. Each test
 * starts from the static state that TestAds.reset clears and launches the activity through launch.
 * It then reads what the screen started from the shadow's queue of started activities. Network
 * answers arrive from other threads, so tests that wait on them loop the main looper through
 * TestAds.idleUntil before asserting.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdBasic;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdGradient;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdRoundRect;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AppController;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.network.NetworkReceiver;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdRequestFlags;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.CachedAdFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Each test instance has its own server, which setUp starts and tearDown shuts down, so
     * responses enqueued by one test never reach another.
     */
    private final MockWebServer adServer = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Static ad counters and cached responses outlive a test, so they are cleared before any
        // activity is built.
        TestAds.reset();
        ShadowChoreographer.setPaused(true);
        adServer.start();
        // The server must be started before url() can give its address; the app's ad requests then
        // go to this address.
        AppSettings.adServerUrl = adServer.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        adServer.shutdown();
    }

    /**
     * Builds the home screen through create, start and resume and returns it with an empty
     * started-activity queue, so the next intent a test reads is the one its own action caused.
     */
    private static Harm_HomeActivity launch() {
        Harm_HomeActivity home = Robolectric.buildActivity(Harm_HomeActivity.class).setup().get();
        // The permission request is the first activity started.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /**
     * Clicks the view and returns the class of the activity it started, or null when the click
     * started none. Reading the intent removes it from the queue, so consecutive taps each see
     * only their own start.
     */
    private static Class<?> tap(Activity home, int id) {
        home.findViewById(id).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : classOf(started);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Only explicit intents carry a component; for an implicit one getComponent() returns
            // null and this line throws. A class name that can't be loaded becomes an
            // AssertionError so the test fails.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void startShowsTheHomeScreenUnderTheManifestsApplication() {
        Harm_HomeActivity home = launch();
        // The manifest's application class is the one running, and its static instance is that
        // same object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertEquals(RuntimeEnvironment.getApplication(), AppController.getInstance());
        int[] buttons = {R.id.rlhome_btn_harmonium, R.id.rlhome_btn_accordian, R.id.rlhome_btn_folder, R.id.rlrate, R.id.rlshare};
        String[] words = {"Harmonium", "Accordian", "My Recordings", "Rate", "Share"};
        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            assertTrue(button.isShown());
            // Each button is a ViewGroup whose first child is the TextView holding its label.
            assertEquals(words[i], ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void offlineEachButtonOpensItsScreenAtOnce() {
        // With no active network the app shows neither ad kind, so each tap starts its screen
        // directly.
        TestAds.offline();
        Harm_HomeActivity home = launch();
        assertEquals(Harm_HarmoniumActivity.class, tap(home, R.id.rlhome_btn_harmonium));
        assertEquals(Harm_AccordianHarmoniumActivity.class, tap(home, R.id.rlhome_btn_accordian));
        assertEquals(Harm_MainPagerActivity.class, tap(home, R.id.rlhome_btn_folder));
    }

    @Test
    public void onlineTapsAlternateInterstitialAndInHouseAdStyles() {
        Harm_HomeActivity home = launch();
        // A cached banner list is needed for the in-house turn to show an ad; with none, the turn
        // opens the screen, as the next test shows.
        AdData.cachedBannerAds = TestAds.banners("Tabla");
        // The interstitial never loads, so the screen opens at once.
        assertEquals(Harm_HarmoniumActivity.class, tap(home, R.id.rlhome_btn_harmonium));
        // Taps alternate: the first, third and fifth open their screens, while the second, fourth
        // and sixth start a full-screen ad for result, in the styles Basic, Gradient and RoundRect
        // in that order.
        home.findViewById(R.id.rlhome_btn_accordian).performClick();
        assertEquals(FullScreenAdBasic.class, classOf(shadowOf(home).getNextStartedActivityForResult().intent));
        assertEquals(Harm_MainPagerActivity.class, tap(home, R.id.rlhome_btn_folder));

        home.findViewById(R.id.rlhome_btn_harmonium).performClick();
        Intent ad = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(FullScreenAdGradient.class, classOf(ad));
        // The harmonium tap's ad carries 100 in its resultCode extra.
        assertEquals(100, ad.getIntExtra("resultCode", 0));
        assertEquals(Harm_AccordianHarmoniumActivity.class, tap(home, R.id.rlhome_btn_accordian));
        home.findViewById(R.id.rlhome_btn_folder).performClick();
        Intent third = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(FullScreenAdRoundRect.class, classOf(third));
        // Starting from adStyle 1 after reset, three in-house ads bring it back to 1, so the style
        // runs in a cycle of three.
        assertEquals(1, AdManager.adStyle);

        // The in-house ad's result opens the screen of its request code.
        shadowOf(home).receiveResult(third, 300, null);
        assertEquals(Harm_MainPagerActivity.class, classOf(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void inHouseTurnWithoutCachedBannersOpensTheScreen() {
        // The first tap is the interstitial turn, which opens the screen because nothing loads;
        // the second is the in-house turn, but reset left no cached banners.
        Harm_HomeActivity home = launch();
        tap(home, R.id.rlhome_btn_harmonium);
        assertEquals(Harm_HarmoniumActivity.class, tap(home, R.id.rlhome_btn_harmonium));
        // The skipped in-house turn opens the screen without a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        Harm_HomeActivity home = launch();
        // By default Robolectric records started intents without resolving them, so the market
        // link is started as it is.
        home.findViewById(R.id.rlrate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // From here, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market link therefore fails and the app falls back to the
        // web page, which the fake browser below is registered to resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.rlrate).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void shareOffersTheAppsNameAndStoreLink() {
        Harm_HomeActivity home = launch();
        home.findViewById(R.id.rlshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text to share is wrapped in the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Expected text: the app name, a space, a colon and a newline, then the store URL prefix
        // followed by the package name.
        assertEquals(home.getString(R.string.app_name) + " :\n" + AppSettings.playStoreUrl + home.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void networkReceiverIsRegisteredAndAnswersFromTheActiveNetwork() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The query finds the manifest's registration for the connectivity action; get(0) throws
        // IndexOutOfBoundsException if there is none.
        ResolveInfo receiver = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(change, 0).get(0);
        assertEquals(NetworkReceiver.class.getName(), receiver.activityInfo.name);
        // Robolectric starts with a connected active network, so the receiver reports it as
        // available. After TestAds.offline clears the active network, the answer turns false with
        // no further broadcast.
        new NetworkReceiver().onReceive(RuntimeEnvironment.getApplication(), change);
        assertTrue(NetworkReceiver.isNetworkAvailable());
        TestAds.offline();
        assertFalse(NetworkReceiver.isNetworkAvailable());
    }

    @Test
    public void bannerSlotFallsThroughNativeAdmobFacebookThenHides() throws Exception {
        Harm_HomeActivity home = launch();
        View slot = home.findViewById(R.id.adView);
        // The slot starts visible and is hidden only after the ad sources fail, which happens
        // asynchronously; the test expects two child views left in it then.
        assertEquals(View.VISIBLE, slot.getVisibility());
        TestAds.idleUntil(() -> slot.getVisibility() == View.GONE);
        assertEquals(2, ((ViewGroup) slot).getChildCount());

        TestAds.offline();
        // Offline, a newly launched screen hides the slot at once.
        assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void fetchedAdsShowCacheAndSaveThenATapOpensTheAdAndMovesOn() throws Exception {
        // This single queued response answers the app's first ad request.
        adServer.enqueue(new MockResponse().setBody(TestAds.JSON));
        Harm_HomeActivity home = launch();
        TestAds.idleUntil(() -> AdData.response != null);
        // The request asks for ads by this package name.
        assertEquals("/ads?packageName=" + home.getPackageName(), adServer.takeRequest().getPath());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llAdView).getVisibility());
        assertEquals("Tabla", AdData.cachedBannerAds.get(0).title);
        // The server names the installed version, so no update is offered.
        assertFalse(AdManager.updateAvailable);
        // The raw body is written to the cache file unchanged, read back here as UTF-8.
        assertEquals(TestAds.JSON, new String(Files.readAllBytes(CachedAdFile.getFile(home).toPath()), "UTF-8"));

        int shown = AdManager.displayCount;
        home.findViewById(R.id.imgAd).performClick();
        // A tap on the ad image opens the clickUrl of the ad at displayCount, then advances the
        // index modulo the two ads. From 0 it opens the first ad's link and moves the index to 1.
        assertEquals(AdData.response.ads.get(shown).clickUrl, shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals((shown + 1) % 2, AdManager.displayCount);
    }

    @Test
    public void freshAdsFewerThanTheShownIndexWrapAndAreSaved() throws Exception {
        // Index 2 is past the end of the two fetched ads, so the app wraps it to 0.
        AdManager.displayCount = 2;
        adServer.enqueue(new MockResponse().setBody(TestAds.JSON));
        Harm_HomeActivity home = launch();
        TestAds.idleUntil(() -> AdData.response != null);
        assertEquals(0, AdManager.displayCount);
        assertTrue(CachedAdFile.getFile(home).exists());
    }

    @Test
    public void failedCallAndOfflineReadTheSavedAdsBack() throws Exception {
        // The same JSON the server would send is saved before the activity exists, so it is on
        // disk when the call fails.
        CachedAdFile.save(CachedAdFile.getFile(RuntimeEnvironment.getApplication()), TestAds.JSON);
        // The connection drops before any bytes arrive, so the call fails and the saved ads are
        // read back instead.
        adServer.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        launch();
        TestAds.idleUntil(() -> AdData.response != null);
        assertEquals("Tabla", AdData.cachedBannerAds.get(0).title);

        // Only static state is cleared; the cache file from the first half stays on disk.
        TestAds.reset();
        TestAds.offline();
        launch();
        assertEquals(2, AdData.response.ads.size());
        // The count stays at the one failed request, so the offline launch read the file without
        // calling the server.
        assertEquals(1, adServer.getRequestCount());
    }

    @Test
    public void updatePromptShowsOnceAndItsButtonsAct() throws Exception {
        // Raising the served latestVersion above the installed one makes an update available.
        adServer.enqueue(new MockResponse().setBody(TestAds.JSON.replace("\"1.0\"", "\"2.0\"")));
        ActivityController<Harm_HomeActivity> controller = Robolectric.buildActivity(Harm_HomeActivity.class).setup();
        Harm_HomeActivity home = controller.get();
        TestAds.idleUntil(() -> AdData.response != null);
        // The response arrives after the first resume, so the prompt is shown on the next resume.
        controller.pause().resume();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("New Version 2.0 Available", ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs a frame so the button's dismissal is processed while frames are paused.
        TestAds.idle();
        assertFalse(prompt.isShowing());

        controller.pause().resume();
        // After one showing, updateDialogShown stops a resume from opening a new dialog, so the
        // latest dialog is still the first one.
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        // Clearing the flag lets the next resume show the prompt again.
        AdRequestFlags.updateDialogShown = false;
        controller.pause().resume();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestAds.idle();
        assertFalse(again.isShowing());
        // The positive button opens the market link for this package.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
