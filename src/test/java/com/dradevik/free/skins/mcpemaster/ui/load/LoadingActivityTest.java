/*
 * Checks two loading screens under Robolectric: LoadingActivity inflates its layout, starts
 * MainActivity and finishes, all by the end of setup, and AdNativeCustom inflates a layout that
 * holds the adLoadingRoot view.
 */
package com.dradevik.free.skins.mcpemaster.ui.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void startShowsLayoutThenOpensMainAndFinishes() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.loadingRoot));
        // The first intent the loading screen started must name MainActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adLoadingScreenShowsTheAppsLayout() {
        AdNativeCustom activity = Robolectric.buildActivity(AdNativeCustom.class).setup().get();

        assertNotNull(activity.findViewById(R.id.adLoadingRoot));
    }
}
