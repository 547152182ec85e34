package com.garmevex.AdsSdk.Code;

/**
 * Ad type numbers, and which channel adapter can serve which type.
 */
public class DSAdsType {
    public static final int DS_ADS_TYPE_Splash = 1;
    public static final int DS_ADS_TYPE_Interstitial = 3;
    public static final int DS_ADS_TYPE_RewardVideo = 4;
    public static final int DS_ADS_TYPE_ScreenVideo = 5;

    /**
     * Channel 1 (ChuanShanJia) serves the types its adapter requests, 2 being the banner and 9 the
     * native banner; no other channel has an adapter.
     */
    public static boolean isSupport(int adsChannel, int adsType) {
        if (adsChannel != 1) {
            return false;
        }
        return adsType == DS_ADS_TYPE_Splash || adsType == 2
                || adsType == DS_ADS_TYPE_Interstitial || adsType == DS_ADS_TYPE_RewardVideo
                || adsType == DS_ADS_TYPE_ScreenVideo || adsType == 9;
    }
}
