/*
 * Exercises both instrument screens, handling the accordian one through the Harm_HarmoniumActivity
 * type it extends. Pressing a key plays the screen's own tone through its SoundPool, and recording
 * writes into a folder named for the instrument under external storage. A song chosen in the
 * picker plays until back releases it, and the recordings button opens the recordings pager.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InstrumentActivityTest {
    @Before
    public void setUp() {
        TestAds.reset();
        // Every media source reports a 1000 ms duration and no preparation delay, so players
        // prepare and play without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void press(View key, int action) {
        // The event sits at 0,0 with zero times; only its action is varied.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static void playsItsNotesAndRecordsIntoItsFolder(Class<? extends Harm_HarmoniumActivity> screen, int tone, String folder) {
        Harm_HarmoniumActivity instrument = Robolectric.buildActivity(screen).setup().get();
        ViewGroup keyboard = instrument.findViewById(R.id.keyboard);
        assertEquals(24, keyboard.getChildCount());
        View key = keyboard.getChildAt(13);
        press(key, MotionEvent.ACTION_DOWN);
        assertTrue(key.isPressed());
        // The press plays the tone resource passed in, so each instrument is checked against its
        // own sound.
        assertTrue(shadowOf(instrument.soundPool).wasResourcePlayed(tone));
        press(key, MotionEvent.ACTION_UP);
        assertFalse(key.isPressed());

        Button record = instrument.findViewById(R.id.btn_record);
        record.performClick();
        assertEquals("Stop", record.getText().toString());
        ShadowMediaRecorder recorder = shadowOf(instrument.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // Recording creates Harmonium/<folder> under external storage and writes its file there.
        File expected = new File(Environment.getExternalStorageDirectory(), "Harmonium/" + folder);
        assertTrue(expected.isDirectory());
        assertEquals(expected, new File(recorder.getOutputPath()).getParentFile());
        record.performClick();
        assertEquals("Record", record.getText().toString());
        // Stopping releases the recorder and drops the field's reference.
        assertNull(instrument.recorder);
    }

    @Test
    public void harmoniumPlaysItsNotesAndRecordsIntoItsFolder() {
        playsItsNotesAndRecordsIntoItsFolder(Harm_HarmoniumActivity.class, R.raw.harmonium, "Harmonium");
    }

    @Test
    public void accordianPlaysItsNotesAndRecordsIntoItsFolder() {
        playsItsNotesAndRecordsIntoItsFolder(Harm_AccordianHarmoniumActivity.class, R.raw.accordian, "Accordian");
    }

    @Test
    public void theChosenSongPlaysUntilTheScreenIsLeftThroughTheInterstitial() {
        Harm_HarmoniumActivity instrument = Robolectric.buildActivity(Harm_HarmoniumActivity.class).setup().get();
        instrument.findViewById(R.id.btn_song).performClick();
        Intent picker = shadowOf(instrument).getNextStartedActivityForResult().intent;
        assertEquals(Harm_SelectSong.class.getName(), picker.getComponent().getClassName());
        // The picker's "result" extra names the song asset; receiving it starts playback at once.
        shadowOf(instrument).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", "Scale.mid"));
        MediaPlayer song = instrument.songPlayer;
        assertTrue(song.isPlaying());

        instrument.onBackPressed();
        assertNull(instrument.songPlayer);
        // Back releases the player to END, clears the field and finishes the screen.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
        assertTrue(instrument.isFinishing());
    }

    @Test
    public void recordingsOpenAfterTheInterstitial() {
        Harm_HarmoniumActivity instrument = Robolectric.buildActivity(Harm_AccordianHarmoniumActivity.class).setup().get();
        instrument.findViewById(R.id.btn_recordings).performClick();
        // The recordings button starts the pager activity.
        assertEquals(Harm_MainPagerActivity.class.getName(), shadowOf(instrument).getNextStartedActivity().getComponent().getClassName());
    }
}
