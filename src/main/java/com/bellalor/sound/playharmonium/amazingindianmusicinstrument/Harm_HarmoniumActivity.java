/*
 * Builds a keyboard of 24 keys, each playing the one loaded tone through a SoundPool at a rate
 * that rises a semitone per key, sounding only while the key is held. The record button toggles a
 * MediaRecorder that writes into a folder under external storage, the song button opens the song
 * picker for a result, and the recordings button and the back key go through
 * AdManager.showInterstitial first. proceedAfterAd releases recorder, song player and pool before
 * finishing. Subclasses change tone and folder by overriding noteResource and folderName.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;

import java.io.File;

/**
 * The harmonium: two octaves of keys that sound while held, recording into the harmonium folder,
 * and a song from the song picker played along. The interstitials before the recordings and
 * before leaving report to OpenRecordingsAdListener and ProceedAfterAdListener.
 */
@SuppressLint({"ClickableViewAccessibility"})
public class Harm_HarmoniumActivity extends AppCompatActivity
{
    // One stream per key lets all 24 sound together; the key colours repeat BLACK every 12 keys,
    // which gives two octaves.
    private static final int KEYS = 24;
    private static final int SELECT_SONG = 1;
    // Black keys within an octave, counted in semitones from its first key.
    private static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};

    SoundPool soundPool;
    int noteSound;
    // Holds the stream id from each key's last press, so the release stops that same stream.
    final int[] streams = new int[KEYS];
    // Non-null only while a recording is running or being set up; toggleRecording uses it as the
    // on or off state.
    MediaRecorder recorder;
    MediaPlayer songPlayer;
    Button recordButton;

    /** The instrument's tone, played at each key's rate. */
    protected int noteResource()
    {
        return R.raw.harmonium;
    }

    /** The instrument's folder under the account folder. */
    protected int folderName()
    {
        return R.string.folder_name1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harmonium);
        soundPool = new SoundPool.Builder().setMaxStreams(KEYS).build();
        // SoundPool loads asynchronously; the returned id is what play is given.
        noteSound = soundPool.load(this, noteResource(), 1);

        LinearLayout keyboard = findViewById(R.id.keyboard);
        for (int i = 0; i < KEYS; i++)
        {
            View key = new View(this);
            // i % 12 maps key 13 onto BLACK[1], so the second octave repeats the first one's
            // colours.
            key.setBackgroundResource(BLACK[i % 12] ? R.drawable.key_black : R.drawable.key_white);
            // Copied into a final local so each listener keeps its own key index.
            final int note = i;
            key.setOnTouchListener((view, event) -> onKeyTouch(view, event, note));
            // Width 0 with weight 1 shares the keyboard's width equally among the keys.
            keyboard.addView(key, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        recordButton = findViewById(R.id.btn_record);
        recordButton.setOnClickListener(view -> toggleRecording());
        findViewById(R.id.btn_song).setOnClickListener(view -> startActivityForResult(new Intent(this, Harm_SelectSong.class), SELECT_SONG));
        // With no interstitial loaded, showInterstitial reports a no-fill failure to the listener,
        // so the listener still gets a call.
        findViewById(R.id.btn_recordings).setOnClickListener(view -> AdManager.showInterstitial(new OpenRecordingsAdListener(this)));
    }

    // A key sounds while held: an octave below the tone at the first key, up a semitone a key.
    private boolean onKeyTouch(View key, MotionEvent event, int note)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            key.setPressed(true);
            // Loop -1 repeats the tone until the key is released; the rate 2^((note-12)/12) is 0.5
            // at key 0, 1.0 at key 12 and about 1.89 at key 23.
            streams[note] = soundPool.play(noteSound, 1f, 1f, 1, -1, (float) Math.pow(2, (note - 12) / 12.0));
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            key.setPressed(false);
            soundPool.stop(streams[note]);
        }
        // Returning true consumes the DOWN, so this view also receives the UP or CANCEL that ends
        // the note.
        return true;
    }

    private void toggleRecording()
    {
        // A second tap ends the running recording.
        if (recorder != null)
        {
            stopRecording();
            return;
        }
        // The path is external storage, then the account name, then the instrument's folder;
        // mkdirs has no effect when it already exists.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(folderName()));
        folder.mkdirs();
        try
        {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Each file is named by the current time in milliseconds.
            recorder.setOutputFile(new File(folder, System.currentTimeMillis() + ".mp3").getPath());
            // MediaRecorder needs source, format, encoder and output file set before prepare, and
            // prepare before start.
            recorder.prepare();
            recorder.start();
            recordButton.setText(R.string.stop);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure the recorder is dropped, so the next tap starts a new one.
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording()
    {
        if (recorder != null)
        {
            try
            {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start; the recorder is still released below.
                recorder.stop();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            recordButton.setText(R.string.record);
        }
    }

    private void stopSong()
    {
        if (songPlayer != null)
        {
            songPlayer.release();
            // Cleared so a second call does nothing.
            songPlayer = null;
        }
    }

    // The song picker returns the chosen file name, played from the assets' sounds folder.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data is handled; a cancelled picker leaves any current song
        // playing.
        if (requestCode == SELECT_SONG && resultCode == RESULT_OK && data != null)
        {
            // The earlier song is released first, so one song plays at a time.
            stopSong();
            // The picker's "result" extra names a file under assets/sounds; the descriptor is
            // closed when the block ends.
            try (AssetFileDescriptor song = getAssets().openFd("sounds/" + data.getStringExtra("result")))
            {
                songPlayer = new MediaPlayer();
                // Offset and length are passed because an asset file lies inside the package file
                // that the descriptor points into.
                songPlayer.setDataSource(song.getFileDescriptor(), song.getStartOffset(), song.getLength());
                songPlayer.prepare();
                songPlayer.start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                stopSong();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back does not finish here; leaving goes through the ad listener.
        AdManager.showInterstitial(new ProceedAfterAdListener(this));
    }

    /** Stops what plays or records and leaves. */
    void proceedAfterAd()
    {
        // Recording and song are stopped before the pool is released and the activity finishes.
        stopRecording();
        stopSong();
        soundPool.release();
        finish();
    }
}
