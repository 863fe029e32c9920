/*
 * Adapter for the favorites grid. Each cell shows "Skin #" plus the skin name, an image fetched
 * with Glide from an address built from that name, and a fixed favorite icon. The progress bar is
 * hidden once the load ends in either success or failure. A tap forwards the position to the
 * listener set through setOnClickLisener. The adapter holds the caller's list by reference, so its
 * item count follows that list.
 */
package com.dradevik.free.skins.mcpemaster.ui.favorite;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dradevik.free.skins.mcpemaster.R;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {
    private String TAG = "FavoriteAdapter";
    private List<String> listImg;
    private OnClickLisener onClickLisener;

    /**
     * The list must not be null, because getItemCount calls size on it.
     */
    public FavoriteAdapter(List<String> listImg) {
        this.listImg = listImg;
    }

    /**
     * A listener must be set before any cell is tapped, since onClick calls it without checking
     * for null.
     */
    public void setOnClickLisener(OnClickLisener clickLisener) {
        this.onClickLisener = clickLisener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_skin, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        String nameImg = listImg.get(position);
        // The address appends "b", the name and ".png" to a fixed base. For example, the name
        // "123" gives a path ending in "b123.png".
        String image = "https://www.worldofskins.org/pvpskins/Skins2d/b" + nameImg + ".png";
        vh.txtName.setText("Skin #" + nameImg);
        Glide.with(holder.itemView.getContext())
                .load(image)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the failure itself. The progress bar is
                    // hidden whether loading fails or succeeds.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        vh.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        vh.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(vh.imgSkin);
        // Every cell gets the same icon, because every entry in this list is a favorite.
        vh.imgFavorite.setImageResource(R.drawable.ic_favorite);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured when this cell was bound.
                onClickLisener.onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listImg.size();
    }

    /**
     * Looks up the four child views once per inflated cell, so rebinding reuses them without
     * searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSkin;
        private ImageView imgFavorite;
        private ProgressBar progressBar;
        private TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSkin = itemView.findViewById(R.id.itemMain);
            imgFavorite = itemView.findViewById(R.id.itemMainFavorite);
            progressBar = itemView.findViewById(R.id.progress);
            txtName = itemView.findViewById(R.id.txtNameItem);

        }
    }

    /**
     * Receives the position of the tapped cell.
     */
    public interface OnClickLisener {
        void onClickItem(int position);
    }
}
