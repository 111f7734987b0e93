/*
 * Drives the category and sub-category screens against served data: listing and opening
 * categories, offline and server-error handling, saving the ads settings, paging through tabs with
 * a failed and a retried page load, stopping after a short page, opening an item, and loads that
 * end after their screen is gone.
 */
package com.solrovex.mncpe.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrovex.mncpe.free.adapter.CategoryAdapter;
import com.solrovex.mncpe.free.adapter.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import base.lib.core.model.DataItem;
import base.lib.core.parser.DataParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends Fixture {
    private MainActivity startMain(String categories) throws Exception {
        // Serves the given categories with admob settings, then creates, starts and resumes
        // MainActivity through setup.
        serve(categories, Fixture.settings("admob", false, "rewarded"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainShowsVisibleCategoriesWithTheirIconsAndNamesAndOpensOne() throws Exception {
        final MainActivity activity = startMain(Fixture.CATEGORIES);
        final RecyclerView list = activity.findViewById(R.id.list);
        // Row 1 exists only once the list has been filled.
        Fixture.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutRoot).getVisibility());
        CategoryAdapter adapter = (CategoryAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("skins", adapter.getItem(1).getString("id", ""));
        ImageView seeds = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        // The first icon must come from the bundled seeds drawable, while the second is waited for
        // because it arrives later.
        assertEquals(R.drawable.seeds, shadowOf(seeds.getDrawable()).getCreatedFromResId());
        final ImageView skins = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img);
        Fixture.waitFor(() -> skins.getDrawable() != null);
        assertEquals("Skins", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName))
                .getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Seeds", ((DataItem) opened.getParcelableExtra("data")).getString("name", ""));
    }

    @Test
    public void offlineLoadShowsItsErrorAndADialogThatClosesTheApp() throws Exception {
        // Clearing the active network makes ConnectivityManager report none, the state
        // HttpClient.isNetworkAvailable treats as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fixture.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Không có kết nối internet", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network not connected!", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button click posted, after which the activity
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorShowsItsMessageOnly() throws Exception {
        // [1] is an array whose element is not an object, which DataParser.parse rejects with
        // JSONException; only the error toast is expected, with no alert.
        startMain("[1]");
        Fixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connect to server error!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainFetchesAndKeepsTheAdsSettings() throws Exception {
        startMain(Fixture.CATEGORIES);
        // Polls until the saved settings have type admob, then reads the subscription id and the
        // image straight from AdsConfig.
        Fixture.waitFor(() -> AdsConfig.isAdmobType(app));
        assertEquals("premium", AdsConfig.getSubscriptionId(app));
        assertEquals(Fixture.IMAGE, AdsConfig.getFullImage(app));
    }

    @Test
    public void subCategoryTabsPageThroughTheirItems() throws Exception {
        serve(Fixture.CATEGORIES, Fixture.settings("admob", false, ""));
        Intent intent = new Intent().putExtra("data", DataParser.parse(Fixture.CATEGORIES).get(0));
        SubCatActivity activity = Robolectric.buildActivity(SubCatActivity.class, intent).setup().get();
        assertEquals("Seeds", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.navigation);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Top", tabs.getTabAt(1).getText().toString());

        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        final RecyclerView list = pages.get(0).getView().findViewById(R.id.list);
        final RecyclerView top = pages.get(1).getView().findViewById(R.id.list);
        // The first page is full at 30 items and the Top page holds one.
        Fixture.waitFor(() -> list.getAdapter().getItemCount() == 30 && top.getAdapter().getItemCount() == 1);
        // a full page: the end of the list loads the next one, again after a try that failed
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Going offline before reaching the end makes that page load fail with a toast.
        shadowOf(network).setActiveNetworkInfo(null);
        list.scrollToPosition(29);
        Fixture.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(network).setActiveNetworkInfo(online);
        // Scrolling back to the top and down again reaches the end a second time, and with the
        // network restored the retry adds item 31.
        list.scrollToPosition(0);
        Fixture.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(29);
        Fixture.waitFor(() -> list.getAdapter().getItemCount() == 31);
        // a short page: that was the last
        final View progress = pages.get(0).getView().findViewById(R.id.progressBar);
        // With 31 items the last page was short; once its progress bar hides, scrolling to the new
        // end must leave the bar hidden.
        Fixture.waitFor(() -> progress.getVisibility() == View.GONE);
        list.scrollToPosition(30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());

        list.findViewHolderForAdapterPosition(30).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        // Item 31 opens DetailActivity with its own DataItem, plus the category name and the tab's
        // type New as string extras.
        assertEquals("Item 31", ((DataItem) opened.getParcelableExtra("data")).getString("name", ""));
        assertEquals("Seeds", opened.getStringExtra("category"));
        assertEquals("New", opened.getStringExtra("type"));

        // a tap while the list refreshes is let go
        View row = list.findViewHolderForAdapterPosition(30).itemView;
        ((ItemAdapter) list.getAdapter()).addItems(new ArrayList<DataItem>());
        row.performClick();
        // addItems runs on the adapter directly, and a click on the old row right after must start
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void subCategoryPagesOutliveTheirScreen() throws Exception {
        serve(Fixture.CATEGORIES, Fixture.settings("admob", false, ""));
        Intent intent = new Intent().putExtra("data", DataParser.parse(Fixture.CATEGORIES).get(0));
        // rebuilt after a restart, the pages keep their sub-category
        final RecyclerView list = Robolectric.buildActivity(SubCatActivity.class, intent).setup().recreate().get()
                .findViewById(R.id.list);
        Fixture.waitFor(() -> list.getAdapter().getItemCount() == 30);

        // a load that fails once the screen is gone
        PausedExecutorService background = new PausedExecutorService();
        // The paused executor holds AsyncTask background work until runAll, so the load runs only
        // after the screen below is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SubCatActivity.class, intent).setup().pause().stop().destroy();
        // runAll finishes the offline load and idling delivers its result; no toast may appear for
        // a screen that is gone.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
