/*
 * Shows an install screen for one skin. On tap it builds a skin pack folder from that skin's
 * image, writes three descriptor files, zips the folder into a single pack file and opens that
 * file with whichever app views it. The skin number arrives as the "skins" extra and names the
 * image as skin0000 followed by that value. The three files are written by separate background
 * tasks. Each completion sets its own flag and calls zipFile, and only a call that finds all three
 * flags set starts the zip. A banner ad loads into its frame when the screen is created.
 */
package com.dradevik.free.skins.mcpemaster.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.data.PackModel;
import com.dradevik.free.skins.mcpemaster.data.Skins;
import com.dradevik.free.skins.mcpemaster.data.manifest.Header;
import com.dradevik.free.skins.mcpemaster.data.manifest.ManifestModel;
import com.dradevik.free.skins.mcpemaster.data.manifest.Module;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.FileUltis;
import com.oneadx.android.oneads.AdSize;
import com.oneadx.android.oneads.adbanner.AdBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SuccessActivity extends AppCompatActivity {

    ImageView imgBack;
    LinearLayout btnSuccsss;
    String skinImg;
    TextView txtNameIn;
    FrameLayout frameAds;
    private String TAG = "SuccessActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBar();
        setContentView(R.layout.activity_success);
        initView();
        initAds();
    }

    /**
     * setStatusBarColor has an effect only with translucency cleared and system bar backgrounds
     * drawn, which is why the flag steps come first.
     */
    private void statusBar() {
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(SuccessActivity.this, R.color.black));
    }

    private void initView() {
        // The extra is used as given, both as the title suffix and as part of the image file name.
        skinImg = getIntent().getStringExtra("skins");
        imgBack = findViewById(R.id.btnBackIntall);
        btnSuccsss = findViewById(R.id.lineInstallSuccess);
        frameAds = findViewById(R.id.frameAdsInstall);
        txtNameIn = findViewById(R.id.txtNameInstall);
        // For an extra of "12", the title reads "Install skin #12", and the image looked up is
        // skin000012.png in Common.folderPath.
        txtNameIn.setText("Install skin #"  + skinImg);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnSuccsss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For "7" this gives "skin00007", the base name used for the copied image, the
                // skins.json entry and the language key.
                String nameSkin = "skin0000" + skinImg;
                // With no image on disk the click does nothing and shows no message. The toast
                // saying the game is missing appears only when the image exists but neither package
                // is installed.
                if (checkFileIsExits(skinImg)) {
                    // An empty package name makes checkMinecraft test both known game package
                    // names, either of which counts.
                    if (checkMinecraft(SuccessActivity.this,"")) {
                        installPack(nameSkin);
                    } else {
                        Toast.makeText(SuccessActivity.this,"You are not install minecraft",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initAds() {
        // Both listener callbacks are empty, so a failed ad load leaves the frame untouched and
        // shows no message.
        AdBanner adBanner = new AdBanner(this, frameAds, new AdBanner.AdBannerListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError() {

            }
        });
        adBanner.setAdSize(AdSize.BIG_BANNER);
        adBanner.load();
    }

    private boolean checkFileIsExits(String s) {
        // The path must match the name built in onClick from the same value, or the install step
        // is skipped.
        File file = new File(Common.folderPath + "/skin0000" + s + ".png");
        Log.e(TAG, "checkFileIsExits: " + file.toString() );
        return file.exists();
    }

    public boolean checkMinecraft(Activity activity, String packageName) {
        if(packageName.isEmpty()) {
            // Each recursive call has a non-empty name, so the recursion goes only one level deep.
            return checkMinecraft(activity, "com.mojang.minecraftpe") || checkMinecraft(activity,"com.mojang.minecrafttrialpe");
        }

        PackageManager pm = activity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is turned into false.
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void installPack(String nameSkin) {
        File file = new File(getFolderPackPath());

        // Deletes every file whose name contains ".png", so the pack holds only this skin's image.
        // The JSON and language files are not deleted here because the writes below overwrite
        // them.
        for (final File child : file.listFiles()) {
            if (child.getName().contains(".png")) {
                child.delete();
            }
        }

        // The image keeps its base name, because skins.json and the language file refer to it by
        // that name.
        FileUltis.copy(new File(Common.folderPath + "/" + nameSkin + ".png"),
                new File(getFolderPackPath() + "/" + nameSkin + ".png"));

        // The three writes run as background tasks and may finish in any order; zipFile waits
        // until all three have reported success.
        createManifestJson(nameSkin);
        createSkinJson(nameSkin);
        createEngFile(nameSkin);

    }

    //tạo file json mani
    private void createManifestJson(String nameSkin) {
        Random rand = new Random();
        ManifestModel manifestModel = new ManifestModel();
        List<Integer> version = new ArrayList<Integer>();
        version.add(1);
        version.add(0);
        version.add(0);
        // Random digits vary the pack identifiers between installs.
        int rand_int1 = rand.nextInt(10);
        int rand_int2 = rand.nextInt(10);

        String header = String.valueOf(rand_int1);
        String module = String.valueOf(rand_int2);
        // The same random digit is inserted twice into the header UUID; for example, 4 ends it
        // with "cced4d9dfba4".
        manifestModel.setHeader(new Header("among" + nameSkin, "d3a47bcb-1b4c-4be1-a626-cced" + header + "d9dfba" + header, version));
        manifestModel.setFormatVersion(1);
        List<Module> moduleList = new ArrayList<>();
        int rand_int3 = rand.nextInt(10);
        int rand_int4 = rand.nextInt(10);
        int rand_int5 = rand.nextInt(10);
        String module3 = String.valueOf(rand_int3);
        String module4 = String.valueOf(rand_int4);
        String module5 = String.valueOf(rand_int5);
        // Three random digits end the module UUID; for example, 3, 0 and 7 give an ending of
        // "741310307".
        moduleList.add(new Module("skin_pack", "26d8f2df-2a8f-45b8-9ced-24e741310" + module3 + module4 + module5,version));
        Log.e(TAG, "createManifestJson: " + moduleList.get(0).getUuid());
        manifestModel.setModules(moduleList);
        Gson gson = new Gson();
        String json = gson.toJson(manifestModel);
        wtiteFile(this, json,  getFolderPackPath() + "/manifest.json", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "isCreateManifrestSuccess success: ");
                // Callbacks run in onPostExecute on the main thread, so the flag writes and the
                // check in zipFile do not overlap.
                isCreateManifrestSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "createManifrestJson failed: ");
                Toast.makeText(SuccessActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //tạo file skins.json
    private void createSkinJson(String nameSkin) {
        PackModel packModel = new PackModel();
        packModel.setGeometry( "skinpacks/skins.json");
        packModel.setLocalizationName("among" + nameSkin);
        packModel.setSerializeName("among" + nameSkin);
        List<Skins> skins = new ArrayList<>();
        // The entry refers to the copied image by file name, so the texture name must stay
        // nameSkin + ".png".
        skins.add(new Skins(nameSkin, "geometry.humanoid.custom", nameSkin + ".png", "free"));
        packModel.setSkins(skins);
        Gson gson = new Gson();
        final String json = gson.toJson(packModel);

        wtiteFile(this, json, getFolderPackPath() + "/skins.json", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "createSkinFileSuccess success: ");
                createSkinFileSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "failed: ");
                Toast.makeText(SuccessActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //tạo file language
    private void createEngFile(String nameSkin) {
        // For "skin00007" the file holds "skin00007=skin00007" on one line and the pack name entry
        // on the next.
        String content = nameSkin + "=" + nameSkin + "\n";
        content += "skinpack.among=among";

        // The texts subfolder need not exist yet, because wtiteFile creates missing parent
        // folders.
        wtiteFile(this, content, getFolderPackPath() + "/texts/en_US.lang", new FileUltis.CallBackZip() {
            @Override
            public void success() {
                Log.e(TAG, "createEngSuccess success: ");
                createEngSuccess = true;
                zipFile();
            }

            @Override
            public void failed() {
                Log.e(TAG, "createEngFile failed: ");
                Toast.makeText(SuccessActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //ghi vào file
    public static void wtiteFile(Context context, String json, final String filePath, FileUltis.CallBackZip callBack) {
        // The file is written on a background thread. The path, or null on IOException, is passed
        // to onPostExecute on the main thread, which picks the callback.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    File newFile = new File(filePath);
                    File parent = newFile.getParentFile();

                    // Creates any missing parent folders, such as texts under the pack folder,
                    // before the file is opened.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    // Try-with-resources closes the writer and the underlying stream, which
                    // flushes the text to disk. The platform default charset is used.
                    try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream)) {
                        outputStreamWriter.write(json);
                    }

                } catch (IOException e) {
                    Log.e("Exception", "File write failed: " + e.toString());
                    // Returning null is the failure signal that onPostExecute turns into
                    // callBack.failed().
                    return null;
                }
                return filePath;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if(s == null){
                    callBack.failed();
                    return;
                }
                if (!s.isEmpty())
                    callBack.success();
            }
        }.execute();
    }

    /**
     * Shared by the three write callbacks. Each flag is set by one successful write and all are
     * reset once the zip is requested, so the next install waits for three fresh successes.
     */
    private boolean isCreateManifrestSuccess = false;
    private boolean createEngSuccess = false;
    private boolean createSkinFileSuccess = false;

    private void zipFile() {
        // Earlier callbacks fall through here doing nothing; only the last of the three successes
        // starts the zip.
        if (isCreateManifrestSuccess && createEngSuccess && createSkinFileSuccess) {
            // The pack is always zipped to the same file name in Common.folderPath, so each
            // install targets the same output path.
            FileUltis.zip(getFolderPackPath(), (Common.folderPath + "/skinmcpe.mcpack"), new FileUltis.CallBackZip() {
                @Override
                public void success() {
                    Log.e(TAG, "zipFile success: ");
                    open_file(Common.folderPath + "/skinmcpe.mcpack");
                }

                @Override
                public void failed() {
                    Log.e(TAG, "zipFile failed: ");
                    Toast.makeText(SuccessActivity.this, "Install failed", Toast.LENGTH_SHORT).show();
                }
            });

            // The reset happens right after the zip is requested, not when it finishes.
            createSkinFileSuccess = false;
            isCreateManifrestSuccess = false;
            createEngSuccess = false;
        }
    }

    private String getFolderPackPath() {
        String dirPath = "";
        // On Android 11 and later the app-specific external directory is used, while earlier
        // versions use a folder at the shared storage root. Both are named after the app's name
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirPath = getExternalFilesDir(null).getAbsolutePath()
                    + "/" + getString(R.string.app_name) + "/pack";
        } else {
            dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + getString(R.string.app_name) + "/pack";
        }

        File projDir = new File(dirPath);
        // The folder is created on every call, so callers can list it or write into it directly.
        if (!projDir.exists()) projDir.mkdirs();
        return dirPath;
    }

    private void open_file(String path){
        // A content URI is needed to hand a file to another app. getUriForFile throws
        // IllegalArgumentException if the authority does not match a declared FileProvider or the
        // path is outside its configured roots.
        Uri uriPath = FileProvider.getUriForFile(this, "com.example.myapp.fileprovider", new File(path));
        String mimeType = getContentResolver().getType(uriPath);
        Intent openIntent = new Intent();
        openIntent.setAction(Intent.ACTION_VIEW);
        openIntent.setDataAndType(uriPath, mimeType);
        // The read grant lets the receiving app open the content URI without storage access of its
        // own.
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // startActivity throws ActivityNotFoundException when no installed app handles this URI
        // and type.
        startActivity(openIntent);

    }
}
