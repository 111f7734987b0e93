/*
 * Sub-category screen for the item in the "data" extra. It shows the item's name as the title and
 * parses its menus value with DataParser into pager pages, linking tabs to them. An interstitial
 * is reloaded when the screen is created and shown whenever an activity started from here returns.
 */
package com.solrovex.mncpe.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solrovex.mncpe.free.adapter.CategoryPagerAdapter;
import com.solrovex.mncpe.free.keys.CategoryKeys;

import org.json.JSONException;

import base.lib.core.model.DataItem;
import base.lib.core.parser.DataParser;

public class SubCatActivity extends SwipeBackActivity {
    ViewPager viewPager;
    CategoryPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    TextView titleView;
    DataItem item= new DataItem();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returned result, whatever the request or result code.
        AdsLoader.getInstance(this).showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        viewPager= (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter= new CategoryPagerAdapter(  getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout= (TabLayout) findViewById(R.id.navigation);
        titleView= (TextView) findViewById(R.id.tvTitle);
        item= (DataItem) getIntent().getParcelableExtra("data");

        titleView.setText(getItemTitle());

        try {
            // Tabs are linked only after the adapter holds its categories, so the tabs come from
            // the filled adapter. A parse failure leaves the pager without tabs and is reported.
            pagerAdapter.setCategories(DataParser.parse(item.getValue(CategoryKeys.menusKey, "")));
            tabLayout.setupWithViewPager(viewPager);
        } catch (JSONException e) {
            MyApplication.getInstance().trackException( e);
        }
        //Load  ad
        AdsLoader.getInstance(this).reloadInterstitial();
    }


    public String getItemTitle(){
        return  item.getValue(CategoryKeys.nameKey, "");

    }

}
