/*
 * Tests Helper's config lookup, network check, toast and device ids, plus the AppsFlyer, ReYun and
 * ToInvoke wrappers, each against Robolectric or the stubs. The config test resets Helper's static
 * cache so that a second context is actually read.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.garmevex.AdsSdk.ToInvoke;

import org.cocos2dx.javascript.SDK.AppsFlayerSDK;
import org.cocos2dx.javascript.SDK.ReYunSDK;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void gameConfigIsReadFromItsAsset() throws Exception {
        // Launching first gives Helper an app whose assets hold the game config.
        AppTestSupport.launch();
        assertEquals("1001", Helper.getChannelID());
        assertEquals("1", Helper.getVersionCode());
        assertEquals("http://127.0.0.1:18467/login", Helper.getLoginUrl());
        // A key missing from the config gives null, not the default.
        assertNull(Helper.getGameConfig(RuntimeEnvironment.getApplication(), "NoSuchKey"));

        // configMap caches the parsed config; clearing it forces the next call to read the assets
        // again.
        ReflectionHelpers.setStaticField(Helper.class, "configMap", null);
        Context noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                // An empty AssetManager cannot find the config file, so the lookup falls back to
                // the default "unknow".
                return new AssetManager();
            }
        };
        assertEquals("unknow", Helper.getGameConfig(noAssets, "ChannelID"));
    }

    @Test
    public void deviceHelpersFollowTheDevice() {
        AppActivity activity = AppTestSupport.launch();
        // Robolectric starts with a connected network.
        assertTrue(Helper.isNetConnected());
        for (NetworkInfo network : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Every network is marked disconnected, so no connected one is left for isNetConnected
            // to find.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(Helper.isNetConnected());

        Helper.showToast("hello");
        // The toast is shown on the main looper, so it must run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // No IMEI is available under Robolectric, and Helper gives an empty string for that.
        assertEquals("", Helper.getIMEI(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", Helper.getAndroidId(activity));
    }

    @Test
    public void analyticsWrappersReachTheirSdks() {
        // The stub is one static instance, so events from other tests are cleared first.
        AppsFlyerLib.getInstance().trackedEvents.clear();
        AppsFlayerSDK.trackEvent("LevelUp", null);
        AppsFlayerSDK.trackEvent("LevelUp", Map.of("level", 3));
        // The wrapper adds gameid=20291 to every event, also when it is given a null map.
        assertEquals(List.of("LevelUp {gameid=20291}", "LevelUp {gameid=20291, level=3}"), AppsFlyerLib.getInstance().trackedEvents);

        ReYunSDK.onDestroy();
        assertEquals(List.of("exitSdk"), AppTestSupport.logs("ReYunGame"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // ToInvoke prints to System.out, so output is captured here, and the finally block
        // restores the stream even if the call throws.
        System.setOut(new PrintStream(printed));
        try {
            ToInvoke.toInvoke();
        } finally {
            System.setOut(out);
        }
        assertEquals("function in new dex invoked", printed.toString().trim());
    }
}
