/*
 * Answers connectivity questions through ConnectivityManager. onReceive handles connectivity
 * broadcasts, and the static isNetworkAvailable can be called from anywhere, because it takes its
 * context from the AppController singleton instead of a parameter.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.adsconfig.AppController;

public class NetworkReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		assert connMgr != null;
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null) {
			networkInfo.isConnectedOrConnecting();
		}
	}

	/**
	 * True only when there is an active network that is both available and connected; a missing
	 * connectivity service or no active network gives false.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) AppController
				.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
		}
		return false;
	}

}
