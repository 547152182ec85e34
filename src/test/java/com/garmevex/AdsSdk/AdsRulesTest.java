/*
 * Checks three rules of the ad SDK: how a request is signed, how reward video slots are taken in
 * turn, and which analytics events and game callbacks each ad status gives.
 */
package com.garmevex.AdsSdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.garmevex.AdsSdk.params.DSAdsParams;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestSupport;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Test
    public void requestIsSignedWithItsValuesSortedByKeyAndTheAppKey() throws Exception {
        AppTestSupport.launch();
        AppTestSupport.pointAt(ads.server);

        // Sends the body as the SDK would; the server's answer comes back unchanged.
        String answer = DSAdsSDKLogic.RequestHttp(DSAdsParams.DSADSURL, "event", "{\"mainId\":\"1\",\"adsType\":4,\"appId\":\"10001\"}");

        assertEquals("{\"code\":100}", answer);
        JSONObject sent = new JSONObject(AppTestSupport.requests(ads.server, "event").get(0));
        // Values ordered by key (adsType, appId, mainId) give "4#10001#1", then "#" and the app
        // key are appended before the MD5.
        byte[] digest = MessageDigest.getInstance("MD5").digest("4#10001#1#sample-app-key".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sent.getString("sign"));
    }

    @Test
    public void closedVideoPreloadsTheNextSlotCountingRound() {
        AppActivity activity = AppTestSupport.startAds(ads.server);

        DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, 4);
        // The first request loads slot 804001, and closing that video preloads 804002, giving two
        // loads.
        AppTestSupport.waitFor(() -> AppTestSupport.logs("TTAdNative").size() == 2);
        DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, 4);
        AppTestSupport.waitFor(() -> AppTestSupport.logs("TTAdNative").size() == 3);

        // With two slots the turn wraps: after index 1 comes (1 + 1) % 2 = 0, so 804001 loads
        // again.
        assertEquals(List.of("load codeId=804001", "load codeId=804002", "load codeId=804001"),
                AppTestSupport.logs("TTAdNative"));
    }

    @Test
    public void statusesReportTheirAnalyticsEvents() {
        AppTestSupport.launch();
        TCAgent.events.clear();
        AppsFlyerLib.getInstance().trackedEvents.clear();
        DSAdsSDKPlugin plugin = DSAdsSDKPlugin.getInstance();
        for (int status : new int[]{18, 13, 15, 11, 27}) {
            // Feeds a reward video (type 4) the statuses show 18, click 13, close 15, failure 11
            // and reward 27, straight to the listener.
            plugin.onDSAdsStatusListener(status, "", 1, "5001001", 4, "804001", status);
        }
        plugin.onDSAdsStatusListener(18, "", 1, "5001001", 3, "803001", 18);
        // a reward video's close grants nothing (27 does), nor does a splash's; an interstitial's
        // close ends the show the game asked for
        plugin.onDSAdsStatusListener(15, "", 1, "5001001", 1, "801001", 15);
        plugin.onDSAdsStatusListener(15, "", 1, "5001001", 3, "803001", 15);
        // Runs pending main-thread work before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Status 27 adds no TCAgent event; each other status gives one named after its action and
        // ad type.
        assertEquals(List.of("ShowAdsRewardVideo", "ClickedAdsRewardVideo", "CloseAdsRewardVideo",
                "FailureAdsRewardVideo", "ShowAdsInterstitial", "CloseAdsSplash", "CloseAdsInterstitial"), TCAgent.events);
        // Of all these statuses, only the reward video's close reaches AppsFlyerLib.
        assertEquals(List.of("Event_AD_RewardVideo_Close {gameid=20291}"), AppsFlyerLib.getInstance().trackedEvents);
        // Three bridge callbacks: two "1"s, from the reward (27) and the interstitial's close, and
        // one "0".
        assertEquals(List.of("AndroidHelper.jsCallBack(\"\",\"0\");", "AndroidHelper.jsCallBack(\"\",\"1\");",
                "AndroidHelper.jsCallBack(\"\",\"1\");"), AppTestSupport.logs("Cocos2dxJsBridge"));
    }
}
