/*
 * Finishes the screen when a touch goes down within 24 dp of the left edge and lifts at least 80
 * dp to the right of where it began; all other events pass on unchanged.
 */
package com.solrovex.mncpe.free;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.Toast;

// A screen that closes on a swipe to the right that starts at its left edge.
public class SwipeBackActivity extends AppCompatActivity {
    private static final int EDGE_DP = 24;
    private static final int SWIPE_DP = 80;
    private float startX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float density = getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each down either records its x or sets -1 to turn the gesture off. At density 2 the
            // edge is 48 px and the swipe 160 px.
            startX = event.getX() <= EDGE_DP * density ? event.getX() : -1;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && startX >= 0
                && event.getX() - startX >= SWIPE_DP * density) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
