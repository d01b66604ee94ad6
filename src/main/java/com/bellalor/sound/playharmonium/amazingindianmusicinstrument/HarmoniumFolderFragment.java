/*
 * Lists the recordings in the external-storage folder named by the account_name and folder_name1
 * resources, newest first. onCreateView builds the path and finds the empty-text view. loadFiles
 * then fills entries, and the entries are wrapped in a PlayerHolder. That PlayerHolder is stored
 * in the static adapter field so Harm_MainPagerActivity can refresh it when the HARMONIUM page is
 * selected.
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

public final class HarmoniumFolderFragment extends Fragment {
    /**
     * Static so the pager activity can reach it. It is replaced each time onCreateView runs.
     */
    public static PlayerHolder adapter;
    Context context;
    View rootView;
    File folder;
    TextView emptyView;
    private List<SongItem> entries;
    File[] fileArray = null;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.context = getActivity();
        this.rootView = layoutInflater.inflate(R.layout.activity_folder, viewGroup, false);
        ListView lvItems = this.rootView.findViewById(R.id.lvitem);
        this.emptyView = this.rootView.findViewById(R.id.txt_data);
        this.folder = new File(String.valueOf(Environment.getExternalStorageDirectory()) + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name1));
        entries = new ArrayList<>();
        // Must run after folder and emptyView are set, because loadFiles reads the one and may
        // show the other. It also runs before the adapter is built from entries.
        loadFiles();
        adapter = new PlayerHolder(context, entries);
        lvItems.setAdapter(adapter);
        return rootView;
    }


    @SuppressLint("WrongConstant")
    private void loadFiles() {
        try {
            // If the folder is missing or listFiles returns null, the list is treated as empty and
            // the empty text is shown.
            if (folder.exists()) {
                fileArray = folder.listFiles();
            }
            // A missing or unreadable folder counts as an empty one
            if (fileArray == null) {
                fileArray = new File[0];
            }
            // Newest file first, using descending last-modified time.
            Arrays.sort(fileArray, new ModifiedComparator());
            if (fileArray.length == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Any exception in the try block stops filling here and is discarded, leaving the rows
            // added so far.
            for (int i = 0; i < fileArray.length; i++) {
                String path = fileArray[i].getAbsolutePath();
                SongItem s = new SongItem();
                s.path = path;
                // Names count down from the file count. With two files, the newest becomes
                // Harmonium2.mp3 and the older becomes Harmonium1.mp3, whatever the files are
                // really called.
                s.name = "Harmonium" + (fileArray.length - i) + ".mp3";
                entries.add(s);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Sorts by descending lastModified. It returns 1 when b is newer so b comes first, and 0 when
     * the times are equal.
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
