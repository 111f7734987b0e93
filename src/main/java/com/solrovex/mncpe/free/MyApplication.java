/*
 * Process-wide services for the activities, reached through the static instance set in onCreate.
 * onCreate configures the image loader with the shared display options, analytics, a one-time
 * install event, OneSignal push and a BillingProcessor. startSubscription stores a callback, and
 * the purchase handler calls it. hasActiveSubscription checks the subscription ids listed in the
 * AdsConfig config. The track methods send Google Analytics hits through the APP tracker.
 */
package com.solrovex.mncpe.free;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.solrovex.mncpe.free.action.BillingCallback;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import lib.common.core.util.PrefUtils;

public class MyApplication  extends Application{


    /**
     * Builds a new options object on each call: memory and disk caching, the view reset before
     * each load, and a 500 ms fade-in applied only to images fetched from the network.
     */
    public static DisplayImageOptions createImageOptions(){
        DisplayImageOptions.Builder builder= new DisplayImageOptions.Builder();
        builder.showImageOnLoading(0);
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(false);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer( new FadeInBitmapDisplayer(500, true, false,false));
        return builder.build();

    }

    public synchronized Tracker getTracker(){
        return AnalyticsTrackers.getInstance().getTracker( AnalyticsTrackers.TrackerName.APP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderConfiguration.Builder builder= new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.defaultDisplayImageOptions(createImageOptions());
        // Keeps one decoded size per image URI in the memory cache instead of one per target view
        // size.
        builder.denyCacheImageMultipleSizesInMemory();

        ImageLoader.getInstance().init(builder.build());

        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker( AnalyticsTrackers.TrackerName.APP);
        // getInstance returns null until this line runs; the billing handler below calls
        // getInstance, so the instance has to be set before billing starts.
        instance = this;
        // The stored "app_install" preference marks that the install event was sent, so it is sent
        // once until app data is cleared.
        if(!PrefUtils.contains("app_install",this))
        {
            PrefUtils.putString("app_install","ok",this);
            trackEvent("install", "install");
        }

        OneSignal.Builder oneSignal= OneSignal.startInit(this);
        oneSignal.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        oneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignal.init();

        //setup billing
        String key=this.getString(R.string.apikey);
        String licenseKey=this.getString(R.string.id_app);
        billingClient = BillingProcessor.newBillingProcessor(this,key, licenseKey, new BillingProcessor.IBillingHandler() {
            @Override
            public void onBillingInitialized() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

                String message="onBillingError: "+errorCode;
                if( error!=null)
                    message+=  error.getMessage();

                // Each known billing error code maps to a named event; any other code sends
                // nothing.
                switch(errorCode){
                    case 100:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_FAILED_LOAD_PURCHASES");
                        break;
                    case 101:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE");
                        break;
                    case 102:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_INVALID_SIGNATURE");
                        break;
                    case 103:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_LOST_CONTEXT");
                        break;
                    case 104:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_INVALID_MERCHANT_ID");
                        break;
                    case 110:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_OTHER_ERROR");
                        break;
                    case 111:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_CONSUME_FAILED");
                        break;
                    case 112:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_SKUDETAILS_FAILED");
                        break;
                    case 113:
                        getInstance().trackEvent("BILLING", "BILLING_ERROR_BIND_PLAY_STORE_FAILED");
                        break;
                }
            }

            @Override
            public void onProductPurchased(String productId, TransactionDetails purchaseInfo) {
                String message="productId: "+productId;
                message="responseData: "+purchaseInfo.purchaseInfo.responseData;
                message="purchaseData: "+purchaseInfo.purchaseInfo.purchaseData;
                getInstance().trackEvent("BILLING", "SUCCESS");
                // billingCallback is the one most recently passed to startSubscription, or null if
                // none has been.
                if(billingCallback!=null ){
                    billingCallback.onSuccess();
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }
        });
        billingClient.initialize();
    }


    BillingCallback billingCallback;
    BillingProcessor billingClient;
     /**
      * When billing is not yet initialized, it calls initialize again and reports false, so
      * callers give up on this attempt and a later call may succeed.
      */
     public boolean isBillingReady(){
         if(billingClient==null ||  !billingClient.isInitialized()){
             billingClient.initialize();
             return  false;
         }
         return  true;
    }

    /**
     * list_sub is a JSON array of objects with "id" and "disable". "disable" defaults to true, so
     * only entries that say "disable": false are checked. For example,
     * [{"id":"a","disable":false}] checks isSubscribed("a"). Details for the configured
     * subscription id that are not auto-renewing return false, and exceptions from that lookup are
     * ignored. A config that does not parse ends in false.
     */
    public boolean hasActiveSubscription(){
        if(!AdsConfig.isIapEnabled(this)){
            return false;
        }
        if( ! isBillingReady()){
            return  false;
        }

        // Refreshes the processor's owned-purchase data before the isSubscribed checks below read
        // it.
        billingClient.loadOwnedPurchasesFromGoogle();

        JSONArray subIds= null;
        try {
            subIds = new JSONArray(AdsConfig.getConfig( MyApplication.this).optString( "list_sub", ""));
            for(int i=0; i<subIds.length(); i++){
                JSONObject subInfo=subIds.getJSONObject(i);
                String productName=subInfo.optString("id", "");
                boolean disable=subInfo.optBoolean("disable", true);
                if(disable)
                    continue;

                try {
                    final TransactionDetails purchaseInfo = billingClient.getSubscriptionTransactionDetails(AdsConfig.getSubscriptionId(this));

                    if (!purchaseInfo.purchaseInfo.purchaseData.autoRenewing) {
                        return false;
                    }
                }catch (Exception e){}

                if(billingClient.isSubscribed(productName)){
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * The callback is stored first so the purchase handler can reach it. Unavailable billing or
     * unsupported features call onError, but a not-ready billing client returns without calling
     * back at all.
     */
    public void  startSubscription(Activity activity, BillingCallback callback){
        billingCallback=callback;
        if(!BillingProcessor.isIabServiceAvailable(this)){
            callback.onError();
            return;
        }
        if( ! isBillingReady())
            return;

            if(!billingClient.isOneTimePurchaseSupported()){
                callback.onError();
                return;
            }
            if(!billingClient.isSubscriptionUpdateSupported()){
                callback.onError();
                return;
            }

            String id=AdsConfig.getSubscriptionId( this);
            String message="call subscribe->"+id;
            // Launches the purchase screen. Its result comes back through
            // DetailActivity.onActivityResult into the processor and then to onProductPurchased.
            billingClient.subscribe( activity, id);
            getInstance().trackEvent("BILLING", "CALL_BILLING");

    }


    public static synchronized MyApplication getInstance() {
        return instance;
    }

    private static MyApplication instance;


    /**
     * A null exception is ignored. Others are sent as non-fatal, described with the current
     * thread's name.
     */
    public void  trackException(Exception e){

            if(e!=null){
                String message="trackException: "+ e.getMessage();
                Tracker tracker = getTracker();
                HitBuilders.ExceptionBuilder builder= new HitBuilders.ExceptionBuilder();
                builder.setDescription(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), e));
                builder.setFatal(false);
                tracker.send(builder.build());
            }


    }

    public void  trackScreen(final String screenName){
        String message="screenName: "+ screenName;
        Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits right away for screen views; events wait for normal dispatch.
        GoogleAnalytics.getInstance( this).dispatchLocalHits();

    }

    public void  trackEvent(final String category, final String action){
        String message="trackEvent: "+ category+" | "+ action;
        Tracker tracker = getTracker();
        HitBuilders.EventBuilder builder= new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        // The label repeats the action, so both fields carry the same value.
        builder.setLabel(action);
        tracker.send(builder.build());

    }

}
