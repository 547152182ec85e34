package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppsFlyer's 4.x SDK (an analytics service): logs what it is given and keeps the
 * events it is asked to track.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<String> trackedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The listener is ignored in this stub, so no conversion callback ever arrives, unlike the
     * real SDK, which reports install conversion data to it.
     */
    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init devKey=" + devKey);
    }

    public void setOutOfStore(String store) {
        Log.d(TAG, "setOutOfStore " + store);
    }

    public void setDebugLog(boolean debug) {
        Log.d(TAG, "setDebugLog " + debug);
    }

    public void setImeiData(String imei) {
        Log.d(TAG, "setImeiData " + imei);
    }

    public void setAndroidIdData(String androidId) {
        Log.d(TAG, "setAndroidIdData " + androidId);
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking " + application.getPackageName());
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
        trackedEvents.add(eventName + " " + eventValues);
    }
}
