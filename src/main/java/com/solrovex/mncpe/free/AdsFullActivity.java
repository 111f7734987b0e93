package com.solrovex.mncpe.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import b.c.a.b.d;

public class AdsFullActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_full);
        final ImageView banner= (ImageView) findViewById(R.id.imgBanner);
        final View close=  findViewById(R.id.btnClose);

        d.b().a(AdsConfig.getFullImage( this), banner, MyApplication.createImageOptions(), new b.c.a.b.o.a_2() {

            @Override
            public void a(String s, View view) {

            }

            @Override
            public void a(String s, View view, b.c.a.b.j.b_2 bVar) {
            }

            @Override
            public void a(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void b(String s, View view) {

            }
        });
        banner.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName= AdsConfig.getPackage( AdsFullActivity.this);
                String link=AdsConfig.getLink( AdsFullActivity.this);
                if(!link.isEmpty()){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }else{
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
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
