/*
 * Shows category records in a RecyclerView, one row each with a name and an icon, and opens
 * SubCatActivity for the tapped record. setCategories replaces the backing list, keeping only
 * records whose disable flag is not set, then redraws every row. onCreateViewHolder inflates a
 * row, and its holder wires the click. onBindViewHolder fills the name and then picks a bundled
 * drawable for a known id, or falls back to loading the record's image URL through the shared
 * ImageLoader.
 */
package com.solrovex.mncpe.free.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.lib.core.model.DataItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrovex.mncpe.free.MyApplication;
import com.solrovex.mncpe.free.R;
import com.solrovex.mncpe.free.SubCatActivity;
import com.solrovex.mncpe.free.keys.CategoryKeys;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Activity activity ;
    LayoutInflater inflater;

    private ArrayList<DataItem> items = new ArrayList<DataItem>();

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public DataItem getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder made for one position is never handed
        // to another position.
        return position;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        DataItem item = getItem(position);
        // -1 marks "no bundled icon". It stays -1 when the id matches no case, including the empty
        // default for a record without an id.
        int resImage = -1;
        holder.nameText.setText(item.getString(CategoryKeys.nameKey, ""));

        // Known category types use bundled icons; others load the remote image.
        switch (item.getString(CategoryKeys.idKey, "")) {
            case "seeds" : resImage = R.drawable.seeds; break;
            case "mods" : resImage = R.drawable.mods; break;
            case "maps" : resImage = R.drawable.maps; break;
            case "textures" : resImage = R.drawable.textures; break;
            case "servers" : resImage = R.drawable.servers; break;
            case "builder" : resImage = R.drawable.building; break;
            case "packs" : resImage = R.drawable.packs; break;
        }

        // Example: id "builder" shows R.drawable.building, while an id such as "other" loads the
        // URL stored under imageKey.
        if (resImage != -1) {
            holder.image.setImageResource(resImage);
        } else {
            ImageLoader.getInstance().displayImage(item.getString(CategoryKeys.imageKey, "") , holder.image , MyApplication.createImageOptions()); ;
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.category , parent , false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.tvName);

            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) itemView.findViewById(R.id.layoutShimmer) ;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity , SubCatActivity.class);
                    // The whole record is passed as the "data" extra, so SubCatActivity receives
                    // the same DataItem that drew this row.
                    intent.putExtra("data" , getItem(getAdapterPosition()));
                    activity.startActivity(intent);
                }
            });
        }
    }

    public void setCategories(ArrayList<DataItem> categories) {
        // Clearing first makes this a replace, not an append. Example: 5 incoming records with 2
        // disabled leave 3 rows, and a record without disableKey counts as enabled.
        items.clear();

        for (int i = 0 ; i < categories.size(); i++) {
            DataItem item = categories.get(i);
            if (!item.getBoolean(CategoryKeys.disableKey, false)) {
                items.add(item);
            }
        }

        // A full refresh is used because any number of rows may have changed or been filtered out.
        notifyDataSetChanged();
    }
}
