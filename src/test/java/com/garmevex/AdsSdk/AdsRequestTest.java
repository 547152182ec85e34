/*
 * Requests each supported ad type on channel 1 and checks the events reported for it, the native
 * banner's view and its dislike dialog, then that an unsupported or slotless type loads nothing.
 */
package com.garmevex.AdsSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestSupport;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class AdsRequestTest {
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Test
    public void eachAdTypeLoadsShowsAndReportsItsStatuses() throws Exception {
        AppActivity activity = AppTestSupport.startAds(ads.server);
        // type, then the statuses the adapter reports as the ad is watched through
        int[][] ads = {{1, 18, 15}, {2, 18}, {3, 10, 18, 15}, {4, 10, 18, 17, 27, 15}, {5, 10, 18, 17, 15}, {9, 18}};
        for (int[] ad : ads) {
            // Drops the type at index 0: {4, 10, 18, 17, 27, 15} expects the events 10, 18, 17, 27
            // and 15 in that order.
            List<Integer> expected = IntStream.of(ad).skip(1).boxed().collect(Collectors.toList());
            DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, ad[0]);
            // Uses >= because events only grow, and filtering by adsType keeps earlier types'
            // events out of the count.
            AppTestSupport.waitFor(() -> events(ad[0]).size() >= expected.size());

            List<JSONObject> events = events(ad[0]);
            for (int i = 0; i < expected.size(); i++) {
                assertEquals("type " + ad[0], (int) expected.get(i), events.get(i).getInt("eventId"));
                assertEquals("5001001", events.get(i).getString("adsAppId"));
            }
            // The first event's adsId is the slot the native loader was asked for.
            assertTrue(AppTestSupport.logs("TTAdNative").contains("load codeId=" + events.get(0).getString("adsId")));
        }
        assertTrue(AppTestSupport.logs("Cocos2dxJsBridge").contains("AndroidHelper.jsCallBack(\"\",\"1\");"));
        int title = activity.getResources().getIdentifier("tv_native_ad_title", "id", activity.getPackageName());
        assertEquals("Ad 809001", ((TextView) activity.findViewById(title)).getText().toString());

        // the native banner's dislike dialog opens on the app's activity; a reason removes the ad
        activity.findViewById(activity.getResources().getIdentifier("img_native_dislike", "id", activity.getPackageName())).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Choosing a dislike reason removes the native ad's views from the activity.
        assertNull(activity.findViewById(title));
    }

    /**
     * Parses each event body the server got and keeps those for one ad type, in arrival order.
     */
    private List<JSONObject> events(int adsType) {
        return AppTestSupport.requests(ads.server, "event").stream().map(body -> {
            try {
                return new JSONObject(body);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }).filter(event -> event.optInt("adsType") == adsType).collect(Collectors.toList());
    }

    @Test
    public void unsupportedTypeOrTypeWithoutSlotRequestsNothing() throws Exception {
        JSONObject start = new JSONObject(ads.server.answers.get("start"));
        // Removing type 9 from channel 1's ads_ls leaves a type DSAdsType supports but with no
        // slot to load.
        start.getJSONObject("ads_ls").getJSONObject("1").getJSONObject("param").remove("9");
        ads.server.answers.put("start", start.toString());
        AppActivity activity = AppTestSupport.startAds(ads.server);

        // Clears the logs so statuses() counts only the two requests below, not the start's status
        // 1.
        ShadowLog.reset();
        DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, 7);
        DSAdsSDKPlugin.getInstance().requestDSAds(activity, 1, 9);
        AppTestSupport.waitFor(() -> AppTestSupport.statuses().size() == 2);

        // Type 7 is not supported and reports 5; type 9 without a slot reports 2.
        assertEquals(List.of(5, 2), AppTestSupport.statuses());
        assertTrue(AppTestSupport.logs("TTAdNative").isEmpty());
    }
}
