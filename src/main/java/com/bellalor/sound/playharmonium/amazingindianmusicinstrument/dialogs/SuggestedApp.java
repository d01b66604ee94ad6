package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

/**
 * An app promoted in the exit dialog's pager.
 */
public final class SuggestedApp {
    /**
     * The data shown on one page of the exit dialog's pager.
     */
    public String appName;
    public String iconUrl;
    public String description;
    public String installs;
    public String rating;
    public String promotionImageUrl;
    public String storeUrl;
    public String packageName;
}
