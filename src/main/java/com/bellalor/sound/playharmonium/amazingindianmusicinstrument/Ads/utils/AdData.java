package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.utils;

import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model.AdResponse;

import java.util.List;

/**
 * Shared by every screen for the life of the process.
 */
public final class AdData {
    // The last response, fetched or read back from the cache file.
    public static AdResponse response;
    // The last non-empty banner list.
    public static List<AdResponse.AdItem> cachedBannerAds;
}
