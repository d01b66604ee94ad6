/*
 * RecyclerView adapter for asset song names. Each row shows the name with its directory and
 * extension removed, and cut at the last bar character. Tapping the play button returns the
 * untrimmed name as the result extra with RESULT_OK to the hosting activity and then finishes it.
 * Because of that cast, the context passed in must be an Activity.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi"})
public final class SongAdapter extends RecyclerView.Adapter {
    Context hostContext;
    Context appContext;
    private List<String> songs;

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SongHolder songHolder = (SongHolder) viewHolder;
        String songName = songs.get(position);
        // Takes the text between the last separator and the last dot. For example,
        // sounds/Yaman|2.mid gives Yaman|2. A name with no dot makes the end index -1, so
        // substring throws.
        String nameOnly = songName.substring(songName.lastIndexOf(File.separator) + 1, songName.lastIndexOf("."));
        songHolder.nameView.setText(nameOnly);
        // Text after the last '|' is hidden unless the bar is the first character.
        if (nameOnly.lastIndexOf('|') > 0) {
            // For example, Yaman|2 is shown as Yaman.
            songHolder.nameView.setText(nameOnly.substring(0, nameOnly.lastIndexOf('|')));
        }
        songHolder.playButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent();
                // Returns the full name from the list, not the trimmed text shown on screen.
                intent.putExtra("result", songName);
                ((Activity) appContext).setResult(Activity.RESULT_OK, intent);
                ((Activity) appContext).finish();
            }
        });
    }

    SongAdapter(Context context, List<String> list) {
        hostContext = context;
        // Both fields hold the same context passed to the constructor.
        appContext = context;
        songs = list;
    }

    public final int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return songs != null ? songs.size() : 0;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SongHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.entry_pick_background_music, viewGroup, false));
    }

    public final class SongHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View playButton;

        public SongHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.entry_pick_background_music_song_namt_tv);
            this.playButton = view.findViewById(R.id.entry_pick_background_music_play_ib);
        }
    }
}
