/*
 * Tests FavoriteActivity against what SharedPrefsUtils holds under the Favorite key, a JSON array
 * of ids. With nothing saved, the screen shows the empty-state image and hides the grid; with two
 * saved ids it fills a two-item grid, and each row opens DetailSkinActivity with its id.
 */
package com.dradevik.free.skins.mcpemaster.ui.favorite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.detail.DetailSkinActivity;
import com.dradevik.free.skins.mcpemaster.utils.Common;
import com.dradevik.free.skins.mcpemaster.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Before
    public void setUp() {
        // Common.listFavorite is static, so it is emptied before each test and no favorite carries
        // over from another one.
        Common.listFavorite = new ArrayList<>();
    }

    private FavoriteActivity start() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void noSavedFavoriteShowsTheNoFavoriteImage() {
        // Nothing is saved under Favorite in this test.
        FavoriteActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgNoFavorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.revFavorite).getVisibility());
    }

    @Test
    public void savedFavoritesShowInAGridATapOpensTheDetailAndBackReturns() {
        // Saved before start so the screen reads both ids while it is created; their order is
        // kept, so position 1 holds 40.
        SharedPrefsUtils.getInstance(RuntimeEnvironment.getApplication()).putString("Favorite", "[\"12\",\"40\"]");
        FavoriteActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.revFavorite);

        assertEquals(View.GONE, activity.findViewById(R.id.imgNoFavorite).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The row's view holder exists because the idle in start let the grid lay out.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Skin #40", ((TextView) second.findViewById(R.id.txtNameItem)).getText().toString());

        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailSkinActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's id travels as the "skins" extra.
        assertEquals("40", next.getStringExtra("skins"));

        activity.findViewById(R.id.btnBackFavorite).performClick();
        shadowOf(getMainLooper()).idle();
        // The back button finishes the favorites screen.
        assertTrue(activity.isFinishing());
    }
}
