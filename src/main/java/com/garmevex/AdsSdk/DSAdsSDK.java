/*
 * Declares the ad calls a host makes: setup with a context and game name, ad requests by channel
 * and type, a status report carrying code, message, ids and a status number, permission results,
 * and six lifecycle hooks.
 */
package com.garmevex.AdsSdk;

import android.content.Context;

public interface DSAdsSDK {

    public void initGarmeVexADS(Context context,String gameName);
    public void requestDSAds(Context context,int adsChannel,int adsType);
    public void onDSAdsStatusListener(int code,String msg,int channel, String appid,int adsType,String codeId,int status);
    public void onRequestPermissionsResult(int requestCode,String[] permissions,
                                          int[] grantResults) ;
    public void onDSResume();
    public void onDSPause() ;
    public void onDSStop() ;
    public void onDSDestroy() ;
    public void onDSRestart() ;
    public void onDSStart() ;
}
