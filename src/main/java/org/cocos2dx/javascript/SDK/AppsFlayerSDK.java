/*
 * Sets up AppsFlyer attribution tracking using the dev key and channel read from GameConfig.xml
 * through Helper. The device IMEI and Android ID are also attached. trackEvent then forwards named
 * game events with a fixed game id added. The conversion listener handles no data, so attribution
 * results are not used here. init must complete before trackEvent, and trackEvent also needs
 * GameApplication.Instance to be set.
 */
package org.cocos2dx.javascript.SDK;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.GameApplication;
import org.cocos2dx.javascript.Helper;

public class AppsFlayerSDK {
    public static String Event_AD_Splash_Play = "Event_AD_Splash_Play";
    public static String Event_AD_Splash_Close = "Event_AD_Splash_Close";

    public static String Event_AD_Interstitial_Play = "Event_AD_Interstitial_Play";
    public static String Event_AD_Interstitial_Close = "Event_AD_Interstitial_Close";

    public static String Event_AD_RewardVideo_Play = "Event_AD_RewardVideo_Play";
    public static String Event_AD_RewardVideo_Close = "Event_AD_RewardVideo_Close";

    public static String Event_AD_FullScreenVideo_Play = "Event_AD_FullScreenVideo_Play";
    public static String Event_AD_FullScreenVideo_Close = "Event_AD_FullScreenVideo_Close";

    public static void init(Application application) {
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                }
            }

            public void onInstallConversionFailure(String errorMessage) {
            }

            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            public void onAttributionFailure(String errorMessage) {
            }
        };
        // If the config asset cannot be opened, both values come back as "unknow".
        String CHANNELID = Helper.getGameConfig(application,"ChannelID");
        String AF_DEV_KEY = Helper.getGameConfig(application,"AF_DEV_KEY");
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, application);
        AppsFlyerLib.getInstance().setOutOfStore(CHANNELID);
        AppsFlyerLib.getInstance().setDebugLog(true);

        AppsFlyerLib.getInstance().setImeiData(Helper.getIMEI(application));// 设置 IMEI 可选择添加
        AppsFlyerLib.getInstance().setAndroidIdData(Helper.getAndroidId(application));// 设置 AndroidId 可选择添加
        // Called last so tracking starts after the key, channel and device ids have been set.
        AppsFlyerLib.getInstance().startTracking(application);
    }

    /**
     * Every event is sent with its values and gameid 20291. GameApplication.Instance must already
     * be set.
     */
    public static void trackEvent(String eventName, Map eventList) {
        // Copies into a new map so the caller's map is never changed. A null eventList sends only
        // the game id.
        Map<String, Object> eventValues = new HashMap<String, Object>();
        if (eventList != null) {
            eventValues.putAll(eventList);
        }

        // Written after putAll, so it replaces any gameid the caller supplied. For example,
        // {gameid=5, level=3} is sent as {gameid=20291, level=3}.
        eventValues.put("gameid" ,20291);	//	游戏id
        AppsFlyerLib.getInstance().trackEvent(GameApplication.Instance, eventName, eventValues);
    }
}
