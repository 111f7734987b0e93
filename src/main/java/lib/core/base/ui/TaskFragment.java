package lib.core.base.ui;

import android.support.v4.app.Fragment;

// A fragment that hears of the outcome of the tasks it starts.
public class TaskFragment extends Fragment {

    /**
     * These do nothing here, so a subclass overrides only what it needs.
     */
    public void onTaskSuccess(int requestCode, Object data, String message) {
    }

    public void onTaskError(int requestCode, String message) {
    }
}
