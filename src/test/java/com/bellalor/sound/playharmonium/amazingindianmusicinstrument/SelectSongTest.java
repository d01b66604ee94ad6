/*
 * Opens the song picker, waits for its list adapter to be set asynchronously, and binds every row
 * by hand to read the names. It then checks that tapping a row's play button returns the chosen
 * song and finishes the picker.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectSongTest {
    @Test
    public void listsTheSongAssetsByNameAndReturnsTheChosenOne() throws Exception {
        Harm_SelectSong picker = Robolectric.buildActivity(Harm_SelectSong.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.picsong);
        // The adapter appears only later, so the looper runs until it is set.
        TestAds.idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter adapter = list.getAdapter();

        List<String> shown = new ArrayList<>();
        RecyclerView.ViewHolder chosen = null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder of view type 0 and is bound as a RecyclerView would
            // bind it.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(picker), 0);
            adapter.onBindViewHolder(row, i);
            String name = ((android.widget.TextView) row.itemView.findViewById(R.id.entry_pick_background_music_song_namt_tv)).getText().toString();
            shown.add(name);
            if (name.equals("Folk Tune")) {
                chosen = row;
            }
        }
        // Sorted so the check does not depend on listing order.
        shown.sort(null);
        assertEquals(Arrays.asList("Arpeggio", "Folk Tune", "Scale"), shown);

        chosen.itemView.findViewById(R.id.entry_pick_background_music_play_ib).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result joins the display name and the asset file with a vertical bar.
        assertEquals("Folk Tune|Traditional.mid", shadowOf(picker).getResultIntent().getStringExtra("result"));
        assertTrue(picker.isFinishing());
    }
}
