/*
 * Builds the exit confirmation dialog. Its positive button sends the user to the home screen and
 * finishes the activity, and its negative button cancels the dialog. The constructor reads a
 * counter and a "rated_app" flag from private preferences to decide whether a rating panel
 * replaces the promo pager; tapping the store button or changing the rating sets that flag. It
 * then picks one cached banner ad using the shared AdManager.exitAdIndex and turns it into a
 * SuggestedApp unless the ad points at this app. Finally it posts the setup of an auto-scrolling
 * pager that shows that list.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdResponse.AdItem;

import java.util.ArrayList;
import java.util.List;

public final class ExitDialog {
    /**
     * Filled in the constructor with at most one app, and handed by reference to the pager
     * adapter.
     */
    public List<SuggestedApp> suggestedApps;
    Activity activity;
    /**
     * Built by the constructor, which never shows it.
     */
    public MaterialDialog dialog;

    private SuggestedAppsAdapter pagerAdapter;
    private AutoScrollViewPager viewPager;
    private AdItem ad;
    private View reviewAppLayout;

    public ExitDialog(Activity activity) {
        this.activity = activity;
        dialog = new MaterialDialog.Builder(activity)
                .customView()
                .positiveText()
                .negativeText()
                .positiveColor()
                .negativeColor()
                .cancelable()
                .callback(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onPositive() {
                        // Starting the home intent before finishing brings the launcher forward as
                        // this activity closes.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ExitDialog.this.activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.cancel();
                    }
                })
                .build();
        View dialogView = dialog.getCustomView();
        this.reviewAppLayout = dialogView.findViewById(R.id.rlReviewApp);
        viewPager = dialogView.findViewById(R.id.view_pager);
        reviewAppLayout.setVisibility(View.GONE);
        // A missing activity counts as 0. Only a stored count above zero is incremented and saved,
        // and that path skips the rating panel; a count of 0 or a missing key falls through to the
        // rating check.
        int openCount = (this.activity == null ? 0 : this.activity.getSharedPreferences("CHUMOB+CO.,+LTD.", Context.MODE_PRIVATE).getInt("open_exit_app_rating", 0));
        if (openCount > 0) {
            openCount++;
            if (this.activity != null) {
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("CHUMOB+CO.,+LTD.", Context.MODE_PRIVATE).edit();
                editor.putInt("open_exit_app_rating", openCount);
                // commit writes synchronously, so the new count is stored before the constructor
                // continues.
                editor.commit();
            }

        } else {
            // Ask for a rating until the user has rated the app
            if (this.activity == null || !this.activity.getSharedPreferences("CHUMOB+CO.,+LTD.", Context.MODE_PRIVATE).getBoolean("rated_app", false)) {
                // The rating panel takes the place of the promo pager, which stays hidden even
                // though it is still set up below.
                viewPager.setVisibility(View.GONE);
                reviewAppLayout.setVisibility(View.VISIBLE);
                ((TextView) dialogView.findViewById(R.id.tvHelpRateAppTip)).setText(this.activity.getString(R.string.app_name) + "!");
                dialogView.findViewById(R.id.playstore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Set before leaving so that later dialogs skip the rating panel.
                        PreferenceFlags.setPreferenceFlag(ExitDialog.this.activity, "rated_app");
                        Toast.makeText(ExitDialog.this.activity, "Thanks you very much! Please scroll down and review in Google Play^^", Toast.LENGTH_SHORT).show();
                        PlayStoreUtils.openPage(ExitDialog.this.activity, ExitDialog.this.activity.getPackageName());
                        ExitDialog.this.activity.finish();
                    }
                });
                ((RatingBar) dialogView.findViewById(R.id.ratingBar))
                        .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                            @Override
                            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                PreferenceFlags.setPreferenceFlag(ExitDialog.this.activity, "rated_app");
                                // Every rating change sets the flag, but only ratings above 3,
                                // such as 4 or 5, open the store page and close the activity; a
                                // rating of 3 or less only stops future prompts.
                                if (rating > 3.0F) {
                                    Toast.makeText(ExitDialog.this.activity, "Thanks you very much! Please scroll down and review in Google Play^^", Toast.LENGTH_SHORT).show();
                                    PlayStoreUtils.openPage(ExitDialog.this.activity, ExitDialog.this.activity.getPackageName());
                                    ExitDialog.this.activity.finish();
                                }
                            }
                        });
            }
        }
        suggestedApps = new ArrayList<>();
        // Show the next promoted app, wrapping around at the end of the list
        ad = AdData.cachedBannerAds.get(AdManager.exitAdIndex % AdData.cachedBannerAds.size());
        // exitAdIndex is a static index shared by every dialog, so successive dialogs show
        // successive ads. AdData.cachedBannerAds must hold at least one entry here.
        AdManager.exitAdIndex++;
        // Example with three ads: index 2 shows ad 2, then becomes 3, and 3 > 2 resets it to 0, so
        // the next dialog starts again at the first ad. The modulo above still keeps the index in
        // range if the list shrank between dialogs.
        if (AdManager.exitAdIndex > AdData.cachedBannerAds.size() - 1) {
            AdManager.exitAdIndex = 0;
        }
        SuggestedApp app = new SuggestedApp();
        app.appName = this.ad.appName;
        app.iconUrl = "http://promo.example/" + this.ad.iconPath;
        app.description = this.ad.description;
        app.installs = this.ad.installs;
        app.rating = this.ad.rating;
        app.promotionImageUrl = "http://promo.example/" + this.ad.imagePath;
        // The adapter uses this URL only when the package name is null or empty.
        app.storeUrl = "https://play.google.com/store/apps/details?id=" + this.ad.packageName;
        app.packageName = this.ad.packageName;
        // Drops the ad when its package name contains this app's package name, so the app is not
        // promoted inside itself; a null package name is kept. When the ad is dropped the list
        // stays empty and the pager has no page.
        if (app.packageName == null || !app.packageName.contains(this.activity.getPackageName())) {
            suggestedApps.add(app);
        }
        // Adapter setup is posted to the pager's message queue, so it runs after the constructor
        // returns rather than during it.
        viewPager.post(() -> startAutoScroll());
    }

    private void startAutoScroll() {
        pagerAdapter = new SuggestedAppsAdapter(this.activity, this.suggestedApps);
        viewPager.setAdapter(pagerAdapter);
        viewPager.startAutoScroll();
        // Pages advance every 2000 ms (2 seconds) and wrap from the last page back to the first.
        viewPager.setCycle(true);
        viewPager.setInterval(2000L);
    }
}
