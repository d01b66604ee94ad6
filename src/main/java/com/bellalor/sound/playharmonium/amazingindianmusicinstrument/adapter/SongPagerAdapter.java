/*
 * Feeds the recordings pager a fixed count of two pages, making a new fragment each time
 * FragmentPagerAdapter asks getItem for a position.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.AccordianFolderFragment;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.HarmoniumFolderFragment;

/**
 * Page 0 lists the harmonium recordings, page 1 the accordian ones.
 */
public final class SongPagerAdapter extends FragmentPagerAdapter {
    public SongPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives the accordian list; getCount limits positions to 0 and
        // 1.
        return position == 0 ? new HarmoniumFolderFragment() : new AccordianFolderFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
