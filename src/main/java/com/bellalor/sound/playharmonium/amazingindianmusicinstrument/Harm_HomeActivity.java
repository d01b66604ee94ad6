/*
 * Runs the home screen of a harmonium app: three buttons open the harmonium, accordion and
 * Harm_MainPagerActivity screens, plus rate and share shortcuts. Each navigation tap first goes
 * through an ad step that takes turns between an interstitial and an in-house full-screen ad. Ad
 * state lives in static fields of AdManager and AdData, which taps and lifecycle callbacks all
 * share. onStart fetches the in-house ad list, or reads the last saved copy from a file when
 * offline or when the fetch fails. onResume and the fetch callback then show one rotating image ad
 * from that list. A separate bar tries a native ad first, then two banner networks, and hides
 * itself if all of them fail.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.ResponseBody;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.gson.Gson;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdBasic;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdGradient;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity.FullScreenAdRoundRect;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AppController;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.network.NetworkReceiver;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.ApiInterface;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.RetrofitClient;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdRequestFlags;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdResponse;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdClickHandler;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.CachedAdFile;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs.ExitDialog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Only the in-house ad image is registered with this class's onClick; every other button has its
 * own anonymous listener.
 */
@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak"})
public class Harm_HomeActivity extends AppCompatActivity implements View.OnClickListener
{

    // The three navigation buttons share pushAnimation and the same ad-then-navigate flow. They
    // differ only in the target screen and the request code, which is 100, 200 or 300.
    RelativeLayout harmoniumButton;
    RelativeLayout folderButton;
    RelativeLayout accordianButton;
    // Loaded once in onCreate and reused on every button tap.
    Animation pushAnimation;
    RelativeLayout rateLayout;
    RelativeLayout shareLayout;
    // Holds the in-house image ad (adImage). It is hidden whenever no non-empty ad list is
    // available, and otherwise pulses through the zoom animations.
    private RelativeLayout adContainerLayout;
    private ImageView adImage;
    // Built in onResume and kept here so the dialog's button callbacks can dismiss it.
    private AlertDialog updateDialog;
    // Hosts the native or banner ad placed by loadAd. It is hidden when offline or when every ad
    // source fails.
    private RelativeLayout adViewLayout;
    // Set to the activity itself in onCreate and used as the context for ad calls, Glide and click
    // handling.
    private Harm_HomeActivity activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityContext = Harm_HomeActivity.this;

        // The static flag is cleared before the splash ad is shown. While it stays false, a
        // recreated activity, for example after rotation, does not show the splash ad again.
        if (AdManager.adsEnabled)
        {
            AdManager.adsEnabled = false;
            AdManager.showSplashAd(activityContext, savedInstanceState);
        }

