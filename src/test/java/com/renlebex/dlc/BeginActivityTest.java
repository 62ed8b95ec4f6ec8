/*
 * Checks that one tap on BeginActivity's button starts ListActivity and finishes BeginActivity,
 * once the main looper has delivered the interstitial's callbacks.
 */
package com.renlebex.dlc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeginActivityTest {

    @Test
    public void aTapShowsTheInterstitialThenOpensTheList() {
        BeginActivity activity = Robolectric.buildActivity(BeginActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        activity.findViewById(R.id.buttonbuttdsf2fesonbutton).performClick();
        // The show's start and complete callbacks are posted to the main looper, so draining it
        // lets the list open.
        shadowOf(getMainLooper()).idle();

        assertEquals(ListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
