/*
 * Feeds the skin grid: each row shows "Skin #" and the id, loads the skin image from a remote
 * address built from that id, and carries a heart that toggles the id in the shared
 * Common.listFavorite. Every toggle writes the whole list back to preferences as JSON under
 * "Favorite", the key MainActivity reads at start. Row taps are passed as positions to the
 * listener set with setOnClickLisener.
 */
package com.dradevik.free.skins.mcpemaster.ui.main;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter {
    private String TAG = "MainAdapter";
    /**
     * Used as given, so it is the same list MainActivity indexes when a row is tapped.
     */
    private List<String> listImg;
    /**
     * Must be set before any row is tapped, since the row click calls it without a null check.
     */
    private OnClickLisener onClickLisener;

    /**
     * Receives the adapter position of the tapped row; MainActivity maps it back through its own
     * listSkins.
     */
    public interface OnClickLisener {
        void onClickItem(int id);
    }

    public void setOnClickLisener(OnClickLisener onClickLisener) {
        this.onClickLisener = onClickLisener;
    }

    public MainAdapter(List<String> listImg) {
        this.listImg = listImg;
    }

    /**
     * Inflates item_skin without attaching it to the parent, as RecyclerView attaches rows itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_skin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final String skinName = listImg.get(position);
        // For skin "42" this gives an address ending in "b42.png".
        String url = "https://www.worldofskins.org/pvpskins/Skins2d/b" + skinName + ".png";

        viewHolder.txtName.setText("Skin #" + skinName);
        // Both listener callbacks hide the progress bar, so it goes away whether the image loads
        // or fails; returning false leaves Glide to put the result, or its error handling, into
        // imgSkin.
        Glide.with(holder.itemView.getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(viewHolder.imgSkin);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLisener.onClickItem(position);
            }
        });

        // The heart is set on every bind, since rows are reused and would otherwise keep the
        // previous skin's icon.
        if (checkFavoriteItem(skinName)) {
            viewHolder.imgFavorite.setImageResource(R.drawable.ic_favorite);
        } else {
            viewHolder.imgFavorite.setImageResource(R.drawable.ic_un_favorite);
        }
        viewHolder.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list can only mean an add; otherwise the id is removed when present and
                // added when absent. In each branch the updated list is saved as JSON and the icon
                // is switched to match.
                if (Common.listFavorite.isEmpty()) {
                    Common.listFavorite.add(skinName);
                    String json_favorite = new Gson().toJson(Common.listFavorite);
                    SharedPrefsUtils.getInstance(v.getContext()).putString("Favorite", json_favorite);
                    Toast.makeText(v.getContext(), "Add favorite success", Toast.LENGTH_SHORT).show();
                    viewHolder.imgFavorite.setImageResource(R.drawable.ic_favorite);
                } else {
                    if (checkFavoriteItem(skinName)) {
                        // remove(Object) takes out the first string equal to skinName.
                        Common.listFavorite.remove(skinName);
                        String json_favorite = new Gson().toJson(Common.listFavorite);
                        SharedPrefsUtils.getInstance(v.getContext()).putString("Favorite", json_favorite);
                        Toast.makeText(v.getContext(), "Delete favorite success", Toast.LENGTH_SHORT).show();
                        viewHolder.imgFavorite.setImageResource(R.drawable.ic_un_favorite);
                    } else {
                        Common.listFavorite.add(skinName);
                        String json_favorite = new Gson().toJson(Common.listFavorite);
                        SharedPrefsUtils.getInstance(v.getContext()).putString("Favorite", json_favorite);
                        Toast.makeText(v.getContext(), "Add favorite success", Toast.LENGTH_SHORT).show();
                        viewHolder.imgFavorite.setImageResource(R.drawable.ic_favorite);
                    }
                }
            }
        });
    }

    /**
     * Linear scan by equals; a null list counts as no favorites. With the list ["5", "12"], "12"
     * returns true and "7" false.
     */
    public boolean checkFavoriteItem(String skinName) {
        boolean check = false;
        if (Common.listFavorite != null) {
            for (String str : Common.listFavorite) {
                if (str.equals(skinName)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    @Override
    public int getItemCount() {
        return listImg.size();
    }

    /**
     * Holds the four views of item_skin, found once per inflated row so each bind skips the
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSkin;
        private ImageView imgFavorite;
        private ProgressBar progressBar;
        private TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSkin = itemView.findViewById(R.id.itemMain);
            imgFavorite = itemView.findViewById(R.id.itemMainFavorite);
            progressBar = itemView.findViewById(R.id.progress);
            txtName = itemView.findViewById(R.id.txtNameItem);
        }
    }
}
