/*
 * Base for the app's background tasks, tying BaseTask to TaskMarker; subclasses must override
 * doInBackground, because this version throws AbstractMethodError.
 */
package com.solrovex.mncpe.free.api;

import android.content.Context;

import base.lib.core.task.BaseTask;
import base.lib.core.task.TaskListener;
import base.lib.core.task.TaskParam;

public class AbstractTask extends BaseTask implements TaskMarker {
    public AbstractTask() {
    }

    public AbstractTask(TaskListener listener, int requestCode, Context context) {
        super(listener, requestCode, context);
    }

    // Subclasses provide the actual background work.
    protected Boolean doInBackground(TaskParam... args) {
        throw new AbstractMethodError();
    }
}
