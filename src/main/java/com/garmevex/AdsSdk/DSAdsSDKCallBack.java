/*
 * Declares callbacks for success or failure by slot number, and for status text per channel.
 */
package com.garmevex.AdsSdk;

public interface DSAdsSDKCallBack {



    public void onCommonSuccess(int slotNum, String msg);
    public void onCommonFailed(int slotNum, String msg);
    public void onAdsStatus(int channel, String value);

}
