// Stand-in for Google Analytics of Google Play services, which is not served: the app's analytics entry point.
// Trackers log each hit they are sent (android.util.Log); nothing goes to a network.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    // Each hit was logged when it was sent, so nothing is left to flush.
    public void dispatchLocalHits() {
    }
}
