/*
 * Checks the interstitial slot: coming back from an item screen shows the admob interstitial or
 * opens the house ad screen, and the house ad's image and close button lead to the store page, to
 * a set link, or to closing.
 */
package com.solrovex.mncpe.free;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.lib.core.parser.DataParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Fixture {
    private SubCatActivity returnFromItem(String settings) throws Exception {
        serve(Fixture.CATEGORIES, settings);
        // Saving directly means AdsConfig already holds these settings when the screen starts.
        AdsConfig.saveConfig(new JSONObject(settings), app);
        // The first category parsed from the Fixture data becomes the screen's data extra.
        Intent intent = new Intent().putExtra("data", DataParser.parse(Fixture.CATEGORIES).get(0));
        SubCatActivity activity = Robolectric.buildActivity(SubCatActivity.class, intent).setup().get();
        // Calls onActivityResult the way a finished item screen would, with code 1 and RESULT_OK.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        return activity;
    }

    @Test
    public void returnFromAnItemShowsTheInterstitialForAdmob() throws Exception {
        returnFromItem(Fixture.settings("admob", false, ""));
        assertEquals(1, Fixture.logged("Ads", "shown interstitial"));
        // For admob no activity is started, so the house ad screen stays closed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void returnFromAnItemShowsTheHouseAdOtherwise() throws Exception {
        returnFromItem(Fixture.settings("house", false, ""));
        assertEquals(AdsFullActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void houseAdOpensItsLinkOrItsStorePageAndCloses() throws Exception {
        serve(Fixture.CATEGORIES, Fixture.settings("house", false, ""));
        AdsConfig.saveConfig(new JSONObject(Fixture.settings("house", false, "")), app);
        AdsFullActivity ad = Robolectric.buildActivity(AdsFullActivity.class).setup().get();
        final ImageView image = ad.findViewById(R.id.imgBanner);
        // The click waits until the image has a drawable.
        Fixture.waitFor(() -> image.getDrawable() != null);
        image.performClick();
        // Before any link is set, the click opens the store details page for the app's own package
        // and finishes the ad.
        assertEquals("market://details?id=com.solrovex.mncpe.free", shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());

        AdsConfig.saveConfig(new JSONObject(Fixture.settings("house", false, "")).put("link", "http://catalog.example/"), app);
        ad = Robolectric.buildActivity(AdsFullActivity.class).setup().get();
        ad.findViewById(R.id.imgBanner).performClick();
        assertEquals("http://catalog.example/", shadowOf(ad).getNextStartedActivity().getDataString());

        ad = Robolectric.buildActivity(AdsFullActivity.class).setup().get();
        ad.findViewById(R.id.btnClose).performClick();
        assertTrue(ad.isFinishing());
    }
}
