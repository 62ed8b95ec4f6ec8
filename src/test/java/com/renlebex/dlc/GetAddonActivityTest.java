/*
 * Checks GetAddonActivity: the title and pictures it shows for the stored item, the rating prompt
 * shown until "rated" is "1", and the five-part download. Parts must be tapped in order, and part
 * one waits for the storage permission. Each part finishes after a delay with a numbered dialog,
 * and the continue button works only after all five are done, when it opens HowToActivateAddon.
 * open and tap both drain the main looper so ad callbacks arrive.
 */
package com.renlebex.dlc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GetAddonActivityTest {

    /**
     * These are the buttons for parts 1 to 5, so PARTS[k] is part k+1.
     */
    private static final int[] PARTS = {R.id.ButtonButtonButton14, R.id.ButtonButtonButton24,
            R.id.ButtonButtonButton34, R.id.ButtonButtonButton44, R.id.ButtonButtonButton54};

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE);

    @Before
    public void initializeAds() {
        // This initializes the ad SDK that GetAddonActivity loads and shows ads through.
        Robolectric.buildActivity(BeginActivity.class).setup();
    }

    private GetAddonActivity open() {
        GetAddonActivity activity = Robolectric.buildActivity(GetAddonActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void tap(GetAddonActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsTheChosenAddonAndAsksForARatingUntilRated() {
        // No item is stored in this test, and the screen shows the first addon's title and
        // pictures.
        GetAddonActivity first = open();
        assertEquals(first.getString(R.string.title_mod_1), ((TextView) first.findViewById(R.id.TextViewTextViewTextViewinf)).getText().toString());
        assertEquals(R.drawable.informativea, shadowOf(((ImageView) first.findViewById(R.id.ImageViewImageViewImageView3getad)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.informativeb, shadowOf(((ImageView) first.findViewById(R.id.ImageViewImageViewImageView4last)).getDrawable()).getCreatedFromResId());

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download loaded!", shadowOf(prompt).getTitle());
        // Accepting the prompt stores "rated" as "1" and opens the store page through a market
        // URI.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1", prefs.getString("rated", "0"));
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals("market://details?id=com.renlebex.dlc", store.getDataString());

        // With "item" at "2" and "rated" now set, the second open shows no new dialog and the
        // second addon's content.
        prefs.edit().putString("item", "2").commit();
        int dialogs = ShadowDialog.getShownDialogs().size();
        GetAddonActivity second = open();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(second.getString(R.string.title_mod_2), ((TextView) second.findViewById(R.id.TextViewTextViewTextViewinf)).getText().toString());
        assertEquals(R.drawable.informativec, shadowOf(((ImageView) second.findViewById(R.id.ImageViewImageViewImageView3getad)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.informatived, shadowOf(((ImageView) second.findViewById(R.id.ImageViewImageViewImageView4last)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadsTheFivePartsInOrderThenOpensTheActivationGuide() {
        prefs.edit().putString("rated", "1").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GetAddonActivity activity = open();

        // Before part k runs, tapping part k+1 must be refused with a toast naming the part still
        // due. At part 2, for example, the part-3 button toasts "Download Part 2", then part 2 is
        // tapped and after three seconds its dialog reads "Download 2/5 completed!".
        for (int part = 1; part <= 5; part++) {
            if (part < 5) {
                tap(activity, PARTS[part]);
                assertEquals("Download Part " + part, ShadowToast.getTextOfLatestToast());
            }
            tap(activity, PARTS[part - 1]);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("Download " + part + "/5 completed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
        tap(activity, R.id.ButtonButtonButton99);
        assertEquals(HowToActivateAddon.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void partsWaitForTheEarlierPartAndPartOneForThePermission() {
        prefs.edit().putString("rated", "1").commit();
        GetAddonActivity activity = open();

        // Continuing before any part is done is refused with a toast.
        tap(activity, R.id.ButtonButtonButton99);
        assertEquals("Download Parts First", ShadowToast.getTextOfLatestToast());
        // Without the permission, part one requests it instead of starting.
        tap(activity, R.id.ButtonButtonButton14);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Three seconds later part one has still not finished, so part two is still refused.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(activity, R.id.ButtonButtonButton24);
        assertEquals("Download Part 1", ShadowToast.getTextOfLatestToast());

        // Granting it starts the part whose ad was already watched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result callback is called directly with a granted result for the storage permission.
        activity.onRequestPermissionsResult(1234, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Download 1/5 completed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
