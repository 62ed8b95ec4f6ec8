/*
 * Checks ListActivity: each addon tap stores its item number, and GetAddonActivity opens only when
 * an interstitial is ready to be shown.
 */
package com.renlebex.dlc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Test
    public void eachAddonStoresItsItemAndOpensGetAddonAfterTheInterstitial() {
        // BeginActivity initializes the ad SDK, as it does before the list opens.
        Robolectric.buildActivity(BeginActivity.class).setup();
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ShadowActivity screen = shadowOf(activity);
        SharedPreferences prefs = activity.getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE);

        // The first tap shows the ad loaded at start, stores item "1", and starts GetAddonActivity
        // once the show completes.
        activity.findViewById(R.id.LinearLayoutLinearLayout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1", prefs.getString("item", null));
        assertEquals(GetAddonActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // The shown ad is spent: this tap stores the item and only loads the next one.
        activity.findViewById(R.id.ImageButtonImageButton2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("2", prefs.getString("item", null));
        assertNull(screen.getNextStartedActivity());
        // The previous tap's load has now been delivered, so tapping the same addon again shows it
        // and opens GetAddonActivity.
        activity.findViewById(R.id.ImageButtonImageButton2).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(GetAddonActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }
}
