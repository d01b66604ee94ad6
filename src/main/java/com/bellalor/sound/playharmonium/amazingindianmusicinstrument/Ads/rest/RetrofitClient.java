package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest;

import android.os.Handler;
import android.os.Looper;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.AppSettings;

import retrofit2.Retrofit;

public final class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * One Retrofit for the ad server at AppSettings.adServerUrl, made again when the setting
     * changes; callbacks arrive on the main thread.
     */
    public static Retrofit getClient() {
        // Compares as strings, so the setting must match Retrofit's form of the URL, which
        // includes the trailing "/" that Retrofit requires.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppSettings.adServerUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppSettings.adServerUrl)
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
