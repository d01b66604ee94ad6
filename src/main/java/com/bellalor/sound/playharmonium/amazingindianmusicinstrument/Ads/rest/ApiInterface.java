/*
 * Declares the ad server's one Retrofit call: a GET of "ads" with the package name as query,
 * returning the raw body.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("ads")
    Call<ResponseBody> getHomeAdsData(@Query("packageName") String packageName);
}
