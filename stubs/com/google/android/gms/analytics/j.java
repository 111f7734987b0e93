// Stand-in for Google Analytics' exception parser (Google Play services, not served): describes an exception in a
// line, under the name the app calls.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class j {

    public j(Context context, Collection<String> packages) {
    }

    public String a(String threadName, Throwable throwable) {
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage() + " {" + threadName + "}";
    }
}
