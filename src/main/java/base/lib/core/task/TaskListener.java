package base.lib.core.task;

// Receives a BaseTask's outcome on the main thread.
public class TaskListener {

    /**
     * Both methods do nothing here, so a subclass overrides only the outcome it cares about.
     */
    public void onSuccess(int requestCode, Object data, String message) {
    }

    public void onFailure(int requestCode, String message) {
    }
}
