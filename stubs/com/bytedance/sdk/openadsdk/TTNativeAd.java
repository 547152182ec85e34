package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):
 * a native ad with its slot's title and description, no images, shown once registered; its dislike
 * dialog lists reasons on the activity it is given. */
public class TTNativeAd {
    private final AdSlot slot;

    TTNativeAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "Ad " + slot.codeId;
    }

    public String getDescription() {
        return "Sample ad of slot " + slot.codeId;
    }

    /**
     * No images and no icon come back in this stub, whereas a real native ad carries its
     * creative's images.
     */
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public TTImage getIcon() {
        return null;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        String[] reasons = {"Not interested", "Seen too often"};
        return new TTAdDislike() {
            private DislikeInteractionCallback callback;

            @Override
            public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void showDislikeDialog() {
                new AlertDialog.Builder(activity)
                        .setItems(reasons, (dialog, which) -> callback.onSelected(which, reasons[which]))
                        .setOnCancelListener(dialog -> callback.onCancel())
                        .show();
            }
        };
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        // onAdShow fires at once on registration, and clicks are never reported in this stub,
        // while the real SDK reports a show only when the ad is displayed.
        listener.onAdShow(this);
    }
}
