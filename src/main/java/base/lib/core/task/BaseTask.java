/*
 * Runs work off the main thread through AsyncTask, then hands the Boolean outcome, any value set
 * with setResultData, and errorMessage to the listener under requestCode. Subclasses return
 * success or failure from doInBackground and take their inputs from the extras map.
 */
package base.lib.core.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

// A background job that reports to its TaskListener, under its request code.
public abstract class BaseTask extends AsyncTask<TaskParam, Void, Boolean> {
    protected final boolean success = true;
    protected final boolean failure = false;
    protected Context context;
    protected int requestCode;
    protected String errorMessage = "";
    private TaskListener listener;
    private Object resultData;
    private HashMap<String, Object> extras = new HashMap<String, Object>();

    public BaseTask() {
    }

    public BaseTask(TaskListener listener, int requestCode, Context context) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
    }

    public void start() {
        // The shared thread pool lets tasks run side by side instead of one after another on
        // AsyncTask's default serial executor; as with any AsyncTask, starting the same object
        // twice throws.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    public void setParam(String key, Object value) {
        extras.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the value; a missing key gives null.
        return (T) extras.get(key);
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    protected void setResultData(Object resultData) {
        this.resultData = resultData;
    }

    @Override
    protected void onPostExecute(Boolean succeeded) {
        // A task made with the no-argument constructor has no listener, so its outcome is dropped.
        if (listener == null) return;
        if (succeeded) {
            listener.onSuccess(requestCode, resultData, errorMessage);
        } else {
            listener.onFailure(requestCode, errorMessage);
        }
    }
}
