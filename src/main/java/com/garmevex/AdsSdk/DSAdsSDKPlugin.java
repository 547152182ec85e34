/*
 * Keeps one shared instance that passes ad setup, ad requests, permission results and lifecycle
 * hooks on to DSAdsSDKLogic, and turns ad status reports back into JS callbacks and analytics
 * events. onDSAdsStatusListener is the hub: it marks video ads on SDKWrapper, then dispatches on
 * the status number to the JS bridge, AppsFlyer or the Tenddata helpers further down. Each of
 * those helpers maps four ad types to a fixed event name and sends nothing for any other type.
 * Every init or request call and the setters overwrite the stored context and activity.
 */
package com.garmevex.AdsSdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garmevex.AdsSdk.Code.DSAdsType;

import org.cocos2dx.javascript.BrigeJS;
import org.cocos2dx.javascript.SDK.AppsFlayerSDK;
import org.cocos2dx.javascript.SDKWrapper;

public class DSAdsSDKPlugin extends Activity implements DSAdsSDK {

    private  static String TAG = "DSAdsSDKPlugin";
    private  Context context;

    private  Activity appActivity;


    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static DSAdsSDKPlugin dsAdsSDKPlugin;

    /**
     * Private, so code outside this class gets the object only through getInstance.
     */
    private DSAdsSDKPlugin() {}
    public static DSAdsSDKPlugin getInstance() {
        if (dsAdsSDKPlugin == null) {
            dsAdsSDKPlugin = new DSAdsSDKPlugin();
        }
        return dsAdsSDKPlugin;
    }

    /**
     * Only logs after calling super; this is the overload taking a PersistableBundle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Log.e(TAG, "----oncreate");
    }

    /**
     * Precondition: context must be an Activity, because the cast below throws ClassCastException
     * otherwise and DSAdsSDKLogic is then never initialized. For example, passing the application
     * context stores it in context, then the cast fails.
     */
    @Override
    public void initGarmeVexADS(Context context,String gameName) {
        Log.d(TAG, "initGarmeVexADS: "+context+"gamename: "+gameName );
        this.context = context;
        appActivity = (Activity)this.context;
        // gameName reaches the logic layer only through this call.
        DSAdsSDKLogic.getInstance().LogicInitDSAds(context,gameName);
    }

    /**
     * Each request replaces the stored context and activity, so the getters return whatever the
     * latest caller passed.
     */
    @Override
    public void requestDSAds(Context context, int adsChannel,int adsType) {
        this.context = context;
        // Same precondition as in initGarmeVexADS: a non-Activity context throws here, and no ad is
        // requested.
        appActivity = (Activity)this.context;
        DSAdsSDKLogic.getInstance().LogicRequestDSAds(context,adsChannel,adsType);
    }


