/*
 * Drives DetailSkinActivity under Robolectric through three flows. The first opens a skin by its
 * "skins" extra and checks its name, counters, move animation, zoom dialog and back button. The
 * second toggles the favorite, which saves a JSON array under the Favorite key, sets a result code
 * and is shown by a paused MainActivity's grid once it resumes. The third downloads: one
 * DownloadManager request, a toast exactly 2000 ms after the click, then a question whose answer
 * either opens SuccessActivity or just closes the screen.
 */
package com.dradevik.free.skins.mcpemaster.ui.detail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.main.MainActivity;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailSkinActivityTest {

    private ActivityController<DetailSkinActivity> screen;
    private DetailSkinActivity activity;

    @Before
    public void setUp() {
        // Common's fields are static and can outlive a single test, so the favorite list starts
        // empty here; folderPath is set directly because MainActivity fills it and most tests
        // never start it.
        Common.listFavorite = new ArrayList<>();
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "skins");
        folder.mkdirs();
        Common.folderPath = folder.getAbsolutePath();
    }

    private DetailSkinActivity open(String skin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailSkinActivity.class).putExtra("skins", skin);
        screen = Robolectric.buildActivity(DetailSkinActivity.class, intent).setup();
        activity = screen.get();
        // Runs the tasks that the lifecycle callbacks of setup posted, so the screen is fully
        // bound before any check.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets handlers, toasts and dialogs posted by the click run before
        // the test looks at them.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int heart() {
        // getCreatedFromResId names the drawable resource the heart shows, which tells ic_favorite
        // from ic_un_favorite.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgFavoriteDetail)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSkinItsCountersTheMoveAnimationTheZoomDialogAndGoesBack() {
        open("7");
        assertEquals("Skin #7", text(R.id.txtNameDetail));
        for (int id : new int[]{R.id.txtWatch, R.id.txtLike, R.id.txtDownload}) {
            // Each counter must read from 100.0k to 199.9k: three digits starting with 1, a dot or
            // a comma, one digit, then k; either separator passes.
            assertTrue(text(id), text(id).matches("1\\d\\d[.,]\\dk"));
        }

        click(R.id.btnTranslate);
        // Exactly one animation started on the skin image shows the move button acted.
        assertEquals(1, shadowOf((android.view.View) activity.findViewById(R.id.imgSkinDetail)).getAnimations().size());

        click(R.id.btnZoom);
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        zoom.findViewById(R.id.btnClosePreview).performClick();
        assertFalse(zoom.isShowing());

        click(R.id.btnBackDetail);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heartAddsAndRemovesTheSkinSetsTheResultAndTheMainGridShowsItOnReturn() {
        // MainActivity is set up and then paused so it sits behind the detail screen; its later
        // resume shows how its grid refreshes after the return.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        main.pause();
        open("0");
        // Skin 0 starts unmarked because setUp emptied the favorite list.
        assertEquals(R.drawable.ic_un_favorite, heart());

        click(R.id.imgFavoriteDetail);
        assertEquals("Add to favorite success skin #0", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, heart());
        assertEquals(DetailSkinActivity.FAVORITE, shadowOf(activity).getResultCode());
        // Favorites are saved as a JSON array of id strings; after the second tap below it becomes
        // [].
        assertEquals("[\"0\"]", SharedPrefsUtils.getInstance(activity).getString("Favorite"));

        main.resume();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = main.get().findViewById(R.id.revAllSkin);
        // findViewHolderForAdapterPosition is non-null only for a row already laid out, which the
        // idle after resume brings about.
        ImageView rowHeart = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemMainFavorite);
        assertEquals(R.drawable.ic_favorite, shadowOf(rowHeart.getDrawable()).getCreatedFromResId());

        click(R.id.imgFavoriteDetail);
        assertEquals("Delete favorite skin #0", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_un_favorite, heart());
        assertEquals("[]", SharedPrefsUtils.getInstance(activity).getString("Favorite"));
    }

    /**
     * Shared by both download tests: runs the download for skin 7 and returns the install question
     * so each test can pick an answer. setUp writes no skin file, and the row reads DOWNLOAD.
     */
    private AlertDialog download() {
        open("7");
        assertEquals("DOWNLOAD", text(R.id.txtChangeDownload));
        click(R.id.lineDownload);
        // Taken right after the click so the delay below is measured from it.
        long clicked = SystemClock.uptimeMillis();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The interstitial or another app covers the screen for a moment while the download waits.
        screen.pause().resume();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request must be queued even after the pause and resume above.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("https://www.worldofskins.org/pvpskins/g7.png", request.getUri().toString());
        // The file name pads the id to five digits: 7 becomes skin00007.png.
        assertEquals(new File(Common.folderPath, "skin00007.png").getAbsolutePath(), request.getDestination().getPath());

        // Advances the clock to 1999 ms after the click: with clicked and now both 1000, it idles
        // 1999 ms to 2999 and no toast may show yet; the next 1 ms reaches 3000 and the success
        // toast appears, pinning the delay at 2000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(clicked + 1999 - SystemClock.uptimeMillis()));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("Download success skin: 7", ShadowToast.getTextOfLatestToast());
        // By the time the toast shows, the progress dialog is closed and an AlertDialog asks about
        // installing.
        assertFalse(progress.isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to install in minecraft", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void downloadQueuesTheSkinAndYesOpensTheInstallScreen() {
        // The positive button opens SuccessActivity for the same id and closes the detail screen.
        download().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("skins"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadThenNoGoesBack() {
        download().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        // The negative button starts nothing and only finishes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
