// Stand-in for Google Analytics of Google Play services, which is not served: the app's analytics entry point under
// the name the app calls it by. Trackers log each hit they are sent (android.util.Log); nothing goes to a network.
package com.google.android.gms.analytics;

import android.content.Context;

public class d {
    private static final d instance = new d();

    public static d a(Context context) {
        return instance;
    }

    public k newTracker(String trackingId) {
        return new k(trackingId);
    }

    // Dispatch: each hit was logged when it was sent, so nothing is left to flush.
    public void d() {
    }
}
