package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter;

/**
 * A recording listed on the recordings screen.
 */
public final class SongItem {
    /**
     * The full file path given to MediaPlayer; rows are matched by this path.
     */
    public String path;
    public String name;
}
