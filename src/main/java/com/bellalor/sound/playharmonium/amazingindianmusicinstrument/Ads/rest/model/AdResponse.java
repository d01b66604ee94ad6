package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.Ads.rest.model;

import java.util.List;

/**
 * The ad server's answer, parsed by Gson: the JSON keys are the field names.
 */
public class AdResponse {
    // The newest version name of this app.
    public String latestVersion;
    // In-house ads shown on the home screen.
    public List<AdItem> ads;
    // Apps promoted by the full-screen ads and the exit dialog.
    public List<AdItem> bannerAds;

    /**
     * Every field is text, so numbers such as rating arrive unparsed. Keys missing from the JSON
     * leave their fields, and the lists above, null.
     */
    public static class AdItem {
        public String imageUrl;
        public String clickUrl;
        public String iconUrl;
        public String title;
        public String bannerUrl;
        public String rating;
        public String installs;
        public String description;
        public String appName;
        public String iconPath;
        public String imagePath;
        public String packageName;
    }
}
