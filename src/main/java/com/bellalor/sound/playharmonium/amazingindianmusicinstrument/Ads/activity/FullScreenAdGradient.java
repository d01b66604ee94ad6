/*
 * Shows one cached house ad full screen, with a round icon and no description lines, and closes
 * with a result code. onCreate reads the result code from the intent and picks the next ad
 * round-robin through the static AdManager.requestCount it shares with the other full-screen ad
 * screens. It then loads the icon and banner with Glide and sets title, rating and installs.
 * onClick closes on btnClose, and on any other bound view opens the ad's click URL and closes.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AdManager;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdClickHandler;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils.AdData;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdResponse;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.views.CircleImageView;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;

@SuppressLint("ClickableViewAccessibility")
public class FullScreenAdGradient extends AppCompatActivity implements View.OnClickListener {

	private CircleImageView iconView;
	private ImageView bannerView;
	private AdResponse.AdItem ad;
	private Activity activity;

	/**
	 * Returned through setResult; it defaults to 0 when the intent carries no "resultCode".
	 */
	private int resultCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_ad_gradient);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity = FullScreenAdGradient.this;

		try {
			Bundle extras = getIntent().getExtras();
			if(extras != null) {
				resultCode = extras.getInt("resultCode", 0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		// With 2 cached ads, a count of 1 shows index 1 and then wraps to 0, so the screens cycle
		// through the list. An empty list makes the modulo throw ArithmeticException.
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

		// Here the close control is a TextView, but onClick matches it only by the btnClose id.
		TextView btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(this);

		if(ad != null) {
			if (!ad.iconUrl.isEmpty()) {
				// The ad's relative icon path is joined to the ad host before Glide loads it.
				String url = "http://ads.example/" + ad.iconUrl;
				Glide.with(getApplicationContext()).load(url).into(iconView);
			}

			if (!ad.title.isEmpty())
				title.setText(ad.title);

			if (!ad.bannerUrl.isEmpty()) {
				String url = "http://ads.example/" + ad.bannerUrl;
				Glide.with(getApplicationContext()).load(url).into(bannerView);
			}

			// Rating and installs are set without an empty check, unlike title, which keeps its
			// layout text when the ad's title is empty.
			rating.setText(ad.rating);
			installs.setText(ad.installs);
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
				// Without a click URL, content clicks are ignored and only btnClose ends the
				// screen.
				if(ad != null && ad.clickUrl != null) {
					AdClickHandler.handleClick(activity, ad.clickUrl);
					setResult(resultCode);
					finish();
				}
				break;
		}
	}
}
