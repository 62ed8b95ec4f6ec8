/*
 * Checks AgeActivity's first-launch year dialog and what the chosen year writes. It checks "ggee"
 * and "ggeee" in the app preferences, and the ad privacy flags that MetaData commits as text into
 * "unityads-metadata". The dialog lists the last hundred years, oldest first. OK stores the choice
 * and opens BeginActivity after a delay, and a later launch skips the dialog.
 */
package com.renlebex.dlc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeActivityTest {

    /**
     * Read from the clock when the class loads, so the expected rows follow the current year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE);
    private final SharedPreferences adMetaData = RuntimeEnvironment.getApplication()
            .getSharedPreferences("unityads-metadata", Context.MODE_PRIVATE);

    @Test
    public void firstLaunchAsksTheYearOnceThenOpensBegin() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView years = dialog.getListView();
        // Rows run from YEAR-100 at position 0 to YEAR-1 at position 99, so position p stands for
        // an age of 100 - p; for example, position 98 is age 2.
        assertEquals(100, years.getCount());
        assertEquals(String.valueOf(YEAR - 100), years.getItemAtPosition(0));
        assertEquals(String.valueOf(YEAR - 1), years.getItemAtPosition(99));

        // Ok without a tap keeps the checked row, 60 years back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The preset checked row is position 40, year YEAR-60, so "ggeee" gets 60 and "ggee" gets
        // "2".
        assertEquals("2", prefs.getString("ggee", "0"));
        assertEquals(60, prefs.getInt("ggeee", 0));
        // BeginActivity starts only after a delay, so the looper is advanced two seconds before
        // the test looks for it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BeginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        AgeActivity later = Robolectric.buildActivity(AgeActivity.class).setup().get();
        // The latest dialog is still the first one: the stored answer makes the second launch skip
        // the question.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BeginActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAgeSetsTheAdPrivacyFlags() {
        // age, bracket, user.nonbehavioral, privacy.useroveragelimit
        Object[][] cases = {{12, "1", "true", "false"}, {16, "1", "false", "false"}, {17, "2", "false", "true"}};
        for (Object[] expected : cases) {
            // Clearing the preferences makes each launch ask again instead of skipping the dialog.
            prefs.edit().clear().commit();
            Robolectric.buildActivity(AgeActivity.class).setup();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Position 100 - age selects that age's row, for example position 88 for 12.
            dialog.getListView().performItemClick(null, 100 - (int) expected[0], 0);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

            assertEquals(expected[0], prefs.getInt("ggeee", 0));
            assertEquals(expected[1], prefs.getString("ggee", "0"));
            assertEquals(expected[2], adMetaData.getString("user.nonbehavioral", null));
            assertEquals(expected[3], adMetaData.getString("privacy.useroveragelimit", null));
        }
    }
}
