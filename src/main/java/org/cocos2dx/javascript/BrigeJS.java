/*
 * Static bridge between the JS game layer and Android. Ad calls record the JS method name they
 * were given, ask DSAdsSDKPlugin for a reward video or an interstitial, and report the request
 * through SDKWrapper. Results go back to JS by evaluating AndroidHelper calls on the GL thread,
 * with every argument passed through escapeJs. init must run first: ad requests pass the stored
 * context, while vibration and music use AppActivity.getContext() instead.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.garmevex.AdsSdk.Code.DSAdsType;
import com.garmevex.AdsSdk.DSAdsSDKPlugin;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BrigeJS {
    /**
     * Each field keeps the last method name passed to its show call. This state is process-wide
     * and is overwritten by the next call of the same kind.
     */
    static public String ShowFullScreenVideoMethod = "";
    static public String ShowInterstitialMethod = "";
    static public String ShowRewardVideoMethod = "";

    /**
     * Set only by init. It is passed as the Context of every ad request, so it is null until init
     * runs.
     */
    static public Context context;
    static private Vibrator mVibrator;

    public static void showBanner() {
    }

    public static void hideBanner() {
    }
    public static void init(Context pcontext)
    {
        context = pcontext;
    }

    /**
     * Stores the name, then delegates to showFullScreenVideo. That call also overwrites
     * ShowFullScreenVideoMethod, so both fields end up holding Method.
     */
    public static void showRewardVideo(String Method) {
        ShowRewardVideoMethod = Method;
        Log.e("MyTest ShowRewardVideoMethod ============ ", ShowRewardVideoMethod);
        showFullScreenVideo(Method);
    }

    public static void showFullScreenVideo(String Method) {
        ShowFullScreenVideoMethod = Method;
        Log.e("MyTest showFullScreenVideo ============ ", ShowFullScreenVideoMethod);
        // Matching devices request an interstitial and send "RequestAdsInterstitial". Other
        // devices request a reward video and send "RequestAdsVideo".
        if (!checkHuawei()) {
            DSAdsSDKPlugin.getInstance().requestDSAds(context,1,DSAdsType.DS_ADS_TYPE_RewardVideo);
            SDKWrapper.getInstance().sentTenddataEvent("RequestAdsVideo");
        }else {
            DSAdsSDKPlugin.getInstance().requestDSAds(context,1,DSAdsType.DS_ADS_TYPE_Interstitial);
            SDKWrapper.getInstance().sentTenddataEvent("RequestAdsInterstitial");
        }
    }
    public static void showInterstitial(String Method) {
        ShowInterstitialMethod = Method;
        Log.e("MyTest showInterstitial ============ ", ShowInterstitialMethod);
        //触发事件
        DSAdsSDKPlugin.getInstance().requestDSAds(context,1,DSAdsType.DS_ADS_TYPE_Interstitial);
        SDKWrapper.getInstance().sentTenddataEvent("RequestAdsInterstitial");
    }



    /**
     * Evaluates AndroidHelper.jsCallBack("methId","success") on the GL thread. A null success
     * becomes the text "null" through String.valueOf.
     */
    public static void runJsCallBack(final String methId, final Integer success) {
        Log.e("MyTest runJsCallBack ============ ", ShowFullScreenVideoMethod);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AndroidHelper.jsCallBack(\"" + escapeJs(methId) + "\",\"" + escapeJs(String.valueOf(success)) + "\");");
                Log.e("MyTest runJsCallBack run ============ ", ShowFullScreenVideoMethod);
            }
        });
    }

    /**
     * The Vibrator is looked up lazily on the first call and reused after that.
     */
    public static void playVibrate(final int milliseconds) {
        //1.首先去初始化震动引擎
        if(mVibrator == null){
            initVibrator();
        }
        //2.进行一次震动（参数milliseconds表示毫秒）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, amplitude 1 is the weakest non-zero level on the 1–255 scale.
            // Older releases use the plain duration overload.
            VibrationEffect mVibrationEffect = VibrationEffect.createOneShot(milliseconds, 1);
            mVibrator.vibrate(mVibrationEffect);
        } else {
            mVibrator.vibrate(milliseconds);
        }
    }
    private static void initVibrator() {
        mVibrator = (Vibrator) AppActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }


    public static void playMusic() {
        BackgroundMusic.getInstance(AppActivity.getContext()).playBackgroundMusic();
    }

    public static void pauseMusic() {
        BackgroundMusic.getInstance(AppActivity.getContext()).pauseBackgroundMusic();
    }

    public static void resumeMusic() {
        BackgroundMusic.getInstance(AppActivity.getContext()).resumeBackgroundMusic();
    }

    public static void loginByGuest() {
        //游客登陆
    }



    /**
     * All six values are escaped and passed in order as string arguments to
     * AndroidHelper.onLoginResult on the GL thread.
     */
    public static void onLoginResult(final String openId, final String accessToken, final String nickname, final String headIcon, final String sex, final String channelId) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsCode = "AndroidHelper.onLoginResult(\"" + escapeJs(openId) + "\",\"" + escapeJs(accessToken) + "\",\"" + escapeJs(nickname) + "\",\"" + escapeJs(headIcon) + "\",\"" + escapeJs(sex) + "\",\"" + escapeJs(channelId) + "\");";
                Cocos2dxJavascriptJavaBridge.evalString(jsCode);
                Log.e("MyTest run ------------------33333333333- ============ ", "AndroidHelper.onLoginResult");
            }

        });
    }



    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns true only when the lowercased manufacturer equals the literal on the check and the
     * major release number is at least 9. The brand is only logged.
     */
    public static boolean checkHuawei(){

        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String version = Build.VERSION.RELEASE;

        String sysver = "0";

        // The major version is the text before the first dot. For example, "10" gives 10 (true for
        // a matching maker) and "8.1.0" gives 8 (false).
        String[] strarray = version.split("\\.");
        Log.e("MyTest----strarray.length:", String.valueOf(strarray.length));
        if (strarray.length>=1){
            sysver = strarray[0];
            Log.e("MyTest----strarray.strarray[0]:",strarray[0]);
        }

        strarray = "8.0.0".split("\\.");
        Log.e("MyTest----strarray2.length:", String.valueOf(strarray.length));

        Integer ver = Integer.valueOf(sysver);
        Integer max = 9;
        String manfar = "huawei";
        String manf = manufacturer.toLowerCase();
        Boolean re = false;
        Log.e("MyTest----brand:",brand);
        Log.e("MyTest----manufacturer:",manf);
        Log.e("MyTest----version:",version);
        Log.e("MyTest----ver:", String.valueOf(ver));
        Log.e("MyTest----max:", String.valueOf(max));
        if ( manf.equals(manfar)){
            if (ver >= max){
                re = true;
            }
        }
        Log.e("MyTest----re:", String.valueOf(re));
        return re;
    }
}
