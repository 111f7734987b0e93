// Stand-in for Google Analytics' exception builder (Google Play services, not served), under the name the app calls.
package com.google.android.gms.analytics;

public class f extends Hit {

    public f() {
        super("exception");
    }

    public f a(String description) {
        fields.put("description", description);
        return this;
    }

    public f a(boolean fatal) {
        fields.put("fatal", String.valueOf(fatal));
        return this;
    }
}
