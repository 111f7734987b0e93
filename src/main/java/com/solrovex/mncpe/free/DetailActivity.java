/*
 * Detail screen for one item passed in the "data" extra. It shows the item's title, image,
 * description and version, plus a banner ad under a shimmer placeholder. The download button runs
 * startDownloadFlow, which either downloads at once, offers a subscription, or asks the user to
 * watch a rewarded video; each accepted path ends in startDownload. startDownload checks storage
 * permission and runs DownloadTask, which streams the item's file URL to getDownloadFilePath and
 * then offers to open the result through a FileProvider URI. The rewarded field carries a granted
 * reward from watchRewardAd to later download attempts.
 */
package com.solrovex.mncpe.free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdSize;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solrovex.mncpe.free.action.AdCallback;
import com.solrovex.mncpe.free.action.BillingCallback;
import com.solrovex.mncpe.free.action.DialogCallback;
import com.solrovex.mncpe.free.action.DialogHelper;
import com.solrovex.mncpe.free.action.PermissionHelper;
import com.solrovex.mncpe.free.action.RewardCallback;
import com.solrovex.mncpe.free.keys.CategoryKeys;
import com.solrovex.mncpe.free.keys.ItemKeys;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import base.lib.core.model.DataItem;

public class DetailActivity extends SwipeBackActivity {
    ImageView imageView;
    TextView descriptionView, versionView;
    TextView titleView;
    View downloadButton;
    /**
     * Replaced in onCreate by the parcelable from the intent; this default only exists before
     * that.
     */
    DataItem item= new DataItem();
    /**
     * Filled from intent extras and used only as the category and action of an analytics event.
     */
    String category="", type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        adsLayout= (LinearLayout) findViewById(R.id.layoutAds);
        shimmerLayout= (ShimmerFrameLayout) findViewById(R.id.layoutShimmerAds);
        imageView= (ImageView) findViewById(R.id.img);
        descriptionView= (TextView) findViewById(R.id.tvDescription);
        versionView= (TextView) findViewById(R.id.tvVersion);
        titleView= (TextView) findViewById(R.id.tvTitle);
        downloadButton= (View) findViewById(R.id.btnDownload);
        item= (DataItem) getIntent().getParcelableExtra("data");
        category=getIntent().getStringExtra("category");
        type=getIntent().getStringExtra("type");
        titleView.setText(item.getValue(CategoryKeys.nameKey, ""));

