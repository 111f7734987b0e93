/*
 * Full-screen promotion screen. It loads a banner image from the address AdsConfig supplies, using
 * the shared display options from MyApplication. A tap on the banner opens a promoted destination
 * and then closes the screen. A configured link is used first; without one, the screen opens the
 * store entry for the configured package, trying the store app scheme and then the web store page.
 * The close button only finishes the screen.
 */
package com.solrovex.mncpe.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AdsFullActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_full);
        final ImageView banner= (ImageView) findViewById(R.id.imgBanner);
        final View close=  findViewById(R.id.btnClose);

        // Every loading callback is empty, so the result of the load changes nothing beyond what
        // the image loader itself puts into the view.
        ImageLoader.getInstance().displayImage(AdsConfig.getFullImage( this), banner, MyApplication.createImageOptions(), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        banner.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName= AdsConfig.getPackage( AdsFullActivity.this);
                String link=AdsConfig.getLink( AdsFullActivity.this);
                // A non-empty link takes priority over the package name. With an empty link,
                // package "x.y" produces the store query "details?id=x.y".
                if(!link.isEmpty()){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }else{
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        // This runs when no installed activity handles the market scheme, so the
                        // same package is opened as a web page instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
                // Called after both branches, so the promotion screen leaves the back stack once
                // the user has tapped it.
                finish();
            }
        });

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
}
