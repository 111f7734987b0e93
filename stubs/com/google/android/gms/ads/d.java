// Stand-in for Google Mobile Ads (Google Play services, not served): an ad size, under the name the app calls.
package com.google.android.gms.ads;

public class d {
    // The banner size, in dp.
    public static final d h = new d(320, 50);

    final int width;
    final int height;

    d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
