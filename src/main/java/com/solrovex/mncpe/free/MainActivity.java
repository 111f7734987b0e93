/*
 * Home screen listing categories in a vertical RecyclerView. A CategoryLoadTask runs at startup;
 * on success its list fills the adapter and the root layout is shown. On failure the message is
 * toasted, and when no network is available a dialog whose button closes the screen is also shown.
 * The screen also logs a screen view, asks AdsLoader to fetch its config and shows a fixed version
 * string.
 */
package com.solrovex.mncpe.free;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrovex.mncpe.free.action.DialogCallback;
import com.solrovex.mncpe.free.action.DialogHelper;
import com.solrovex.mncpe.free.adapter.CategoryAdapter;
import com.solrovex.mncpe.free.api.CategoryLoadTask;
import com.solrovex.mncpe.free.api.TaskMarker;

import java.util.ArrayList;

import base.lib.core.net.HttpClient;
import base.lib.core.task.TaskListener;

public class MainActivity extends AppCompatActivity implements TaskMarker {
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    TextView versionText;
    View  rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout=(View)findViewById(R.id.layoutRoot);
        versionText= (TextView) findViewById(R.id.tvVersion);
        adapter=new CategoryAdapter(this);
        recyclerView = (RecyclerView)findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        // The listener gets 0 back as makerId, and the activity is passed as the TaskMarker.
        new CategoryLoadTask(new TaskListener() {
            @Override
            public void onSuccess(int makerId, Object requestData, String resultMessage) {
                super.onSuccess(makerId, requestData, resultMessage);
                // requestData is cast to the category list. The root layout is made visible only
                // here, after a successful load.
                adapter.setCategories( (ArrayList) requestData);
                rootLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int makerId, String resultMessage) {
                super.onFailure(makerId, resultMessage);

                Toast.makeText(MainActivity.this, resultMessage, Toast.LENGTH_LONG).show();
                // The dialog appears only when there is no network; other failures show only the
                // toast.
                if(!HttpClient.isNetworkAvailable(MainActivity.this)){

                    DialogHelper.showMessage(MainActivity.this, "Clode", "Network not connected!", null, new DialogCallback() {
                        @Override
                        public void onNegative() {

                        }

                        @Override
                        public void onPositive() {
                            finish();
                        }
                    });
                }
            }
        }, 0, this).start();

        MyApplication.getInstance().trackScreen("MainActivity");
        AdsLoader.getInstance(this).fetchConfig();
         versionText.setText("1.1.2");
    }
}
