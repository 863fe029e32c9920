/*
 * Shows the user's saved favorite skins in a two-column grid, with a banner ad and a preloaded
 * interstitial. onCreate colors the status bar, inflates the layout, binds the views through
 * ButterKnife, builds the grid and starts the ads, and onResume rebuilds the grid. The favorites
 * are read from shared preferences as a JSON array of skin names into the static
 * Common.listFavorite. Both the adapter and the click handler read that same static list. Tapping
 * a cell opens DetailSkinActivity with that skin's name, sometimes after an interstitial.
 */
package com.dradevik.free.skins.mcpemaster.ui.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.detail.DetailSkinActivity;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;
import com.oneadx.android.oneads.AdInterstitial;
import com.oneadx.android.oneads.AdListener;
import com.oneadx.android.oneads.AdSize;
import com.oneadx.android.oneads.adbanner.AdBanner;

import java.util.ArrayList;
import java.util.Random;

public class FavoriteActivity extends AppCompatActivity {
    private String TAG = "FavoriteActivity";
    FavoriteAdapter adapter;
    @BindView(R.id.btnBackFavorite)
    ImageView btnBackFavorite;
    @BindView(R.id.revFavorite)
    RecyclerView revFavorite;
    @BindView(R.id.imgNoFavorite)
    ImageView imgNoFavorite;

    @BindView(R.id.frameAdsFavorite)
    FrameLayout frameAdsFavorite;

    private AdBanner adBanner;
    private AdInterstitial adInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar();
        setContentView(R.layout.activity_favorite);
        // Binding has to come before initView, because initView and initData use revFavorite and
        // imgNoFavorite, which are only filled here.
        ButterKnife.bind(this);
        initView();
        initAds();
    }

    private void statusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * When the stored string is empty, only visibility changes: the grid is hidden, the
     * empty-state image is shown, and Common.listFavorite keeps whatever it already held.
     */
    private void initData() {
        SharedPrefsUtils sharedPrefsUtils = SharedPrefsUtils.getInstance(getApplicationContext());
        String json = sharedPrefsUtils.getString("Favorite");
        if (!json.isEmpty()) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, so Gson
            // builds a list of strings rather than an untyped list.
            Common.listFavorite = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            revFavorite.setVisibility(View.VISIBLE);
            imgNoFavorite.setVisibility(View.GONE);
        } else {
            revFavorite.setVisibility(View.GONE);
            imgNoFavorite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from onCreate and again from every onResume, so on first start the grid is built twice.
     * Each call reloads the data and attaches a new adapter and click listener.
     */
    private void initView() {
        initData();
        // The second argument sets the span count, which gives two cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        adapter = new FavoriteAdapter(Common.listFavorite);
        revFavorite.setHasFixedSize(true);
        revFavorite.setLayoutManager(layoutManager);
        revFavorite.setAdapter(adapter);
        adapter.setOnClickLisener(new FavoriteAdapter.OnClickLisener() {
            @Override
            public void onClickItem(int position) {
                intentClass(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * The banner fills frameAdsFavorite. Its load callbacks are empty, so load results are
     * ignored. The interstitial is loaded here so it is ready when a cell is clicked.
     */
    private void initAds() {
        adBanner = new AdBanner(this, frameAdsFavorite, new AdBanner.AdBannerListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError() {

            }
        });
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.load();
        adInterstitial = new AdInterstitial(this);
        adInterstitial.load();
    }

    /**
     * The position indexes Common.listFavorite at the moment of launch, and the name string is
     * passed under the "skins" extra. On the ad path, DetailSkinActivity opens only when the ad's
     * onAdClosed callback fires.
     */
    private void intentClass(int position) {
        // Show an interstitial before opening the detail screen on about 6 of 10 clicks
        if (new Random().nextInt(10) < 6) {
            adInterstitial.show(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getApplicationContext(), DetailSkinActivity.class);
                    i.putExtra("skins", Common.listFavorite.get(position));
                    startActivity(i);
                }
            });
        } else {
            Intent i = new Intent(getApplicationContext(), DetailSkinActivity.class);
            i.putExtra("skins", Common.listFavorite.get(position));
            startActivity(i);
        }
    }

    /**
     * Only the back button is routed here, and it behaves like the system back action.
     */
    @OnClick({R.id.btnBackFavorite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBackFavorite:
                onBackPressed();
                break;
        }
    }
}
