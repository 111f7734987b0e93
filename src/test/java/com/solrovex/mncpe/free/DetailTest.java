/*
 * Exercises DetailActivity: the item's texts and banner, the storage permission request and the
 * download after it, the rewarded-video and subscription prompts in front of a download, the
 * billing purchase result, the rules for the download file name, and the swipe-back gesture.
 * PlayBilling is a binder the tests register so that the app's billing connection reaches it.
 */
package com.solrovex.mncpe.free;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest extends Fixture {
    /**
     * Serves the categories with the given settings, saves them into AdsConfig, and starts the
     * screen on Fixture item 1 under category Seeds and type New.
     */
    private DetailActivity open(String settings) throws Exception {
        serve(Fixture.CATEGORIES, settings);
        AdsConfig.saveConfig(new JSONObject(settings), app);
        Intent intent = new Intent().putExtra("data", Fixture.dataItem(1)).putExtra("category", "Seeds")
                .putExtra("type", "New");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static void click(DetailActivity activity, int button) {
        // 0 means the download button; any other value is taken as an AlertDialog button constant,
        // and those are all negative, so 0 never clashes. Idling afterwards runs what the click
        // posted.
        if (button == 0) {
            activity.findViewById(R.id.btnDownload).performClick();
        } else {
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "title|message" of the newest dialog, or null when none was shown; the coin
        // prompt's expected text starts with the bar because its title is empty.
        return dialog == null ? null : shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage();
    }

    @Test
    public void itemScreenShowsTheItemUnderABanner() throws Exception {
        final DetailActivity activity = open(Fixture.settings("admob", false, ""));
        assertEquals("Item 1", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("About item 1", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Version: 1.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        // The banner container must hold one view as soon as the screen starts.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.layoutAds)).getChildCount());
        // The wait ends only when the shimmer is gone and the item image has a drawable; then the
        // ads layout must be on screen.
        Fixture.waitFor(() -> activity.findViewById(R.id.layoutShimmerAds).getVisibility() == View.GONE
                && activity.imageView.getDrawable() != null);
        assertTrue(activity.findViewById(R.id.layoutAds).isShown());
    }

    @Test
    public void downloadAsksForStorageThenSavesAndOpensTheFile() throws Exception {
        DetailActivity activity = open(Fixture.settings("house", false, ""));
        // Without the storage permission, the first click only requests it and shows no toast.
        click(activity, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 is PermissionHelper.REQUEST_STORAGE; delivering the grant under it must
        // start the download.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Start download!", ShadowToast.getTextOfLatestToast());
        Fixture.waitFor(() -> String.valueOf(latestDialog()).startsWith("Download success!|"));
        // The download lands at the root of external storage under the name taken from its URL,
        // and holds exactly the served text.
        File file = new File(Environment.getExternalStorageDirectory(), "addon.mcpack");
        assertEquals(Fixture.DOWNLOAD, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // The success dialog's positive button opens the saved file through ACTION_VIEW, with a
        // content URI whose authority is the app's package.
        click(activity, AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content://com.solrovex.mncpe.free/external/addon.mcpack", open.getDataString());

        // a file the server lacks is reported as failed
        activity.item.put("file", "http://catalog.example/missing.mcpack");
        activity.startDownload();
        Fixture.waitFor(() -> "Download failed!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadedRewardedVideoGatesTheDownloadUntilWatched() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Admob settings with rewarded must put a coin prompt in front of the download, and
        // accepting it must end with the download starting.
        DetailActivity activity = open(Fixture.settings("admob", false, "rewarded"));
        click(activity, 0);
        assertEquals("|You need 50 coins to download. Watch videos get 50 coins free!", latestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        click(activity, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Start download!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadStartsAtOnceWithoutAdmobOrALoadedVideo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One case has settings that are not admob, the other admob settings without rewarded;
        // both must start the download on the first click.
        for (String settings : new String[]{Fixture.settings("house", true, "rewarded"), Fixture.settings("admob", false, "")}) {
            ShadowToast.reset();
            click(open(settings), 0);
            assertEquals("Start download!", ShadowToast.getTextOfLatestToast());
            // The server is stopped at the end of each pass, before the next open serves again.
            server.stop();
        }
    }

    @Test
    public void nonSubscriberIsOfferedTheSubscriptionThatBillingStarts() throws Exception {
        DetailActivity activity = open(Fixture.settings("admob", true, "rewarded"));
        click(activity, 0);
        // With the second settings argument true and nothing purchased, the first click must offer
        // the subscription instead of the coin prompt.
        assertEquals("Premium|Subscribe to download every add-on at once, without ads.", latestDialog());
        click(activity, AlertDialog.BUTTON_POSITIVE);
        // Play's billing service is not on this machine
        assertEquals("Error Billing!", ShadowToast.getTextOfLatestToast());
        // a purchase's result reaches billing, which refuses one that Google did not sign
        activity.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{'productId':'premium'}").putExtra("INAPP_DATA_SIGNATURE", "forged"));
        assertEquals(1, Fixture.logged("Analytics", "action=BILLING_ERROR_INVALID_SIGNATURE"));
        assertEquals(0, Fixture.logged("Analytics", "action=SUCCESS"));
    }

    @Test
    public void subscriberDownloadsAtOnceWhileTheSubscriptionIsOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailActivity activity = open(Fixture.settings("admob", false, "rewarded"));
        // Registers a billing service that owns premium; with the second settings argument still
        // false, the app must report no active subscription.
        PlayBilling.subscribe("premium");
        assertFalse(MyApplication.getInstance().hasActiveSubscription());

        // Turning that argument on afterwards must let the owned subscription skip both prompts
        // and start the download at once.
        AdsConfig.saveConfig(new JSONObject(Fixture.settings("admob", true, "rewarded")), app);
        click(activity, 0);
        assertEquals("Start download!", ShadowToast.getTextOfLatestToast());
        assertFalse(String.valueOf(latestDialog()).startsWith("Premium"));
    }

    @Test
    public void downloadPathStaysInExternalStorage() throws Exception {
        DetailActivity activity = open(Fixture.settings("house", false, ""));
        // The encoded slash and the query must not reach the name; the result is addon.mcpack
        // directly under external storage.
        activity.item.put("file", "http://catalog.example/files%2Faddon.mcpack?v=2");
        assertEquals(Environment.getExternalStorageDirectory() + "/addon.mcpack", activity.getDownloadFilePath());
        // A path ending in .. must not lead outside external storage; the fallback name file.tmp
        // is expected instead.
        activity.item.put("file", "http://catalog.example/files/..");
        assertEquals("file.tmp", activity.getDownloadFilePath());
    }

    @Test
    public void swipeFromTheLeftEdgeClosesTheScreen() throws Exception {
        DetailActivity activity = open(Fixture.settings("house", false, ""));
        // At density 1, a down at x 150 is outside the 24 px edge, so nothing happens; a down at 4
        // that lifts at 200 travels 196 px, past the 80 px swipe.
        swipe(activity, 150, 300);
        assertFalse(activity.isFinishing());
        swipe(activity, 4, 200);
        assertTrue(activity.isFinishing());
    }

    private static void swipe(DetailActivity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // A down, a move halfway and an up, all at y 200, are sent straight to the activity 100 ms
        // apart in event time.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    // Google Play's billing service, as a test sets it: billing works and the subscriptions it is given are owned.
    static class PlayBilling extends IInAppBillingService.Stub {
        private final ArrayList<String> owned = new ArrayList<String>();

        /**
         * Builds one auto-renewing purchase with purchaseState 0 for the product and registers
         * this binder for the billing bind intent aimed at the com.android.vending package. It
         * then calls isBillingReady and idles the main looper so the bind completes.
         */
        static void subscribe(String productId) throws Exception {
            PlayBilling billing = new PlayBilling();
            billing.owned.add(new JSONObject().put("productId", productId).put("autoRenewing", true)
                    .put("purchaseState", 0).toString());
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("com.android.vending", "Billing"), billing);
            MyApplication.getInstance().isBillingReady();
            shadowOf(Looper.getMainLooper()).idle();
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            Bundle purchases = new Bundle();
            // Only the subs type returns the owned purchases, and in-app queries get an empty
            // list. Each purchase gets an empty signature at the same index, so both lists stay
            // the same length.
            List<String> data = "subs".equals(type) ? owned : Collections.<String>emptyList();
            purchases.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(data));
            purchases.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(Collections.nCopies(data.size(), "")));
            return purchases;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the billing API's OK response, so billing counts as supported for every type.
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            // Returns null; only getPurchases and isBillingSupported give real answers here.
            return null;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            return null;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String token) {
            return 0;
        }

        @Override
        public int stub(int apiVersion, String packageName, String type) {
            return 0;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku,
                                                String type, String payload) {
            return null;
        }

        @Override
        public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                              String payload, Bundle extras) {
            return null;
        }

        @Override
        public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extras) {
            return null;
        }

        @Override
        public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extras) {
            return 0;
        }
    }
}
