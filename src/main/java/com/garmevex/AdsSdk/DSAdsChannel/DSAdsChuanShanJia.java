/*
 * Adapts the TTAdSdk ad network to the host's ad layer. initCSJAds starts the SDK; requestCSJAds
 * then stores the caller's context, app id, ad type and slot in fields, creates a TTAdNative and
 * hands off to a loader for that type. The loaders that have a body build an AdSlot, load through
 * the SDK, then attach the returned view to the activity's content or show the ad, forwarding SDK
 * events to DSAdsSDKLogic.LogicCodeStatusListener as numeric status codes tagged with the stored
 * app id, type and slot. Full-screen and reward videos share one 30-second CountDownTimer and
 * progress indicator, keep a loaded ad for the next request, preload another after close, and fall
 * back to an interstitial when a pending show fails. All request state sits in fields of one
 * shared instance, so requestCSJAds must run before any loader, and a newer request changes what
 * earlier callbacks report.
 */
package com.garmevex.AdsSdk.DSAdsChannel;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AQuery2;
import com.androidquery.callback.ImageOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.garmevex.AdsSdk.Code.DSAdsType;
import com.garmevex.AdsSdk.Common.AdTimeOutUtils;
import com.garmevex.AdsSdk.Common.DSClientInfo;
import com.garmevex.AdsSdk.Common.DSConfigPlugin;
import com.garmevex.AdsSdk.DSAdsSDKCallBack;
import com.garmevex.AdsSdk.DSAdsSDKLogic;
import com.garmevex.AdsSdk.params.DSAdsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance; the Activity base class is what supplies the runOnUiThread
 * method that the loaders use to post view and show work.
 */
public class DSAdsChuanShanJia extends Activity{
    /**
     * Created lazily by getInstance and kept for the life of the process, so every field below is
     * shared by all callers.
     */
    private static DSAdsChuanShanJia instance;
    private static String TAG = "DSAdsChuanShanJia";
    private TTInteractionAd interstitialAd;
    /**
     * Set to true at the start of each interstitial request; onInteractionAdLoad shows the loaded
     * ad only while it is true.
     */
    private boolean interstitialIsShow = false;
    /**
     * True while a reward video request waits for an ad to show. It is cleared on show, close,
     * completion, video error, load error, a cached callback without an ad, and timer expiry;
     * while false, a finished load only stores the ad.
     */
    private boolean rewardVideoIsShow = false;
    /**
     * True while a full-screen video request waits to show. It is cleared by the show posted from
     * onFullScreenVideoCached, by onAdClose, by a load error and by timer expiry; while false, a
     * finished load only stores the ad.
     */
    private boolean fullScreenVideoIsShow = false;
    /**
     * The loaded reward video, reused by the next RequestRewardVideoAD without a new request;
     * onAdClose sets it back to null, which is what forces a fresh load.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private DSAdsSDKCallBack callBack;
    /**
     * Stored by requestCSJAds and read later by getItemId, toPixelUnits and the fallback and
     * preload paths, so those work only after a request has run.
     */
    private Context context;
    /**
     * The request context cast to Activity; views are added to its content and ads are shown on
     * it.
     */
    private Activity activity;
    private String currAppId;
    private int currAdsType;
    /**
     * Slot reported with every status call. The video close callbacks overwrite it with the next
     * slot they preload.
     */
    private String currSlot;
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Replaced on every requestCSJAds call; every loader dereferences it, so a loader called
     * before the first request fails with a NullPointerException.
     */
    private TTAdNative mTTAdNative;
    /**
     * Null until the first banner loads; onError clears its children only when it exists.
     */
    private FrameLayout mBannerFrameLayout;
    private FrameLayout.LayoutParams mBannerFrameLayoutParams;

    private FrameLayout mSplashFrameLayout;
    /**
     * Container of the newest native banner; the dislike callback clears its children.
     */
    private FrameLayout mNativeBannerFrameLayout;

    /**
     * Creative button of the most recently bound native ad; mDownloadListener writes download
     * progress text into it.
     */
    private Button mCreativeButton;
    private Button mButtonDownload;
    private Button mButtonLandingPage;
    /**
     * Rebuilt on each native banner request and used by setAdData to load the image and icon by
     * URL.
     */
    private AQuery2 mAQuery;

    /**
     * Private so that getInstance is the only way to obtain the adapter.
     */
    private DSAdsChuanShanJia() {
    }

