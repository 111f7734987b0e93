/*
 * Reads and writes string settings in the default SharedPreferences, and each call looks up the
 * store again from the given context.
 */
package lib.common.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// The app's settings, kept in its default SharedPreferences.
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean contains(String key, Context context) {
        return prefs(context).contains(key);
    }

    public static void putString(String key, String value, Context context) {
        // apply updates the in-memory store at once and writes to disk later, so a getString right
        // after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }
}
