/*
 * Keeps one lazily made analytics tracker for each TrackerName behind a process-wide instance.
 * getInstance returns null until initialize has run, and calling initialize again drops every
 * cached tracker.
 */
package com.solrovex.mncpe.free;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

// The app's analytics trackers, one a name, each made once.
public final class AnalyticsTrackers {

    public enum TrackerName {
        APP
    }

    private static AnalyticsTrackers instance;
    private final Context context;
    private final Map<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    private AnalyticsTrackers(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        return instance;
    }

    public synchronized Tracker getTracker(TrackerName name) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            // The tracker is made from the enum constant's name, here APP, and cached for later
            // calls; synchronization keeps two concurrent first calls from making two.
            tracker = GoogleAnalytics.getInstance(context).newTracker(name.name());
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
