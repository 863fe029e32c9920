/*
 * Shows a two-column grid of 3,000 numbered skins, a navigation drawer, and exit, rate and share
 * actions. onCreate sets the status bar, binds views through ButterKnife and makes sure storage
 * permission leads to a skin folder. It then builds the skin list, loads saved favorites into the
 * shared Common.listFavorite, wires MainAdapter to the grid and loads an interstitial ad. Tapping
 * a skin shows that ad and opens DetailSkinActivity once the ad closes. Drawer rows reach
 * onViewClicked through the ButterKnife binding, and back presses pass through a two-second
 * double-press guard.
 */
package com.dradevik.free.skins.mcpemaster.ui.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.detail.DetailSkinActivity;
import com.dradevik.free.skins.mcpemaster.ui.favorite.FavoriteActivity;
import com.dradevik.free.skins.mcpemaster.ui.top.Top100Activity;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;
import com.oneadx.android.oneads.AdInterstitial;
import com.oneadx.android.oneads.AdListener;
import com.oneadx.android.ratedialog.RatingDialog;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private String TAG = "MainActivity";
    /**
     * Request code for the detail screen; onActivityResult matches it together with
     * DetailSkinActivity.FAVORITE.
     */
    public static final int FAVORITE_CODE = 123;
    /**
     * True for the two seconds after a first back press, or after the quit dialog's Yes; while it
     * is true the next onBackPressed really leaves.
     */
    private boolean doubleBackToExitPressedOnce = false;

    private AdInterstitial adInterstitial;

    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.revAllSkin)
    RecyclerView revAllSkin;
    @BindView(R.id.btnCloseNavigation)
    ImageView btnCloseNavigation;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.lineFavorite)
    LinearLayout lineFavorite;
    @BindView(R.id.lineTop)
    LinearLayout lineTop;
    @BindView(R.id.lineRate)
    LinearLayout lineRate;
    @BindView(R.id.lineShare)
    LinearLayout lineShare;
    @BindView(R.id.lineQuit)
    LinearLayout lineQuit;

    /**
     * Skin ids as decimal strings "0" to "2999". The same list object is handed to MainAdapter and
     * indexed by intentClass, so positions in both agree.
     */
    ArrayList<String> listSkins;

    private MainAdapter mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the black status bar is in place when the
        // layout is first drawn.
        statusBar();
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        // With both permissions already held the folder is made now; otherwise it is made in
        // onRequestPermissionsResult once the user answers request code 0.
        if (checkStoragePermission()) {
            createFolderIfNotExits();
        } else {
            requestStoragePermission();
        }

        rateAuto();

        // Order matters: initView wraps listSkins in the adapter, so initData has to fill it
        // first.
        initData();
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
     * Fills listSkins with decimal strings; for i = 7 the entry is "7", which MainAdapter shows as
     * "Skin #7" and puts into the image address.
     */
    private void initData() {
        listSkins = new ArrayList<>();
        for (int i = 0; i < 3_000; i++) {
            String img = String.valueOf(i);
            listSkins.add(img);
        }
    }

    private void initView() {
        // Favorites are loaded before the adapter exists, so the first bind already draws each
        // heart from the saved list.
        getFavorite();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mainAdapter = new MainAdapter(listSkins);

        revAllSkin.setHasFixedSize(true);
        revAllSkin.setLayoutManager(gridLayoutManager);
        revAllSkin.setAdapter(mainAdapter);

        // The adapter reports the tapped position, which intentClass turns back into a skin id
        // through listSkins.
        mainAdapter.setOnClickLisener(new MainAdapter.OnClickLisener() {
            @Override
            public void onClickItem(int id) {
                intentClass(id);
            }
        });
    }

    /**
     * Common.listFavorite is reset to an empty list first, so with nothing saved under "Favorite"
     * it is empty rather than keeping an older value; a saved JSON array of strings replaces it.
     * MainAdapter edits this same list and writes it back under the same key.
     */
    private void getFavorite() {
        Common.listFavorite = new ArrayList<>();
        String favoriteJson = SharedPrefsUtils.getInstance(getApplicationContext()).getString("Favorite");
        if (!favoriteJson.isEmpty()) {
            Common.listFavorite = new Gson().fromJson(favoriteJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
    }

    /**
     * The ad is loaded up front so it is ready to be shown when a skin is tapped in intentClass.
     */
    private void initAds() {
        adInterstitial = new AdInterstitial(this);
        adInterstitial.load();
    }

    /**
     * The detail screen is started from the ad listener's onAdClosed, not directly, so navigation
     * waits for the interstitial to be dismissed; the skin id travels under the "skins" extra with
     * request code FAVORITE_CODE.
     */
    private void intentClass(int id) {
        adInterstitial.show(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(getApplicationContext(), DetailSkinActivity.class);
                intent.putExtra("skins", listSkins.get(id));
                startActivityForResult(intent, FAVORITE_CODE);
            }
        });
    }

    /**
     * Toggles the start drawer: opens it when closed and closes it when open.
     */
    private void onClickDrawer() {
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.black));
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding every row redraws the favorite hearts from the current Common.listFavorite, so
        // edits made to it while this activity was not visible show up on return.
        if (mainAdapter != null) {
            mainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the request code used by requestStoragePermission. The permissions are checked
        // again instead of reading grantResults, so the folder is made only when both read and
        // write are granted.
        if (requestCode == 0) {
            if (checkStoragePermission()) {
                createFolderIfNotExits();
            } else {
                Toast.makeText(this, "Please accept this permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * True only when both external storage read and write are granted; one alone is not enough.
     */
    private boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                0);
    }

    /**
     * Builds the path <app external files dir>/com.dradevik.free.skins.mcpemaster. The result of
     * mkdirs is not checked, so Common.folderPath is assigned even if the directory could not be
     * created.
     */
    private void createFolderIfNotExits() {
        String directoryPath = this.getExternalFilesDir(null).getAbsolutePath() + "/com.dradevik.free.skins.mcpemaster";
        Log.e("TAG", "createFolderIfNotExits: " + directoryPath);
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Common.folderPath = file.getAbsolutePath();
    }

    /**
     * Called from onCreate and from the drawer's rate row; what the dialog shows is decided inside
     * RatingDialog.
     */
    private void rateAuto() {
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.showDialog();
    }

    private void dialogQuit() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("Do you want to exit?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting the flag first makes the following onBackPressed skip the double-press
                // toast and go straight to the default back handling.
                doubleBackToExitPressedOnce = true;
                onBackPressed();
            }

        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Opens the system chooser with a plain-text message holding the app's store link.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dradevik.free.skins.mcpemaster");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    /**
     * One handler for all menu and drawer clicks, chosen by view id; the ButterKnife binding
     * attaches it to these seven views.
     */
    @OnClick({R.id.btnMenu, R.id.btnCloseNavigation, R.id.lineFavorite, R.id.lineTop, R.id.lineRate, R.id.lineShare, R.id.lineQuit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnMenu:
                onClickDrawer();
                break;
            case R.id.btnCloseNavigation:
                drawerLayout.closeDrawers();
                break;
            case R.id.lineFavorite:
                startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));
                break;
            case R.id.lineTop:
                startActivity(new Intent(getApplicationContext(), Top100Activity.class));
                break;
            case R.id.lineRate:
                rateAuto();
                break;
            case R.id.lineShare:
                shareApp();
                break;
            case R.id.lineQuit:
                dialogQuit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the detail screen with the FAVORITE code is recognised, and it is
        // just logged.
        if (requestCode == FAVORITE_CODE && resultCode == DetailSkinActivity.FAVORITE) {
            Log.e(TAG, "onActivityResult: " + FAVORITE_CODE);
        }
    }

    /**
     * Double-press exit: the first press sets the flag, shows a toast and schedules a reset after
     * 2000 ms; a second press inside that window runs the default handling. Pressing at 0 s and
     * again at 1.5 s leaves; pressing at 0 s and again at 2.5 s only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
