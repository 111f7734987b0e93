/*
 * Shows a category's items in a vertical RecyclerView and fetches them page by page through
 * CategoryLoadTask. The DataItem given to the constructor is stored in the arguments bundle and
 * read back in onCreateView. That method builds the list once, caches rootView and requests the
 * first page. Scrolling to the end of a list holding at least perPage items calls loadNextPage,
 * whose canLoadMore flag lets only one request run at a time. The task callbacks fill the adapter,
 * toggle the empty view and advance the page only after a full page arrives.
 */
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

import base.lib.core.model.DataItem;
import base.lib.core.task.BaseTask;
import base.lib.core.task.TaskListener;

public class PagedListFragment extends BaseListFragment {

    DataItem params;
    ItemAdapter adapter;
    RecyclerView recyclerView;

    public PagedListFragment() {
    }

    @SuppressLint({"ValidFragment"})
    public PagedListFragment(DataItem a) {
        params = a;
        // Keeping params in the arguments lets them be restored when the fragment is recreated
        // through the no-argument constructor.
        setArguments(new Bundle());
        getArguments().putParcelable("params", a);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returning the cached view keeps the adapter and loaded pages when the view is rebuilt,
        // and avoids a second first-page load.
        if (this.rootView != null) {
            return this.rootView;
        }
        params = getArguments().getParcelable("params");
        this.rootView = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        adapter = new ItemAdapter(getActivity(), params.getString("name", ""));
        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            super.onScrolled(recyclerView, i, i2);
            int childCount = recyclerView.getLayoutManager().getChildCount();
            int mItemCount = recyclerView.getLayoutManager().getItemCount();
            int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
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
        // Clearing the flag before the task starts stops repeated scroll events from sending
        // duplicate requests; only the task callbacks set it back.
        canLoadMore = false;

        BaseTask categoryloadtask = new CategoryLoadTask(new TaskListener() {
            @Override
            public void onSuccess(int arg1, Object obj, String str) {
                super.onSuccess(arg1, obj, str);
                PagedListFragment.this.hideProgressViewDelayed();
                ArrayList categories = (ArrayList) obj;
                // Page 0 replaces the adapter contents; any other page number appends to them.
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
            public void onFailure(int arg1, String str) {
                super.onFailure(arg1, str);
                // the same page may be asked for again
                canLoadMore = true;
                if (PagedListFragment.this.getActivity() != null)
                    Toast.makeText(PagedListFragment.this.getActivity(), str, Toast.LENGTH_LONG).show();
                PagedListFragment.this.hideProgressViewDelayed();
            }
        }, 1, getActivity());
        // The request carries the category id from params (an empty string if it is absent), the
        // page size and the current page, under the key "parram".
        DataItem temparams = new DataItem();
        temparams.putString("cat", params.getString("cat_id",""));
        temparams.putInt("per_page", perPage);
        temparams.putInt("page", page);
        categoryloadtask.setParam("parram", temparams);
        categoryloadtask.start();
        showProgressView();
    }
}
