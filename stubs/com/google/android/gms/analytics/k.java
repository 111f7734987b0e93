// Stand-in for Google Analytics' tracker (Google Play services, not served): logs each hit it is sent, with the
// screen it was told of. No network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class k {
    private final String trackingId;
    private String screenName;

    k(String trackingId) {
        this.trackingId = trackingId;
    }

    // Sets the screen of the hits that follow.
    public void f(String screenName) {
        this.screenName = screenName;
    }

    // Sends a hit.
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>(hit);
        if (screenName != null) sent.put("screen", screenName);
        Log.i("Analytics", trackingId + " " + sent);
    }
}
