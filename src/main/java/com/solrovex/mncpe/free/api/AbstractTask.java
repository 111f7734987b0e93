package com.solrovex.mncpe.free.api;

import android.content.Context;

import base.lib.core.task.BaseTask;
import base.lib.core.task.TaskListener;

public class AbstractTask extends BaseTask implements TaskMarker {
    public AbstractTask() {
    }

    public AbstractTask(TaskListener listener, int requestCode, Context context) {
        super(listener, requestCode, context);
    }

    // Subclasses provide the actual background work.
    protected Object doInBackground(Object[] args) {
        throw new AbstractMethodError();
    }
}
