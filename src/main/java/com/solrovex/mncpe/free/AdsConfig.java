/*
 * Stores the ads settings as one JSON text under a single preference key and parses it again on
 * every getter call, so a save is seen by the next read. Before any save, or when the text fails
 * to parse, getters see an empty object and give "" or false.
 */
package com.solrovex.mncpe.free;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import lib.common.core.util.PrefUtils;

// The ads settings that the settings server gave, kept between starts.
public class AdsConfig {
    private static final String CONFIG_KEY = "ads_config";

    public static void saveConfig(JSONObject config, Context context) {
        PrefUtils.putString(CONFIG_KEY, config.toString(), context);
    }

    // The settings, or none when they were never fetched.
    public static JSONObject getConfig(Context context) {
        try {
            return new JSONObject(PrefUtils.getString(CONFIG_KEY, "{}", context));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static boolean isAdmobType(Context context) {
        // The match is exact and case-sensitive, so only lowercase admob counts.
        return "admob".equals(getConfig(context).optString("type"));
    }

    public static boolean isIapEnabled(Context context) {
        return getConfig(context).optBoolean("iap");
    }

    public static String getSubscriptionId(Context context) {
        return getConfig(context).optString("sub_id");
    }

    public static String getFullImage(Context context) {
        return getConfig(context).optString("full_image");
    }

    public static String getPackage(Context context) {
        return getConfig(context).optString("package");
    }

    public static String getLink(Context context) {
        return getConfig(context).optString("link");
    }
}
