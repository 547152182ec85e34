package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;

import adsserver.AdsServer;

/**
 * The README's start command: the app under Robolectric (the host), against the ads server
 * stand-in on the port its DSADSURL setting names. A user grants what it asks for; it ends once
 * the ad SDK's heartbeat has gone out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        AppActivity activity = AppTestSupport.launch();
        String url = activity.getString(activity.getResources().getIdentifier("DSADSURL", "string", activity.getPackageName()));
        AdsServer server = new AdsServer(new URL(url).getPort());
        try {
            System.out.println("StartGame: the app asks for "
                    + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions) + "; granting them");
            shadowOf(activity.getApplication()).grantPermissions(AppTestSupport.PERMISSIONS);
            activity.onRequestPermissionsResult(1, AppTestSupport.PERMISSIONS, new int[]{0, 0, 0});
            AppTestSupport.waitFor(() -> !AppTestSupport.requests(server, "heart").isEmpty());
        } finally {
            server.stop();
        }
    }
}
