/*
 * Runs one of three CategoryApi calls in the background, chosen by requestCode, and reports back
 * through BaseTask's success and failure flags. doInBackground checks the context and connectivity
 * first and stores the call's TaskResult. handleResult then turns that result into result data or
 * an error message.
 */
package com.solrovex.mncpe.free.api;

import android.content.Context;

import base.lib.core.model.DataItem;
import base.lib.core.net.HttpClient;
import base.lib.core.task.TaskListener;
import base.lib.core.task.TaskParam;

public class CategoryLoadTask extends AbstractTask {
    TaskResult result;

    public CategoryLoadTask() {
    }

    public CategoryLoadTask(TaskListener listener, int requestCode, Context context) {
        super(listener, requestCode, context);
    }

    @Override
    protected Boolean doInBackground(TaskParam... params) {
        if (context == null)
            return failure;

        String s;
        if (context != null) {
            if (!HttpClient.isNetworkAvailable(context)) {
                // A fixed message becomes errorMessage, and the task fails before any request is
                // made.
                s = "Không có kết nối internet";

                errorMessage = s;
                return failure;
            }
        }
        // 0: category list, 1: category with request params, 2: ads settings
        switch (requestCode) {
            case 0 :
                result = CategoryApi.loadCategories();
                break;
            case 1 :
                result = CategoryApi.loadCategoriesWithParams(getParams());
                break;
            case 2 :
                result = CategoryApi.loadAdsId(context);
                break;
        }

        return handleResult();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    public DataItem getParams() {
        // The extra is read under the key "parram" as spelled. A missing extra yields an empty
        // DataItem, and the URL then still ends with "?".
        DataItem p = getExtra("parram");
        return p == null ? new DataItem() : p;
    }

    @Override
    public CategoryLoadTask clone() {
        // Only the extras are copied; the listener, request code and context are not passed on to
        // the copy.
        CategoryLoadTask task = new CategoryLoadTask();
        task.setExtras(getExtras());

        return task;
    }

    public boolean handleResult() {
        if (result == null) {
            return failure;
        }

        if (result.getStatus() == 1) {
            setResultData(result.getResult());
            return this.success;
        } else {
            // The message comes from TaskResult and depends on its status, -1 or -2.
            errorMessage = result.getErrorMessage();
        }

        return failure;
    }
}
