/*
 * Shows one cached house ad full screen and closes with a result code. onCreate reads the result
 * code from the launching intent, takes the next ad from AdData.cachedBannerAds in turn through
 * the static AdManager.requestCount it shares with the other full-screen ad screens, fills icon,
 * banner, title, rating, installs and up to two description lines, and routes clicks on every view
 * to onClick. onClick either closes through btnClose or opens the ad's click URL through
 * AdClickHandler and then closes; each path that finishes first sets the result code.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdClickHandler;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdResponse;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdBasic extends AppCompatActivity implements View.OnClickListener {

	private ImageView iconView, bannerView;
	/**
	 * Ad chosen once in onCreate; onClick reads it to decide whether a click goes anywhere.
	 */
	private AdResponse.AdItem ad;
	private Activity activity;

	/**
	 * Code handed back through setResult on close; it stays 0 when the intent has no extras or no
	 * "resultCode" key.
	 */
	private int resultCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_ad_basic);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Kept so onClick can pass this screen to AdClickHandler.
		activity = FullScreenAdBasic.this;

		try {
			Bundle extras = getIntent().getExtras();
			if(extras != null) {
				resultCode = extras.getInt("resultCode", 0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Round-robin pick: with 3 cached ads and requestCount 2, index 2 is shown, the count goes
		// to 3, which exceeds 2, so it resets to 0 for the next screen. The list must not be
		// empty, since a modulo by a size of 0 throws ArithmeticException.
		ad = AdData.cachedBannerAds.get(AdManager.requestCount % AdData.cachedBannerAds.size());
		AdManager.requestCount++;
		if(AdManager.requestCount > AdData.cachedBannerAds.size() - 1)
			AdManager.requestCount = 0;

		findViewById(R.id.rootView).setOnClickListener(this);
		iconView = findViewById(R.id.imgAppIcon);
		iconView.setOnClickListener(this);
		TextView title = findViewById(R.id.txtAppName);
		title.setOnClickListener(this);

		bannerView = findViewById(R.id.imgAppBanner);
		bannerView.setOnClickListener(this);
		TextView rating = findViewById(R.id.txtRating);
		rating.setOnClickListener(this);
		TextView installs = findViewById(R.id.txtInstalls);
		installs.setOnClickListener(this);

		TextView description1 = findViewById(R.id.txtDescription1);
		description1.setOnClickListener(this);

		TextView description2 = findViewById(R.id.txtDescription2);
		description2.setOnClickListener(this);

		LinearLayout btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);

		if(ad != null) {
			if (!ad.iconUrl.isEmpty()) {
				// Icon and banner paths are relative and get the ad host prepended; Glide loads
				// them into the views asynchronously.
				String url = "http://ads.example/" + ad.iconUrl;
				Glide.with(getApplicationContext()).load(url).into(iconView);
			}

			if (!ad.title.isEmpty())
				title.setText(ad.title);

			if (!ad.bannerUrl.isEmpty()) {
				String url = "http://ads.example/" + ad.bannerUrl;
				Glide.with(getApplicationContext()).load(url).into(bannerView);
			}

			rating.setText(ad.rating);
			installs.setText(ad.installs);

			if(!ad.description.isEmpty()){

				// Splitting on a literal dot means "Fast. Free." gives ["Fast", " Free"], because
				// trailing empty pieces are dropped, while "Fast." gives a single piece.
				String str[] = ad.description.split("\\.");
				// With a single sentence, it fills the first line and the second is hidden.
				if(str.length == 1){
					description1.setText(str[0]);
					description2.setVisibility(View.GONE);
				}else {
					// Only the first two sentences are shown: for "A. B. C" the first line gets
					// "A", the second gets " B", and later passes of the loop check str[1] again,
					// so "C" never appears.
					for (int i = 0; i < str.length; i++) {
						if (i == 0) {
							if (!str[0].isEmpty())
								description1.setText(str[0]);
							else
								description1.setVisibility(View.GONE);
						}
						else {
							if (!str[1].isEmpty())
								description2.setText(str[1]);
							else
								description2.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnClose:
				setResult(resultCode);
				finish();
				break;

			case R.id.rootView:
			case R.id.imgAppIcon:
			case R.id.txtAppName:
			case R.id.imgAppBanner:
			case R.id.txtRating:
			case R.id.txtInstalls:
			case R.id.txtDescription1:
			case R.id.txtDescription2:
				// Content clicks on an ad with no click URL do nothing and leave the screen open;
				// only btnClose closes it then.
				if(ad != null && ad.clickUrl != null) {
					AdClickHandler.handleClick(activity, ad.clickUrl);
					setResult(resultCode);
					finish();
				}
				break;

		}
	}
}
