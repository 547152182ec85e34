/*
 * Checks how the ad SDK starts: the start request sent once permissions are granted, a type
 * mapping kept from a file, status 2 for an unreachable or refusing server, and the tips dialog on
 * a denial; the rule gives each test its own AdsServer.
 */
package com.garmevex.AdsSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;


import com.garmevex.AdsSdk.params.DSAdsParams;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestSupport;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import adsserver.AdsServer;

@RunWith(RobolectricTestRunner.class)
public class AdsInitTest {
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Test
    public void grantedPermissionsStartTheSdkAndItsChannel() throws Exception {
        // startAds returns once status 1 is logged, so the start request and the channel's init
        // have already happened.
        AppActivity activity = AppTestSupport.startAds(ads.server);

        JSONObject start = new JSONObject(AppTestSupport.requests(ads.server, "start").get(0));
        assertEquals("10001", start.getString("appId"));
        assertEquals("org.cocos2dx.javascript", start.getJSONObject("client_info").getString("packageName"));
        assertTrue(AppTestSupport.logs("TTAdSdk").contains("init appId=5001001 appName=Game"));
        // The SDK leaves firstInstall.txt under external storage in the package-named folder where
        // adsType.txt is kept.
        File firstInstall = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/firstInstall.txt");
        assertTrue(firstInstall.exists());
    }

    @Test
    public void typeMappingSavedByAnEarlierRunIsKeptAtStart() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "org.cocos2dx.javascript/adsType.txt");
        saved.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(saved))) {
            // Written with writeUTF, so the JSON follows a two-byte length; it maps channel 1's
            // type 5 to type 4.
            out.writeUTF("{\"1\":{\"5\":4}}");
        }
        DSAdsParams.DSADSLocalAdsParams = ""; // a new process: nothing in memory yet
        AppTestSupport.startAds(ads.server);

        assertEquals(4, DSAdsSDKLogic.getInstance().getCurrentAdsType(1, 5));
    }

    @Test
    public void unreachableServerOrRefusedStartReportsStatusTwo() throws Exception {
        AppActivity activity = AppTestSupport.launch();
        // Stopping the server makes the start request fail to connect, which the SDK reports as
        // status 2 with a toast.
        ads.server.stop();
        AppTestSupport.grant(activity, ads.server);
        AppTestSupport.waitFor(() -> AppTestSupport.statuses().contains(2));
        assertEquals("2:Ads init failed", ShadowToast.getTextOfLatestToast());

        ShadowLog.reset();
        // Reassigned on the rule so its after() stops this second server.
        ads.server = new AdsServer(0);
        // A reply with code 101 refuses the start, which fails the same way as an unreachable
        // server.
        ads.server.answers.put("start", "{\"code\":101,\"msg\":\"unknown app\"}");
        AppTestSupport.pointAt(ads.server);
        AppTestSupport.launch(); // the permissions are granted now: the SDK starts at once
        AppTestSupport.waitFor(() -> AppTestSupport.statuses().contains(2));
        // Exactly one start request had reached the server by the time status 2 was logged.
        assertEquals(1, AppTestSupport.requests(ads.server, "start").size());
    }

    @Test
    public void deniedPermissionShowsTipsWhoseOkStillStartsTheSdk() {
        AppActivity activity = AppTestSupport.launch();
        AppTestSupport.pointAt(ads.server);
        // -1 is PackageManager.PERMISSION_DENIED, given here for each of the three permissions.
        activity.onRequestPermissionsResult(1, AppTestSupport.PERMISSIONS, new int[]{-1, -1, -1});

        AlertDialog tips = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Tips", shadowOf(tips).getTitle().toString());
        assertTrue(AppTestSupport.requests(ads.server, "start").isEmpty());
        // The tips dialog's negative button still goes on to start the SDK, which then sends one
        // start request.
        tips.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.requests(ads.server, "start").size() == 1);
    }
}
