/*
 * Checks application start: the image loader, billing client and push service start are ready once
 * the test application exists, a second onCreate still leaves one install event, and each tracking
 * call makes one matching analytics record.
 */
package com.solrovex.mncpe.free;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpImagesAnalyticsPushAndBillingAndCountsTheInstallOnce() {
        MyApplication app = MyApplication.getInstance();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.billingClient);
        assertEquals(1, Fixture.logged("OneSignal", "started for com.solrovex.mncpe.free"));
        // Calling onCreate again must not count a second install.
        app.onCreate();
        assertEquals(1, Fixture.logged("Analytics", "category=install"));
    }

    @Test
    public void trackingReachesTheTracker() {
        MyApplication app = MyApplication.getInstance();
        // Each of the three calls must give exactly one matching record, with the exception
        // reported by class name and message.
        app.trackEvent("Download", "Click");
        app.trackScreen("DetailActivity");
        app.trackException(new IllegalStateException("no file"));
        assertEquals(1, Fixture.logged("Analytics", "type=event, category=Download, action=Click"));
        assertEquals(1, Fixture.logged("Analytics", "type=screenview, screen=DetailActivity"));
        assertEquals(1, Fixture.logged("Analytics", "description=IllegalStateException: no file"));
    }
}
