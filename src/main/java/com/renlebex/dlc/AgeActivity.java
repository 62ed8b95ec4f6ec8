/*
 * Collects a birth year the first time the app runs and turns the stored age into two Unity Ads
 * MetaData flags before moving on to BeginActivity. onCreate checks whether the "ggee" preference
 * still holds its default "0". If it does, a non-cancelable year picker is shown; otherwise the
 * code goes straight to skipAges. The picker's Ok handler writes both preferences only while a
 * network connection is active, then calls skipAges after a one-second delay, and skipAges opens
 * BeginActivity a second later.
 */
package com.renlebex.dlc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.metadata.MetaData;

import java.util.Calendar;

/**
 * Asks for a birth year once, stores a bracket under "ggee" and the age under "ggeee", passes ad
 * privacy flags to Unity Ads, then opens BeginActivity.
 */
public class AgeActivity extends AppCompatActivity {

    /**
     * Index of the selected year. It starts at 40 to match the item preselected in the picker, so
     * pressing Ok without touching the list picks the year 60 years before the current one.
     */
    private int position = 40;
    private SharedPreferences prefs;
    private String[] years;

    @SuppressWarnings({"SpellCheckingInspection", "unchecked"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = this.getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE);

        // An absent key also reads as "0", so the picker keeps appearing until Ok has succeeded
        // once with a network connection.
        if (prefs.getString("ggee","0").equalsIgnoreCase("0")) {
            years = new String[100];

            // Offer the last 100 years as birth year choices
            int fromYear = Calendar.getInstance().get(Calendar.YEAR) - 100;
            for (int i = 0; i < 100; i++) {
                years[i] = (fromYear++) + "";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Year of Birth");

            builder.setSingleChoiceItems(years, 40, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    position = which;
                }
            });

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) AgeActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // A birth year at or after the current year minus 16 means an age of 16 or
                        // less and stores "1". For example, with current year Y, choosing Y-16
                        // stores "1" while Y-17 stores "2".
                        if (Integer.parseInt(years[position]) >= Calendar.getInstance().get(Calendar.YEAR) - 16) {
                            prefs.edit().putString("ggee","1").commit();
                        } else {
                            prefs.edit().putString("ggee","2").commit();
                        }
                        // The age that skipAges reads for the privacy flags.
                        prefs.edit().putInt("ggeee", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(years[position])).commit();

                        new Handler().postDelayed(() -> skipAges(),1000);

                    } else {
                        Toast.makeText(AgeActivity.this,"Internet issues",Toast.LENGTH_LONG).show();
                        // Ok dismisses the dialog after this listener returns, so it is shown
                        // again afterwards for another try.
                        new Handler().post(() -> ((Dialog) dialog).show());
                    }
                }
            });


            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The window is sized after show() to 99% of the screen width and 60% of its height.
            alertDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.99), (int) (getResources().getDisplayMetrics().heightPixels * 0.6));

        } else {
            skipAges();
        }
    }

    private void skipAges(){
        MetaData consent = new MetaData(AgeActivity.this);
        // A missing age reads as 999 and passes both checks as an adult. Ages of 13 and up get
        // non-behavioral set to false.
        if (prefs.getInt("ggeee",999) >= 13) {
            consent.set("user.nonbehavioral", false);
        } else {
            consent.set("user.nonbehavioral", true);
        }
        // Save the choice
        consent.commit();
        // The over-age flag cuts at 17, so ages 13 to 16 allow behavioral ads but stay under the
        // age limit.
        if (prefs.getInt("ggeee",999) >= 17) {
            consent.set("privacy.useroveragelimit",true);
        } else {
            consent.set("privacy.useroveragelimit",false);
        }
        consent.commit();

        // finish() removes this activity from the back stack, so pressing back in BeginActivity
        // does not return to the picker.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(AgeActivity.this,BeginActivity.class));
            finish();
        },1000);
    }
}
