/*
 * Lists the item records of one category in a RecyclerView, each with a name and a thumbnail, and
 * opens DetailActivity for a tapped item. setItems replaces the list and addItems appends to it,
 * and each is followed by a full notify. While a thumbnail loads through ImageLoader, the row's
 * shimmer placeholder runs, and any final loader callback stops it. A click passes the record, the
 * type given at construction and the title read from the hosting SubCatActivity, and starts the
 * detail screen for a result with request code 1.
 */
package com.solrovex.mncpe.free.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.lib.core.model.DataItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solrovex.mncpe.free.DetailActivity;
import com.solrovex.mncpe.free.MyApplication;
import com.solrovex.mncpe.free.R;
import com.solrovex.mncpe.free.SubCatActivity;
import com.solrovex.mncpe.free.keys.CategoryKeys;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    Activity activity ;
    LayoutInflater inflater;
    /**
     * Passed unchanged to DetailActivity as the "type" extra.
     */
    String type = "";

    private ArrayList<DataItem> items = new ArrayList<DataItem>();

    public ItemAdapter(Activity activity , String type) {
        this.type = type;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public DataItem getItem(int pos) {
        return items.get(pos);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        ShimmerFrameLayout shimmerLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.layoutShimmer) ;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder not bound to a position reports NO_POSITION (-1), which would
                    // otherwise be used as a list index.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    DataItem item = getItem(getAdapterPosition());
                    // Starts loading the item's full image URL before the detail screen opens, and
                    // discards the result here.
                    ImageLoader.getInstance().loadImage(item.getString(CategoryKeys.imageKey, "") , null); ;

                    Intent intent = new Intent(activity , DetailActivity.class);
                    intent.putExtra("data" , item);
                    intent.putExtra("type", type);
                    // This cast requires the adapter to be built with a SubCatActivity, because
                    // any other Activity throws ClassCastException on click.
                    intent.putExtra("category" , ((SubCatActivity) activity).getItemTitle());
                    activity.startActivityForResult(intent , 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        DataItem item = getItem(position);
        holder.nameText.setText(item.getString(CategoryKeys.nameKey, ""));

        // Complete, failed and cancelled each stop the shimmer, so the placeholder never keeps
        // animating after a load ends, whatever the outcome.
        ImageLoader.getInstance().displayImage(item.getString(CategoryKeys.thumbnailKey, "") , holder.thumbnail ,MyApplication.createImageOptions() , new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.shimmerLayout.startShimmerAnimation();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.shimmerLayout.stopShimmerAnimation();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.shimmerLayout.stopShimmerAnimation();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.shimmerLayout.stopShimmerAnimation();
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item , parent , false);
        return new ItemViewHolder(view);
    }



    public void addItems(ArrayList<DataItem> items) {

        // Appends without checking for duplicates. Example: 20 loaded items plus a page of 20
        // gives 40 rows.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<DataItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
