/*
 * Checks HowToActivateAddon: the title and picture for the stored item, the five install parts
 * that must run in order, and part one's wait for the storage permission. It also covers the open
 * button, which copies the addon asset into the cache and hands it to a viewer by a content URI,
 * and the next-step button that leads to HowToActivateAddon2. The setup stores item "2", grants
 * the permission and opens the screen. installTheFiveParts drives all five parts for tests that
 * need them done.
 */
package com.renlebex.dlc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HowToActivateAddonTest {

    /**
     * These are the buttons for install parts 1 to 5, so PARTS[k] is part k+1.
     */
    private static final int[] PARTS = {R.id.ButtonButtonButtonButton14, R.id.ButtonButtonButtonButton24,
            R.id.ButtonButtonButtonButton34, R.id.ButtonButtonButtonButton44, R.id.ButtonButtonButtonButton54};

    private HowToActivateAddon activity;

    @Before
    public void open() {
        // This initializes the ad SDK before the how-to screen opens.
        Robolectric.buildActivity(BeginActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE)
                .edit().putString("item", "2").commit();
        activity = Robolectric.buildActivity(HowToActivateAddon.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Installs follow the same order rule as downloads. Before part k runs, tapping part k+1 must
     * toast "Install Part k", and each part's dialog appears after two seconds, for example
     * "Install 3/5 completed!".
     */
    private void installTheFiveParts() {
        for (int part = 1; part <= 5; part++) {
            if (part < 5) {
                tap(PARTS[part]);
                assertEquals("Install Part " + part, ShadowToast.getTextOfLatestToast());
            }
            tap(PARTS[part - 1]);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Install " + part + "/5 completed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        }
    }

    @Test
    public void installsTheFivePartsInOrderForTheChosenAddon() {
        assertEquals(activity.getString(R.string.title_mod_2),
                ((TextView) activity.findViewById(R.id.TextViewTextViewTextViewTextViewinstit)).getText().toString());
        assertEquals(R.drawable.informatived, shadowOf(((ImageView) activity.findViewById(
                R.id.ImageViewImageViewImageViewImageView3inswallone)).getDrawable()).getCreatedFromResId());
        installTheFiveParts();
    }

    @Test
    public void partOneAskedForThePermissionStartsOnceItIsGranted() {
        // Denying the permission overrides the setup's grant, so part one has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(PARTS[0]);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1234, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Install 1/5 completed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void openHandsTheCopiedAddonToAViewerOnceThePartsAreInstalled() throws Exception {
        // Before the parts are installed, open is refused.
        tap(R.id.ButtonButtonButtonButton64);
        assertEquals("Download Parts First", ShadowToast.getTextOfLatestToast());
        installTheFiveParts();

        tap(R.id.ButtonButtonButtonButton64);
        // No activity handles the addon yet, so the screen toasts and starts nothing. The cache
        // copy it wrote still exists, as the successful deletes below show.
        assertEquals("It is required to have minecraft", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The system may clear the cache while the earlier copy in filesDir stays.
        assertTrue(new File(activity.getCacheDir(), "dlc/dlc.mcaddon").delete());
        assertTrue(new File(activity.getCacheDir(), "dlc").delete());

        // A viewer activity with a VIEW filter for application/mcaddon gives the open intent
        // something to resolve to.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.Import");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/mcaddon");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        // This tap must recreate the deleted cache file, since the check below compares it byte
        // for byte with the bundled asset.
        tap(R.id.ButtonButtonButtonButton64);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/mcaddon", open.getType());
        // The data is a content URI under the app's provider authority, pointing at
        // dlc/dlc.mcaddon.
        assertEquals("content://com.renlebex.dlc.provider/dlc/dlc.mcaddon", open.getDataString());
        try (InputStream asset = activity.getAssets().open("dlc.mcaddon")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(activity.getCacheDir(), "dlc/dlc.mcaddon").toPath()));
        }
    }

    @Test
    public void nextStepOpensTheSecondPageWhoseBackArrowFinishesIt() {
        tap(R.id.ButtonButtonButtonButton99);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());

        // The second page is built from the very intent the first page started, so the test covers
        // what that intent carries.
        HowToActivateAddon2 page = Robolectric.buildActivity(HowToActivateAddon2.class, next).setup().get();
        assertEquals(page.getString(R.string.title_how),
                ((TextView) page.findViewById(R.id.TextViewTextViewTextViewTextViewTextView)).getText().toString());
        assertEquals(R.drawable.informativee, shadowOf(((ImageView) page.findViewById(
                R.id.ImageViewImageViewImageViewImageView3ImageView)).getDrawable()).getCreatedFromResId());
        page.findViewById(R.id.ImageViewImageViewImageViewImageViewImageView).performClick();
        assertTrue(page.isFinishing());
    }
}
