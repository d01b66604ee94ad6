/*
 * Adapts a list of SongItem recordings to rows showing the name and a play or stop label. A row
 * tap goes through toggle: the shared player is released and, unless that row was the one playing,
 * a new player is made for its path and started; notifyDataSetChanged then redraws every label.
 * The player and its path are static, so they are shared by every instance of this adapter.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;

import java.util.List;

/**
 * Lists recordings; a tap on a row plays its file, a tap on the playing row stops it. One player
 * serves the whole screen.
 */
public final class PlayerHolder extends BaseAdapter {
    public static MediaPlayer mediaPlayer;
    /**
     * The path last started; a row counts as playing only when the player is playing and this
     * matches its path.
     */
    private static String playingPath;
    private final Context context;
    private final List<SongItem> songs;

    public PlayerHolder(Context context, List<SongItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_recording, parent, false);
        }
        SongItem song = songs.get(position);
        ((TextView) view.findViewById(R.id.txt_name)).setText(song.name);
        ((TextView) view.findViewById(R.id.txt_state)).setText(isPlaying(song) ? R.string.stop : R.string.play);
        view.setOnClickListener(v -> toggle(song));
        return view;
    }

    private static boolean isPlaying(SongItem song) {
        // A player that reached the end of its file reports not playing, so its row shows the play
        // label at the next redraw.
        return mediaPlayer != null && mediaPlayer.isPlaying() && song.path.equals(playingPath);
    }

    private void toggle(SongItem song) {
        // Read before the release, since after it no row counts as playing.
        boolean wasPlaying = isPlaying(song);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (!wasPlaying) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(song.path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                playingPath = song.path;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed start leaves no player, so every row shows the play label.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        notifyDataSetChanged();
    }
}
