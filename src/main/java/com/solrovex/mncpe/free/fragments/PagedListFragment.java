package com.solrovex.mncpe.free.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import com.solrovex.mncpe.free.R;
import com.solrovex.mncpe.free.adapter.ItemAdapter;
import com.solrovex.mncpe.free.api.CategoryLoadTask;

import lib.core.base.data.ParamMap;
import lib.core.base.task.BaseTask;
import lib.core.base.task.TaskCallback;

public class PagedListFragment extends BaseListFragment {

    ParamMap params;
    ItemAdapter adapter;
    RecyclerView recyclerView;

    @SuppressLint({"ValidFragment"})
    public PagedListFragment(ParamMap a) {
        params = a;
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        adapter = new ItemAdapter(d(), params.getString("name", ""));
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(d());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            super.onScrolled(recyclerView, i, i2);
            int childCount = recyclerView.getLayoutManager().e();
            int mItemCount = recyclerView.getLayoutManager().j();
            int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).G();
            String message = "visibleItemCount: " + childCount + " | pastVisibleItems: " + firstPos + " | totalItemCount: " + mItemCount;
            // Load the next page once the end of a full list is reached
            if ((childCount + firstPos) >= mItemCount && mItemCount >= PagedListFragment.this.perPage) {
                loadNextPage();
            }
            }
        });
        recyclerView.setAdapter(this.adapter);
        loadNextPage();
        return this.rootView;
    }

    public void loadNextPage() {
        if (!canLoadMore) {
            return;
        }
        canLoadMore = false;

        BaseTask categoryloadtask = new CategoryLoadTask(new TaskCallback() {
            @Override
            public void onSuccess(int arg1, Object obj, String str) {
                super.onSuccess(arg1, obj, str);
                PagedListFragment.this.hideProgressViewDelayed();
                ArrayList categories = (ArrayList) obj;
                if (PagedListFragment.this.page == 0)
                    PagedListFragment.this.adapter.setItems(categories);
                else
                    PagedListFragment.this.adapter.addItems(categories);
                if (PagedListFragment.this.adapter.getItemCount() == 0)
                    PagedListFragment.this.showEmptyView();
                else
                    PagedListFragment.this.hideEmptyView();
                int size = categories.size();
                // A full page means more items may follow
                if (size == perPage) {
                    PagedListFragment.this.page++;
                    canLoadMore = true;
                }
            }

            @Override
            public void onError(int arg1, String str) {
                super.onError(arg1, str);
                Toast.makeText(PagedListFragment.this.d(), str, Toast.LENGTH_LONG).show();
                PagedListFragment.this.hideProgressViewDelayed();
            }
        }, 1, d());
        ParamMap temparams = new ParamMap();
        temparams.putString("cat", params.getString("cat_id",""));
        temparams.putInt("per_page", perPage);
        temparams.putInt("page", page);
        categoryloadtask.setParam("parram", temparams);
        categoryloadtask.start();
        showProgressView();
    }
}
