package com.solrovex.mncpe.free;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static int count(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) {
            if (log.msg.contains(text)) count++;
        }
        return count;
    }

    @Test
    public void startSetsUpImagesAnalyticsPushAndBillingAndCountsTheInstallOnce() {
        MyApplication app = MyApplication.getInstance();
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(app.billingClient);
        assertEquals(1, count("OneSignal", "started for com.solrovex.mncpe.free"));
        app.onCreate();
        assertEquals(1, count("Analytics", "category=install"));
    }

    @Test
    public void trackingReachesTheTracker() {
        MyApplication app = MyApplication.getInstance();
        app.trackEvent("Download", "Click");
        app.trackScreen("DetailActivity");
        app.trackException(new IllegalStateException("no file"));
        assertEquals(1, count("Analytics", "type=event, category=Download, action=Click"));
        assertEquals(1, count("Analytics", "type=screenview, screen=DetailActivity"));
        assertEquals(1, count("Analytics", "description=IllegalStateException: no file"));
    }
}
