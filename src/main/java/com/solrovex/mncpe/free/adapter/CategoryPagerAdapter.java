package com.solrovex.mncpe.free.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.q;

import base.lib.core.model.DataItem;

import com.solrovex.mncpe.free.fragment.BaseFragment;
import com.solrovex.mncpe.free.fragment.CategoryFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends q {

    ArrayList<DataItem> categories = new ArrayList<DataItem>();

    public CategoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        DataItem category = categories.get(position);
        CategoryFragment fragment = new CategoryFragment(category);

        return fragment;
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getString("name" , "");
    }

    public void setCategories(ArrayList<DataItem> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }
}
