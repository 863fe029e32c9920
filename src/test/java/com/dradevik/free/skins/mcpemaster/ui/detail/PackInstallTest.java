/*
 * Checks the pack built from a downloaded skin. setUp writes the skin bytes into folderPath and
 * leaves an old file in the pack folder, installGame makes the package manager report a game
 * package, and each test opens the detail or install screen and clicks its install row.
 * assertPackOpened waits for the view intent the screen starts, unzips skinmcpe.mcpack from
 * folderPath and checks every entry, with manifest.json and skins.json in the shapes of
 * ManifestModel and PackModel. The other tests cover a failed write, a missing game and a missing
 * skin file.
 */
package com.dradevik.free.skins.mcpemaster.ui.detail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Installing a downloaded skin as a pack, from the detail screen and from the install screen. */
@RunWith(RobolectricTestRunner.class)
public class PackInstallTest {

    /**
     * Fixed bytes written as the downloaded skin; the pack's skin entry must equal them byte for
     * byte, which shows the image is copied unchanged.
     */
    private static final byte[] SKIN = {(byte) 0x89, 'P', 'N', 'G', 7};
    private Application app;
    /**
     * The folder the pack is assembled in: external files, then the app name, then pack.
     */
    private File packFolder;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read in a static cache; each test has its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection must open it before it can be cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getExternalFilesDir(null), "skins");
        folder.mkdirs();
        Common.folderPath = folder.getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "skin00007.png"))) {
            out.write(SKIN);
        }
        packFolder = new File(app.getExternalFilesDir(null), app.getString(R.string.app_name) + "/pack");
        packFolder.mkdirs();
        // A leftover skin from an earlier pack; since the zip later lists only skin00007.png, the
        // screens must clear the pack folder before building.
        new File(packFolder, "skin00003.png").createNewFile();
    }

    private void installGame(String packageName) {
        PackageInfo game = new PackageInfo();
        game.packageName = packageName;
        // Registering the PackageInfo is enough for the package manager to report the package
        // installed.
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    private <T extends Activity> T open(Class<T> screen, String skin) {
        // setup plus idle brings the screen to resumed with its posted startup work done.
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("skins", skin)).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Waits for the pack's background writes and zip, then checks what was opened and packed. */
    private void assertPackOpened(Activity activity) throws Exception {
        // Polls up to 500 times at 10 ms, about 5 seconds, because the files are written and
        // zipped on a background thread and the result comes back through the main looper, which
        // runs only on idle; peek leaves the intent queued for the next line.
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.example.myapp.fileprovider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/skinmcpe.mcpack"));
        // The intent points at the pack through the FileProvider authority and grants read access,
        // so the app that receives it can open the file.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A TreeMap sorts entry names, so the check below does not depend on the order listFiles
        // gave addToZip.
        Map<String, byte[]> entries = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(Common.folderPath, "skinmcpe.mcpack")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // transferTo copies only up to the end of the current entry.
                zip.transferTo(bytes);
                entries.put(entry.getName(), bytes.toByteArray());
            }
        }
        // Exactly these four entries: the stale skin00003.png must be gone, and the lang file
        // keeps its texts/ prefix.
        assertEquals("[manifest.json, skin00007.png, skins.json, texts/en_US.lang]", entries.keySet().toString());
        assertArrayEquals(SKIN, entries.get("skin00007.png"));
        // Two lines joined by a newline, with none at the end.
        assertEquals("skin00007=skin00007\nskinpack.among=among", new String(entries.get("texts/en_US.lang"), StandardCharsets.UTF_8));

        JsonObject manifest = JsonParser.parseString(new String(entries.get("manifest.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(1, manifest.get("format_version").getAsInt());
        JsonObject header = manifest.getAsJsonObject("header");
        assertEquals("amongskin00007", header.get("name").getAsString());
        // The backreference requires the same digit in both marked places.
        assertTrue(header.get("uuid").getAsString().matches("d3a47bcb-1b4c-4be1-a626-cced(\\d)d9dfba\\1"));
        assertEquals("[1,0,0]", header.get("version").toString());
        JsonObject module = manifest.getAsJsonArray("modules").get(0).getAsJsonObject();
        assertEquals("skin_pack", module.get("type").getAsString());
        // Only the last three digits of the module uuid may vary.
        assertTrue(module.get("uuid").getAsString().matches("26d8f2df-2a8f-45b8-9ced-24e741310\\d{3}"));
        assertEquals("[1,0,0]", module.get("version").toString());

        JsonObject skins = JsonParser.parseString(new String(entries.get("skins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("skinpacks/skins.json", skins.get("geometry").getAsString());
        assertEquals("amongskin00007", skins.get("serialize_name").getAsString());
        assertEquals("amongskin00007", skins.get("localization_name").getAsString());
        // Comparing the exact string fixes both the values and the key order of the first skin
        // entry, which matches the field order declared in Skins.
        assertEquals("{\"localization_name\":\"skin00007\",\"geometry\":\"geometry.humanoid.custom\",\"texture\":\"skin00007.png\",\"type\":\"free\"}",
                skins.getAsJsonArray("skins").get(0).toString());
    }

    @Test
    public void detailScreenInstallsADownloadedSkinWhenTheGameIsThere() throws Exception {
        installGame("com.mojang.minecraftpe");
        DetailSkinActivity activity = open(DetailSkinActivity.class, "7");
        // With the skin file already in folderPath and the game registered, the row reads INSTALL
        // rather than DOWNLOAD.
        assertEquals("INSTALL", ((TextView) activity.findViewById(R.id.txtChangeDownload)).getText().toString());

        activity.findViewById(R.id.lineDownload).performClick();
        assertPackOpened(activity);
    }

    @Test
    public void detailScreenClosesItsProgressAndSaysSoWhenAPackFileCannotBeWritten() throws Exception {
        installGame("com.mojang.minecraftpe");
        new File(packFolder, "texts").createNewFile(); // a file stands where the texts folder goes
        DetailSkinActivity activity = open(DetailSkinActivity.class, "7");
        activity.findViewById(R.id.lineDownload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 300 times at 10 ms for the background write to fail and the main thread to
        // close the progress dialog.
        for (int i = 0; i < 300 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        assertEquals("Install failed", ShadowToast.getTextOfLatestToast());
        // A failed build opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailScreenSaysSoWhenTheGameIsMissing() {
        // No game is registered in this test, so the click ends with a toast and no intent.
        DetailSkinActivity activity = open(DetailSkinActivity.class, "7");
        activity.findViewById(R.id.lineDownload).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("You are not install minecraft", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installScreenInstallsTheSkinWithTheTrialGameAndShowsAnEmptyBanner() throws Exception {
        // The trial package alone is enough for the install screen to build and open the pack.
        installGame("com.mojang.minecrafttrialpe");
        SuccessActivity activity = open(SuccessActivity.class, "7");
        assertEquals("Install skin #7", ((TextView) activity.findViewById(R.id.txtNameInstall)).getText().toString());
        // No child views: the ad frame stays empty.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.frameAdsInstall)).getChildCount());

        activity.findViewById(R.id.lineInstallSuccess).performClick();
        assertPackOpened(activity);
    }

    @Test
    public void installScreenDoesNothingWithoutTheFileAndGoesBack() {
        installGame("com.mojang.minecraftpe");
        // Skin 8 has no file in folderPath, so the click produces neither a toast nor an intent.
        SuccessActivity activity = open(SuccessActivity.class, "8");
        activity.findViewById(R.id.lineInstallSuccess).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The back button finishes the install screen.
        activity.findViewById(R.id.btnBackIntall).performClick();
        assertTrue(activity.isFinishing());
    }
}
