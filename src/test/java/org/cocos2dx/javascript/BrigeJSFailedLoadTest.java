package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmevex.AdsSdk.DSAdsSDKPlugin;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Alone in its class: a reward video cached by an earlier test would be shown in place of a load. */
@RunWith(RobolectricTestRunner.class)
public class BrigeJSFailedLoadTest {
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Test
    public void failedLoadCallsBackZeroAndTheNextRequestLoadsAfresh() throws Exception {
        JSONObject start = new JSONObject(ads.server.answers.get("start"));
        JSONObject param = start.getJSONObject("ads_ls").getJSONObject("1").getJSONObject("param");
        param.put("4", new JSONObject("{\"adsId\":[\"804001\",\"\"]}"));
        param.put("5", new JSONObject("{\"adsId\":[\"805001\",\"\"]}"));
        ads.server.answers.put("start", start.toString());
        AppActivity activity = AppTestSupport.startAds(ads.server);

        BrigeJS.showRewardVideo("m"); // once closed, the next slot, an empty one, fails to load
        AppTestSupport.waitFor(() -> AppTestSupport.statuses().contains(11));

        assertEquals(List.of("AndroidHelper.jsCallBack(\"m\",\"1\");", "AndroidHelper.jsCallBack(\"m\",\"0\");"),
                AppTestSupport.logs("Cocos2dxJsBridge"));
        assertTrue(TCAgent.events.contains("FailureAdsRewardVideo"));

        // a banner moves the shared slot number back to the first; the video shown before is not
        // shown again, a new one loads
        for (int type : new int[]{4, 5, 5}) {
            DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, 2);
            int failed = Collections.frequency(AppTestSupport.statuses(), 11);
            DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, type);
            AppTestSupport.waitFor(() -> Collections.frequency(AppTestSupport.statuses(), 11) > failed);
        }
        assertEquals(List.of("load codeId=804001", "load codeId=", "load codeId=802001", "load codeId=804001",
                "load codeId=", "load codeId=802001", "load codeId=805001", "load codeId=", "load codeId=802001",
                "load codeId=805001", "load codeId="), AppTestSupport.logs("TTAdNative"));
    }
}
