package com.solrovex.mncpe.free;

import android.content.Context;

import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.k;

import java.util.HashMap;
import java.util.Map;

// The app's analytics trackers, one a name, each made once.
public final class AnalyticsTrackers {

    public enum TrackerName {
        APP
    }

    private static AnalyticsTrackers instance;
    private final Context context;
    private final Map<TrackerName, k> trackers = new HashMap<TrackerName, k>();

    private AnalyticsTrackers(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initialize2(Context context) {
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance2() {
        return instance;
    }

    public synchronized k getTracker(TrackerName name) {
        k tracker = trackers.get(name);
        if (tracker == null) {
            tracker = d.a(context).newTracker(name.name());
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
