/*
 * Robolectric tests of the three full-screen ad styles, each started with a resultCode extra of
 * 200 and reading the cached banner list. They check that each showing takes the next cached app
 * in turn across styles, that closing or tapping finishes with that result code, that a tap opens
 * the app's store page or its link as given, and that the basic style splits its description at
 * periods.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdBasic;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdGradient;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdRoundRect;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {
    @Before
    public void setUp() {
        TestAds.reset();
        AdData.cachedBannerAds = TestAds.banners("Tabla", "Sitar");
    }

    private static Activity show(Class<? extends Activity> style) {
        // Every close and tap must hand this 200 back as the activity's result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), style).putExtra("resultCode", 200);
        return Robolectric.buildActivity(style, intent).setup().get();
    }

    private static String text(Activity ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    @Test
    public void eachStyleShowsTheNextCachedAdAndReturnsTheResultCodeOnCloseAndOnATap() {
        // Six showings over three styles alternate Tabla and Sitar, so one index serves all styles
        // and wraps after the second ad.
        String[] expected = {"Tabla", "Sitar", "Tabla", "Sitar", "Tabla", "Sitar"};
        int shown = 0;
        for (Class<? extends Activity> style : java.util.Arrays.asList(FullScreenAdBasic.class, FullScreenAdGradient.class, FullScreenAdRoundRect.class)) {
            Activity closed = show(style);
            assertEquals(expected[shown++], text(closed, R.id.txtAppName));
            // The values TestAds gives every banner.
            assertEquals("4.5", text(closed, R.id.txtRating));
            assertEquals("1000+", text(closed, R.id.txtInstalls));
            closed.findViewById(R.id.btnClose).performClick();
            // Closing starts nothing.
            assertNull(shadowOf(closed).getNextStartedActivity());
            assertEquals(200, shadowOf(closed).getResultCode());
            assertTrue(closed.isFinishing());

            Activity tapped = show(style);
            assertEquals(expected[shown++], text(tapped, R.id.txtAppName));
            tapped.findViewById(R.id.imgAppBanner).performClick();
            // The default click target holds no colon, so the tap opens the market page of the
            // app's package.
            assertEquals("market://details?id=org.example." + expected[shown - 1].toLowerCase(),
                    shadowOf(tapped).getNextStartedActivity().getDataString());
            assertEquals(200, shadowOf(tapped).getResultCode());
            assertTrue(tapped.isFinishing());
        }
    }

    @Test
    public void basicShowsTheDescriptionsFirstTwoSentences() {
        // "Fast. Free. Fun." split at periods gives "Fast" and " Free", keeping the leading space;
        // the third part is not shown.
        AdData.cachedBannerAds.get(0).description = "Fast. Free. Fun.";
        AdData.cachedBannerAds.get(1).description = "No period";
        Activity ad = show(FullScreenAdBasic.class);
        assertEquals("Fast", text(ad, R.id.txtDescription1));
        assertEquals(" Free", text(ad, R.id.txtDescription2));
        // The next showing takes the second banner, whose single part fills line one and hides
        // line two.
        ad = show(FullScreenAdBasic.class);
        assertEquals("No period", text(ad, R.id.txtDescription1));
        assertEquals(android.view.View.GONE, ad.findViewById(R.id.txtDescription2).getVisibility());
    }

    @Test
    public void anIndexLeftByALongerListWraps() {
        // An index of 3 with two cached ads wraps to 3 % 2 = 1, which is Sitar.
        AdManager.requestCount = 3;
        assertEquals("Sitar", text(show(FullScreenAdRoundRect.class), R.id.txtAppName));
    }

    @Test
    public void aTapOnALinkOpensItAsItIs() {
        AdData.cachedBannerAds.get(0).clickUrl = "https://example.org/tabla";
        Activity ad = show(FullScreenAdGradient.class);
        // A colon in clickUrl makes a tap open the link itself rather than a store page.
        ad.findViewById(R.id.rootView).performClick();
        assertEquals("https://example.org/tabla", shadowOf(ad).getNextStartedActivity().getDataString());
    }
}
