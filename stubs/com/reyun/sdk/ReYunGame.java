/*
 * Only logs its calls; getDeviceId returns null before initWithKeyAndChannelId, then a random UUID
 * made anew on each init.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the ReYun game analytics SDK (an analytics service): logs each call.
 */
public class ReYunGame {
    private static final String TAG = "ReYunGame";
    private static String deviceId;

    public enum AccountType { UNKNOWN }

    public enum Gender { UNKNOWN }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        deviceId = UUID.randomUUID().toString();
        Log.d(TAG, "init key=" + appKey + " channel=" + channelId);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender,
                                                String age, String serverId, String role) {
        Log.d(TAG, "register " + accountId + " " + accountType);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String role,
                                             Gender gender, String age) {
        Log.d(TAG, "login " + accountId + " level=" + level);
    }

    public static void exitSdk() {
        Log.d(TAG, "exitSdk");
    }
}
