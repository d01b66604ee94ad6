/*
 * Checks the recordings pager, which has one action-bar tab per instrument folder, each listing
 * that folder's files newest first. Tab selection and page swipes are kept in step, and the title
 * in the custom action bar view follows them. Rows play on a tap through the static
 * PlayerHolder.mediaPlayer, which a second tap, a tab change or back releases. The fragments'
 * adapters are static fields, so tests read them directly after launch.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.PlayerHolder;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.SongItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    private File harmoniumFolder;

    @Before
    public void setUp() throws Exception {
        TestAds.reset();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Only the harmonium folder is created, so the accordian tab has nothing to list.
        harmoniumFolder = new File(Environment.getExternalStorageDirectory(), "Harmonium/Harmonium");
        harmoniumFolder.mkdirs();
        String[] names = {"old.mp3", "newest.mp3", "middle.mp3"};
        // Ages are milliseconds before now: old is 3000000 back, middle 2000000 and newest
        // 1000000, so newest-first order is newest, middle, old, unlike the creation order.
        long[] ages = {3000000, 1000000, 2000000};
        for (int i = 0; i < names.length; i++) {
            File file = new File(harmoniumFolder, names[i]);
            file.createNewFile();
            file.setLastModified(System.currentTimeMillis() - ages[i]);
        }
    }

    private static Harm_MainPagerActivity launch() {
        return Robolectric.buildActivity(Harm_MainPagerActivity.class).setup().get();
    }

    private static String title(Harm_MainPagerActivity screen) {
        // The title lives in the action bar's custom view, not in its standard title.
        return ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.action_title)).getText().toString();
    }

    @Test
    public void eachTabListsItsFolderNewestFirstOrTheEmptyMessage() {
        Harm_MainPagerActivity screen = launch();
        ActionBar bar = screen.getSupportActionBar();
        assertEquals(2, bar.getTabCount());
        assertEquals("HARMONIUM", bar.getTabAt(0).getText());
        assertEquals("ACCORDIAN", bar.getTabAt(1).getText());
        assertEquals("HARMONIUM", title(screen));

        PlayerHolder harmonium = HarmoniumFolderFragment.adapter;
        assertEquals(3, harmonium.getCount());
        // Rows are numbered down from the file count: with three files the newest becomes
        // Harmonium3 and the oldest Harmonium1, while path keeps the real file.
        String[] names = {"Harmonium3.mp3", "Harmonium2.mp3", "Harmonium1.mp3"};
        String[] files = {"newest.mp3", "middle.mp3", "old.mp3"};
        for (int i = 0; i < 3; i++) {
            SongItem row = (SongItem) harmonium.getItem(i);
            assertEquals(names[i], row.name);
            assertEquals(new File(harmoniumFolder, files[i]).getAbsolutePath(), row.path);
        }
        assertEquals(0, AccordianFolderFragment.adapter.getCount());
        View accordianPage = ((ViewPager) screen.findViewById(R.id.pager)).getChildAt(1);
        // The empty folder's page shows the txt_data message instead.
        assertEquals(View.VISIBLE, accordianPage.findViewById(R.id.txt_data).getVisibility());
    }

    @Test
    public void aTapPlaysTheRowAndATabChangeStopsItAndSetsTheTitle() {
        Harm_MainPagerActivity screen = launch();
        // Builds a row outside any list; clicking it toggles playback of that row's file.
        View row = HarmoniumFolderFragment.adapter.getView(0, null, new FrameLayout(screen));
        row.performClick();
        assertTrue(PlayerHolder.mediaPlayer.isPlaying());
        row.performClick();
        // A second tap on the playing row stops it and clears the shared player.
        assertNull(PlayerHolder.mediaPlayer);

        row.performClick();
        // Selecting the other tab stops playback, moves the pager and sets the title.
        screen.getSupportActionBar().getTabAt(1).select();
        assertNull(PlayerHolder.mediaPlayer);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("ACCORDIAN", title(screen));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(0);
        // Moving the pager back selects the matching tab, so the sync runs both ways.
        assertEquals(0, screen.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals("HARMONIUM", title(screen));
    }

    @Test
    public void backReleasesThePlayerAndLeaves() {
        Harm_MainPagerActivity screen = launch();
        HarmoniumFolderFragment.adapter.getView(1, null, new FrameLayout(screen)).performClick();
        // The player is kept here so its state can be checked after the static field is cleared.
        android.media.MediaPlayer player = PlayerHolder.mediaPlayer;
        screen.onBackPressed();
        assertNull(PlayerHolder.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerSlotTriesFacebookThenAdmobThenHidesAndIsClearedOnStop() throws Exception {
        ActivityController<Harm_MainPagerActivity> controller = Robolectric.buildActivity(Harm_MainPagerActivity.class).setup();
        ViewGroup slot = controller.get().findViewById(R.id.adView);
        TestAds.idleUntil(() -> slot.getVisibility() == View.GONE);
        // Two child views remain in the slot once it is hidden.
        assertEquals(2, slot.getChildCount());
        controller.stop();
        // Stopping the activity removes the slot's children.
        assertEquals(0, slot.getChildCount());

        TestAds.offline();
        // Offline, a new screen hides the slot as soon as it is launched.
        assertEquals(View.GONE, launch().findViewById(R.id.adView).getVisibility());
    }
}
