package com.garmevex.AdsSdk.params;

import com.garmevex.AdsSdk.Code.DSAdsType;
import com.garmevex.AdsSdk.Common.DSConfigPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings, read once from the app's string resources (when the SDK first uses them,
 * after LogicInitDSAds has given it its context), and its shared state. A missing parameter is the
 * empty string literal, which callers compare with ==.
 */
public class DSAdsParams {
    public static final String DSADSVersion = "1.0.0";
    public static String DSAppId = DSConfigPlugin.getDSStringsValueByName("DSAppId");
    public static String DSAppKey = DSConfigPlugin.getDSStringsValueByName("DSAppKey");
    public static String DSMainChannel = DSConfigPlugin.getDSStringsValueByName("DSMainChannel");
    public static String DSADSURL = DSConfigPlugin.getDSStringsValueByName("DSADSURL");

    public static int DSADSCurrentAdsChannel;
    public static int currSlotNum = 0;
    /** The server's "ads_ls": channel -> {"adsAppId": id, "param": {type -> {"adsId": [slots]}}}. */
    public static String DSADS_AllParams = "";
    public static String DSADS_ChangeTypeParams = "";
    public static String DSADSLocalAdsParams = "";

    public static void setDSADS_AllParams(String allParams) {
        DSADS_AllParams = allParams;
    }

    public static String getAdsParamByKey(int adsChannel, String key, int adsType, int slotNum) {
        try {
            JSONObject channel = new JSONObject(DSADS_AllParams).getJSONObject(String.valueOf(adsChannel));
            if ("adsAppId".equals(key)) {
                return channel.getString(key);
            }
            JSONArray slots = getSlots(channel, key, adsType);
            if (slots.length() > 0) {
                return slots.getString(slotNum % slots.length());
            }
        } catch (JSONException e) {
            // a missing channel, type or key
        }
        return "";
    }

    /** The slot number after slotNum among that type's slots, counting round; kept in currSlotNum. */
    public static int getCurrSlotNum(int adsChannel, int adsType, int slotNum) {
        try {
            JSONObject channel = new JSONObject(DSADS_AllParams).getJSONObject(String.valueOf(adsChannel));
            int count = getSlots(channel, "adsId", adsType).length();
            currSlotNum = count == 0 ? 0 : (slotNum + 1) % count;
        } catch (JSONException e) {
            currSlotNum = 0;
        }
        return currSlotNum;
    }

    public static String getAdsInterstitialSlot(int adsChannel, int slotNum) {
        return getAdsParamByKey(adsChannel, "adsId", DSAdsType.DS_ADS_TYPE_Interstitial, slotNum);
    }

    private static JSONArray getSlots(JSONObject channel, String key, int adsType) throws JSONException {
        return channel.getJSONObject("param").getJSONObject(String.valueOf(adsType)).getJSONArray(key);
    }
}
