package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alone in its class: a reward video cached by an earlier test would be shown in place of a load. */
@RunWith(RobolectricTestRunner.class)
public class BrigeJSFailedLoadTest {
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Test
    public void failedLoadCallsBackZero() throws Exception {
        JSONObject start = new JSONObject(ads.server.answers.get("start"));
        start.getJSONObject("ads_ls").getJSONObject("1").getJSONObject("param")
                .put("4", new JSONObject("{\"adsId\":[\"804001\",\"\"]}"));
        ads.server.answers.put("start", start.toString());
        AppTestSupport.startAds(ads.server);

        BrigeJS.showRewardVideo("m"); // once closed, the next slot, an empty one, fails to load
        AppTestSupport.waitFor(() -> AppTestSupport.statuses().contains(11));

        assertEquals("AndroidHelper.jsCallBack(\"m\",\"0\");", AppTestSupport.logs("Cocos2dxJsBridge").get(2));
        assertTrue(TCAgent.events.contains("FailureAdsRewardVideo"));
    }
}
