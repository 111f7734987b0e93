// Stand-in for Google Mobile Ads (Google Play services, not served): an ad that loads at once when it has a unit id,
// shows a plain coloured view, and reports a show as a person who watches it to the end would cause. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class Ad {
    private final Context context;
    private final String unitId;
    private final boolean rewarded;
    private boolean loaded;

    public Ad(Context context, String unitId, boolean rewarded) {
        this.context = context;
        this.unitId = unitId;
        this.rewarded = rewarded;
    }

    public void load(AdListener listener) {
        loaded = !unitId.isEmpty();
        Log.i("Ads", (loaded ? "loaded " : "no unit id: nothing loaded ") + unitId);
        listener.onLoaded(loaded);
    }

    public boolean isLoaded() {
        return loaded;
    }

    // The banner, one plain colour, of the given size.
    public View getView(AdSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        View view = new View(context);
        view.setBackgroundColor(0xFFFFE082);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        return view;
    }

    // Shows a loaded ad once: opened, then the reward of a rewarded ad, then closed.
    public void show(AdListener listener) {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "shown " + unitId);
        listener.onOpened();
        if (rewarded) listener.onRewarded();
        listener.onClosed();
    }
}
