package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):  a placeholder view that shows once registered. */
public class TTBannerAd {
    private final View view;

    TTBannerAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public View getBannerView() {
        return view;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        listener.onAdShow(view, 0);
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
    }
}
