/*
 * Starts Top100Activity under Robolectric and checks its grid of 100 skins laid out in two
 * columns. The test then taps the second row to check the detail intent and its position extra,
 * and presses the back button to check that the activity finishes.
 */
package com.dradevik.free.skins.mcpemaster.ui.top;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradevik.free.skins.mcpemaster.R;
import com.dradevik.free.skins.mcpemaster.ui.detail.DetailSkinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Top100ActivityTest {

    @Test
    public void showsTheFirstHundredSkinsATapOpensTheDetailAndBackReturns() {
        Top100Activity activity = Robolectric.buildActivity(Top100Activity.class).setup().get();
        // Idling lets the grid lay out its rows, so findViewHolderForAdapterPosition below returns
        // a holder.
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.revTop);

        assertEquals(100, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 shows "Skin #1", so each name is built from the row's position.
        assertEquals("Skin #1", ((TextView) second.findViewById(R.id.txtNameItem)).getText().toString());

        second.performClick();
        // This screen opens the detail with a plain start, not for a result, so the plain queue
        // holds it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailSkinActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("skins"));

        // The screen's back button finishes the activity.
        activity.findViewById(R.id.btnBackTop).performClick();
        assertTrue(activity.isFinishing());
    }
}
