package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):  an interstitial that shows and is dismissed. */
public class TTInteractionAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        listener.onAdShow();
        listener.onAdDismiss();
    }
}
