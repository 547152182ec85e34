package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad network SDK (an ad service, not rebuilt):  the dislike dialog. */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();
}
