/*
 * Drives the ad SDK's start-up and runtime through one shared instance: LogicInitDSAds stores the
 * calling activity and checks storage and phone-state permissions, and once they are granted, or
 * the user dismisses the denial dialog, initDSAds posts a signed "start" request on a background
 * task. A reply with code 100 stores the channel configuration and the type-remapping list,
 * initializes each listed channel and starts a five-minute heartbeat whose replies can update that
 * remapping. LogicRequestDSAds translates a requested ad type through a per-channel map kept in
 * memory and in adsType.txt on external storage, then hands the request to the channel's wrapper.
 * Status codes flow through LogicCodeStatusListener, which toasts some, relays every one to
 * DSAdsSDKPlugin and reports ad events to the server.
 */
package com.garmevex.AdsSdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.garmevex.AdsSdk.Code.DSAdsType;
import com.garmevex.AdsSdk.Common.DSClientInfo;
import com.garmevex.AdsSdk.Common.DSConfigPlugin;
import com.garmevex.AdsSdk.DSAdsChannel.DSAdsChuanShanJia;
import com.garmevex.AdsSdk.httpNet.DSAdsHttpConnection;
import com.garmevex.AdsSdk.httpNet.DSEncryptUtils;
import com.garmevex.AdsSdk.params.DSAdsParams;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from getInstance, not from the activity framework, so context and appActivity
 * must first be set by LogicInitDSAds, LogicRequestDSAds or StartApp before anything here shows UI
 * or touches storage.
 */
public class DSAdsSDKLogic extends Activity{

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static DSAdsSDKLogic dsAdsSDKLogic;

    /**
     * Stream fields reused by getLocalAdsTypeData and saveLocalAdsTypeData; each call reassigns
     * them before use.
     */
    private DataInputStream dis;
    private DataOutputStream dos;
    private FileInputStream fis;
    private FileOutputStream fos;

    private static final int PERMISSION_REQUEST = 1;
    private static AlertDialog alertDialog1;
    /**
     * Static retry counter: it starts at 1 and each checkPermission call raises it, so the first
     * check makes it 2; a denial re-checks only while it is at most 5, which allows four re-checks
     * per process in total, since the counter is never reset.
     */
    private static int permissNum = 1;
    /**
     * Guards initDSAds so the start request goes out once per LogicInitDSAds call; initDSAds sets
     * it true and LogicInitDSAds resets it to false.
     */
    private boolean isInit;
    /**
     * The permissions that must all be granted before the start request runs without showing the
     * denial dialog.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Permissions still not granted; checkPermission rebuilds it, granted results remove entries,
     * and an empty list is the signal to start initDSAds.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Static, so one heartbeat timer runs per process; onDSDestroy cancels it and sets it to null,
     * which lets sendHeart start a new one.
     */
    static Timer heartTimer;
    static TimerTask heartTimerTask;
    /**
     * The loading dialog, or null when none is shown; showProgressDialog and hideProgressDialog
     * both check it, so repeated calls are harmless.
     */
    private ProgressDialog loadingActivity = null;
    /**
     * Channel numbers parsed from the keys of the start reply's ads_ls object, in that object's
     * key iteration order.
     */
    static int[] channelArr;

    private static final String TAG = "DSAdsSDKLogic";
    private Context context;
    private Activity appActivity;
    private static String currentRequestType = "start";
    /**
     * Shared by every RequestHttp call and holding whatever the most recent doPost returned.
     */
    static String startRequestResult;
    /**
     * Created on the thread that first calls sendHeart, which is the main thread when called from
     * DSInitAdsTask.onPostExecute, so heartbeat tasks are started from that thread.
     */
    static Handler timerHandler;
    /**
     * JSON object keyed by channel number whose values map a requested ad type to the type
     * actually served, for example {"1":{"3":3,...}}.
     */
    static private String localAdsTypeData;

    private DSAdsSDKLogic() {
    }

    public static DSAdsSDKLogic getInstance() {
        if (dsAdsSDKLogic == null) {
            dsAdsSDKLogic = new DSAdsSDKLogic();
        }
        return dsAdsSDKLogic;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Log.e(TAG, "----oncreate");

    }

