/*
 * Keeps itself in a static field so other classes can reach a Context through getContext, and
 * pairs each lifecycle callback with its DSAdsSDKPlugin counterpart, always after the superclass
 * call; onDestroy also ends ReYunSDK after the ad SDK.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;

import com.garmevex.AdsSdk.DSAdsSDKPlugin;

import org.cocos2dx.javascript.SDK.ReYunSDK;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts the JS bridge, ReYun and the ad SDK, and hands the ad SDK its
 * permission results and lifecycle events.
 */
public class AppActivity extends Cocos2dxActivity {
    private static AppActivity instance;

    /**
     * Returns null until onCreate has run; SDKWrapper sends its analytics events with this
     * context.
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the SDKs start, so getContext already returns this activity while they
        // initialise.
        instance = this;
        BrigeJS.init(this);
        ReYunSDK.init(this);
        // The app's label becomes the app name the ad SDK passes to its channel at init.
        DSAdsSDKPlugin.getInstance().initGarmeVexADS(this, getApplicationInfo().loadLabel(getPackageManager()).toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded, whatever its request code.
        DSAdsSDKPlugin.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DSAdsSDKPlugin.getInstance().onDSResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DSAdsSDKPlugin.getInstance().onDSPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DSAdsSDKPlugin.getInstance().onDSStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DSAdsSDKPlugin.getInstance().onDSDestroy();
        ReYunSDK.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DSAdsSDKPlugin.getInstance().onDSRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DSAdsSDKPlugin.getInstance().onDSStart();
    }
}
