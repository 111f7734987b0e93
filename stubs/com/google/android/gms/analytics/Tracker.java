// Stand-in for Google Analytics' tracker (Google Play services, not served): logs each hit it is sent, with the
// screen it was told of. No network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    // Sets the screen of the hits that follow.
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>(hit);
        // The real tracker keys the screen as &cd.
        if (screenName != null) sent.put("screen", screenName);
        Log.i("Analytics", trackingId + " " + sent);
    }
}
