package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.garmevex.AdsSdk.params.DSAdsParams;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adsserver.AdsServer;

/** Starts the app as it runs and drives it as the system and a user would. */
public final class AppTestSupport {
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private static final Pattern STATUS = Pattern.compile("code : (\\d+)====msg");

    private AppTestSupport() {
    }

    /** An ads server stand-in on a free port for each test. */
    public static final class Server extends ExternalResource {
        public AdsServer server;

        @Override
        protected void before() throws IOException {
            server = new AdsServer(0);
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Points the ad SDK at the server in place of the DSADSURL setting's port. */
    public static void pointAt(AdsServer server) {
        DSAdsParams.DSADSURL = "http://127.0.0.1:" + server.getPort() + "/ads";
    }

    /** Points the ad SDK at the server, then grants the permissions it asked for. */
    public static void grant(AppActivity activity, AdsServer server) {
        pointAt(server);
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, 0});
    }

    /** Launches the app and starts the ad SDK against the server, up to its channel's start. */
    public static AppActivity startAds(AdsServer server) {
        AppActivity activity = launch();
        grant(activity, server);
        waitFor(() -> statuses().contains(1));
        return activity;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                ShadowLog.getLogs().forEach(l -> System.out.println("LOG " + l.tag + ": " + l.msg));
                fail("timed out; statuses " + statuses());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The status codes the ad SDK reported, in order. */
    public static List<Integer> statuses() {
        List<Integer> codes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DSAdsSDKLogic")) {
            Matcher m = STATUS.matcher(item.msg);
            if (m.find()) {
                codes.add(Integer.parseInt(m.group(1)));
            }
        }
        return codes;
    }

    /** The bodies of the requests of that type the server got. */
    public static List<String> requests(AdsServer server, String type) {
        List<String> bodies = new ArrayList<>();
        for (String request : server.requests) {
            if (request.startsWith(type + " ")) {
                bodies.add(request.substring(type.length() + 1));
            }
        }
        return bodies;
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
