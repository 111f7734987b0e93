/*
 * Creates banner, interstitial and rewarded ads from unit ids in AdsConfig, or sends the
 * interstitial slot to AdsFullActivity when the type is not admob. One loader is kept for each
 * application context. It holds the last interstitial and rewarded objects between a load call and
 * the matching show call, so reloadInterstitial comes before showInterstitial and
 * showRewardedVideo before playRewardedVideo.
 */
package com.solrovex.mncpe.free;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.solrovex.mncpe.free.action.AdCallback;
import com.solrovex.mncpe.free.action.RewardCallback;
import com.solrovex.mncpe.free.api.CategoryLoadTask;

import base.lib.core.task.TaskListener;

// The app's ads, one loader an app: ad units and house ad as the ads settings say.
public class AdsLoader {
    private static AdsLoader instance;
    private final Context context;
    private Ad interstitial;
    private Ad rewarded;

    private AdsLoader(Context context) {
        this.context = context;
    }

    public static synchronized AdsLoader getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A loader made for another application context is replaced, not reused.
        if (instance == null || instance.context != application) {
            instance = new AdsLoader(application);
        }
        return instance;
    }

    public void fetchConfig() {
        // Request code 2 goes with a listener whose methods do nothing, so nothing here reacts to
        // the outcome.
        new CategoryLoadTask(new TaskListener(), 2, context).start();
    }

    // The unit id that the settings give; empty, so that nothing loads, unless the ads type is admob.
    private String unitId(String key) {
        return AdsConfig.isAdmobType(context) ? AdsConfig.getConfig(context).optString(key) : "";
    }

    public void showBanner(final ViewGroup layout, final AdSize size, final AdCallback callback) {
        final Ad banner = new Ad(layout.getContext(), unitId("banner_id"), false);
        banner.load(new AdListener() {
            @Override
            public void onLoaded(boolean loaded) {
                // The view goes into the layout only when loaded is true, but the callback hears
                // the result either way.
                if (loaded) layout.addView(banner.getView(size));
                callback.onLoaded(loaded);
            }
        });
    }

    public void reloadInterstitial() {
        interstitial = new Ad(context, unitId("interstitial_id"), false);
        interstitial.load(new AdListener());
    }

    // The interstitial for type admob; else the house ad, when the settings have its image.
    public void showInterstitial() {
        if (AdsConfig.isAdmobType(context)) {
            // For admob with no loaded interstitial, the call does nothing.
            if (interstitial != null && interstitial.isLoaded()) interstitial.show(new AdListener());
        } else if (!AdsConfig.getFullImage(context).isEmpty()) {
            // The loader holds the application context, and starting an activity from a context
            // that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, AdsFullActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void showRewardedVideo() {
        // Each call replaces the previous rewarded object, so isRewardedLoaded reflects only the
        // newest one.
        rewarded = new Ad(context, unitId("rewarded_id"), true);
        rewarded.load(new AdListener());
    }

    public boolean isRewardedLoaded() {
        return rewarded != null && rewarded.isLoaded();
    }

    public void playRewardedVideo(final RewardCallback callback) {
        // rewarded must already be set by showRewardedVideo; the three listener events pass one to
        // one to the callback.
        rewarded.show(new AdListener() {
            @Override
            public void onOpened() {
                callback.onAdOpened();
            }

            @Override
            public void onRewarded() {
                callback.onRewarded();
            }

            @Override
            public void onClosed() {
                callback.onAdClosed();
            }
        });
    }
}
