/*
 * Sends named analytics events through TCAgent from a lazily made singleton, and stores a video-ad
 * flag.
 */
package org.cocos2dx.javascript;

import com.tendcloud.tenddata.TCAgent;

/**
 * Analytics events for the game, sent to TalkingData.
 */
public class SDKWrapper {
    private static SDKWrapper instance;
    private boolean isAdsVideo;

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void sentTenddataEvent(String eventName) {
        // Uses AppActivity's static context, so events need the activity's onCreate to have run.
        TCAgent.onEvent(AppActivity.getContext(), eventName);
    }

    public void setIsAdsVideo(boolean isAdsVideo) {
        this.isAdsVideo = isAdsVideo;
    }
}
