// Stand-in for Google Analytics' hit builders (Google Play services, not served): a hit is a map of its fields.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

class Hit {
    final Map<String, String> fields = new LinkedHashMap<String, String>();

    Hit(String type) {
        fields.put("type", type);
    }

    // Builds the hit.
    public Map<String, String> a() {
        return new LinkedHashMap<String, String>(fields);
    }
}
