/*
 * Shows one skin's detail screen, picked by the "skins" intent extra, and lets the user favorite,
 * preview, download or install it. Favorites live in the shared list Common.listFavorite, and the
 * whole list is saved as JSON under the "Favorite" preference key after each toggle. Download
 * waits for an interstitial ad to close, then queues a system download into Common.folderPath and
 * offers to continue to SuccessActivity. Install is offered once the PNG exists: it copies the PNG
 * into a pack folder and writes manifest.json, skins.json and texts/en_US.lang on background
 * tasks. Only after all three writes report success is the folder zipped into a .mcpack, which is
 * then handed to a viewer app through a content URI.
 */
package com.dradevik.free.skins.mcpemaster.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.data.PackModel;
import com.dradevik.free.skins.mcpemaster.data.Skins;
import com.dradevik.free.skins.mcpemaster.data.manifest.Header;
import com.dradevik.free.skins.mcpemaster.data.manifest.ManifestModel;
import com.dradevik.free.skins.mcpemaster.data.manifest.Module;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.FileUltis;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;
import com.oneadx.android.oneads.AdInterstitial;
import com.oneadx.android.oneads.AdListener;
import com.oneadx.android.oneads.AdSize;
import com.oneadx.android.oneads.adbanner.AdBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DetailSkinActivity extends AppCompatActivity {

    @BindView(R.id.btnBackDetail)
    ImageView btnBackDetail;
    @BindView(R.id.imgFavoriteDetail)
    ImageView imgFavoriteDetail;
    @BindView(R.id.imgSkinDetail)
    ImageView imgSkinDetail;
    @BindView(R.id.btnZoom)
    ImageView btnZoom;
    @BindView(R.id.btnTranslate)
    LinearLayout btnTranslate;
    @BindView(R.id.txtNameDetail)
    TextView txtNameDetail;
    @BindView(R.id.txtWatch)
    TextView txtWatch;
    @BindView(R.id.txtLike)
    TextView txtLike;
    @BindView(R.id.txtDownload)
    TextView txtDownload;
    @BindView(R.id.lineDownload)
    LinearLayout lineDownload;
    @BindView(R.id.txtChangeDownload)
    TextView txtChangeDownload;
    @BindView(R.id.frameAdsDetail)
    FrameLayout frameAdsDetail;
    /**
     * Banner shown inside frameAdsDetail, and an interstitial shown before each download; initAds
     * creates and loads both once.
     */
    private AdBanner adBanner;
    private AdInterstitial adInterstitial;

    Skins skins;
    private String TAG = "DetailSkinActivity";
    ImageView btnClosePreview;
    ImageView imgSkinPreview;
    ProgressDialog progressDialog;
    /**
     * Skin id taken from the "skins" extra and refreshed on every initView. It builds the preview
     * URL, the shown name, the local file name "skin0000<id>.png" and the pack name.
     */
    private String skinImg;
    /**
     * Result code set on every tap of the favorite button, whether the skin is added or removed.
     */
    public static final int FAVORITE = 345;
    Animation translation;
    /**
     * Completion flags for the three pack files. zipFile goes ahead only when all three are true
     * and then clears them, so the writes may finish in any order and the zip starts once, after
     * the last one.
     */
    private boolean isCreateManifrestSuccess = false, createEngSuccess = false, createSkinFileSuccess = false;

    /**
     * ButterKnife.bind must come before initView, because initView writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusBar();
        setContentView(R.layout.activity_detail_skin);
        ButterKnife.bind(this);
        initView();
        initAds();
    }

    /**
     * Clears translucent status and takes over drawing the system bar background;
     * setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
     */
    private void statusBar() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * Runs from both onCreate and onResume, so on first show it runs twice. The progress dialog is
     * built once, so a dialog shown before a resume is still the one dismissed after it. Each run
     * regenerates the three counters and rechecks the download state.
     */
    private void initView() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        // If the extra is missing, getStringExtra returns null, and the concatenations below then
        // produce the text "null" instead of failing.
        skinImg = getIntent().getStringExtra("skins");
        String imgDetail = "https://www.worldofskins.org/pvpskins/Skins2d/b" + skinImg + ".png";
        // The icon follows current membership in the shared favorite list, so coming back to this
        // screen after a change shows the new state.
        if (checkFavoriteItem(skinImg)) {
            imgFavoriteDetail.setImageResource(R.drawable.ic_favorite);
        } else {
            imgFavoriteDetail.setImageResource(R.drawable.ic_un_favorite);
        }

        Log.e(TAG, "initView: " + imgDetail);
        Glide.with(this).load(imgDetail).into(imgSkinDetail);
        // The animation is reloaded on each initView call, and the click handler starts whichever
        // instance is current.
        translation = AnimationUtils.loadAnimation(this, R.anim.translate);

        txtNameDetail.setText("Skin #" + skinImg);
        // Counters are random on each call. For example, 153.27 formats as "153.3k"; the values
        // change on every resume.
        txtLike.setText(randomNumberGenerator() + "k");
        txtWatch.setText(randomNumberGenerator() + "k");
        txtDownload.setText(randomNumberGenerator() + "k");

        // Picks the download button's look from whether the skin's PNG is already on disk.
        checkDownload();

    }

    /**
     * The button shows INSTALL when skin0000<id>.png exists in Common.folderPath, and DOWNLOAD
     * otherwise. onViewClicked uses the same file check to choose its path, so the label and the
     * action agree.
     */
    private void checkDownload() {
        if (checkFileIsExits(skinImg)) {
            lineDownload.setBackground(getResources().getDrawable(R.drawable.custom_button_install));
            txtChangeDownload.setText("INSTALL");
        } else {
            lineDownload.setBackground(getResources().getDrawable(R.drawable.custom_button_download));
            txtChangeDownload.setText("DOWNLOAD");
        }
    }

    private void initAds() {
        // Both listener callbacks are empty, so the banner's load result is not acted on.
        adBanner = new AdBanner(this, frameAdsDetail, new AdBanner.AdBannerListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError() {

            }
        });
        adBanner.setAdSize(AdSize.SMART_BANNER);
        adBanner.load();
        // The interstitial is loaded ahead of time so the download tap can show it; the download
        // itself starts from its onAdClosed callback.
        adInterstitial = new AdInterstitial(this);
        adInterstitial.load();
    }

    //check have skin is favorite
    public boolean checkFavoriteItem(String skinName) {
        // Linear scan using equals; a null list counts as having no favorites.
        if (Common.listFavorite != null) {
            for (String check : Common.listFavorite) {
                if (check.equals(skinName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //generation number
    public static String randomNumberGenerator() {
        // The value is uniform in [100, 200), and "##.0" keeps one decimal. For example, 0.4237
        // becomes 142.37 and then "142.4"; values near the top can round to "200.0".
        DecimalFormat formatter = new DecimalFormat("##.0");
        double value = new Random().nextDouble() * 100 + 100;
        return formatter.format(value);

    }

    //show dialog zoom image
    public void showDialog() {
        // Inflated with a null parent, because the AlertDialog supplies the container.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_preview_skins, null);
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        imgSkinPreview = dialogView.findViewById(R.id.imgSkinPreview);
        btnClosePreview = dialogView.findViewById(R.id.btnClosePreview);

        String imgDetail = "https://www.worldofskins.org/pvpskins/Skins2d/b" + skinImg + ".png";
        Log.e(TAG, "showDialog: " + imgDetail);
        build.setView(dialogView);
        build.setCancelable(true);
        final AlertDialog alertDialog = build.create();
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog panel.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // Image loading starts after the dialog is already shown.
        Glide.with(dialogView).load(imgDetail).into(imgSkinPreview);

        btnClosePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * One handler serves all five clickable views and dispatches on the view id.
     */
    @OnClick({R.id.btnBackDetail, R.id.imgFavoriteDetail, R.id.btnTranslate, R.id.btnZoom, R.id.lineDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBackDetail:
                onBackPressed();
                break;
            case R.id.imgFavoriteDetail:
                // The result code is set before toggling, so it is returned for both add and
                // remove.
                setResult(FAVORITE);
                // An empty list is treated as the add case; checkFavoriteItem would also return
                // false for it, so this branch matches the add branch below. Each change rewrites
                // the whole list as a JSON array, e.g. ["12","40"].
                if (Common.listFavorite.isEmpty()) {
                    Common.listFavorite.add(skinImg);
                    String json = new Gson().toJson(Common.listFavorite);
                    SharedPrefsUtils.getInstance(view.getContext()).putString("Favorite", json);
                    Toast.makeText(view.getContext(), "Add to favorite success skin #" + skinImg, Toast.LENGTH_SHORT).show();
                    imgFavoriteDetail.setImageResource(R.drawable.ic_favorite);
                } else {
                    if (checkFavoriteItem(skinImg)) {
                        // List.remove(Object) removes the first entry equal to this id.
                        Common.listFavorite.remove(skinImg);
                        String json = new Gson().toJson(Common.listFavorite);
                        SharedPrefsUtils.getInstance(view.getContext()).putString("Favorite", json);
                        Toast.makeText(view.getContext(), "Delete favorite skin #" + skinImg, Toast.LENGTH_SHORT).show();
                        imgFavoriteDetail.setImageResource(R.drawable.ic_un_favorite);
                    } else {
                        Common.listFavorite.add(skinImg);
                        String json = new Gson().toJson(Common.listFavorite);
                        SharedPrefsUtils.getInstance(view.getContext()).putString("Favorite", json);
                        Toast.makeText(view.getContext(), "Add to favorite success skin #" + skinImg, Toast.LENGTH_SHORT).show();
                        imgFavoriteDetail.setImageResource(R.drawable.ic_favorite);

                    }
                }
                break;
            case R.id.btnTranslate:
                // Plays the loaded translate animation on the skin image.
                imgSkinDetail.startAnimation(translation);
                break;
            case R.id.btnZoom:
                showDialog();
                break;
            case R.id.lineDownload:
                // Shown before branching. The install path dismisses it in open_file after
                // zipping, or when a pack file or the zip fails. The download path dismisses it
                // after the delay below.
                progressDialog.show();
                // The pack name prefixes the id: id "42" gives "skin000042", the downloaded file
                // name without ".png".
                String packName = "skin0000" + skinImg;
                if (checkFileIsExits(skinImg)) {
                    // An empty package name makes checkMinecraft test both known game package
                    // names.
                    if (checkMinecraft(this, "")) {
                        installPack(packName);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(this, "You are not install minecraft", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The download starts only from onAdClosed, and the progress dialog stays up
                    // until that callback's delayed runnable runs.
                    adInterstitial.show(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The full skin image is fetched from a different remote path than the
                            // preview image.
                            String urlimageSkins = "https://www.worldofskins.org/pvpskins/g" + skinImg + ".png";
                            downloadToGallery(urlimageSkins);
                            // The dialog is dismissed and the install prompt shown after a fixed
                            // 2000 ms, independent of the download's progress.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast.makeText(DetailSkinActivity.this, "Download success skin: " + skinImg, Toast.LENGTH_SHORT).show();
                                    dialogInstall(skinImg);
                                }
                            }, 2000);
                        }
                    });
                }

                break;

        }
    }


    /**
     * Checks for Common.folderPath/skin0000<id>.png, the same path downloadToGallery writes to; id
     * "7" checks ".../skin00007.png".
     */
    private boolean checkFileIsExits(String fileName) {
        File file = new File(Common.folderPath + "/" + "skin0000" + fileName + ".png");
        Log.e(TAG, "checkFileIsExits: " + file.toString());
        return file.exists();
    }

    //check minecraft installed
    public boolean checkMinecraft(Activity context, String packageName) {
        // An empty name means "either game package". The recursive call with a concrete name asks
        // PackageManager, which throws NameNotFoundException when that package is not installed.
        if (packageName.isEmpty()) {
            return checkMinecraft(context, "com.mojang.minecraftpe") || checkMinecraft(context, "com.mojang.minecrafttrialpe");
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    //install file zip minecraft
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void installPack(String name) {
        // Deletes every entry whose name contains ".png" from the pack folder first, so the pack
        // holds only this skin's image.
        File fileDir = new File(getFolderPackPath());
        for (File subDir : fileDir.listFiles()) {
            if (subDir.getName().contains(".png")) {
                subDir.delete();
            }
        }
        // Copies the downloaded PNG under the same name the skins.json entry references (name +
        // ".png").
        FileUltis.copy(new File(Common.folderPath + "/" + name + ".png"), new File(getFolderPackPath() + "/" + name + ".png"));
        // The three writes start back to back as separate async tasks. Each success callback calls
        // zipFile, and only the last one to finish finds all flags set.
        createManifestJson(name);
        createSkinJson(name);
        createEngFile(name);
    }

    //set data file manifest.json
    private void createManifestJson(String name) {
        // Header and module ids are fixed strings with random digits inserted; the version list
        // [1, 0, 0] is shared by the header and the module.
        Random random = new Random();
        ManifestModel manifest = new ManifestModel();
        List<Integer> version = new ArrayList<>();
        version.add(1);
        version.add(0);
        version.add(0);
        int number1 = random.nextInt(10);
        int number2 = random.nextInt(10);
        String headerDigit = String.valueOf(number1);
        // The header name is "among" plus the pack name, e.g. "amongskin000042", and the same
        // random digit is inserted twice into its id.
        manifest.setHeader(new Header("among" + name, "d3a47bcb-1b4c-4be1-a626-cced" + headerDigit + "d9dfba" + headerDigit, version));
        manifest.setFormatVersion(1);

        List<Module> modules = new ArrayList<>();
        int number3 = random.nextInt(10);
        int number4 = random.nextInt(10);
        int number5 = random.nextInt(10);
        String moduleDigit1 = String.valueOf(number3), moduleDigit2 = String.valueOf(number4), moduleDigit3 = String.valueOf(number5);
        // The module id ends in three random digits, giving 1000 possible endings.
        modules.add(new Module("skin_pack", "26d8f2df-2a8f-45b8-9ced-24e741310" + moduleDigit1 + moduleDigit2 + moduleDigit3, version));
        Log.e(TAG, "createManifestJson: " + modules.get(0).getUuid());


        manifest.setModules(modules);
        // Written on a background task. Success sets this file's flag and tries the zip; failure
        // dismisses the dialog and reports an install failure.
        wtiteFile(this, new Gson().toJson(manifest), getFolderPackPath() + "/" + "manifest.json", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "isCreateManifrestSuccess success: ");
                isCreateManifrestSuccess = true;
                zipFile();


            }

            @Override
            public void failed() {
                Log.e(TAG, "createManifrestJson failed: ");
                progressDialog.dismiss();
                Toast.makeText(DetailSkinActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // set up data file skins.json
    private void createSkinJson(String name) {
        PackModel packModel = new PackModel();
        // Serialized as skins.json with one skin entry whose texture is name + ".png", the file
        // installPack copied in.
        packModel.setGeometry("skinpacks/skins.json");
        packModel.setLocalizationName("among" + name);
        packModel.setSerializeName("among" + name);
        List<Skins> skins = new ArrayList<>();
        skins.add(new Skins(name, "geometry.humanoid.custom", name + ".png", "free"));
        packModel.setSkins(skins);

        wtiteFile(this, new Gson().toJson(packModel), getFolderPackPath() + "/"+"skins.json", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "createSkinFileSuccess success: ");
                createSkinFileSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "failed: ");
                progressDialog.dismiss();
                Toast.makeText(DetailSkinActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //set up data file en_US.lang
    private void createEngFile(String name) {
        // Two language lines: the skin name mapped to itself, and the pack key. The file goes into
        // a texts subfolder that wtiteFile creates.
        String content = "";
        content += name + "=" + name + "\n";
        content += "skinpack.among=among";
        wtiteFile(this, content, getFolderPackPath() + "/"+"texts/en_US.lang", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "createEngSuccess success: ");
                createEngSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "createEngFile failed: ");
                progressDialog.dismiss();
                Toast.makeText(DetailSkinActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //funtion choice write file
    public static void wtiteFile(Context context, String content, String filePath, FileUltis.CallBackZip callBack) {
        // The write runs off the main thread, while onPostExecute, and so the callback, runs on
        // the main thread, which lets callbacks touch views.
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    File file = new File(filePath);
                    File parent = file.getParentFile();
                    // Creates missing parent folders; texts/en_US.lang needs this.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // try-with-resources closes the writer and with it the stream; the writer uses
                    // the platform default charset.
                    try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream)) {
                        outputStreamWriter.write(content);
                    }
                } catch (IOException e) {
                    Log.e("Exception", "File write failed: " + e.toString());
                    // null signals failure to onPostExecute; success returns the path itself.
                    return null;
                }
                return filePath;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // A non-null, non-empty path means success; an empty path would call neither
                // callback.
                if (s == null) {
                    callBack.failed();
                } else if (!s.isEmpty()) {
                    callBack.success();
                }
            }
        };
        task.execute();
    }

    //zip file name skinmcpe.mcpack
    private void zipFile() {
         // Runs only on the call that sees all three flags true. The flags are cleared right after
         // the zip starts, so a later install tap must rewrite all three files before zipping
         // again.
         if (isCreateManifrestSuccess && createEngSuccess && createSkinFileSuccess) {
            // The archive always goes to Common.folderPath/skinmcpe.mcpack, whatever the skin.
            FileUltis.zip(getFolderPackPath(), Common.folderPath + "/" + "skinmcpe.mcpack", new FileUltis.CallBackZip() {
                @Override
                public void success() {
                    Log.e(TAG, "zipFile success: ");
                    open_file(Common.folderPath + "/" + "skinmcpe.mcpack");
                }

                @Override
                public void failed() {
                    Log.e(TAG, "zipFile failed: ");
                    progressDialog.dismiss();
                    Toast.makeText(DetailSkinActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
                }
            });
            createSkinFileSuccess = false;
             isCreateManifrestSuccess = false;
             createEngSuccess = false;
        }
    }

    //path of the folder holding the pack files, created if missing
    private String getFolderPackPath() {
        String folderPath = "";
        // Android 11 and up use the app-specific external files directory; older versions use the
        // shared external storage root. Both paths end in <app name>/pack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folderPath = getExternalFilesDir(null).getAbsolutePath() + "/" + getString(R.string.app_name) + "/pack";
        } else {
            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/pack";
        }
        File dir = new File(folderPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return folderPath;
    }

    //open file zip after convert
    private void open_file(String url) {
        // The content URI comes from a FileProvider whose authority must match a provider declared
        // in the manifest. getType on that URI supplies the MIME type for the view intent.
        Uri selectedUri = FileProvider.getUriForFile(this, "com.example.myapp.fileprovider",
                new File(url));
        String mimeType = this.getContentResolver().getType(selectedUri);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(selectedUri, mimeType);
        // The read grant lets the receiving app open the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        // Dismissed after startActivity, which closes the install path's progress dialog.
        progressDialog.dismiss();
    }

    //funtion download skin in gallery
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void downloadToGallery(String url) {
        // The same name checkFileIsExits looks for, so once this download lands, the next initView
        // switches the button to INSTALL.
        String fileName = "skin0000" + skinImg + ".png";
        DownloadManager manager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        File localFile = new File(Common.folderPath, fileName);
        Log.e(TAG, "downloadToGallery: " + localFile.toString());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download may use mobile or Wi-Fi, its notification stays after completion, and the
        // file is written straight into Common.folderPath through a file URI.
        request.setDescription(fileName).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setDestinationUri(Uri.fromFile(localFile))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setVisibleInDownloadsUi(true)
                .setTitle("Skin:" + skinImg);
        request.allowScanningByMediaScanner();

        manager.enqueue(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    //dialog install or cancel
    private void dialogInstall(String skin) {
        // Yes opens SuccessActivity with the same "skins" extra and finishes this screen; No
        // cancels the dialog and goes back.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to install in minecraft");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), SuccessActivity.class);
                        intent.putExtra("skins", skin);
                        startActivity(intent);
                        finish();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onBackPressed();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        // initView reruns here, refreshing the favorite icon, the counters and the download state
        // each time the screen returns to the foreground.
        super.onResume();
       initView();
    }
}
