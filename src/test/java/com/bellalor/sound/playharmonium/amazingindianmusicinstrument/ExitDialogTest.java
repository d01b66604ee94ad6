/*
 * Robolectric tests of the home screen's back key. With no cached banner ads, or after
 * TestAds.offline, it finishes at once; otherwise it shows an exit dialog. Until the rated_app
 * flag is set the dialog asks for a rating, and afterwards its pager promotes one cached app per
 * showing, the next one each time. Each test starts from TestAds.reset, a paused choreographer, a
 * set-up home activity with its started intents cleared, and two cached banners named Tabla and
 * Sitar.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs.PreferenceFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private Harm_HomeActivity home;

    @Before
    public void setUp() {
        TestAds.reset();
        // Pausing the choreographer holds frame callbacks until the tests idle explicitly.
        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(Harm_HomeActivity.class).setup().get();
        // Drops intents started during setup, so later checks see only those from the dialog.
        shadowOf(home).clearNextStartedActivities();
        AdData.cachedBannerAds = TestAds.banners("Tabla", "Sitar");
    }

    /**
     * Returns the latest dialog after the back press, or null when none was shown.
     */
    private AlertDialog back() {
        home.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private boolean rated() {
        // Reads rated_app from the preferences file the dialog writes to; false when unset.
        return home.getSharedPreferences("CHUMOB+CO.,+LTD.", 0).getBoolean("rated_app", false);
    }

    @Test
    public void backLeavesAtOnceWithoutCachedAdsOrOffline() {
        // With no cached ads, back finishes without any dialog.
        AdData.cachedBannerAds = null;
        home.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());

        AdData.cachedBannerAds = TestAds.banners("Tabla");
        TestAds.offline();
        // Built after TestAds.offline, so this home starts under that condition.
        Harm_HomeActivity offline = Robolectric.buildActivity(Harm_HomeActivity.class).setup().get();
        offline.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void firstDialogAsksForARatingAndAHighOneOpensTheStore() {
        AlertDialog dialog = back();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rlReviewApp).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.view_pager).getVisibility());
        assertEquals("Harmonium!", ((TextView) dialog.findViewById(R.id.tvHelpRateAppTip)).getText().toString());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2f);
        // A rating of 2 stores rated_app, yet neither opens the store nor finishes.
        assertTrue(rated());
        assertFalse(home.isFinishing());

        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5f);
        // Raising it to 5 opens this app's market page and finishes home.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void storeIconMarksRatedAndOpensTheStore() {
        back().findViewById(R.id.playstore).performClick();
        assertTrue(rated());
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    @Test
    public void onceRatedThePagerPromotesTheNextCachedAppAndOpensItsStorePage() throws Exception {
        // With the flag set the review row is hidden and the pager shown.
        PreferenceFlags.setPreferenceFlag(home, "rated_app");
        AlertDialog dialog = back();
        assertEquals(View.GONE, dialog.findViewById(R.id.rlReviewApp).getVisibility());
        AutoScrollViewPager pager = (AutoScrollViewPager) dialog.findViewById(R.id.view_pager);
        // Pages are added on a later pass, so the test idles until the pager has a child.
        TestAds.idleUntil(() -> pager.getChildCount() > 0);
        // One page per dialog, not one per cached app.
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("Tabla", ((TextView) page.findViewById(R.id.tvAppName)).getText().toString());
        page.findViewById(R.id.btInstall).performClick();
        // The install button opens the promoted package's market page; the test banner for Tabla
        // carries org.example.tabla.
        assertEquals("market://details?id=org.example.tabla", shadowOf(home).getNextStartedActivity().getDataString());

        dialog.cancel();
        // The second showing promotes Sitar, so the index has moved on by one.
        AutoScrollViewPager secondPager = (AutoScrollViewPager) back().findViewById(R.id.view_pager);
        TestAds.idleUntil(() -> secondPager.getChildCount() > 0);
        View nextPage = secondPager.getChildAt(0);
        assertEquals("Sitar", ((TextView) nextPage.findViewById(R.id.tvAppName)).getText().toString());
    }

    @Test
    public void exitGoesToTheLauncherAndCancelCloses() {
        PreferenceFlags.setPreferenceFlag(home, "rated_app");
        AlertDialog dialog = back();
        // The negative button only closes the dialog; home stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestAds.idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        back().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestAds.idle();
        Intent launcher = shadowOf(home).getNextStartedActivity();
        // Exit starts a MAIN intent in the HOME category, which goes to the launcher, and finishes
        // home.
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
