/*
 * Supplies a ViewPager with one PagedListFragment per category record, using the record's "name"
 * as the tab title. setCategories copies the given records and notifies, so the pager rebuilds its
 * page count and titles from this list.
 */
package com.solrovex.mncpe.free.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import base.lib.core.model.DataItem;

import com.solrovex.mncpe.free.fragments.BaseListFragment;
import com.solrovex.mncpe.free.fragments.PagedListFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<DataItem> categories = new ArrayList<DataItem>();

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseListFragment getItem(int position) {
        DataItem category = categories.get(position);
        // A new fragment is built each time the pager asks for a page, and the category record is
        // passed to its constructor.
        PagedListFragment fragment = new PagedListFragment(category);

        return fragment;
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Parcelable saveState() {
        // Returning null means this adapter saves no page state of its own.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getString("name" , "");
    }

    public void setCategories(ArrayList<DataItem> categories) {
        this.categories.clear();
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list do not change the page count.
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }
}
