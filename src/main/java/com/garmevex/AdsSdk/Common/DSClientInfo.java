/*
 * Collects device and app facts (Android ID, brand, model, OS release, package name and app
 * version) into a JSON object for the ad server, through a lazily made singleton.
 */
package com.garmevex.AdsSdk.Common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.garmevex.AdsSdk.DSAdsSDKLogic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts the ad SDK sends to its server.
 */
public class DSClientInfo {
    private static DSClientInfo instance;

    public static DSClientInfo getInstance() {
        if (instance == null) {
            instance = new DSClientInfo();
        }
        return instance;
    }

    public JSONObject getClientInfo(Context context) {
        JSONObject info = new JSONObject();
        // Keys are added in order and a failure keeps those already put: an unknown package name,
        // for example, yields the object without appVersion.
        try {
            info.put("deviceId", getAndroidId(context));
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("packageName", context.getPackageName());
            info.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Uses the context the ad SDK was started with, so that context must be set before this is
     * called.
     */
    public String getAndroidDeviceid() {
        return getAndroidId(DSAdsSDKLogic.getInstance().getContext());
    }

    public String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
