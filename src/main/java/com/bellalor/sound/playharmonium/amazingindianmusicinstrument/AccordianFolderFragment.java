/*
 * Lists the recordings in one folder on external storage as a playable list, newest first.
 * onCreateView builds the folder path from the account_name and folder_name string resources and
 * finds the list and empty-text views. loadFiles then fills entries from the folder, and the
 * entries are wrapped in a PlayerHolder. That PlayerHolder is kept in the static adapter field so
 * Harm_MainPagerActivity can refresh it when the ACCORDIAN page is selected.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.PlayerHolder;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.SongItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class AccordianFolderFragment extends Fragment {
    ListView listView;
    Context context;
    /**
     * Static so the pager activity can reach it. Each onCreateView replaces it with a new adapter
     * over that view's entries.
     */
    public static PlayerHolder adapter;
    View rootView;
    File folder;
    TextView emptyView;
    private List<SongItem> entries;
    File[] fileArray = null;

    boolean loaded = false;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = getActivity();
        this.rootView = layoutInflater.inflate(R.layout.activity_folder, viewGroup, false);
        this.listView = this.rootView.findViewById(R.id.lvitem);
        this.emptyView = this.rootView.findViewById(R.id.txt_data);
        this.folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
        entries = new ArrayList<>();
        // Must run after emptyView and folder are assigned, because loadFiles reads the folder and
        // may reveal emptyView. It also must run before the adapter is built, so the adapter
        // starts with the filled list.
        loadFiles();
        adapter = new PlayerHolder(context, entries);
        listView.setAdapter(adapter);
        return rootView;
    }

    @SuppressLint("WrongConstant")
    private void loadFiles() {
        try {
            if (folder.exists()) {
                fileArray = folder.listFiles();
            }
            // A missing or unreadable folder counts as an empty one
            if (fileArray == null) {
                fileArray = new File[0];
            }
            // Sorts newest first by last-modified time (see ModifiedComparator), so index 0 is the
            // most recent file.
            Arrays.sort(fileArray, new ModifiedComparator());
            if (fileArray.length == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // If anything in the try block throws, entries keeps whatever rows were added before
            // the failure, and the exception is dropped.
            for (int i = 0; i < fileArray.length; i++) {
                String path = fileArray[i].getAbsolutePath();
                SongItem s = new SongItem();
                s.path = path;
                // Display names count down with position. With three files, the newest (i=0)
                // becomes Accordian_Harmonium3.mp3 and the oldest (i=2) becomes
                // Accordian_Harmonium1.mp3. The names come from position, not from the real file
                // name.
                s.name = "Accordian_Harmonium" + (fileArray.length - i) + ".mp3";
                entries.add(s);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Orders files by descending lastModified. It returns 1 when b is newer, so b sorts ahead of
     * a; equal times return 0.
     */
    final class ModifiedComparator implements Comparator<File> {
        @Override
        public final int compare(File a, File b) {
            if (b.lastModified() > a.lastModified()) {
                return 1;
            }
            if (b.lastModified() < a.lastModified()) {
                return -1;
            }
            return 0;
        }
    }
}
