/*
 * Lets the user pick a MIDI file bundled in the app's assets under sounds. A background task
 * gathers every asset name containing .mid while a progress dialog is shown. On completion a
 * SongAdapter displays the names. Tapping a row returns that name to the caller as the result
 * extra with RESULT_OK and then finishes the activity.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak"})
public class Harm_SelectSong extends Activity {
    RecyclerView songList;
    ProgressDialog progressDialog;
    // Null until the task's first run. A fresh activity therefore always scans the assets.
    private List<String> songNames;

    protected void onCreate(Bundle bundle) {
        // Both must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_song);
        this.songList = findViewById(R.id.picsong);
        this.songList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading Songs, Please Wait...");
        new LoadSongsTask().execute();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    final class LoadSongsTask extends AsyncTask {
        protected final Object doInBackground(Object[] objArr) {
            // Rescans when the stored file-change time is later than the last indexing time, or
            // when the list is null. Both times default to 0. For example, a change time of 500
            // against an indexing time of 300 triggers a rescan.
            if (SessionPreferences.getInstance(getApplicationContext()).preferences.getLong("lastfilechangedate", 0) > SessionPreferences.getInstance(getApplicationContext()).preferences.getLong("lastbackgroundsindexingdate", 0) || songNames == null) {
                songNames = new ArrayList<>();
                try {
                    for (String str : getApplicationContext().getAssets().list("sounds")) {
                        // This is a substring test, so any name containing .mid anywhere is
                        // accepted.
                        if (str.contains(".mid")) {
                            songNames.add(str);
                        }
                    }
                    SessionPreferences instance = SessionPreferences.getInstance(getApplicationContext());
                    // Stores the scan time, so a later check skips rescanning until the
                    // file-change time moves past it.
                    instance.editor.putLong("lastbackgroundsindexingdate", System.currentTimeMillis());
                    instance.editor.apply();
                } catch (Exception e) {
                    // If listing fails, songNames may be empty or only partly filled; the task
                    // still returns true.
                    e.printStackTrace();
                }
            }
            return true;
        }

        protected final void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        protected final void onPostExecute(Object obj) {
            try {
                // Runs on the UI thread. If songNames is still null, the adapter reports zero
                // rows.
                songList.setAdapter(new SongAdapter(Harm_SelectSong.this, songNames));
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(obj);
        }
    }
}
