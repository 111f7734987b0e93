/*
 * Gives list fragments shared paging state and handling for a progress bar and an empty view.
 * Subclasses set rootView in onCreateView, and onViewCreated then finds the progress bar inside
 * it. Task success and error callbacks both hide that bar one second later. The page, perPage and
 * canLoadMore fields are left for subclasses to drive paging. Each show and hide method does
 * nothing while its view is null.
 */
package com.solrovex.mncpe.free.fragments;

import android.os.Bundle;
import android.view.View;

import com.solrovex.mncpe.free.R;
import com.solrovex.mncpe.free.api.TaskMarker;

import lib.core.base.ui.TaskFragment;

public class BaseListFragment extends TaskFragment implements TaskMarker {

    protected View emptyView;
    protected View progressView;
    protected View rootView;
    /**
     * Paging starts at page 1 with 30 items per request, and canLoadMore is cleared while a
     * request is running.
     */
    int page = 1;
    int perPage = 30;
    Boolean canLoadMore = true;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTaskSuccess(int i, Object obj, String str) {
        super.onTaskSuccess(i, obj, str);
        hideProgressViewDelayed();
    }

    @Override
    public void onTaskError(int i, String str) {
        super.onTaskError(i, str);
        hideProgressViewDelayed();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.rootView == null) {
            return;
        }
        this.progressView = this.rootView.findViewById(R.id.progressBar);
    }

    @Override
    public void onCreate(Bundle bundle) {
        getClass().getSimpleName();
        super.onCreate(bundle);
    }

    public void hideEmptyView() {
        if (this.emptyView == null) {
            return;
        }
        this.emptyView.setVisibility(View.GONE);
    }

    public void hideProgressViewDelayed() {
        if (this.progressView == null) {
            return;
        }
        // The runnable reads progressView when it runs, 1000 ms after it is posted to the view's
        // handler.
        this.progressView.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseListFragment.this.progressView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    public void showEmptyView() {
        if (this.emptyView == null) {
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
    }

    public void showProgressView() {
        if (this.progressView == null) {
            return;
        }
        this.progressView.setVisibility(View.VISIBLE);
    }
}
