/*
 * Launches the app and checks the start-up work done before any permission answer: the Application
 * and its analytics SDKs are set up and the ad permissions are requested.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInitialisesAnalyticsAndAsksForTheAdPermissions() {
        AppActivity activity = AppTestSupport.launch();

        // Robolectric creates GameApplication before the activity, so its onCreate has set
        // Instance.
        assertTrue(GameApplication.Instance != null);
        assertTrue(AppTestSupport.logs("AppsFlyerLib").containsAll(java.util.List.of(
                "init devKey=sample-af-dev-key", "setOutOfStore 1001", "startTracking org.cocos2dx.javascript")));
        java.util.List<String> reyun = AppTestSupport.logs("ReYunGame");
        // ReYunGame logs its init, then a register and then a login, in that order.
        assertEquals("init key=sample-reyun-key channel=1001", reyun.get(0));
        assertTrue(reyun.get(1).startsWith("register "));
        assertTrue(reyun.get(2).startsWith("login "));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Code 1 and this array are exactly what AppTestSupport.grant answers with.
        assertEquals(1, request.requestCode);
        assertArrayEquals(AppTestSupport.PERMISSIONS, request.requestedPermissions);
    }
}
