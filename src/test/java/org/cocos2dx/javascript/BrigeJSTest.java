package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;

import com.tendcloud.tenddata.TCAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BrigeJSTest {
    /**
     * Each test gets its own ads server; the ad tests hand ads.server to startAds.
     */
    @Rule
    public final AppTestSupport.Server ads = new AppTestSupport.Server();

    @Before
    public void clearEvents() {
        // Without this, events from an earlier test would break the exact list asserted in the
        // reward video test.
        TCAgent.events.clear();
    }

    @Test
    public void rewardVideoCallsBackItsMethodOnceClosed() {
        AppTestSupport.startAds(ads.server);

        BrigeJS.showRewardVideo("m");
        // The load and show run later on the main looper, so the checks below must wait until
        // status 15 appears.
        AppTestSupport.waitFor(() -> AppTestSupport.statuses().contains(15));

        assertTrue(AppTestSupport.logs("TTAdNative").contains("load codeId=804001"));
        // The order matters: request, then show, then close, and no other event.
        assertEquals(List.of("RequestAdsVideo", "ShowAdsRewardVideo", "CloseAdsRewardVideo"), TCAgent.events);
        // The method name given to showRewardVideo comes back as the first argument, with "1" as
        // the result.
        assertTrue(AppTestSupport.logs("Cocos2dxJsBridge").contains("AndroidHelper.jsCallBack(\"m\",\"1\");"));
    }

    @Test
    public void huaweiNineAndLaterGetsAnInterstitialForAFullScreenVideo() {
        AppTestSupport.startAds(ads.server);
        // With the maker HUAWEI and release 10, checkHuawei holds, so the full-screen video call
        // also asks for an interstitial.
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setVersionRelease("10");

        BrigeJS.showFullScreenVideo("f");
        BrigeJS.showInterstitial("i");
        AppTestSupport.waitFor(() -> AppTestSupport.logs("TTAdNative").size() == 2);

        // Compared as a set, so only which two code ids were loaded is checked, not their order.
        assertEquals(Set.of("load codeId=803001", "load codeId=803002"), Set.copyOf(AppTestSupport.logs("TTAdNative")));
        assertEquals(List.of("RequestAdsInterstitial", "RequestAdsInterstitial"), TCAgent.events.subList(0, 2));
    }

    @Test
    public void loginResultKeepsEachValueOneJavaScriptString() {
        // The values hold a double quote, a single quote, a non-ASCII character and a backslash,
        // each of which could break a JavaScript string literal.
        BrigeJS.onLoginResult("id\"1", "to'k", "名", "a\\b", "1", "c");
        // The callback is posted, so the main looper must run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("AndroidHelper.onLoginResult(\"id\\\"1\",\"to\\'k\",\"\\u540d\",\"a\\\\b\",\"1\",\"c\");",
                AppTestSupport.logs("Cocos2dxJsBridge").get(0));
    }

    @Test
    public void checkHuaweiWantsHuaweiAtReleaseNineOrLater() {
        // "Huawei" here and "HUAWEI" in the interstitial test both pass, so the maker check does
        // not depend on case.
        ShadowBuild.setManufacturer("Huawei");
        ShadowBuild.setVersionRelease("9");
        assertTrue(BrigeJS.checkHuawei());
        // Release 8.1.0 is below 9, so the check fails even on a Huawei device.
        ShadowBuild.setVersionRelease("8.1.0");
        assertFalse(BrigeJS.checkHuawei());
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setVersionRelease("10");
        assertFalse(BrigeJS.checkHuawei());
    }

    @Test
    public void vibrateLastsTheMillisecondsAsked() {
        AppActivity activity = AppTestSupport.launch();
        BrigeJS.playVibrate(250);
        assertEquals(250, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void musicPlaysPausesAndResumesOneLoopingPlayer() {
        // Every data source reports a length of 1000 ms and no preparation delay, so the player
        // can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppTestSupport.launch();

        BrigeJS.playMusic();
        // The private player is read by reflection; getInstance(null) is expected to return the
        // instance playMusic already made.
        MediaPlayer player = ReflectionHelpers.getField(BackgroundMusic.getInstance(null), "player");
        assertTrue(player.isPlaying() && player.isLooping());
        BrigeJS.pauseMusic();
        assertFalse(player.isPlaying());
        BrigeJS.resumeMusic();
        assertTrue(player.isPlaying());
        // Resuming must reuse the same player, not build a new one.
        assertEquals(player, ReflectionHelpers.getField(BackgroundMusic.getInstance(null), "player"));
    }
}