        setContentView(R.layout.activity_home);
        adViewLayout = findViewById(R.id.adView);
        // Loaded early so an interstitial can be ready for the first navigation tap that lands on
        // adTurn 0.
        AppController.loadInterstitial();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Runtime request with code 101. Below API 23 these permissions are granted at install
            // time.
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO}, 101);
        }

        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        rateLayout = findViewById(R.id.rlrate);
        rateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // The market scheme opens the store app. If no app handles it, the
                // ActivityNotFoundException branch opens the store's web page instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                try
                {
                    startActivity(viewIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.bellalor.sound.playharmonium.amazingindianmusicinstrument")));
                }
            }
        });

        shareLayout = findViewById(R.id.rlshare);
        shareLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // The shared text is the app name and a colon, a newline, then the store URL
                // prefix from AppSettings with this package name appended.
                String shareTitle = getApplicationContext().getResources().getString(R.string.app_name) + " :";
                String shareUrl = AppSettings.playStoreUrl + getApplicationContext().getPackageName();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareUrl);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        harmoniumButton = findViewById(R.id.rlhome_btn_harmonium);
        accordianButton = findViewById(R.id.rlhome_btn_accordian);
        folderButton = findViewById(R.id.rlhome_btn_folder);

        harmoniumButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                view.startAnimation(pushAnimation);

                // Offline taps skip every ad, open the screen at once and leave adTurn unchanged.
                if (NetworkReceiver.isNetworkAvailable())
                {
                    // Alternates between an interstitial and an in-house full-screen ad
                    switch (AdManager.adTurn)
                    {
                        case 0:
                            // Both the close callback and the load-failure callback open the
                            // screen, so the user reaches it whether or not the interstitial
                            // appears.
                            AdManager.showInterstitial(new com.google.android.gms.ads.AdListener()
                            {
                                @Override
                                public void onAdClosed()
                                {
                                    startActivity(new Intent(Harm_HomeActivity.this, Harm_HarmoniumActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode)
                                {
                                    startActivity(new Intent(Harm_HomeActivity.this, Harm_HarmoniumActivity.class));
                                }
                            });
                            break;

                        case 1:
                            // A non-null cachedBannerAds means cacheAdList has stored a non-empty
                            // in-house list at some point.
                            if (AdData.cachedBannerAds != null)
                            {
                                // adStyle cycles through 1, 2, 3. A value of 1 shows the basic
                                // style and becomes 2. A value of 2 shows the gradient style and
                                // becomes 3. A value of 3 is reset to 0, shows the round-rect
                                // style, then the increment below makes it 1.
                                if (AdManager.adStyle == 1)
                                {
                                    // Request code 100 tells onActivityResult to open the
                                    // harmonium screen once the full-screen ad activity returns.
                                    // The same value travels as the "resultCode" extra.
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 100), 100);
                                }
                                else if (AdManager.adStyle == 2)
                                {
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 100), 100);
                                }
                                else if (AdManager.adStyle == 3)
                                {
                                    AdManager.adStyle = 0;
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 100), 100);
                                }
                                AdManager.adStyle++;
                            }
                            else
                            {
                                // With no cached banner ads, no ad is shown and the screen opens at
                                // once.
                                startActivity(new Intent(Harm_HomeActivity.this, Harm_HarmoniumActivity.class));
                            }
                            break;

                        default:
                            startActivity(new Intent(Harm_HomeActivity.this, Harm_HarmoniumActivity.class));
                            break;
                    }

                    // adTurn alternates: 0 becomes 1, and 1 becomes 2, which is then reset to 0.
                    // Any larger value also resets to 0 after the default branch runs.
                    if (++AdManager.adTurn > 1)
                    {
                        AdManager.adTurn = 0;
                    }
                }
                else
                {
                    startActivity(new Intent(Harm_HomeActivity.this, Harm_HarmoniumActivity.class));
                }
            }
        });

        // Same ad flow as the harmonium button, with request code 200 and the accordion screen as
        // the target.
        accordianButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                view.startAnimation(pushAnimation);

                if (NetworkReceiver.isNetworkAvailable())
                {
                    // Alternates between an interstitial and an in-house full-screen ad
                    switch (AdManager.adTurn)
                    {
                        case 0:
                            AdManager.showInterstitial(new com.google.android.gms.ads.AdListener()
                            {
                                @Override
                                public void onAdClosed()
                                {
                                    startActivity(new Intent(Harm_HomeActivity.this, Harm_AccordianHarmoniumActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode)
                                {
                                    startActivity(new Intent(Harm_HomeActivity.this, Harm_AccordianHarmoniumActivity.class));
                                }
                            });
                            break;

                        case 1:
                            if (AdData.cachedBannerAds != null)
                            {
                                if (AdManager.adStyle == 1)
                                {
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 200), 200);
                                }
                                else if (AdManager.adStyle == 2)
                                {
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 200), 200);
                                }
                                else if (AdManager.adStyle == 3)
                                {
                                    AdManager.adStyle = 0;
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 200), 200);
                                }
                                AdManager.adStyle++;
                            }
                            else
                            {
                                startActivity(new Intent(Harm_HomeActivity.this, Harm_AccordianHarmoniumActivity.class));
                            }
                            break;

                        default:
                            startActivity(new Intent(Harm_HomeActivity.this, Harm_AccordianHarmoniumActivity.class));
                            break;
                    }

                    if (++AdManager.adTurn > 1)
                    {
                        AdManager.adTurn = 0;
                    }
                }
                else
                {
                    startActivity(new Intent(Harm_HomeActivity.this, Harm_AccordianHarmoniumActivity.class));
                }
            }
        });

        // Same ad flow again, with request code 300 and Harm_MainPagerActivity as the target.
        folderButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                view.startAnimation(pushAnimation);

                if (NetworkReceiver.isNetworkAvailable())
                {
                    // Alternates between an interstitial and an in-house full-screen ad
                    switch (AdManager.adTurn)
                    {
                        case 0:
                            AdManager.showInterstitial(new com.google.android.gms.ads.AdListener()
                            {
                                @Override
                                public void onAdClosed()
                                {
                                    startActivity(new Intent(Harm_HomeActivity.this, Harm_MainPagerActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode)
                                {
                                    startActivity(new Intent(Harm_HomeActivity.this, Harm_MainPagerActivity.class));
                                }
                            });
                            break;

                        case 1:
                            if (AdData.cachedBannerAds != null)
                            {
                                if (AdManager.adStyle == 1)
                                {
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 300), 300);
                                }
                                else if (AdManager.adStyle == 2)
                                {
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 300), 300);
                                }
                                else if (AdManager.adStyle == 3)
                                {
                                    AdManager.adStyle = 0;
                                    startActivityForResult(new Intent(Harm_HomeActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 300), 300);
                                }
                                AdManager.adStyle++;
                            }
                            else
                            {
                                startActivity(new Intent(Harm_HomeActivity.this, Harm_MainPagerActivity.class));
                            }
                            break;

                        default:
                            startActivity(new Intent(Harm_HomeActivity.this, Harm_MainPagerActivity.class));
                            break;
                    }

                    if (++AdManager.adTurn > 1)
                    {
                        AdManager.adTurn = 0;
                    }
                }
                else
                {
                    startActivity(new Intent(Harm_HomeActivity.this, Harm_MainPagerActivity.class));
                }
            }
        });

        // Each of the two animations starts the other when it ends. This makes adContainerLayout
        // pulse in and out continuously.
        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        adContainerLayout = findViewById(R.id.llAdView);
        adImage = findViewById(R.id.imgAd);
        adImage.setOnClickListener(this);

        adContainerLayout.startAnimation(zoomInAnimation);

        zoomInAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                adContainerLayout.startAnimation(zoomOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                adContainerLayout.startAnimation(zoomInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });

        try
        {
            // Any exception thrown here is swallowed, which leaves the ad bar in its layout
            // default state.
            if (NetworkReceiver.isNetworkAvailable())
            {
                // Starts the fallback chain at the native ad.
                loadAd(true, false, false);
            }
            else
            {
                adViewLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // Every check must pass before showAd, because it indexes into ads. With an empty
            // list, the index would wrap to 0 and get(0) would throw.
            if (NetworkReceiver.isNetworkAvailable() && AdData.response != null && AdData.response.ads != null && AdData.response.ads.size() != 0)
            {
                showAd();
            }
            else
            {
                adContainerLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
        }

        // The flag is set only in showUpdateDialog, once the dialog is actually shown. If creating
        // the dialog fails, the flag stays false and the next resume tries again.
        if (AdManager.updateAvailable && !AdRequestFlags.updateDialogShown)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(Harm_HomeActivity.this);

            builder.setTitle("New Version " + AdManager.latestVersion + " Available");
            builder.setMessage(getResources().getString(R.string.getUpdateData));
            builder.setPositiveButton("Update", (dialog, which) -> onUpdateConfirmed(dialog, which));
            builder.setNegativeButton("No Thanks", (dialog, which) -> onUpdateDismissed(dialog, which));

            try
            {
                updateDialog = builder.create();
                runOnUiThread(() -> showUpdateDialog());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only adImage is registered with this listener, so the id check passes only for the
        // in-house ad.
        if (view.getId() == R.id.imgAd)
        {
            try
            {
                // Opens the click URL of the ad at displayCount, which is the one showAd last
                // displayed, then advances the index with a wrap at the end. For example, with 4
                // ads, 3 becomes 4 and then 0. Errors such as a null response are printed and
                // ignored.
                AdClickHandler.openUrl(activityContext, AdData.response.ads.get(AdManager.displayCount).clickUrl);
                if (++AdManager.displayCount == AdData.response.ads.size())
                {
                    AdManager.displayCount = 0;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // The index is moved on before the image is shown, so each call displays the next ad. With 3
    // ads and displayCount 2 or more (left by a longer list), the count wraps and ad 0 is shown.
    private void showAd()
    {
        if (++AdManager.displayCount >= AdData.response.ads.size())
        {
            AdManager.displayCount = 0;
        }

        // Made visible again here because onResume or the fetch callback may have hidden it
        // earlier.
        adContainerLayout.setVisibility(View.VISIBLE);

        // The image URL is a fixed server prefix joined with the entry's relative imageUrl, and
        // Glide loads it into adImage asynchronously.
        String imgUrl = "http://adserver.example/" + AdData.response.ads.get(AdManager.displayCount).imageUrl;
        Glide.with(activityContext).load(imgUrl).into(adImage);
    }

    // Dismisses the dialog, then hands this app's package name to AdClickHandler.openUrl.
    private void onUpdateConfirmed(DialogInterface dialog, int which)
    {
        if (updateDialog != null)
        {
            updateDialog.dismiss();
        }

        AdClickHandler.openUrl(activityContext, getPackageName());
    }

    // Only dismisses the dialog. The shown flag is already true, so the dialog is not offered
    // again while the flag stays set.
    private void onUpdateDismissed(DialogInterface dialog, int which)
    {
        if (updateDialog != null)
        {
            updateDialog.dismiss();
        }
    }

    // Posted through runOnUiThread from onResume. The flag is set after show() so that a failed
    // create leaves it unset.
    private void showUpdateDialog()
    {
        if (updateDialog != null)
        {
            updateDialog.show();
            AdRequestFlags.updateDialogShown = true;
        }
    }

    // Runs each time the activity becomes visible, so the in-house ad list is refreshed on every
    // return to this screen.
    @Override
    public void onStart()
    {
        super.onStart();
        if (NetworkReceiver.isNetworkAvailable())
        {
            Call<ResponseBody> request = RetrofitClient.getClient().create(ApiInterface.class).getHomeAdsData(getPackageName());
            request.enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    try
                    {
                        // With a null body nothing changes: no cache load happens and the ad image
                        // keeps its current state.
                        if (response.body() != null)
                        {
                            String json = response.body().string();
                            AdData.response = new Gson().fromJson(json, AdResponse.class);
                            if (AdData.response != null)
                            {
                                AdManager.checkUpdate(Harm_HomeActivity.this);
                                cacheAdList();
                                if (AdData.response.ads != null && AdData.response.ads.size() != 0)
                                {
                                    showAd();
                                }
                                else
                                {
                                    adContainerLayout.setVisibility(View.GONE);
                                }

                                // The raw JSON is saved only after a non-null parse and the steps
                                // above it. The file therefore keeps the last good response for
                                // offline starts through loadCachedAds.
                                CachedAdFile.save(CachedAdFile.getFile(Harm_HomeActivity.this), json);
                            }
                            else
                            {
                                // Gson returns null for an empty body, so the saved copy is used
                                // instead.
                                loadCachedAds();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception, including one from parsing, showAd or saving, falls back
                        // to the file. This can replace a freshly parsed response with the cached
                        // one.
                        e.printStackTrace();
                        loadCachedAds();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    try
                    {
                        t.printStackTrace();
                    }
                    catch (Exception e)
                    {
                    }

                    // A network failure also falls back to the saved copy. The ad image is not
                    // shown here; the next onResume decides.
                    loadCachedAds();
                }
            });
        }
        else
        {
            // Runs synchronously before onResume, so the cached list is already in AdData when
            // onResume checks it.
            loadCachedAds();
        }
    }

    // Reads the whole cache file, rejoins its lines with "\n" and parses the result into
    // AdData.response. A missing file leaves the response unchanged. An empty file parses to null,
    // which clears AdData.response and skips cacheAdList.
    private void loadCachedAds()
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(CachedAdFile.getFile(this)));
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            try
            {
                line = reader.readLine();
            }
            catch (IOException e)
            {
                line = null;
                e.printStackTrace();
            }
            while (line != null)
            {
                stringBuilder.append(line);
                stringBuilder.append("\n");

                try
                {
                    line = reader.readLine();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            // This overwrites AdData.response even when the parse yields null.
            AdData.response = new Gson().fromJson(stringBuilder.toString(), AdResponse.class);
            if (AdData.response != null)
            {
                cacheAdList();
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The reader is closed on both the success path and the missing-file path.
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    // Requires a non-null AdData.response, which every caller checks first. Only a non-empty
    // banner list replaces the cached one. An empty or missing list keeps the previous value, so
    // the full-screen ad path and the exit dialog stay available.
    private static void cacheAdList()
    {
        if (AdData.response.bannerAds != null && AdData.response.bannerAds.size() != 0)
        {
            AdData.cachedBannerAds = AdData.response.bannerAds;
        }
    }

    // Falls back from the native ad to the AdMob banner, then to the Facebook banner
    private void loadAd(boolean isNative, boolean isAdmob, boolean isFacebook)
    {
        try
        {
            if (isNative)
            {
                // A white fill with a 2-pixel border in the opaque ARGB colour 0xff4267b2 frames
                // the native ad.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.WHITE);
                drawable.setStroke(2, 0xff4267b2);
                adViewLayout.setBackground(drawable);

                AdManager.loadNativeAd(activityContext, adViewLayout, new NativeAdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        // Native failure moves the chain to the AdMob banner.
                        loadAd(false, true, false);
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad)
                    {
                    }
                });
            }
            else if (isAdmob)
            {
                // The frame is cleared because it applies only to the native ad.
                adViewLayout.setBackground(null);
                adViewLayout.addView(AdManager.createStandardBanner(activityContext, new com.google.android.gms.ads.AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(int errorCode)
                    {
                        // AdMob failure moves the chain to the Facebook banner.
                        loadAd(false, false, true);
                    }
                }));
            }
            else if (isFacebook)
            {
                adViewLayout.setBackground(null);
                adViewLayout.addView(AdManager.createFacebookBanner(activityContext, new com.facebook.ads.AdListener()
                {
                    @Override
                    public void onError(Ad ad, AdError adError)
                    {
                        // The bar is hidden before the final call with all flags false, which
                        // clears the background and hides it again.
                        adViewLayout.setVisibility(View.GONE);
                        loadAd(false, false, false);
                    }

                    @Override
                    public void onAdLoaded(Ad ad)
                    {
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad)
                    {
                    }
                }));
            }
            else
            {
                // Reached when every source has failed, or when called with all flags false.
                adViewLayout.setBackground(null);
                adViewLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            // An exception at any step hides the bar.
            adViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode is ignored, so any return from a full-screen ad activity, including back,
        // opens the screen tied to the request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100)
        {
            startActivity(new Intent(Harm_HomeActivity.this, Harm_HarmoniumActivity.class));
        }
        else if (requestCode == 200)
        {
            startActivity(new Intent(Harm_HomeActivity.this, Harm_AccordianHarmoniumActivity.class));
        }
        else if (requestCode == 300)
        {
            startActivity(new Intent(Harm_HomeActivity.this, Harm_MainPagerActivity.class));
        }
    }

    @Override
    public void onBackPressed()
    {
        // The exit dialog appears only when online with cached in-house banners. Otherwise the
        // default back behaviour finishes the activity.
        if (NetworkReceiver.isNetworkAvailable() && AdData.cachedBannerAds != null)
        {
            new ExitDialog(Harm_HomeActivity.this).dialog.show();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