    /**
     * Returns the same object on every call after the first.
     */
    public static DSAdsChuanShanJia getInstance() {
        if (instance == null) {
            instance = new DSAdsChuanShanJia();
        }
        return instance;
    }
    /**
     * Stores the callback and app id even when the id is rejected. A null or empty id reports
     * status 2 and skips SDK setup; otherwise the SDK is initialised and status 1 is reported.
     */
    public void initCSJAds(Context ctx, final String appId, DSAdsSDKCallBack cb) {
        this.callBack = cb;
        this.currAppId = appId;
        // Both null and "" count as a missing id, so neither reaches TTAdSdk.init.
        if (appId == null || "".equals(appId)) {
            DSAdsSDKLogic.getInstance().LogicCodeStatusListener(2,
                    "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsInitFailed"),1,"",-1,"",2);
        } else {
            // ctx must be an Activity here; any other Context makes the cast throw
            // ClassCastException before the SDK is touched.
            DSConfigPlugin.getInstance().setConfigContext((Activity) ctx);
            String currName = DSConfigPlugin.getInstance().getAppName();
            TTAdSdk.getAdManager().requestPermissionIfNecessary(ctx);
            // The app name handed to the SDK comes from the config plugin that was given the
            // context on the line above.
            TTAdSdk.init(ctx, new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(currName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(false)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(false)
                    .build());
            // Reported as soon as TTAdSdk.init returns without throwing; no SDK callback is
            // awaited first.
            DSAdsSDKLogic.getInstance().LogicCodeStatusListener(1,
                    "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsChannelInitSuccess"),1,"",-1,"",1);
        }
    }
    /**
     * Overwrites every request field before dispatching, so callbacks still pending from an
     * earlier request report this request's app id, type and slot. ctx must be an Activity because
     * of the cast on the next line.
     */
    public void requestCSJAds(Context ctx, int adsType, String appId, final String codeId, DSAdsSDKCallBack cb) {
        this.currAdsType = adsType;
        this.activity = (Activity) ctx;
        this.context = ctx;
        this.callBack = cb;
        this.currAppId = appId;
        this.currSlot = codeId;
        // Runs on every request, not only in initCSJAds, so the permission check is repeated each
        // time an ad is requested.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(ctx);
        // A fresh TTAdNative is bound to the requesting activity each time, and every loader below
        // uses this newest one.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // types 6 and 8 request nothing
        if (adsType == 2){
            // The banner, splash and interstitial branches call
            // DSAdsParams.getCurrSlotNum(1,1,...) after starting their load and discard the
            // returned value; the two video branches touch slot numbers only in their close
            // callbacks.
            this.RequestBannerAd(ctx,codeId,cb);
            DSAdsParams.getCurrSlotNum(1,1,DSAdsParams.currSlotNum);
        } else if (adsType == DSAdsType.DS_ADS_TYPE_Splash){
            this.RequestSplashAd(ctx,codeId,cb);
            DSAdsParams.getCurrSlotNum(1,1,DSAdsParams.currSlotNum);
        } else if (adsType == DSAdsType.DS_ADS_TYPE_Interstitial){
            this.RequestInterstitialAD(ctx,codeId,cb);
            DSAdsParams.getCurrSlotNum(1,1,DSAdsParams.currSlotNum);
        } else if (adsType == DSAdsType.DS_ADS_TYPE_RewardVideo){
            this.RequestRewardVideoAD(ctx,codeId,cb);
        } else if (adsType == DSAdsType.DS_ADS_TYPE_ScreenVideo){
            this.RequestScreenVideoAD(ctx,codeId,cb);
        } else if (adsType == 7){
            this.RequestNativeFeedAD(ctx,codeId,cb);
        } else if (adsType == 9){
            // Receives the cast activity rather than the raw context, matching that loader's
            // Activity parameter.
            this.RequestNativeBannerAD(activity,codeId,cb);
        } else if (adsType == 10){
            this.RequestNativeInteractionAD(ctx,codeId,cb);
        } else if (adsType == 11){
            this.RequestNativeDrawFeedVideoAD(ctx,codeId,cb);
        }
    }
    public void RequestNativeDrawFeedVideoAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
    }
    public void RequestNativeInteractionAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
    }
    /**
     * Asks for up to three native ads at a 600x257 image size but renders only the first entry of
     * the returned list, inside a fixed-size container centred over the activity content.
     */
    public void RequestNativeBannerAD(final Activity ctx, final String codeId, DSAdsSDKCallBack cb) {
        // Built on the stored activity field, not the ctx parameter; both refer to the same object
        // when called through requestCSJAds.
        mAQuery = new AQuery2(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(3)
                .build();
        // Both error paths and the success path report under status code 11 or hand off to
        // setAdData; there is no timer or progress indicator on this path.
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK's own message is forwarded unchanged as the status text.
                Log.d(TAG, "onError: sssssss " + s);
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                        s,1,currAppId,currAdsType,currSlot,11);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only the first list entry is checked; a null there shows a short toast, reports
                // status 11 and stops.
                if (list.get(0) == null) {
                    Toast.makeText(ctx,"ad load failed",Toast.LENGTH_SHORT).show();
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADNative")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,11);
                    return;
                }
                // Looks up the layout named native_ad in the host package; getIdentifier returns 0
                // when no such layout exists.
                int layoutRes = ctx.getResources().getIdentifier("native_ad","layout",ctx.getPackageName());

                // A new container is created on every load, and the field then points to the
                // newest one, which is the one the dislike callback clears.
                mNativeBannerFrameLayout = new FrameLayout(ctx);
                mNativeBannerFrameLayout.removeAllViews();
                // Fixed at 600 by 450 pixels, not density-scaled, and centred by gravity.
                FrameLayout.LayoutParams mNativeBannerParams = new FrameLayout.LayoutParams(600,450);
                mNativeBannerParams.gravity = Gravity.CENTER;
                mNativeBannerFrameLayout.setLayoutParams(mNativeBannerParams);
                // Added above the activity's existing content, so it overlays the current screen.
                activity.addContentView(mNativeBannerFrameLayout,mNativeBannerParams);

                // Inflated with attachToRoot false so the returned view is the layout root itself;
                // it is added to the container explicitly a few lines down.
                View adView = LayoutInflater.from(ctx)
                        .inflate(layoutRes, mNativeBannerFrameLayout, false);
                // A null view reports status 11 and stops before any ad data is bound.
                if (adView == null) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADNative")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,11);
                    return;
                }
                mNativeBannerFrameLayout.addView(adView);
                // Binds the first ad's data into the inflated view and registers it with the SDK.
                setAdData(adView, list.get(0));
            }
        });
    }
    /**
     * Fills the native layout from the ad and wires it up. Every view is found by name through
     * getItemId, which resolves against the stored context, so the layout must contain views named
     * tv_native_ad_title, tv_native_ad_desc, img_native_dislike and btn_native_creative, and the
     * root must be a ViewGroup for the cast at registration.
     */
    private void setAdData(View adView, TTNativeAd ttNativeAd) {
        //title
        TextView tvTitle = adView.findViewById(getItemId("id","tv_native_ad_title"));
        // Title and description are copied as the SDK returns them.
        tvTitle.setText(ttNativeAd.getTitle());

        //desc
        TextView tvDesc = adView.findViewById(getItemId("id","tv_native_ad_desc"));
        tvDesc.setText(ttNativeAd.getDescription());

        // The same view is both wired to the dislike dialog and passed to the SDK as its dislike
        // view.
        ImageView imgDislike = adView.findViewById(getItemId("id","img_native_dislike"));

        // Binds the dislike dialog before registerViewForInteraction, using the stored activity.
        bindDislikeAction(ttNativeAd,imgDislike);

        // Only the first image is used, and only when the list is present, non-empty and that
        // image reports itself valid; otherwise the image view keeps its layout content.
        if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()){
            TTImage image = ttNativeAd.getImageList().get(0);
            if (image != null && image.isValid()){
                // Loads the image by URL into the view named iv_native_image.
                mAQuery.id(adView.findViewById(getItemId("id","iv_native_image"))).image(image.getImageUrl());
            }
        }

        // The icon is optional; an absent or invalid icon leaves iv_native_icon untouched.
        TTImage icon = ttNativeAd.getIcon();
        if (icon != null && icon.isValid()){
            ImageOptions options = new ImageOptions();
            mAQuery.id(adView.findViewById(getItemId("id","iv_native_icon"))).image(icon.getImageUrl(),options);
        }

        // Kept in a field so mDownloadListener can rewrite its label as a download progresses.
        mCreativeButton = adView.findViewById(getItemId("id","btn_native_creative"));

        // Chooses the creative button by interaction type: types 2, 3 and 5 show it with a fixed
        // label, type 4 shows it and attaches the download listener, and any other type hides it
        // and reports status 29.
        switch (ttNativeAd.getInteractionType()){
            case 2:
            case 3:
                //设置点击或创意按钮的文案
                mCreativeButton.setVisibility(View.VISIBLE);
                // Types 2 and 3 share this case and get the same label.
                mCreativeButton.setText("查看详情");
                break;
            case 4:
                // Only type 4 gets the download activity and mDownloadListener; its label stays as
                // inflated until that listener first writes to it.
                ttNativeAd.setActivityForDownloadApp(activity);
                mCreativeButton.setVisibility(View.VISIBLE);
                ttNativeAd.setDownloadListener(mDownloadListener);
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            // Hides the button and reports status 29 for any unhandled type; the button is still
            // passed in the creative list below.
            default:
                mCreativeButton.setVisibility(View.GONE);
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(29,
                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADNative")+DSConfigPlugin.getDSStringsValueByName(""),1,currAppId,currAdsType,currSlot,29);
        }

        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        // The whole ad view is registered as a click target, so a tap anywhere on it is handled by
        // the SDK.
        clickViewList.add(adView);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        // The creative list holds only the button, even when it is hidden.
        creativeViewList.add(mCreativeButton);

        // Both a plain click and a creative click report status 13 with the same text, and
        // onAdShow reports status 18; each callback does nothing when the SDK hands it a null ad.
        ttNativeAd.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList, imgDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADNative")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADNative")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);

                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(18,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADNative")+DSConfigPlugin.getDSStringsValueByName("DSAdsADShow"),1,currAppId,currAdsType,currSlot,18);
                }
            }
        });
    }

    /**
     * Gets a dislike dialog for the ad from the stored activity. Choosing an option clears the
     * native banner container; cancelling does nothing.
     */
    private void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
        if (ttAdDislike != null) {
            ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // Clears the children of whichever container the field points to at that
                    // moment, which is the newest native banner.
                    mNativeBannerFrameLayout.removeAllViews();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // The click listener is set whether or not a dialog was obtained; the null check inside
        // turns a tap into a no-op when there is none.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ttAdDislike != null)
                    ttAdDislike.showDislikeDialog();
            }
        });
    }
    /**
     * Resolves a resource id by name in the package of the context stored by the last
     * requestCSJAds call. It returns 0 when no resource has that name.
     */
    public int getItemId(String type,String name) {
        int resId = context.getResources().getIdentifier(name,type,context.getPackageName());
        return resId;
    }
    public void RequestNativeSplashAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
    }
    public void RequestNativeFeedAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
    }
    public void RequestNativeAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
    }
    /**
     * Setting the flag first makes the cache check depend only on whether an ad is stored. A
     * stored ad is shown on the UI thread and the method returns with no timer, indicator or new
     * load; the flag stays true until that ad's onAdClose.
     */
    public void RequestScreenVideoAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
        fullScreenVideoIsShow = true;
        if (mttFullVideoAd != null && fullScreenVideoIsShow) {
            Log.e(TAG, "=========有缓存直接展示");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mttFullVideoAd.showFullScreenVideoAd(activity);
                }
            });
            return;
        }
        // Same image size and orientation as the preload in onAdClose, so a preloaded ad fits a
        // direct request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        // The indicator and the shared timer start before the load; every listener callback hides
        // the indicator and cancels the timer again.
        AdTimeOutUtils.getInstance().show(ctx);
        timer.start();
        mTTAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoListener);
    }
    /**
     * Held in a field so the same listener serves both the request above and the preload started
     * from onAdClose.
     */
    TTAdNative.FullScreenVideoAdListener fullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            // Hides the indicator and cancels the timer before reporting, so the timer's onFinish
            // does not fire for this request.
            AdTimeOutUtils.getInstance().hide();
            timer.cancel();
            DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                    s,1,currAppId,currAdsType,currSlot,11);
            // If a show was pending, an interstitial from getAdsInterstitialSlot(1,1) is requested
            // as a fallback. The flag is then cleared, so a failure of a later preload does not
            // trigger the fallback again.
            if (fullScreenVideoIsShow) {
                // The fallback slot always comes from index 1 for this type.
                String currSlotId = DSAdsParams.getAdsInterstitialSlot(1,1);
                if (currSlotId != null && !"".equals(currSlotId)) {
                    // The fallback interstitial uses the stored context and a null callback.
                    RequestInterstitialAD(context,currSlotId,null);
                }
                fullScreenVideoIsShow = false;
            }
        }

        // Expected after onFullScreenVideoAdLoad has stored the ad. With an ad stored it reports
        // status 10 and shows it if a show is pending; without one it reports status 11.
        @Override
        public void onFullScreenVideoCached() {
            AdTimeOutUtils.getInstance().hide();
            timer.cancel();
            if (mttFullVideoAd != null) {
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(10,
                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+ DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadSuccess"),1,currAppId,currAdsType,currSlot,10);
                // A preload after close arrives with the flag false, so the ad is only stored, not
                // shown.
                if (fullScreenVideoIsShow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared on the UI thread right after the show call, not
                            // when the load finishes.
                            mttFullVideoAd.showFullScreenVideoAd(activity);
                            fullScreenVideoIsShow = false;
                        }
                    });
                }
            } else {
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,11);
            }
        }

        // Stores the ad and attaches its event listener but does not show it; showing waits for
        // onFullScreenVideoCached.
        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            AdTimeOutUtils.getInstance().hide();
            timer.cancel();
            // Replaces any stored ad, so only the newest load is kept.
            mttFullVideoAd = ttFullScreenVideoAd;
            mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // Events map to status codes: show 18, bar click 13, close 15, completion 17
                    // and skip 19.
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(18,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADShow"),1,currAppId,currAdsType,currSlot,18);

                }

                @Override
                public void onAdVideoBarClick() {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);

                }

                @Override
                public void onAdClose() {
                    // Clearing the flag and dropping the ad before the preload makes the next
                    // request load fresh if the preload fails.
                    fullScreenVideoIsShow = false;
                    mttFullVideoAd = null;
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(15,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClose"),1,currAppId,currAdsType,currSlot,15);
                    // After closing, the adapter advances to the next full-screen video slot and
                    // preloads it with the same size and orientation. The flag is false here, so the
                    // preloaded ad is kept for the next request instead of being shown; if it
                    // fails, the next request loads one, the shown ad being dropped. This
                    // preload runs without the progress indicator or timer. It also overwrites
                    // currSlot, so later reports carry the new slot.
                    int currSlotNum = DSAdsParams.getCurrSlotNum(1,DSAdsType.DS_ADS_TYPE_ScreenVideo,DSAdsParams.currSlotNum);
                    currSlot = DSAdsParams.getAdsParamByKey(1,"adsId",DSAdsType.DS_ADS_TYPE_ScreenVideo,currSlotNum);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(currSlot)
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .setOrientation(1)
                            .build();
                    mTTAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoListener);
                }

                @Override
                public void onVideoComplete() {
                    // Completion is reported as status 17 but reuses the close text.
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(17,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClose"),1,currAppId,currAdsType,currSlot,17);

                }

                @Override
                public void onSkippedVideo() {
                    // The skip text is a literal rather than a config string.
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(19,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+" skiped",1,currAppId,currAdsType,currSlot,19);

                }
            });
        }
    };

    /**
     * Limits the reward video's downloading report to once per download: set by the first
     * onDownloadActive, cleared by onIdle.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Reward video follows the same cache-or-load pattern as the full-screen video. A stored ad,
     * one preloaded after the last close, is shown without a new request.
     */
    public void RequestRewardVideoAD(Context ctx, String codeId, DSAdsSDKCallBack cb) {
        // The flag is set before the cache check, so a stored ad is shown at once without a load
        // or timer, and the flag then waits for onAdShow to clear it.
        rewardVideoIsShow = true;
        if (mttRewardVideoAd != null && rewardVideoIsShow) {
            Log.e(TAG, "=================有缓存直接展示");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mttRewardVideoAd.showRewardVideoAd(activity);
                }
            });
            return;
        }
        CSJRewardVideoLoad(ctx,codeId);
        AdTimeOutUtils.getInstance().show(ctx);
        timer.start();
    }
    /**
     * Builds the reward slot and starts the load. Used both by a direct request and by the close
     * preload; it never touches the timer or indicator itself.
     */
    public void CSJRewardVideoLoad(Context ctx,String codeId) {
        // The device's Android id from DSClientInfo is passed as the reward user id.
        String userId = DSClientInfo.getInstance().getAndroidId(ctx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //视频的播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }
    private boolean adTimeout = false;
    /**
     * Counts 30000 ms in 1000 ms steps with an empty onTick, so only onFinish matters. One timer
     * is shared by the full-screen and reward paths; each load callback cancels it.
     */
    CountDownTimer timer = new CountDownTimer(30000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // Runs only if no load callback cancelled the timer within 30 seconds.
        @Override
        public void onFinish() {
            // When the 30 s run out, the progress indicator is hidden, the pending show is
            // dropped (a late ad is kept for the next request) and a failure is reported with an
            // empty app id, type -1 and an empty slot, not the values of the current request.
            AdTimeOutUtils.getInstance().hide();
            // Set here but not read anywhere in this class.
            adTimeout = true;
            fullScreenVideoIsShow = false;
            rewardVideoIsShow = false;
            DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                    "CSJ"+ DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,"",-1,"",11);
        }
    };
    /**
     * Held in a field so direct loads and the close preload share it; it mirrors the full-screen
     * listener with the differences noted inside.
     */
    TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            // Same order as the full-screen path: indicator and timer are stopped before the
            // failure is reported.
            AdTimeOutUtils.getInstance().hide();
            timer.cancel();
            DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                    s,1,currAppId,currAdsType,currSlot,11);
            // The fallback interstitial slot here comes from the index getCurrSlotNum returns for
            // the interstitial type. The full-screen path always uses index 1 instead.
            if (rewardVideoIsShow) {
                int currSlotNumNow = DSAdsParams.getCurrSlotNum(1,DSAdsType.DS_ADS_TYPE_Interstitial,DSAdsParams.currSlotNum);
                String currSlotId = DSAdsParams.getAdsInterstitialSlot(1,currSlotNumNow);
                if (currSlotId != null && !"".equals(currSlotId)) {
                    // As on the full-screen path, the fallback interstitial uses the stored
                    // context and a null callback.
                    RequestInterstitialAD(context,currSlotId,null);
                }
                rewardVideoIsShow = false;
            }
        }

        // With an ad stored it reports status 10 and shows it if a show is pending. Unlike the
        // full-screen path, the no-ad branch also clears the pending flag.
        @Override
        public void onRewardVideoCached() {
            Log.e(TAG,"===================onRewardVideoCached=");
            AdTimeOutUtils.getInstance().hide();
            timer.cancel();
            if (mttRewardVideoAd != null) {
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(10,
                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadSuccess"),1,currAppId,currAdsType,currSlot,10);
                // A preloaded ad arrives with the flag false and is only kept.
                if (rewardVideoIsShow) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mttRewardVideoAd.showRewardVideoAd(activity);
                            rewardVideoIsShow = false;
                        }
                    });
                }
            } else {
                rewardVideoIsShow = false;
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,11);
            }
        }

        // Stores the ad, then attaches the interaction and download listeners; showing is left to
        // onRewardVideoCached.
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            Log.e(TAG,"===================onRewardVideoAdLoad=");
            AdTimeOutUtils.getInstance().hide();
            timer.cancel();
            mttRewardVideoAd = ttRewardVideoAd;
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // The flag is cleared as soon as the ad is on screen, so a later load does not
                    // auto-show.
                    rewardVideoIsShow = false;
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(18,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADShow"),1,currAppId,currAdsType,currSlot,18);
                }

                @Override
                public void onAdVideoBarClick() {
                    // Bar click reports status 13 with the click text.
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);
                }

                @Override
                public void onAdClose() {
                    // Clearing the flag and ad before the preload means a failed preload leaves
                    // the next request to load fresh.
                    rewardVideoIsShow = false;
                    mttRewardVideoAd = null;
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(15,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClose"),1,currAppId,currAdsType,currSlot,15);
                    // The adapter advances to the next reward video slot and preloads from the
                    // stored context, without the progress indicator or timer. currSlot is overwritten
                    // for the reports that follow.
                    int currSlotNum = DSAdsParams.getCurrSlotNum(1,DSAdsType.DS_ADS_TYPE_RewardVideo,DSAdsParams.currSlotNum);
                    currSlot = DSAdsParams.getAdsParamByKey(1,"adsId",DSAdsType.DS_ADS_TYPE_RewardVideo,currSlotNum);
                    CSJRewardVideoLoad(context,currSlot);
                }

                @Override
                public void onVideoComplete() {
                    // Completion clears the flag and reports status 17 with the close text.
                    rewardVideoIsShow = false;
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(17,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClose"),1,currAppId,currAdsType,currSlot,17);
                }

                @Override
                public void onVideoError() {
                    // A playback error clears the flag and reports status 26.
                    rewardVideoIsShow = false;
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(26,
                            "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADVideo")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,26);

                }

                // Only a verified reward is reported, as status 27 with the amount concatenated
                // before the name: amount 3 and name N give the message "3N". An unverified reward
                // reports nothing.
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    Log.d(TAG, "onRewardVerify: rewardVerify " + rewardVerify);
                    if (rewardVerify) {
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(27,
                                rewardAmount+rewardName,1,currAppId,currAdsType,currSlot,27);
                    }
                }
            });
            // Reports download states for the reward ad: 21 once per download, then 22 paused, 23
            // failed, 24 finished and 25 installed.
            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // After the first progress report only later callbacks pass through; the guard
                    // resets when onIdle runs.
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(21,
                                "ad is downloading",1,currAppId,currAdsType,currSlot,21);

                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(22,
                            "ad is downlaod stop",1,currAppId,currAdsType,currSlot,22);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(23,
                            "ad is downlaod failed",1,currAppId,currAdsType,currSlot,23);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(24,
                            "ad is downlaod finish",1,currAppId,currAdsType,currSlot,24);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(25,
                            "ad is downlaod installed",1,currAppId,currAdsType,currSlot,25);
                }
            });
        }
    };
    /**
     * The whole request is posted to the UI thread. There is no timer, indicator or cache on this
     * path, and the loaded ad is shown right away because the flag is set just before the load.
     */
    public void RequestInterstitialAD(final Context ctx, final String codeId, DSAdsSDKCallBack cb) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialIsShow = true;
                int screenWidth = DSConfigPlugin.getInstance().getScreenWidthOrigin();
                // Width is two thirds of the screen and height is half the width times three, both
                // in integer steps: a 1080 px screen gives 720 by 1080, and 1000 px gives 666 by
                // 999.
                int adsWidth = screenWidth*2/3;
                int viewHeight = adsWidth / 2 * 3;

                Log.e(TAG, "======111=="+"adsWithd : "+adsWidth+"viewHeight : "+viewHeight);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(adsWidth,viewHeight)
                        .build();
                // Errors report status 11 with the SDK message; unlike the video paths there is no
                // fallback.
                mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                                s,1,currAppId,currAdsType,currSlot,11);
                    }

                    @Override
                    public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                        // Kept in a field so the posted show uses this ad.
                        interstitialAd = ttInteractionAd;
                        if (interstitialIsShow) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAd.showInteractionAd(activity);
                                }
                            });
                        }
                        // Status 10 is reported after the show is posted, whether or not a show
                        // was pending.
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(10,
                                "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadSuccess"),1,currAppId,currAdsType,currSlot,10);

                        // Click reports 13, show 18 and dismiss 15.
                        ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);
                            }

                            @Override
                            public void onAdShow() {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(18,
                                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADShow"),1,currAppId,currAdsType,currSlot,18);
                            }

                            @Override
                            public void onAdDismiss() {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(15,
                                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADClose"),1,currAppId,currAdsType,currSlot,15);
                            }
                        });
                        // Only interaction type 4 gets a download listener. Each of its callbacks
                        // reports every time it runs, with no once-only guard like the reward
                        // path's.
                        if (ttInteractionAd.getInteractionType() == 4) {
                            ttInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {
                                    Log.d(TAG, "点击开始下载");
                                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(20,
                                            "begin download",1,currAppId,currAdsType,currSlot,20);
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d(TAG, "下载中");
                                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(21,
                                            " downloading",1,currAppId,currAdsType,currSlot,21);
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d(TAG, "下载暂停");
                                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(22,
                                            "stop download",1,currAppId,currAdsType,currSlot,22);
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.d(TAG, "下载失败");
                                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(23,
                                            " download failed",1,currAppId,currAdsType,currSlot,23);
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    Log.d(TAG, "下载完成");
                                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(24,
                                            "finish download",1,currAppId,currAdsType,currSlot,24);
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    Log.d(TAG, "安装完成");
                                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(25,
                                            "installed download",1,currAppId,currAdsType,currSlot,25);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
    /**
     * Posts the load to the UI thread and gives the SDK 2000 ms to deliver a splash ad. Both an
     * error and an SDK timeout report status 11; a loaded splash view is placed full screen over
     * the activity content.
     */
    public void RequestSplashAd(final Context ctx, final String codeId, DSAdsSDKCallBack cb) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"=========主线程中操作 aplash");
                // Passed as the last argument to loadSplashAd; this wait is separate from the 30 s
                // video timer.
                int AD_TIME_OUT = 2000;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080,1920)
                        .build();
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG,"=======onError : i "+i+" ss : "+s);
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                                s,1,currAppId,currAdsType,currSlot,11);
                    }

                    @Override
                    public void onTimeout() {
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                                "time out",1,currAppId,currAdsType,currSlot,11);
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                        // A null ad reports status 11 and nothing is added to the screen.
                        if (ttSplashAd == null) {
                            DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                                    "splash view is null",1,currAppId,currAdsType,currSlot,11);
                            return;
                        }
                        View view = ttSplashAd.getSplashView();
                        // A new full-screen container is created per load; gravity pins it to the
                        // bottom centre.
                        mSplashFrameLayout = new FrameLayout(ctx);
                        mSplashFrameLayout.removeAllViews();
                        FrameLayout.LayoutParams mSplashFrameLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                        mSplashFrameLayoutParam.gravity = Gravity.BOTTOM|Gravity.CENTER;
                        mSplashFrameLayout.setLayoutParams(mSplashFrameLayoutParam);
                        mSplashFrameLayout.addView(view);
                        // The container is added above the activity's existing content.
                        activity.addContentView(mSplashFrameLayout,mSplashFrameLayoutParam);
                        // Click, skip and time-over remove the splash view from its container,
                        // while the container itself stays in the content. Time-over reports
                        // status 15 with the load-failed text.
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADSplash")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);
                                // Removed after reporting the click, so the splash leaves the
                                // screen once tapped.
                                mSplashFrameLayout.removeAllViews();

                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(18,
                                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADSplash")+DSConfigPlugin.getDSStringsValueByName("DSAdsADShow"),1,currAppId,currAdsType,currSlot,18);

                            }

                            @Override
                            public void onAdSkip() {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(19,
                                        "ad is skiped",1,currAppId,currAdsType,currSlot,19);
                                mSplashFrameLayout.removeAllViews();

                            }

                            @Override
                            public void onAdTimeOver() {
                                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(15,
                                        "CSJ "+DSConfigPlugin.getDSStringsValueByName("DSAdsADSplash")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,15);
                                mSplashFrameLayout.removeAllViews();
                            }
                        });
                    }
                },AD_TIME_OUT);
            }
        });
    }

    /**
     * The posted runnable only logs; the banner load itself is issued on the caller's thread.
     */
    public void RequestBannerAd(final Context ctx, String codeId, DSAdsSDKCallBack cb) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG,"=====主线程中调用 banner");
            }
        });
        // Asks for a 320x50 creative; the view is later sized to 320 by 50 dp through
        // toPixelUnits.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(320,50)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: code:"+ code + "message:"+message);
                // An error removes the previous banner's views when one exists, then reports
                // status 11.
                if (mBannerFrameLayout != null) mBannerFrameLayout.removeAllViews();
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                        message,1,currAppId,currAdsType,currSlot,11);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                // A null ad and a null banner view both report status 11 and stop before anything
                // is added.
                if (ttBannerAd == null) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                            "ttBannerAd is null",1,currAppId,currAdsType,currSlot,11);
                    return;
                }
                View bannerView = ttBannerAd.getBannerView();
                if (bannerView == null) {
                    DSAdsSDKLogic.getInstance().LogicCodeStatusListener(11,
                            "CSJ"+ DSConfigPlugin.getDSStringsValueByName("DSAdsADBanner")+DSConfigPlugin.getDSStringsValueByName("DSAdsADLoadFailed"),1,currAppId,currAdsType,currSlot,11);
                    return;
                }
                // The SDK rotates banner creatives every 30 seconds.
                ttBannerAd.setSlideIntervalTime(30 * 1000);
                // Converted from dp so the banner keeps its size across screens; at a density of 3
                // it becomes 960 by 150 px.
                int bannerViewWidth = toPixelUnits(320);
                int bannerViewHeight = toPixelUnits(50);
                // A new container is created per load, and the field now refers to it, so later
                // error or dislike handling clears only this one.
                mBannerFrameLayout = new FrameLayout(ctx);
                mBannerFrameLayout.removeAllViews();
                mBannerFrameLayoutParams = new FrameLayout.LayoutParams(bannerViewWidth,bannerViewHeight);
                // Pinned to the bottom centre of the content area.
                mBannerFrameLayoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;
                mBannerFrameLayout.setLayoutParams(mBannerFrameLayoutParams);
                mBannerFrameLayout.addView(bannerView);
                activity.addContentView(mBannerFrameLayout, mBannerFrameLayoutParams);
                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int code) {
                        Log.d(TAG, "广告被点击");
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(13,
                                "CSJ"+DSConfigPlugin.getDSStringsValueByName("DSAdsADBanner")+DSConfigPlugin.getDSStringsValueByName("DSAdsADClick"),1,currAppId,currAdsType,currSlot,13);

                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.d(TAG, "广告被展示");
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(18,
                                "CSJ"+DSConfigPlugin.getDSStringsValueByName("DSAdsADBanner")+DSConfigPlugin.getDSStringsValueByName("DSAdsADShow"),1,currAppId,currAdsType,currSlot,18);

                    }
                });
                // Choosing a dislike option removes the banner's views and reports status 15 with
                // the chosen value; cancelling only logs.
                ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "广告不喜欢后被移除");
                        mBannerFrameLayout.removeAllViews();
                        DSAdsSDKLogic.getInstance().LogicCodeStatusListener(15,
                                value,1,currAppId,currAdsType,currSlot,15);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "点击取消");
                    }
                });
            }
        });
    }
    /**
     * 根据参数构建AdSlot
     *
     * @param codeId       广告位编号
     * @param isSupportDp  是否支持Deeplink
     * @param imgAcceptedWidth  未使用
     * @param imgAcceptedHeight 未使用
     * @param windowWidth  期望的图片宽度,单位px
     * @param windowHeight 期望的图片高度,单位px
     * @param orientation  视频的播放方向
     * @param adCount      广告数量
     * @param adType       原生广告类型
     * @param rewardName   激励视频的激励名
     * @param rewardAmount 激励视频的激励数量
     * @param userID       激励视频的userId
     * @param mediaExtra   附加参数
     */
    public AdSlot getAdSlot(String codeId, boolean isSupportDp, int imgAcceptedWidth, int imgAcceptedHeight,
                            int windowWidth, int windowHeight, int orientation,
                            int adCount, int adType, String rewardName,
                            int rewardAmount, String userID, String mediaExtra) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setImageAcceptedSize(windowWidth,windowHeight) //广告宽高
                .setSupportDeepLink(isSupportDp)
                .setAdCount(adCount)
                .setNativeAdType(adType)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setUserID(userID)
                .setOrientation(orientation)
                .setMediaExtra(mediaExtra)
                .build();
        return adSlot;
    }
    /**
     * 根据dp值算出pixel值
     *
     * @param dipUnit dp值
     * @return pixel值
     */
    private int toPixelUnits(int dipUnit) {
        float density = context.getResources().getDisplayMetrics().density;
        // The value is rounded to the nearest pixel. For example, 50 dp at a density of 2.625 is
        // 131.25, which gives 131 px. It uses the context stored by requestCSJAds.
        return Math.round(dipUnit * density);
    }
    /**
     * Shared by every native ad of interaction type 4. It writes progress into the current
     * creative button and does nothing when that field is null, including no status report.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
            if (mCreativeButton != null) {
                mCreativeButton.setText("开始下载");
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // A total of zero or less shows 0 and avoids dividing by zero. Otherwise long
                // integer division applies: 3500000 of 10000000 bytes gives 35.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载中 percent: " + 0);
                } else {
                    mCreativeButton.setText("下载中 percent: " + (currBytes * 100 / totalBytes));
                }
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (mCreativeButton != null) {
                // Same percentage rule as onDownloadActive; a pause also reports status 22.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("下载暂停 percent: " + 0);
                } else {
                    mCreativeButton.setText("下载暂停 percent: " + (currBytes * 100 / totalBytes));
                }
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(22,
                        "CSJ ads 下载暂停",1,currAppId,currAdsType,currSlot,22);
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            // A failure relabels the button and reports status 23.
            if (mCreativeButton != null) {
                mCreativeButton.setText("重新下载");
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(23,
                        "CSJ ads 重新下载",1,currAppId,currAdsType,currSlot,23);
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            // Installation relabels the button and reports status 30.
            if (mCreativeButton != null) {
                mCreativeButton.setText("CSJ ads 点击打开");
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(30,
                        "点击打开",1,currAppId,currAdsType,currSlot,30);

            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            // A finished download relabels the button and reports status 24.
            if (mCreativeButton != null) {
                mCreativeButton.setText("点击安装");
                DSAdsSDKLogic.getInstance().LogicCodeStatusListener(24,
                        "点击安装",1,currAppId,currAdsType,currSlot,24);

            }
        }
    };
}
