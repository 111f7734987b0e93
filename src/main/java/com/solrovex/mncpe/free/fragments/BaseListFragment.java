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
    int page = 1;
    int perPage = 30;
    Boolean canLoadMore = true;

    @Override
    public void Q() {
        super.Q();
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
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);
        if (this.rootView == null) {
            return;
        }
        this.progressView = this.rootView.findViewById(R.id.progressBar);
    }

    @Override
    public void c(Bundle bundle) {
        getClass().getSimpleName();
        super.c(bundle);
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
