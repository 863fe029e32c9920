/*
 * Drives MainActivity under Robolectric through its skin grid, the storage permission flow,
 * favorite toggling saved in shared preferences, detail navigation, the drawer and its entries,
 * the rating and quit dialogs, and the double-back exit. Each test calls start() to build the
 * activity and drain the main looper, then reaches rows through row() and drawer entries through
 * click(). The static Common fields are shared by every activity instance, so setUp clears them
 * and the favorites test resets the list again before its second start.
 */
package com.dradevik.free.skins.mcpemaster.ui.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.detail.DetailSkinActivity;
import com.dradevik.free.skins.mcpemaster.ui.favorite.FavoriteActivity;
import com.dradevik.free.skins.mcpemaster.ui.top.Top100Activity;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /**
     * Common.listFavorite and Common.folderPath are static, so a value left by one test or by an
     * earlier start() would carry into the next one.
     */
    @Before
    public void setUp() {
        Common.listFavorite = new ArrayList<>();
        Common.folderPath = null;
    }

    private MainActivity start() {
        // setup() runs the create, start and resume steps and makes the window visible. Idling
        // then runs posted work such as the grid's layout, so rows exist for row() to find.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private RecyclerView.ViewHolder row(int position) {
        // This returns null for a position that has not been laid out, so only rows near the top
        // can be read this way.
        return ((RecyclerView) activity.findViewById(R.id.revAllSkin)).findViewHolderForAdapterPosition(position);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // One second of looper time lets delayed work started by the click run, such as the
        // drawer's slide or a dialog's display.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing steps it. */
    private void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms come to 960 ms, about one second of frames at roughly 60 per second.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static int iconOf(RecyclerView.ViewHolder holder) {
        ImageView heart = holder.itemView.findViewById(R.id.itemMainFavorite);
        // The shadow keeps the resource id the drawable was inflated from, so the heart state can
        // be compared with R.drawable ids.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browseShowsThreeThousandSkinsInTwoColumnsAskingGlideForEachImage() throws Exception {
        start();
        RecyclerView grid = activity.findViewById(R.id.revAllSkin);

        assertEquals(3000, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Skin #1", ((TextView) row(1).itemView.findViewById(R.id.txtNameItem)).getText().toString());
        // Glide keeps the running request under this tag on the target view. Its private "model"
        // field holds the URL being loaded and is read by reflection.
        Object request = row(1).itemView.findViewById(R.id.itemMain).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://www.worldofskins.org/pvpskins/Skins2d/b1.png", model.get(request));

        // Position 2999 is far off screen and has no holder, so a fresh holder of view type 0 is
        // created and bound to it directly.
        RecyclerView.ViewHolder last = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(last, 2999);
        assertEquals("Skin #2999", ((TextView) last.itemView.findViewById(R.id.txtNameItem)).getText().toString());
    }

    @Test
    public void storageFolderIsCreatedWhenBothPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before start, so the activity creates the folder without
        // having to ask.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();

        // The expected folder is a subfolder named after the package inside the app's external
        // files directory.
        File folder = new File(app.getExternalFilesDir(null), "com.dradevik.free.skins.mcpemaster");
        assertEquals(folder.getAbsolutePath(), Common.folderPath);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void storagePermissionsAreRequestedAndARefusalIsToldAndAGrantMakesTheFolder() {
        start();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Request code 0 is the code this test passes back to onRequestPermissionsResult below.
        assertEquals(0, asked.requestCode);
        assertEquals(2, asked.requestedPermissions.length);

        // Robolectric shows no permission prompt, so the callback is called directly. Two denials
        // lead to the toast and leave the folder path unset.
        activity.onRequestPermissionsResult(0, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please accept this permission", ShadowToast.getTextOfLatestToast());
        assertNull(Common.folderPath);

        // Granting on the application as well makes the app's permission state match the granted
        // results passed in the next call.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(0, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Common.folderPath).isDirectory());
    }

    @Test
    public void heartOnARowAddsAndRemovesTheFavoriteAndTheListComesBackOnTheNextStart() {
        start();
        row(0).itemView.findViewById(R.id.itemMainFavorite).performClick();
        assertEquals("Add favorite success", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, iconOf(row(0)));
        row(1).itemView.findViewById(R.id.itemMainFavorite).performClick();
        // Favorites are saved under the key "Favorite" as a JSON array of position strings, in the
        // order they were added.
        assertEquals("[\"0\",\"1\"]", SharedPrefsUtils.getInstance(activity).getString("Favorite"));

        row(0).itemView.findViewById(R.id.itemMainFavorite).performClick();
        assertEquals("Delete favorite success", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_un_favorite, iconOf(row(0)));
        assertEquals("[\"1\"]", SharedPrefsUtils.getInstance(activity).getString("Favorite"));

        // Clearing the in-memory list makes the second start restore the favorites from
        // preferences alone.
        Common.listFavorite = new ArrayList<>();
        // start() replaces the activity field, so row() below reads from the new activity.
        start();
        assertEquals(1, Common.listFavorite.size());
        assertEquals(R.drawable.ic_favorite, iconOf(row(1)));
        assertEquals(R.drawable.ic_un_favorite, iconOf(row(0)));
    }

    @Test
    public void tapOnARowOpensThatSkinsDetailForAResult() {
        start();
        row(2).itemView.performClick();

        // The detail screen is started for a result, so it is read from the for-result queue,
        // which also records the request code.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DetailSkinActivity.class.getName(), next.intent.getComponent().getClassName());
        // The "skins" extra carries the tapped position as a string.
        assertEquals("2", next.intent.getStringExtra("skins"));
        assertEquals(MainActivity.FAVORITE_CODE, next.requestCode);
    }

    @Test
    public void menuOpensTheDrawerAndMenuOrCloseClosesIt() {
        start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // btnMenu toggles the drawer: the first click opens it and the second closes it.
        click(R.id.btnMenu);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(R.id.btnMenu);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        click(R.id.btnMenu);
        settle(drawer);
        // The drawer's own close button is the other way to close it.
        click(R.id.btnCloseNavigation);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void drawerOpensFavoritesTopHundredAndShareSheet() {
        start();
        click(R.id.lineFavorite);
        // getNextStartedActivity removes the intent it returns, so each assertion sees the intent
        // started by the click just before it.
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.lineTop);
        assertEquals(Top100Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(R.id.lineShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.dradevik.free.skins.mcpemaster",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingDialogShowsOnStartAndFromTheDrawerAndOpensTheStorePage() {
        start();
        // The activity shows the rating dialog by itself during start.
        AlertDialog onStart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(onStart.isShowing());
        onStart.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(onStart.isShowing());

        click(R.id.lineRate);
        AlertDialog fromDrawer = ShadowAlertDialog.getLatestAlertDialog();
        // The drawer entry builds a new dialog instead of showing the first one again.
        assertNotEquals(onStart, fromDrawer);
        fromDrawer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dradevik.free.skins.mcpemaster", store.getDataString());
    }

    @Test
    public void quitAsksFirstThenNoKeepsTheAppAndYesClosesIt() {
        start();
        click(R.id.lineQuit);
        // The quit dialog is the AppCompat type rather than the framework AlertDialog, so it is
        // fetched through ShadowDialog and cast.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        click(R.id.lineQuit);
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndLaterTheFirstPressIsForgotten() {
        start();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2001 ms is just past the two-second window, so the next press counts as a first press
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2001));
        // Resetting ensures the toast checked next comes from this press and not the earlier one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press inside the window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
