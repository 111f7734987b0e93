// Stand-in for Google Mobile Ads (Google Play services, not served): an ad size.
package com.google.android.gms.ads;

public class AdSize {
    // The banner size, in dp.
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
