/*
 * Builds the catalog data the tests run against and serves it through CatalogServer, plus helpers
 * that read Robolectric's captured logs and wait on the main thread. serve() writes data.json, the
 * add-on file and a PNG into the per-test TemporaryFolder, then starts a server over them and
 * routes the JVM's HTTP through it. The @After hook stops that server. The server answers other
 * paths from the data file's folder, so IMAGE and FILE resolve to the image.png and addon.mcpack
 * that serve() writes.
 */
package com.solrovex.mncpe.free;

import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import base.lib.core.model.DataItem;
import catalog.CatalogServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Small data the tests make, served by the catalog stand-in; and a wait on the app's main thread.
abstract class Fixture {
    static final String IMAGE = "http://catalog.example/image.png";
    static final String FILE = "http://catalog.example/addon.mcpack";
    static final String DOWNLOAD = "an add-on";
    // seeds has a bundled icon and two sub-categories: 11 (a full page of 30 items, then one) and 12; skins shows
    // its image; mods is hidden.
    static final String CATEGORIES = "[{'id':'seeds','name':'Seeds','image':'','disable':false,"
            + "'menus':[{'name':'New','cat_id':'11'},{'name':'Top','cat_id':'12'}]},"
            + "{'id':'skins','name':'Skins','image':'" + IMAGE + "','disable':false,'menus':[]},"
            + "{'id':'mods','name':'Mods','image':'','disable':true,'menus':[]}]";

    /**
     * Built by raw concatenation: type and rewardedId go in unescaped, so a quote in either breaks
     * the JSON, and iap becomes a bare JSON boolean.
     */
    static String settings(String type, boolean iap, String rewardedId) {
        return "{'type':'" + type + "','iap':" + iap + ",'sub_id':'premium','list_sub':[{'id':'premium','disable':false}],"
                + "'full_image':'" + IMAGE + "','package':'com.solrovex.mncpe.free','link':'',"
                + "'banner_id':'banner','interstitial_id':'interstitial','rewarded_id':'" + rewardedId + "'}";
    }

    /**
     * Every item shares the same thumbnail, image and file URLs; only the name and description
     * carry the number.
     */
    static JSONObject item(int number) throws Exception {
        return new JSONObject("{'name':'Item " + number + "','thumbnail':'" + IMAGE + "','image':'" + IMAGE + "',"
                + "'description':'About item " + number + "','version':'1.0','file':'" + FILE + "'}");
    }

    static DataItem dataItem(int number) throws Exception {
        return new DataItem(item(number));
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    CatalogServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Call from inside a test, after the TemporaryFolder rule has made its root folder.
     */
    void serve(String categories, String settings) throws Exception {
        File folder = this.folder.getRoot();
        JSONArray full = new JSONArray();
        // 31 items, so a fetch of 30 per page gives a full first page and a second page of one:
        // page 2 starts at index (2 - 1) * 30 = 30, which holds only item 31.
        for (int i = 1; i <= 31; i++) full.put(item(i));
        JSONObject data = new JSONObject().put("categories", new JSONArray(categories))
                .put("items", new JSONObject().put("11", full).put("12", new JSONArray().put(item(1))))
                .put("settings", new JSONObject(settings));
        Files.write(new File(folder, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "addon.mcpack").toPath(), DOWNLOAD.getBytes(StandardCharsets.UTF_8));
        // Writes an 8 by 8 fully transparent PNG, which is still a decodable image file for the
        // IMAGE URL.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(folder, "image.png"));
        server = new CatalogServer(new File(folder, "data.json"));
        server.proxy();
    }

    // How many of the tag's log lines hold the text.
    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(tag)) {
            if (log.msg.contains(text)) count++;
        }
        return count;
    }

    /**
     * Polls for up to 10 seconds of wall-clock time and checks before the first pause, so a
     * condition that is already true returns at once. Each round sleeps 10 ms and advances the
     * paused main looper by 10 ms, which runs posted tasks and delayed tasks that have come due.
     * Without the idleFor, work queued on the main thread would never run. A condition still false
     * at the deadline fails with "timed out", and an exception from the callable ends the wait.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
