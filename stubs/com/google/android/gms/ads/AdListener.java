// Stand-in for Google Mobile Ads (Google Play services, not served): hears what an Ad does.
package com.google.android.gms.ads;

public class AdListener {

    public void onLoaded(boolean loaded) {
    }

    public void onOpened() {
    }

    public void onRewarded() {
    }

    public void onClosed() {
    }
}
