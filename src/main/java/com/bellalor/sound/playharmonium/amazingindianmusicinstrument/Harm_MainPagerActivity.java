/*
 * Hosts two pages, HARMONIUM at position 0 and ACCORDIAN at position 1, in a ViewPager, and keeps
 * the action-bar tabs and the pager in step both ways. A tab tap moves the pager, and a swipe
 * selects the tab. On either change the shared PlayerHolder.mediaPlayer is stopped, released and
 * nulled, the matching fragment's static adapter is refreshed, and the custom title is set. On
 * start, if the network is up, it shows a banner ad, trying a Facebook banner first and falling
 * back to a standard banner. onStop empties the ad container so the next start builds fresh
 * banners.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.network.NetworkReceiver;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.PlayerHolder;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.adapter.SongPagerAdapter;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak"})
public class Harm_MainPagerActivity extends AppCompatActivity {
    // Set in onCreate and used as the context when banners are created in showAd.
    public static Activity createdActivity;
    // Updated on every onResume, so it names the activity instance that was resumed most recently.
    public static Activity resumedActivity;
    ViewPager pager;
    Typeface typeface;
    TextView titleView;
    SongPagerAdapter pagerAdapter;
    ActionBar actionBar;
    ActionBar.Tab tab;
    FragmentManager fragments;
    private RelativeLayout adContainer;
    // Position taken from the last tab selection. It starts at 0, so onCreate opens the pager on
    // the HARMONIUM page.
    int currentPage = 0;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            setContentView(R.layout.activity_mainpager);
            createdActivity = this;
            this.adContainer = findViewById(R.id.adView);
            // Loads the font named by HarmoniumApp.fontFileName from assets. If this or any later
            // setup step throws, the catch below only prints the trace, and the rest of onCreate
            // is skipped.
            this.typeface = Typeface.createFromAsset(getAssets(), HarmoniumApp.fontFileName);
            this.actionBar = getSupportActionBar();
            this.actionBar.setDisplayShowHomeEnabled(false);
            this.actionBar.setDisplayHomeAsUpEnabled(false);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);
            this.actionBar.setCustomView(R.layout.action_title_view);
            this.titleView = this.actionBar.getCustomView().findViewById(R.id.action_title);
            this.titleView.setTypeface(this.typeface);
            // Tab navigation mode is set before tabs are added. The order of the addTab calls
            // below gives HARMONIUM position 0 and ACCORDIAN position 1, which must match the
            // pager positions both listeners test for.
            this.actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            this.pager = findViewById(R.id.pager);
            this.fragments = getSupportFragmentManager();
            this.pager.setOnPageChangeListener(new PageChangeListener());
            this.pagerAdapter = new SongPagerAdapter(this.fragments);
            this.pager.setAdapter(this.pagerAdapter);
            TabSelectedListener tabSelectedListener = new TabSelectedListener();
            this.tab = this.actionBar.newTab().setText("HARMONIUM").setTabListener(tabSelectedListener);
            this.actionBar.addTab(this.tab);
            this.tab = this.actionBar.newTab().setText("ACCORDIAN").setTabListener(tabSelectedListener);
            this.actionBar.addTab(this.tab);
            // Moves the pager to the saved page, which is 0 on a fresh create.
            this.pager.setCurrentItem(this.currentPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        super.onStart();
        try {
            // With no network the container is hidden and no banner is requested.
            if (NetworkReceiver.isNetworkAvailable()) {
                this.adContainer.setVisibility(View.VISIBLE);
                // Starts the fallback chain. A Facebook error calls showAd(false, true) to try the
                // standard banner. A standard-banner failure calls showAd(false, false), which
                // hides the container.
                showAd(true, false);
            } else {
                this.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    // isFacebook asks for the Facebook banner and isAdmob for the standard banner; with both false
    // the container is hidden.
    private void showAd(boolean isFacebook, boolean isAdmob) {
        try {
            if (isFacebook) {
                this.adContainer.addView(AdManager.createFacebookBanner(createdActivity, new AdListener() {
                    public final void onAdClicked(Ad ad) {
                    }

                    public final void onAdLoaded(Ad ad) {
                    }

                    public final void onError(Ad ad, AdError adError) {
                        // Falls back to the standard banner.
                        showAd(false, true);
                    }

                    public final void onLoggingImpression(Ad ad) {
                    }
                }));
            } else if (isAdmob) {
                this.adContainer.addView(AdManager.createStandardBanner(createdActivity, new com.google.android.gms.ads.AdListener() {
                    public final void onAdFailedToLoad(int errorCode) {
                        // Both banner types have now failed, so the container is hidden.
                        showAd(false, false);
                    }
                }));
            } else {
                this.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception while creating a banner hides the container, just as a failed load
            // does.
            this.adContainer.setVisibility(View.GONE);
        }
    }

    public void onStop() {
        super.onStop();
        try {
            // onStart adds a new banner view every time it runs. Clearing the container here keeps
            // banners from piling up across stop/start cycles.
            this.adContainer.removeAllViews();
        } catch (Exception e) {
        }
    }

    public void onResume() {
        super.onResume();
        resumedActivity = this;
    }

    public void onBackPressed() {
        // The player is shared through a static field, so it is stopped and released before
        // leaving. It is then set to null so other code can tell that no player is active.
        if (PlayerHolder.mediaPlayer != null) {
            try {
                PlayerHolder.mediaPlayer.stop();
                PlayerHolder.mediaPlayer.release();
                PlayerHolder.mediaPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        finish();
        // Passing 0 for both animations makes the finish happen with no transition.
        overridePendingTransition(0, 0);
    }


    // Handles the swipe-to-tab direction. For each page it also stops the shared player, refreshes
    // that page's list and sets the title.
    final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            // Selecting a different tab also calls TabSelectedListener.onTabSelected for this
            // position, so the stop, refresh and title steps can run twice for a single swipe.
            actionBar.setSelectedNavigationItem(position);
            if (position == 0) {
                try {
                    // Stops and releases any playing recording on a page change, so audio from the
                    // other page's list does not keep running.
                    if (PlayerHolder.mediaPlayer != null) {
                        try {
                            PlayerHolder.mediaPlayer.stop();
                            PlayerHolder.mediaPlayer.release();
                            PlayerHolder.mediaPlayer = null;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    // Null until HarmoniumFolderFragment has created its view, so the refresh is
                    // skipped until then.
                    if (HarmoniumFolderFragment.adapter != null) {
                        try {
                            // Redraws the list rows after the shared player has been dropped.
                            HarmoniumFolderFragment.adapter.notifyDataSetChanged();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    titleView.setText("HARMONIUM");

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (position == 1) {
                try {
                    if (PlayerHolder.mediaPlayer != null) {
                        try {
                            PlayerHolder.mediaPlayer.stop();
                            PlayerHolder.mediaPlayer.release();
                            PlayerHolder.mediaPlayer = null;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    // Null until AccordianFolderFragment has created its view.
                    if (AccordianFolderFragment.adapter != null) {
                        try {
                            AccordianFolderFragment.adapter.notifyDataSetChanged();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    titleView.setText("ACCORDIAN");

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Handles the tab-to-pager direction. It moves the pager, records the position in currentPage,
    // and then does the same stop, refresh and title work for that page.
    final class TabSelectedListener implements ActionBar.TabListener {
        @Override
        public final void onTabSelected(ActionBar.Tab selectedTab, FragmentTransaction transaction) {
            pager.setCurrentItem(selectedTab.getPosition());
            // Stores the position so a later onCreate-independent read of currentPage matches the
            // visible tab.
            currentPage = selectedTab.getPosition();
            if (currentPage == 0) {
                try {
                    if (PlayerHolder.mediaPlayer != null) {
                        try {
                            PlayerHolder.mediaPlayer.stop();
                            PlayerHolder.mediaPlayer.release();
                            PlayerHolder.mediaPlayer = null;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    if (HarmoniumFolderFragment.adapter != null) {
                        try {
                            HarmoniumFolderFragment.adapter.notifyDataSetChanged();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    titleView.setText("HARMONIUM");

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (currentPage == 1) {
                try {
                    if (PlayerHolder.mediaPlayer != null) {
                        try {
                            PlayerHolder.mediaPlayer.stop();
                            PlayerHolder.mediaPlayer.release();
                            PlayerHolder.mediaPlayer = null;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    if (AccordianFolderFragment.adapter != null) {
                        try {
                            AccordianFolderFragment.adapter.notifyDataSetChanged();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    titleView.setText("ACCORDIAN");

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Leaving a tab needs no work here; all page-change work happens in onTabSelected.
         */
        @Override
        public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        }

        /**
         * Tapping the current tab again does nothing.
         */
        @Override
        public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
        }
    }
}
