/*
 * Reports rather than checks. Nothing is asserted except the timeout inside Fixture.waitFor, so
 * the test fails only on that or on an exception.
 */
package com.solrovex.mncpe.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrovex.mncpe.free.adapter.CategoryAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import catalog.CatalogServer;

import static org.robolectric.Shadows.shadowOf;

// The start: the catalog stand-in serves stubs/catalog, the app starts as a person would open it, and what the
// first screen shows is printed and drawn to target/screen.png. Run with: mvn test -Dtest=Launcher
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so the run must start in the project
        // root.
        CatalogServer server = new CatalogServer(new File("stubs/catalog/catalog.json"));
        server.proxy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.findViewById(R.id.layoutRoot);
        final RecyclerView list = activity.findViewById(R.id.list);
        final CategoryAdapter adapter = (CategoryAdapter) list.getAdapter();
        Fixture.waitFor(() -> root.getVisibility() == View.VISIBLE && imagesShown(list, adapter.getItemCount()));
        // One more simulated second lets pending main-thread work finish before the screen is read
        // and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Screen: " + activity.getTitle() + ", version "
                + ((TextView) activity.findViewById(R.id.tvVersion)).getText());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            System.out.println("  category " + adapter.getItem(i).getString("name", "") + " ("
                    + adapter.getItem(i).getString("id", "") + ")");
        }
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does once Maven has compiled the project.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Drawn to target/screen.png");
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // String.matches compares the whole tag, so only these three exact tags are printed,
            // not tags that merely contain them.
            if (log.tag.matches("Analytics|Ads|OneSignal")) System.out.println(log.tag + ": " + log.msg);
        }
        server.stop();
    }

    /**
     * True only when every position below rows is laid out and its image view has a drawable. A
     * position off the screen has no view holder, so a list longer than the screen never satisfies
     * it. Zero rows gives true at once.
     */
    private static boolean imagesShown(RecyclerView list, int rows) {
        for (int i = 0; i < rows; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null || ((ImageView) row.itemView.findViewById(R.id.img)).getDrawable() == null) return false;
        }
        return true;
    }
}
