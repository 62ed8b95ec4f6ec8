package com.renlebex.dlc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, not a test: does the Android launcher's part under Robolectric, its host. It
 * starts the manifest's MAIN/LAUNCHER activity and prints what its first screen shows. The README
 * runs it with {@code mvn -B -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + activity.getClass().getSimpleName());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println(shadowOf(dialog).getTitle());
        ListView years = dialog.getListView();
        for (int i = 0; i < years.getCount(); i++) {
            System.out.println((i == years.getCheckedItemPosition() ? "(*) " : "( ) ") + years.getItemAtPosition(i));
        }
        System.out.println("[" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
    }
}
