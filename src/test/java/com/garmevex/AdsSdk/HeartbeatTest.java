/*
 * Checks that a heartbeat answer can redirect an ad type: a reply mapping channel 1's type 5 to
 * type 4, with its own app id and slot, makes a type 5 request load and report a type 4 ad.
 */
package com.garmevex.AdsSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestSupport;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Test
    public void heartbeatAnswerSendsOneTypeToAnother() throws Exception {
        ads.server.answers.put("heart", "{\"code\":100,\"ads_type\":[{\"state\":1,\"adsChannel\":1,\"srcType\":5,"
                + "\"destType\":4,\"destAdsAppId\":\"5002002\",\"adsId\":[\"904001\"]}]}");
        AppActivity activity = AppTestSupport.startAds(ads.server);
        // Waits for both the heartbeat request and the new mapping, since the mapping is applied
        // only after the answer arrives.
        AppTestSupport.waitFor(() -> AppTestSupport.requests(ads.server, "heart").size() == 1
                && DSAdsSDKLogic.getInstance().getCurrentAdsType(1, 5) == 4);

        DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, 5);
        AppTestSupport.waitFor(() -> AppTestSupport.requests(ads.server, "event").size() > 0);

        JSONObject event = new JSONObject(AppTestSupport.requests(ads.server, "event").get(0));
        // The event carries the destination's type, app id and slot, not those configured for type
        // 5.
        assertEquals(4, event.getInt("adsType"));
        assertEquals("5002002", event.getString("adsAppId"));
        assertEquals("904001", event.getString("adsId"));
        assertTrue(AppTestSupport.logs("TTAdNative").contains("load codeId=904001"));
    }
}
