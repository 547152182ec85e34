package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):  hands out the ad loader. */
public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
