/*
 * Checks behaviour that the list, get-addon and how-to screens have in common: the share and
 * more-apps taps, the back arrows, and what each screen does when no network is active. Every test
 * opens a screen through open, which runs the whole lifecycle and drains the main looper. It
 * presses views through tap, which returns the next intent the screen started, or null. The setup
 * runs BeginActivity first and marks the app as rated, so GetAddonActivity shows no rating prompt.
 */
package com.renlebex.dlc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The links and the network check that the List, GetAddon and HowTo screens share. */
@RunWith(RobolectricTestRunner.class)
public class AcrossScreensTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE);

    @Before
    public void initializeAds() {
        // BeginActivity is set up first because it initializes the ad SDK, which the other screens
        // then load and show ads through.
        Robolectric.buildActivity(BeginActivity.class).setup();
        // commit writes synchronously, so "rated" is in place before any screen reads it in
        // onCreate.
        prefs.edit().putString("rated", "1").commit();
    }

    private <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // UnityAds posts every callback to the main looper, so draining it here leaves the
        // screen's ad loaded before a test taps.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started intent, or null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareOffersTheStoreLinkOfThisApp() {
        Intent[] shares = {tap(open(ListActivity.class), R.id.ImageView3243ImageViewinschar),
                tap(open(GetAddonActivity.class), R.id.ImageView3243ImageViewshare),
                tap(open(HowToActivateAddon.class), R.id.ImageView3243ImageViewinschar)};
        for (Intent chooser : shares) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, and the shared text
            // must be this app's own store page.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.renlebex.dlc",
                    share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void moreAppsOpensTheDeveloperStorePage() {
        Intent[] pages = {tap(open(ListActivity.class), R.id.TextView873trewTextViewinsmore),
                tap(open(GetAddonActivity.class), R.id.TextView873trewTextViewinsmore),
                tap(open(HowToActivateAddon.class), R.id.TextView873trewTextViewinsmore)};
        for (Intent page : pages) {
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void backArrowsFinishTheirScreensAndAPartLeftRunningShowsNothing() {
        // With the storage permission granted, the first part tap starts its work at once, so
        // closing the screen happens while that work is still pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Object[][] screens = {{GetAddonActivity.class, R.id.ButtonButtonButton14, R.id.ImageViewImageViewImageViewImageViewback},
                {HowToActivateAddon.class, R.id.ButtonButtonButtonButton14, R.id.ImageViewImageViewImageViewImageViewinstback}};
        for (Object[] screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            shadowOf(getMainLooper()).idle();
            // These are the dialogs shown so far. A part still running after destroy would show
            // its completion dialog and raise this count.
            int dialogs = ShadowDialog.getShownDialogs().size();
            tap(controller.get(), (int) screen[1]);
            tap(controller.get(), (int) screen[2]);
            assertTrue(controller.get().isFinishing());
            controller.pause().stop().destroy();
            // Three seconds covers the longest part delay used in the other tests (3 s for
            // downloads, 2 s for installs), so a pending completion would have fired by now.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withoutANetworkEveryScreenSaysInternetIssuesAndChangesNothing() {
        // A null active network makes every connectivity check on these screens report that there
        // is no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // item is removed so the last assertion can show that the list tap stored nothing.
        prefs.edit().remove("item").commit();

        Robolectric.buildActivity(AgeActivity.class).setup();
        // Pressing OK in the year dialog without a network must toast, store nothing under "ggee"
        // and leave the dialog open for another try.
        AlertDialog years = (AlertDialog) ShadowDialog.getLatestDialog();
        years.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Internet issues", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("ggee"));
        assertTrue(years.isShowing());

        Object[][] taps = {{BeginActivity.class, R.id.buttonbuttdsf2fesonbutton},
                {ListActivity.class, R.id.LinearLayoutLinearLayout},
                {GetAddonActivity.class, R.id.ButtonButtonButton14},
                {HowToActivateAddon.class, R.id.ButtonButtonButtonButton14}};
        for (Object[] tap : taps) {
            ShadowToast.reset();
            Activity activity = open((Class<? extends Activity>) tap[0]);
            // A null result means the tap started no activity.
            assertNull(tap(activity, (int) tap[1]));
            assertEquals("Internet issues", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(prefs.contains("item"));
    }
}
