// Stand-in for Google Analytics' event builder (Google Play services, not served), under the name the app calls.
package com.google.android.gms.analytics;

public class e extends Hit {

    public e() {
        super("event");
    }

    public e b(String category) {
        fields.put("category", category);
        return this;
    }

    public e a(String action) {
        fields.put("action", action);
        return this;
    }

    public e c(String label) {
        fields.put("label", label);
        return this;
    }
}