    //申请权限
    public void checkPermission() {

        // Cleared first so a permission granted since the last check does not stay listed.
        mPermissionList.clear();
        permissNum++;
        // Runtime checks run only when the API level is above LOLLIPOP; on older levels
        // initialization starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) { //如果 API level 大于 21 时
            //判断是否具有权限
            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(appActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "======111111=mpermissionList : " + mPermissionList);
                    //添加还未授予的权限
                    mPermissionList.add(permissions[i]);
                } else {
                    Log.e(TAG, "=======mpermissionList : " + "权限已开");

                }

            }

            //申请权限
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                Log.e(TAG, "========权限全都授予了");
                if (!isInit) {
                    initDSAds();
                }

            } else {//请求权限方法
                Log.e(TAG, "=======mpermissionList : " + mPermissionList);
                String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // Only the missing permissions are requested, tagged with PERMISSION_REQUEST, the
                // code onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(appActivity, permissions, PERMISSION_REQUEST);
            }


        } else {
            if (!isInit) {
                initDSAds();
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResult) {
        // For each denied result it shows the shared explanation dialog and re-checks permissions
        // while the retry counter allows; each granted result is removed from mPermissionList, and
        // when none remain, initialization starts.
        Log.e("DSCheckPermission", "requestCode : " + requestCode + " persmissions " + permissions + " grantResult : " + grantResult);
        if (requestCode == PERMISSION_REQUEST) {

            for (int i = 0; i < permissions.length; i++) {
                Log.i(TAG, "申请的权限为：" + permissions[i] + ",申请结果：" + grantResult[i]);

                if (grantResult[i] == PackageManager.PERMISSION_DENIED) {

                    //          进入到这里代表没有权限
                    if (alertDialog1 == null) {
                        // The dialog is static and built only when none exists, so several denials
                        // in one result share a single dialog; being non-cancelable, only its
                        // button closes it.
                        alertDialog1 = new AlertDialog.Builder(appActivity)
                                .setTitle(DSConfigPlugin.getDSStringsValueByName("DSAdsTips"))
                                .setMessage(DSConfigPlugin.getDSStringsValueByName("DSAdsTipsContent"))
                                .setCancelable(false)
                                .setNegativeButton(DSConfigPlugin.getDSStringsValueByName("DSAdsOK"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.e(TAG, "=====onclick");
                                        // Clearing it lets a later denial build a fresh dialog.
                                        alertDialog1 = null;
                                        if (!isInit) {
                                            // Initialization starts here even though some
                                            // permissions may still be denied.
                                            initDSAds();
                                        }

                                    }
                                })
                                .create();
                    }
                    if (alertDialog1 != null) {

                        if (!alertDialog1.isShowing()) {
                            alertDialog1.show();
                        }
                    }


                    //          最多重复申请几次
                    if (permissNum <= 5) {
                        // Re-check requests the still-missing permissions again; checkPermission
                        // raises permissNum, which stops this chain after the fourth re-check.
                        checkPermission();
                    }
                } else {
                    Log.e(TAG, "=======移除已经授权的权限" + permissions[i]);
                    Log.e(TAG, "=======移除已经授权的权限 11111" + permissions);
                    // Granted permissions leave the pending list so the emptiness check below can
                    // succeed.
                    mPermissionList.remove(permissions[i]);
                }

            }

        }

        // Runs for any request code; with nothing pending, the start request goes out once.
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            Log.e(TAG, "========权限全都授予了");
            if (!isInit) {
                initDSAds();
            }
        }


    }


    /**
     * Public entry point; context must be an Activity, because it is cast and stored as
     * appActivity for dialogs, permissions and storage paths.
     */
    public void LogicInitDSAds(Context context, String appName) {
        this.context = context;
        this.appActivity = (Activity) context;
        // Reset so that this call may start initialization again even if an earlier one already
        // did.
        isInit = false;

        checkPermission(); //申请权限

    }


    /**
     * Called only after permissions are settled or the denial dialog is dismissed; setting isInit
     * first blocks the other callers in the permission flow from starting a second request.
     */
    public void initDSAds() {

        //请求网络
        Log.e(TAG, "=======init ");
        isInit = true;
        // The -1 pair changes no mapping, but it loads or creates the default type map and saves
        // it before the start task runs.
        setCurrentAdsType(-1, -1, -1);
        DSInitAdsTask initAdsTask = new DSInitAdsTask();
        initAdsTask.execute("");
    }


    /**
     * Resolves the ad type through the local map, checks support and configuration, then
     * dispatches to the current channel's wrapper; the slot index used comes from
     * DSAdsParams.currSlotNum.
     */
    public void LogicRequestDSAds(Context context, int slotNum, int type) {
        Log.d(TAG, "requestDSAds: type: " + type);
        this.context = context;
        this.appActivity = (Activity) context;
        DSConfigPlugin.getInstance().setConfigContext(getAppActivity());


        // With the default map each type maps to itself; if the server remapped channel 1's type 3
        // to 7, a request for type 3 is served as type 7.
        int currentType = getCurrentAdsType(DSAdsParams.DSADSCurrentAdsChannel, type);
        Log.d(TAG, "requestDSAds: currentype " + currentType);

        //检查类型是否支持
        if (!DSAdsType.isSupport(DSAdsParams.DSADSCurrentAdsChannel, currentType)) {
            // Unsupported types report status 5 and request nothing.
            LogicCodeStatusListener(5, "ad type is no support", 0, "", 0, "", 0);
            return;
        }

        int newSlotNum = DSAdsParams.currSlotNum;
        String adsAppId = DSAdsParams.getAdsParamByKey(DSAdsParams.DSADSCurrentAdsChannel, "adsAppId", 0, 0);
        String slot = DSAdsParams.getAdsParamByKey(DSAdsParams.DSADSCurrentAdsChannel, "adsId", currentType, newSlotNum);
        Log.e(TAG, " ======CurrentAdsChannel " + DSAdsParams.DSADSCurrentAdsChannel + " currentType : " + currentType);
        if (adsAppId == null || adsAppId == "" || slot == null || slot == "") {
            // A missing app id or slot reports status 2, which LogicCodeStatusListener also shows
            // as a toast.
            LogicCodeStatusListener(2, DSConfigPlugin.getDSStringsValueByName("DSAdsInitFailed"), 0, "", 0, "", 0);
            return;
        } else {


            if (DSAdsParams.DSADSCurrentAdsChannel == 1) { //穿山甲广告平台
                // Channel 1 goes to DSAdsChuanShanJia with the mapped type, the channel app id and
                // the slot.
                DSAdsChuanShanJia.getInstance().requestCSJAds(context, currentType, adsAppId, slot, null);
            } else if (DSAdsParams.DSADSCurrentAdsChannel == 2) {

            }
        }


    }


    /**
     * 广告错误状态码说明
     *
     * @param code        状态码
     * @param msg
     * @param adsChannel  广告平台
     * @param channelAppId
     * @param adsType     广告类型
     * @param slot       广告 slot
     * @param status      广告状态
     */
    public  void LogicCodeStatusListener(final int code, String msg, int adsChannel, String channelAppId, int adsType, String slot, int status){
        // Every code reaches DSAdsSDKPlugin; codes 11 and 2 are also toasted, code 1 may trigger a
        // splash ad, and codes with a non-empty app id and slot are reported to the server.
        Log.e(TAG, "================code : " + code + "====msg : " + msg);


        // Toast text is "code:msg", for example "2:" followed by the init-failed string.
        if (code == 11 || code == 2) { //提示错误信息
                Toast.makeText(appActivity, code + ":" +msg, Toast.LENGTH_SHORT).show();
        }

        DSAdsSDKPlugin.getInstance().onDSAdsStatusListener(code, msg, adsChannel, channelAppId, adsType, slot, status);

        /*展示开屏广告*/
        if (code == 1) {
            // The first code 1 stores the current time in firstInstall.txt; later ones compare
            // against it, and a non-numeric stored value makes Long.parseLong throw
            // NumberFormatException.
            String firstInstallDate = DSConfigPlugin.getSDCardFileContent(context, "firstInstall.txt");
            if (firstInstallDate == null || firstInstallDate == "") {
                long currDate = System.currentTimeMillis();
                String currDateStr = String.valueOf(currDate);
                DSConfigPlugin.setSDCardFileContent(context, "firstInstall.txt", currDateStr);
            } else {
                long firstInstallTime = Long.parseLong(firstInstallDate);
                long currDate = System.currentTimeMillis();
                // One day in milliseconds: with a stored time of 1,000,000, splash ads are
                // requested only once the clock passes 87,400,000.
                long paddingTime = 1000 * 60 * 60 * 24;
                if (currDate > firstInstallTime + paddingTime) {
                    Log.e(TAG, "==========展示开屏");
                    //请求开屏广告
                    LogicRequestDSAds(context, 1, DSAdsType.DS_ADS_TYPE_Splash);
                }
            }

        }


        // Internal failure calls pass the literal "" for both, so those statuses are not sent as
        // events.
        if (channelAppId != "" && slot != "") {
            //发送广告事件
            sendAdsStatus(adsChannel, channelAppId, adsType, slot, status);
        }

    }


    /**
     * 初始化广告平台
     *
     * @param allChannel 所有广告平台
     */
    public void initChannelADS(int[] allChannel) {

        // Each channel number is handled independently; for channel 1 it asks TTAdSdk to request
        // its permissions, then initializes DSAdsChuanShanJia with that channel's adsAppId from
        // DSAdsParams.
        for (int i = 0; i < allChannel.length; i++) {

            if (allChannel[i] == 1) { //穿山甲广告平台
                //申请穿山甲所需权限并初始化
                TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
                String csjAppId = DSAdsParams.getAdsParamByKey(1, "adsAppId", 0, 0);
                DSAdsChuanShanJia.getInstance().initCSJAds(this.context, csjAppId, null);
            } else if (allChannel[i] == 2) {

            }
        }
    }


    /**
     * 发送启动请求, 获取广告配置
     */
    public String StartApp(Context context) {

        // Runs on DSInitAdsTask's background thread; it builds the start payload and returns the
        // raw server reply, or the previously stored reply if signing fails.
        this.context = context;
        this.appActivity = (Activity) context;
        DSConfigPlugin.getInstance().setConfigContext(getAppActivity());


        currentRequestType = "start";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", DSAdsParams.DSAppId);
            jsonObject.put("version", DSAdsParams.DSADSVersion);
            jsonObject.put("client_info", DSClientInfo.getInstance().getClientInfo(context));
            jsonObject.put("mainId", DSAdsParams.DSMainChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return RequestHttp(DSAdsParams.DSADSURL, "start", jsonObject.toString());

    }


    /**
     * Shows an indeterminate loading dialog unless one is already shown, so only one exists at a
     * time.
     */
    private void showProgressDialog(Activity context, String title) {
        if (loadingActivity != null) {
            return;
        }

        loadingActivity = new ProgressDialog(context);
        loadingActivity.setIndeterminate(true);
        loadingActivity.setCancelable(false);
        loadingActivity.setMessage(title);
        loadingActivity.setCanceledOnTouchOutside(true);
        loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
        loadingActivity.show();
    }

    private void hideProgressDialog(Activity context) {
        if (loadingActivity == null) {
            return;
        }

        // Setting the field back to null after dismissing allows the next showProgressDialog to
        // create a new dialog.
        loadingActivity.dismiss();
        loadingActivity = null;
    }


    /**
     * Starts the heartbeat once: the timer fires immediately and then every 300,000 ms; later
     * calls do nothing until onDSDestroy clears heartTimer, and timerHandler is reused.
     */
    public void sendHeart(Context context, String appName) {

        //心跳开启
        if (null == timerHandler) {
            timerHandler = new TimerHandler(this);
        }
        if (heartTimer == null) {
            heartTimer = new Timer();
            heartTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "run: ==========");

                    // The timer thread does not start the AsyncTask itself; it posts a message so
                    // the handler's thread does.
                    Message message = new Message();
                    message.what = 1;
                    timerHandler.sendMessage(message);


                }
            };

            heartTimer.schedule(heartTimerTask, 0, 1000 * 60 * 5);//每5分钟
        }
    }




    /**
     * Runs on DSHeartAdsTask's background thread; it sends appId, deviceId and mainId as a signed
     * "heart" request and returns the raw reply.
     */
    public String sendHeartMessage(String params) {
        //请求网络

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", DSAdsParams.DSAppId);
            jsonObject.put("deviceId", DSClientInfo.getInstance().getAndroidDeviceid());
            jsonObject.put("mainId", DSAdsParams.DSMainChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e(TAG, "=======heart -------");
        return RequestHttp(DSAdsParams.DSADSURL, "heart", jsonObject.toString());

    }


    /**
     * Reports one ad event, with status sent as eventId, asynchronously as an "event" request
     * through DSStatusAdsTask.
     */
    public void sendAdsStatus(int adsChannel, String channelAppId, int adsType, String slot, int status) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", DSAdsParams.DSAppId);
            jsonObject.put("deviceId", DSClientInfo.getInstance().getAndroidDeviceid());
            jsonObject.put("adsAppId", channelAppId);
            jsonObject.put("adsType", adsType);
            jsonObject.put("adsId", slot);
            jsonObject.put("eventId", status);
            jsonObject.put("adsChannel", adsChannel);
            jsonObject.put("mainId", DSAdsParams.DSMainChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        DSStatusAdsTask dsStatusAdsTask = new DSStatusAdsTask();
        dsStatusAdsTask.execute(jsonObject.toString());


    }


    /**
     * Shows the loading dialog, sends the start request off the main thread, then applies the
     * reply on the main thread.
     */
    class DSInitAdsTask extends AsyncTask<String, Void, String> {


        public DSInitAdsTask() {
        }

        @Override
        protected void onPreExecute() {
            //显示dialog
            showProgressDialog(appActivity, DSConfigPlugin.getDSStringsValueByName("DSAdsInitReqesting"));

        }

        @Override
        protected String doInBackground(String... strings) {
            //子线程不能进行UI操作

            /*发送网络请求*/
            return StartApp(appActivity);
        }

        @Override
        protected void onPostExecute(String result) {
            hideProgressDialog(appActivity);

            // An empty or missing reply reports status 2.
            if (result == null || result == "") { //请求网络失败
                LogicCodeStatusListener(2, DSConfigPlugin.getDSStringsValueByName("DSAdsInitFailed"), 0, "", 0, "", 0);
            } else {

                /*回调初始化数据*/
                try {
                    JSONObject initResultJson = new JSONObject(result);
                    // Only code 100 counts as success; any other code reports status 2 without
                    // reading msg further.
                    if (initResultJson.getInt("code") == 100) {

                        //当前正在使用的广告平台
                        DSAdsParams.DSADSCurrentAdsChannel = initResultJson.getInt("currAdsChannel");
                        //所有的广告平台相关信息
                        String adsList = initResultJson.getString("ads_ls");
                        // Stored before resetChangeAdsTypeParams runs, because remapping rewrites
                        // entries inside this stored configuration.
                        DSAdsParams.setDSADS_AllParams(adsList);

                        //获取广告类型更改量
                        String adsTypeList = initResultJson.getString("ads_type");
                        resetChangeAdsTypeParams(adsTypeList);


                        /*获取所有广告渠道*/
                        JSONObject adsListJson = new JSONObject(adsList);
                        Iterator<String> allKey = adsListJson.keys();
                        int i = 0;
                        channelArr = new int[adsListJson.length()];
                        while (allKey.hasNext()) {
                            String value = allKey.next();
                            int valueI = Integer.parseInt(value);
                            channelArr[i] = valueI;
                            i++;
                        }

                        /*根据渠道初始化*/
                        initChannelADS(channelArr);

                        //开始发送心跳
                        sendHeart(context, "");

                    } else {
                        String msg = initResultJson.getString("msg");
                        LogicCodeStatusListener(2, DSConfigPlugin.getDSStringsValueByName("DSAdsInitFailed"), 0, "", 0, "", 0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    LogicCodeStatusListener(2, DSConfigPlugin.getDSStringsValueByName("DSAdsInitFailed"), 0, "", 0, "", 0);
                }


            }


        }
    }



    /**
     * Posts one event payload in the background; an empty reply reports status 4, and code 100
     * needs no further action.
     */
    class DSStatusAdsTask extends AsyncTask<String, Void, String> {


        public DSStatusAdsTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            //子线程不能进行UI操作

            /*获取网络数据*/
            return RequestHttp(DSAdsParams.DSADSURL, "event", strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // No dialog is normally open for event requests, so this usually returns at once; if
            // the init dialog is still showing, it is closed here.
            hideProgressDialog(appActivity);


            if (result == null || result == "") {
                LogicCodeStatusListener(4, DSConfigPlugin.getDSStringsValueByName("DSAdsUpLoadFailed"), 0, "", 0, "", 0);
            } else {

                Log.d(TAG, "sendAdsStatus : " + result);

                try {
                    JSONObject JsonResult = new JSONObject(result);
                    int resultCode = JsonResult.getInt("code");
                    if (resultCode == 100) { //发送广告状态成功

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Sends one heartbeat; a code 100 reply applies any ads_type remapping, while an empty reply
     * or another code reports status 3.
     */
    class DSHeartAdsTask extends AsyncTask<String, Void, String> {


        public DSHeartAdsTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            //子线程不能进行UI操作
            return sendHeartMessage("");
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && result != "") {

                /*检查当前广告与配置是否一致*/
                try {
                    JSONObject heartJson = new JSONObject(result);
                    int resultCode = heartJson.getInt("code");
                    if (resultCode == 100) {

                        if (heartJson.has("ads_type")) {
                            String adsTypeList = heartJson.getString("ads_type");
                            resetChangeAdsTypeParams(adsTypeList);
                        }
                    } else {
                        String msg = heartJson.getString("msg");

                        //状态码 3. 心跳请求失败
                        LogicCodeStatusListener(3, DSConfigPlugin.getDSStringsValueByName("DSAdsHeartRequestFailed"), 0, "", 0, "", 0);
                    }


                } catch (JSONException e) {
                    // Malformed heartbeat replies are only logged, with no status sent.
                    e.printStackTrace();
                }


            } else { //请求错误

                /*状态回调*/
                //状态码 3. 心跳请求失败
                LogicCodeStatusListener(3, DSConfigPlugin.getDSStringsValueByName("DSAdsHeartRequestFailed"), 0, "", 0, "", 0);
            }
        }
    }


    /**
     * Signs the payload and posts it: values are read in sorted key order, each followed by "#",
     * the app key is appended, and the lowercase MD5 is added as "sign". For
     * {"mainId":"m","appId":"a"} the signed text is "a#m#" plus the key.
     */
    public static String RequestHttp(String requestUrl, String requestType, String param) {

        // Placeholder until the payload parses; it is then replaced by an array sized to the key
        // count.
        String[] requestKey = {null};
        try {
            JSONObject requestJson = new JSONObject(param);

            Iterator<String> requestArr = requestJson.keys();

            Log.d(TAG, "run: requestLength : " + requestJson.length());
            requestKey = new String[requestJson.length()];
            StringBuilder sb = new StringBuilder();//StringBuilder最终的字符串的类

            int keyIndex = 0;
            while (requestArr.hasNext()) {
                String key = requestArr.next();
                requestKey[keyIndex] = key;
                keyIndex++;
            }

            //排序
            Arrays.sort(requestKey);

            for (String key : requestKey) {
                // getString turns numbers and nested objects such as client_info into their JSON
                // text before they are signed.
                String value = requestJson.getString(key);
                sb.append(value);
                sb.append("#");
            }
            sb.append(DSAdsParams.DSAppKey);
            String sign = DSEncryptUtils.md5(sb.toString()).toLowerCase();
            requestJson.put("sign", sign);

            // On a JSONException this post is skipped and the previously stored reply is returned.
            startRequestResult = DSAdsHttpConnection.doPost(requestUrl, requestType, requestJson.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return startRequestResult;

    }


    /**
     * The first list received is only stored; later lists are applied entry by entry, each state 1
     * entry mapping srcType to destType for its channel and pointing that type's app id and slots
     * at the new values.
     */
    public void resetChangeAdsTypeParams(String params) {

        /*第一次 直接用最新返回没有老数据*/
        if (DSAdsParams.DSADS_ChangeTypeParams == "") {
            Log.e(TAG, "resetChangeAdsTypeParams : DSADS_ChangeTypeParams is null");
            DSAdsParams.DSADS_ChangeTypeParams = params;
        } else {
            try {
                JSONArray adsType = new JSONArray(params);
                for (int i = 0; i < adsType.length(); i++) {
                    JSONObject typeJson = adsType.getJSONObject(i);
                    // Every entry needs state; state 1 entries also need all the fields below, and
                    // a missing one stops processing of the remaining entries.
                    int stateNum = typeJson.getInt("state");

                    if (stateNum == 1) {
                        String destAdsAppId = typeJson.getString("destAdsAppId");
                        int adsChannel = typeJson.getInt("adsChannel");
                        int sourceType = typeJson.getInt("srcType");
                        int destType = typeJson.getInt("destType");
                        JSONArray adsId = typeJson.getJSONArray("adsId");
                        // Example: channel 1, srcType 3, destType 7 saves "3":7 under channel "1",
                        // so later requests for type 3 use type 7.
                        setCurrentAdsType(adsChannel, sourceType, destType);

                        /*更改当前使用的广告配置数据*/
                        resetAdsAllParams("", adsChannel, destAdsAppId, destType, adsId);


                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 重置当前使用的广告数据
     *
     * @param paramsList 所有广告数据
     * @param adsChannel 广告渠道
     * @param appId      各渠道的 appId
     * @param adsType    广告类型
     * @param adsId      广告里的 slot 数组
     */
    public void resetAdsAllParams(String paramsList, int adsChannel, String appId, int adsType, JSONArray adsId) {


        // Rewrites one channel's adsAppId and one type's adsId inside the all-params JSON
        // ({channel:{adsAppId, param:{type:{adsId}}}}); if any level is missing, the exception
        // leaves the stored configuration unchanged.
        String adsAllParams = DSAdsParams.DSADS_AllParams;
        if (adsAllParams == "" || adsAllParams == null) {
            adsAllParams = paramsList;
        } else {
            try {
                JSONObject adsList = new JSONObject(adsAllParams);
                // Nested levels are read with getString and re-parsed, so they may be stored as
                // JSON text or objects; after the rewrite they are objects.
                JSONObject channelJson = new JSONObject(adsList.getString(String.valueOf(adsChannel)));
                channelJson.put("adsAppId", appId);
                JSONObject paramJson = new JSONObject(channelJson.getString("param"));
                JSONObject adsTypeJson = new JSONObject(paramJson.getString(String.valueOf(adsType)));
                adsTypeJson.putOpt("adsId", adsId);
                paramJson.putOpt(String.valueOf(adsType), adsTypeJson);
                channelJson.putOpt("param", paramJson);
                adsList.putOpt(String.valueOf(adsChannel), channelJson);
                adsAllParams = adsList.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        DSAdsParams.setDSADS_AllParams(adsAllParams);
    }



    public Context getContext() {
        return context;
    }

    public Activity getAppActivity() {
        return appActivity;
    }


    /**
     * Returns the mapped type for this channel, or sourceAdsType itself when there is no map or
     * the channel or type is absent.
     */
    public int getCurrentAdsType(int adsChannel, int sourceAdsType) {
        localAdsTypeData = getLocalAdsTypeData(appActivity);
        if (localAdsTypeData != null && localAdsTypeData != "") {

            try {
                JSONObject adsJson = new JSONObject(localAdsTypeData);
                JSONObject typeJson = new JSONObject(adsJson.getString(String.valueOf(adsChannel)));
                int destinationType = typeJson.getInt(String.valueOf(sourceAdsType));
                Log.d(TAG, "getCurrentAdsType: destinationType " + destinationType);
                return destinationType;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return sourceAdsType;
    }


    /**
     * Loads the type map, creating an identity map for channels 1 to 5 and types 1 to 11 if none
     * exists, applies one change unless both types are -1, then saves to memory and file.
     */
    public void setCurrentAdsType(int adsChannel, int sourceAdsType, int destinationAdsType) {
        localAdsTypeData = getLocalAdsTypeData(appActivity);
        // The in-memory copy is updated first, so the later save receives the same data.
        DSAdsParams.DSADSLocalAdsParams = localAdsTypeData;


        if (localAdsTypeData == null || localAdsTypeData == "") {
            try {
                JSONObject adsJson = new JSONObject();
                for (int k = 1; k <= 5; k++) {
                    JSONObject typeJson = new JSONObject();
                    for (int j = 1; j <= 11; j++) {
                        typeJson.put(String.valueOf(j), j);
                    }
                    adsJson.put(String.valueOf(k), typeJson);
                }
                localAdsTypeData = adsJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The -1 pair used by initDSAds only persists the loaded or default map.
        if (sourceAdsType == -1 && destinationAdsType == -1) {

        } else {
            try {
                JSONObject adsJson = new JSONObject(localAdsTypeData);
                // A channel outside the map throws here, and the map is saved without the change.
                JSONObject typeJson = new JSONObject(adsJson.getString(String.valueOf(adsChannel)));
                typeJson.put(String.valueOf(sourceAdsType), destinationAdsType);
                adsJson.put(String.valueOf(adsChannel), typeJson);
                localAdsTypeData = adsJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        saveLocalAdsTypeData(appActivity, localAdsTypeData);
    }


    // 读取本地广告渠道类型数据
    public String getLocalAdsTypeData(Activity activity) {


        // The in-memory copy wins; the file is read only while it is empty.
        if (DSAdsParams.DSADSLocalAdsParams != "") {
            localAdsTypeData = DSAdsParams.DSADSLocalAdsParams;
            return DSAdsParams.DSADSLocalAdsParams;
        } else {
            String readData = "";
            String packageName = activity.getPackageName();
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The file sits at <external storage>/<package name>/adsType.txt; if it is absent, ""
            // is returned.
            File path = new File(sdcardPath + "/" + packageName + "/" + "adsType.txt");

            if (path.exists()) {
                try {
                    //新建文件输入流
                    fis = new FileInputStream(path);
                    //新建数据输入流
                    dis = new DataInputStream(fis);
                    //读取数据
                    try {
                        // readUTF expects the length-prefixed modified UTF-8 format that
                        // saveLocalAdsTypeData writes with writeUTF.
                        readData = dis.readUTF();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        //关闭流
                        if (fis != null) {
                            fis.close();
                        }
                        if (dis != null) {
                            dis.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return readData;
        }

    }


    // 保存本地广告渠道类型数据
    public void saveLocalAdsTypeData(Activity activity, String data) {

        //保存在内存中
        DSAdsParams.DSADSLocalAdsParams = data;

        // The package name comes from the stored context, not the activity argument.
        String packageName = context.getPackageName();
        String state = Environment.getExternalStorageState();
        if (state != null) {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File path = new File(sdcardPath + "/" + packageName);

            if (!path.exists()) {
                // Creates the package folder so the file below can be made.
                path.mkdirs();
            }

            String filePath = sdcardPath + "/" + packageName + "/" + "adsType.txt";
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                //新建文件输出流
                fos = new FileOutputStream(file);
                //新建数据输出流
                dos = new DataOutputStream(fos);
                //将content内容写入到文件中
                JSONObject json = new JSONObject(data);
                localAdsTypeData = json.toString();
                // writeUTF throws UTFDataFormatException, an IOException caught below, if the
                // encoded text exceeds 65,535 bytes.
                dos.writeUTF(json.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                //关闭流
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void onDSResume() {

        Log.d(TAG, "onResume: dddddddd");


    }

    public void onDSPause() {

        Log.d(TAG, "onPause: dddddddd");

    }

    public void onDSStop(){
        Log.d(TAG, "onStop: ddddddd");
    }

    /**
     * Cancels the heartbeat and clears heartTimer so a later sendHeart schedules a new one;
     * timerHandler is kept.
     */
    public void onDSDestroy(){
        Log.d(TAG, "onDSDestroy: ddddddd");
        if (heartTimer != null) {
            heartTimer.cancel();
            heartTimer = null;
        }
    }

    public void onDSRestart(){
        Log.d(TAG, "onDSRestart: ddddddd");
    }

    public void onDSStart(){
        Log.d(TAG, "onDSStart: ddddddd");
    }



    /**
     * Every message, whatever its what value, starts one DSHeartAdsTask on the handler's thread.
     */
    public class TimerHandler extends Handler {
        WeakReference<DSAdsSDKLogic> mActivity;

        TimerHandler(DSAdsSDKLogic activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DSHeartAdsTask heartAdsTask = new DSHeartAdsTask();
            heartAdsTask.execute("");
            super.handleMessage(msg);
        }
    }


}