        // The category image is shown first. Both the failure and the completion callbacks then
        // display the item image into the same view, so the category image acts only as a
        // placeholder that the item image replaces.
        ImageLoader.getInstance().displayImage(item.getValue(CategoryKeys.imageKey, ""), imageView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                ImageLoader.getInstance().displayImage(item.getValue(ItemKeys.imageKey, ""),
                        imageView, MyApplication.createImageOptions());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageLoader.getInstance().displayImage(item.getValue(ItemKeys.imageKey, ""),
                        imageView, MyApplication.createImageOptions());
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });


        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startDownloadFlow();
            }
        });


        // The callback ignores isLoaded, so the shimmer is hidden whether or not an ad arrived.
        // post() queues the change on the UI thread through the button's message queue.
        AdsLoader.getInstance(this).showBanner(adsLayout, AdSize.BANNER, new AdCallback() {
            @Override
            public void onLoaded(boolean isLoaded) {
                downloadButton.post(new Runnable() {
                    @Override
                    public void run() {
                        shimmerLayout.stopShimmerAnimation();
                        shimmerLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        descriptionView.setText(item.getValue(ItemKeys.descriptionKey, ""));
        versionView.setText("Version: "+item.getValue(ItemKeys.versionKey, ""));
        MyApplication.getInstance().trackEvent(category, type);
         // Started after the banner request is made and stopped only when that request reports
         // back.
         shimmerLayout.startShimmerAnimation();
        //Load  ad
        AdsLoader.getInstance(this).reloadInterstitial();

        AdsLoader.getInstance(this).showRewardedVideo();
    }

    LinearLayout adsLayout;
    ShimmerFrameLayout shimmerLayout;
    /**
     * Decision order: when the ad type is not AdMob, it downloads at once. With in-app purchase
     * enabled, a subscriber downloads and anyone else sees the purchase dialog. With purchases
     * disabled, a missing rewarded ad lets the download through, an earned reward also downloads,
     * and otherwise the unlock dialog is shown.
     */
    public void  startDownloadFlow()
    {
        if(!AdsConfig.isAdmobType( this)){
            startDownload();
            return;
        }
        if(AdsConfig.isIapEnabled(DetailActivity.this)) {
            if (MyApplication.getInstance().hasActiveSubscription()) {
                startDownload();
            } else {
                DialogHelper.showPurchaseDialog(DetailActivity.this, new DialogCallback() {
                    @Override
                    public void onNegative() {

                    }

                    @Override
                    public void onPositive() {
                        MyApplication.getInstance().trackEvent("DialogIAP", "Purchases");
                        // onSuccess arrives later from MyApplication's purchase handler, which
                        // calls the callback stored by startSubscription.
                        MyApplication.getInstance().startSubscription(DetailActivity.this, new BillingCallback() {
                            @Override
                            public void onError() {
                                MyApplication.getInstance().trackEvent("DialogIAP", "Error");
                                showToast("Error Billing!");
                            }

                            @Override
                            public void onSuccess() {
                                MyApplication.getInstance().trackEvent("DialogIAP", "Success");
                                startDownload();
                            }
                        });
                    }
                });
            }
        }else{

            // When no rewarded video is ready, the gate is skipped so the user is not blocked.
            if(!AdsLoader.getInstance(this).isRewardedLoaded()){
                //download now!
                AdsLoader.getInstance(this).showRewardedVideo();
                startDownload();
            }else{
                // Once set, rewarded stays true for this activity instance, so one reward unlocks
                // every later download on this screen.
                if(rewarded){
                    startDownload();
                }else {
                    showUnlockDialog();
                }
            }

        }
    }

 public String getDownloadFilePath(){
     try{
         String desc=item.getValue(ItemKeys.fileKey, "");
         desc=desc.replaceAll("%2F","/");
         String[] sps=desc.split("/");
         String lName=sps[sps.length-1];
         String[] sps2=lName.split("\\?");
         String fName=sps2[0];
         File baseDir=Environment.getExternalStorageDirectory();
         File target=new File(baseDir, fName).getCanonicalFile();
         File parent=target.getParentFile();
         if(fName.isEmpty() || parent==null || !parent.equals(baseDir.getCanonicalFile())){
             throw new IllegalArgumentException("Invalid file name: "+fName);
         }
         return Environment.getExternalStorageDirectory()+
                 "/"+fName;
     }catch (Exception e){
         MyApplication.getInstance().trackException(e);
     }
     return "file.tmp";
    }
    /**
     * Rebuilds the same path the download wrote to. The FileProvider authority passed is the app's
     * package name, and the read-grant flag lets the receiving app read the content URI. Any
     * exception, including no activity to handle it, shows a toast and is reported.
     */
    protected void openDownloadedFile() {
        try {

            File file = new File(getDownloadFilePath());
            Uri contentUri = FileProvider.getUriForFile(this,
                    getPackageName(), file);
            Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_GRANT_READ_URI_PERMISSION);
            myIntent.setData(contentUri);

            startActivity(myIntent);
        } catch (Exception e) {
            showToast("Minecraft not install");
            MyApplication.getInstance().trackException(e);
        }
    }
    /**
     * The request code is not checked. Whenever write storage permission is now held, the download
     * that startDownload dropped on a failed permission check is started again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.init( DetailActivity.this);
        if(PermissionHelper.hasPermission( android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload();
        }
    }

    /**
     * Set only by the rewarded-video callback below and never reset within this instance.
     */
    boolean rewarded=false;
    /**
     * The download starts on close, and only if a reward was granted while the ad was playing;
     * closing early leaves the user on the screen.
     */
    public void watchRewardAd(){
        AdsLoader.getInstance(this).playRewardedVideo(new RewardCallback() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (rewarded) {
                    startDownload();
                }
            }

            @Override
            public void onRewarded() {
                rewarded = true;
            }
        });
    }
    /**
     * "Watch" plays the rewarded video; "Close" only logs an event.
     */
    public void   showUnlockDialog(){
        MyApplication.getInstance().trackEvent("Unlock", "Show");
        DialogHelper.showDialog(DetailActivity.this, "Watch", "Close",null, "You need 50 coins to download. Watch videos get 50 coins free!", new DialogCallback() {
            @Override
            public void onNegative() {

                MyApplication.getInstance().trackEvent("Unlock", "Close");
            }

            @Override
            public void onPositive() {

                MyApplication.getInstance().trackEvent("Unlock", "Watch");
                watchRewardAd();
            }
        });

    }
    /**
     * The click event is logged even when the permission check stops the download here.
     */
    public void startDownload()
    {
        MyApplication.getInstance().trackEvent("Download", "Click");
        PermissionHelper.init(this);
        if( ! PermissionHelper.checkStoragePermission())
            return;

        DownloadTask task= new DownloadTask();
        // On API 11 and later, the thread pool executor lets this task run alongside other
        // AsyncTasks instead of on the default serial executor.
        if(Build.VERSION.SDK_INT>=11)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
        showToast("Start download!");



    }
    /**
     * onPreExecute shows a progress dialog, doInBackground streams the file, and onProgressUpdate
     * moves the bar with percentage strings. onPostExecute dismisses the dialog and reports
     * failure, or offers to open the file.
     */
    private class DownloadTask extends AsyncTask<Void, String, Void>{
        private ProgressDialog progressDialog;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes background field
         * writes visible to the later UI-thread callbacks.
         */
        private boolean failed;
        @Override
        protected Void doInBackground(Void... params)
        {

            try {

                URL url = new URL( item.getValue(ItemKeys.fileKey,""));
                // This connection is used only to read the content length; the bytes come from a
                // separate stream opened with url.openStream below.
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(getDownloadFilePath());

                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1)
                {
                    // Percent is computed in long arithmetic, so total*100 cannot overflow int.
                    // For example, 51200 of 102400 bytes publishes "50".
                    total += count;
                    // publishing the progress....
                    publishProgress(""+(int)((total*100)/lenghtOfFile));

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {

                // Any exception in the connection, stream or file write sets this flag, which
                // onPostExecute turns into a failure toast.
                failed = true;
                MyApplication.getInstance().trackException(e);
            }
            return null;
        }
        @Override
        protected  void onPostExecute(Void result)
        {
            if (failed) {
                progressDialog.dismiss();
                showToast("Download failed!");
                return;
            }
            MyApplication.getInstance().trackEvent("Download ", "Success");
            progressDialog.dismiss();

            // "Open" calls openDownloadedFile, which recomputes the same path from
            // getDownloadFilePath.
            DialogHelper.showDialog(DetailActivity.this, "Open", "Close", "Download success!", null, new DialogCallback() {
                @Override
                public void onNegative() {
                    MyApplication.getInstance().trackEvent("Download", "Close");
                }

                @Override
                public void onPositive() {
                    MyApplication.getInstance().trackEvent("Download", "Open");
                    openDownloadedFile();
                }
            });
        }
        @Override
        protected void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
            // values[0] is the percentage string published in doInBackground.
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }
        @Override
        protected  void onPreExecute()
        {
            super.onPreExecute();
            // The ContextThemeWrapper gives the dialog the Holo light dialog theme regardless of
            // the activity's theme.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(DetailActivity.this, android.R.style.Theme_Holo_Light_Dialog));
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            // The user cannot dismiss the dialog, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String TAG = "onActivityResult: " + resultCode;
        // Passes purchase results to the billing processor, which lets the subscribe flow started
        // in MyApplication reach its purchase handler.
        MyApplication.getInstance().billingClient.handleActivityResult(requestCode, resultCode, data);
    }
}
