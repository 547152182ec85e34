package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):
 * each load answers on the main looper, with onError for a missing code id, else with an ad made
 * from the slot. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    /**
     * The timeout is ignored in this stub, so onTimeout is never called, unlike the real SDK,
     * which calls it when no splash arrives in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        answer(slot, listener, () -> listener.onBannerAdLoad(new TTBannerAd(context)));
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd()));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, listener, () -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeAd(slot));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    /**
     * Nothing is fetched from the network in this stub, unlike the real SDK: a null or empty code
     * id always fails with onError, any other always succeeds, and video loads report loaded and
     * cached at once.
     */
    private void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        Log.d("TTAdNative", "load codeId=" + slot.codeId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(40001, "no code id");
            } else {
                load.run();
            }
        });
    }
}
