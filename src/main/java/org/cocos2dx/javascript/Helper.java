/*
 * Reads game settings from the GameConfig.xml asset and caches them, parsing the file with
 * XMLParser on first use. Values are looked up by key in its "infos" section. It also provides
 * device helpers: a network check, toasts on the UI thread, and IMEI and Android ID lookups that
 * return an empty string when the lookup fails. The channel, version and login getters all read
 * the same cache through AppActivity's context.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class Helper {
    /**
     * Shared for the whole process. It stays null until the asset opens, so a failed open returns
     * "unknow" and the next call tries again.
     */
    private static Map<String, Object> configMap;

    public static String getGameConfig(Context context, String key) {
        if (configMap == null) {
            InputStream in = null;
            try {
                in = context.getAssets().open("GameConfig.xml");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (in == null) {
                return "unknow";
            }
            configMap = XMLParser.parseXML(in);
        }
        // Assumes the parsed map holds an "infos" entry mapping names to strings. A key that is
        // not there yields null.
        Map<String, String> paraMap = (Map) configMap.get("infos");
        return paraMap.get(key);
    }

    public static String getChannelID() {
        return getGameConfig(AppActivity.getContext(), "ChannelID");
    }

    public static String getVersionCode() {
        return getGameConfig(AppActivity.getContext(), "VersionCode");
    }

    public static String getLoginUrl() {
        return getGameConfig(AppActivity.getContext(), "LOGIN_URL");
    }

    public static boolean isNetConnected() {
        // The result is true if any network reports connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo ni : infos) {
                    if (ni.isConnected()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static void netConnectChange() {
    }

    /**
     * Toasts must be shown on the UI thread. The cast requires the context to be an Activity.
     */
    public static void showToast(final String toast) {
        Activity mainActivity = (Activity) AppActivity.getContext();
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.getContext(), toast, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Gives an empty string when the telephony service returns no id, or when any exception is
     * thrown, such as a missing permission.
     */
    public static String getIMEI(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String Id = tm.getDeviceId();
            if (Id == null) {
               Id = "";
            }
            return Id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stays empty if the lookup throws.
     */
    public static String getAndroidId(Context cxt){
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);

        }catch (Exception e){
        }
        return androidId;
    }
}
