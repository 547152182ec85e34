package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):  an ad image. */
public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