    /**
     * code and msg are only logged; the behavior depends on adsType and status alone.
     */
    @Override
    public void onDSAdsStatusListener(int code, String msg, int channel, String appid, int adsType, String codeid, int status) {
        // Runs before the status dispatch, so any status for a reward or full-screen video, even a
        // load failure, sets the video flag; no branch here clears it.
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            SDKWrapper.getInstance().setIsAdsVideo(true);
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            SDKWrapper.getInstance().setIsAdsVideo(true);
        }
        Log.e(TAG, "onDSAdsStatusListener: code "+code+"msg :"+msg);
        // Statuses 10 to 30 each have a branch, but only 11, 13, 15, 18 and 27 do more than log;
        // any other number leaves just the flag and the log. For example, status 13 with the
        // interstitial type sends the Tenddata event ClickedAdsInterstitial.
        if (status == 10){
            Log.e(TAG, "==========loadSuccess : "+10);
        }else if(status == 11){
            Log.e(TAG, "==========LoadFailed : "+11);
            // JS gets 0 on a load failure whatever the ad type, before the Tenddata failure event
            // is sent.
            BrigeJS.runJsCallBack(BrigeJS.ShowRewardVideoMethod,0);
            doAdsFailure(adsType);
        }else if(status == 12){
            Log.e(TAG, "==========BeginPlay : "+12);
        }else if(status == 13){
            Log.e(TAG, "==========Clicked : "+13);
            doAdsClicked(adsType);
        }else if(status == 14){
            Log.e(TAG, "==========LeftApp : "+14);
        }else if(status == 15){
            Log.e(TAG, "==========Closed : "+15);
            // JS receives 1 when an interstitial or full-screen video closes: they stand in for the
            // reward video and have no reward status. A reward video's reward comes with 27.
            if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType || DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
                BrigeJS.runJsCallBack(BrigeJS.ShowRewardVideoMethod,1);
            }
            // Runs for every type, reward video included; this branch sends no close event to
            // AppsFlyer.
            adsCloseForTenddata(adsType);
        }else if(status == 16){
            Log.e(TAG, "==========RwardSuccess : "+16);
        }else if(status == 17){
            Log.e(TAG, "==========RewardVideoPlayOver : "+17);
        }else if(status == 18){
            Log.e(TAG, "==========Showing : "+18);
            // Only status 18 reports a show to Tenddata; begin play (12) is only logged.
            doAdsShowing(adsType);
        }else if(status == 19){
            Log.e(TAG, "==========Skiped : "+19);
        }else if(status == 20){
            Log.e(TAG, "==========BeginDownload : "+20);
        }
        else if(status == 21){
            Log.e(TAG, "==========Downloading : "+21);
        }
        else if(status == 22){
            Log.e(TAG, "==========StopDownload : "+22);
        }
        else if(status == 23){
            Log.e(TAG, "==========DownloadFailed : "+23);
        }
        else if(status == 24){
            Log.e(TAG, "==========DownloadFinish : "+24);
        }
        else if(status == 25){
            Log.e(TAG, "==========Installed : "+25);
        }
        else if(status == 26){
            Log.e(TAG, "==========ShowFailed : "+26);
        }
        else if(status == 27){
            Log.e(TAG, "==========VideoReward : "+27);
            // Reward granted: sends the reward-video close event to AppsFlyer, which the close
            // status (15) never does, and tells JS, which the close does not for a reward video.
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_RewardVideo_Close, null);
            BrigeJS.runJsCallBack(BrigeJS.ShowRewardVideoMethod,1);
        }
        else if(status == 28){
            Log.e(TAG, "==========TypeNull : "+28);
        }
        else if(status == 29){
            Log.e(TAG, "==========ClickFailed : "+29);
        }
        else if(status == 30){
            Log.e(TAG, "==========OpenApp : "+30);
        }
    }

    /**
     * Unlike initGarmeVexADS and requestDSAds, these setters store values without casting, so
     * context and activity can refer to different objects.
     */
    public void setContext(Context context){
        this.context = context;
    }
    /**
     * Null until initGarmeVexADS, requestDSAds or setContext has run.
     */
    public Context getContext(){
        return this.context;
    }
    public void setAppActivity(Activity activity){
        this.appActivity = activity;
    }
    /**
     * Null until a cast in initGarmeVexADS or requestDSAds succeeds or setAppActivity is called.
     */
    public Activity getAppActivity(){
        return this.appActivity;
    }

    /**
     * Passes the arrays unchanged to DSAdsSDKLogic; only requestCode is logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult"+requestCode );
        DSAdsSDKLogic.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Like the other onDS hooks below, this is a plain method rather than an Activity lifecycle
     * override, so it runs only when called; each hook logs and forwards to the DSAdsSDKLogic
     * method of the same name.
     */
    @Override
    public void onDSResume() {
        Log.d(TAG, "onResume: dddddddd");
        DSAdsSDKLogic.getInstance().onDSResume();
    }

    @Override
    public void onDSPause() {
        Log.d(TAG, "onPause: dddddddd");
        DSAdsSDKLogic.getInstance().onDSPause();
    }

    @Override
    public void onDSStop() {
        Log.d(TAG, "onStop: ddddddd");
        DSAdsSDKLogic.getInstance().onDSStop();
    }

    @Override
    public void onDSDestroy() {
        Log.d(TAG, "onDSDestroy: ddddddd");
        DSAdsSDKLogic.getInstance().onDSDestroy();

    }

    @Override
    public void onDSRestart() {
        Log.d(TAG, "onDSRestart: ddddddd");
        DSAdsSDKLogic.getInstance().onDSRestart();
    }

    @Override
    public void onDSStart() {
        Log.d(TAG, "onDSStart: ddddddd");
        DSAdsSDKLogic.getInstance().onDSStart();
    }


    /**
     *
     * @param adsType 广告显示，appflyer上报
     */
    public void adsShowForAppflyer(int adsType){
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_RewardVideo_Play, null);
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_FullScreenVideo_Play, null);
        }
        if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_Interstitial_Play, null);
        }
        if (DSAdsType.DS_ADS_TYPE_Splash == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_Splash_Play, null);
        }
    }

    /**
     *
     * @param adsType  广告点击，上报tenddata
     */
    public void doAdsClicked(int adsType){
        adsClickedForTenddata(adsType);
    }

    public void doAdsFailure(int adsType){
        adsFailureForTenddata(adsType);
    }
    public void doAdsShowing(int adsType){
        adsShowForTenddata(adsType);
    }

    /**
     *
     * @param adsType 广告点击，按广告类型上报tenddata
     */
    public void adsClickedForTenddata(int adsType){
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ClickedAdsRewardVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ClickedAdsScreenVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ClickedAdsInterstitial");
        }
        if (DSAdsType.DS_ADS_TYPE_Splash == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ClickedAdsSplash");
        }
    }

    /**
     *
     * @param adsType 广告关闭 ,上报appflyer
     */
    public void adsCloseForAppflyer(int adsType){
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_RewardVideo_Close, null);
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_FullScreenVideo_Close, null);
        }
        if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_Interstitial_Close, null);
        }
        if (DSAdsType.DS_ADS_TYPE_Splash == adsType) {
            AppsFlayerSDK.trackEvent(AppsFlayerSDK.Event_AD_Splash_Close, null);
        }
    }

    /**
     *
     * @param adsType 关闭广告，上报tenddata
     */
    public void adsCloseForTenddata(int adsType){
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("CloseAdsRewardVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("CloseAdsScreenVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("CloseAdsInterstitial");
        }
        if (DSAdsType.DS_ADS_TYPE_Splash == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("CloseAdsSplash");
        }
    }
    /**
     *
     * @param adsType 广告失败 ,上报tenddata
     */
    public void adsFailureForTenddata(int adsType){
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("FailureAdsRewardVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("FailureAdsScreenVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("FailureAdsInterstitial");
        }
        if (DSAdsType.DS_ADS_TYPE_Splash == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("FailureAdsSplash");
        }
    }

    /**
     * Reached through doAdsShowing when status 18 arrives; the event name is ShowAds plus the
     * type.
     */
    public void adsShowForTenddata(int adsType){
        if (DSAdsType.DS_ADS_TYPE_RewardVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ShowAdsRewardVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_ScreenVideo == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ShowAdsScreenVideo");
        }
        if (DSAdsType.DS_ADS_TYPE_Interstitial == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ShowAdsInterstitial");
        }
        if (DSAdsType.DS_ADS_TYPE_Splash == adsType) {
            SDKWrapper.getInstance().sentTenddataEvent("ShowAdsSplash");
        }
    }

    /**
     * Has the same effect as the listener's close branch, but without the JS callback.
     */
    public void doAdsClose(int adsType){
        adsCloseForTenddata(adsType);
    }
}
