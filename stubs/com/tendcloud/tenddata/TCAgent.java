package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TalkingData analytics SDK (an analytics service): logs and keeps each event.
 */
public class TCAgent {
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        Log.d("TCAgent", "onEvent " + eventId);
        events.add(eventId);
    }
}
