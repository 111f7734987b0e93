// Stand-in for Google Analytics' screen view builder (Google Play services, not served), under the name the app calls.
package com.google.android.gms.analytics;

public class h extends Hit {

    public h() {
        super("screenview");
    }
}
