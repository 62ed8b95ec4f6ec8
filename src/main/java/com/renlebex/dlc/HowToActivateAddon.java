/*
 * Runs a five-step, ad-gated flow and then hands a bundled add-on archive to an outside app. Each
 * step button checks connectivity, records its step in selectedPart and shows a rewarded Unity ad.
 * The shared show listener reads selectedPart when the ad completes and starts a 2-second timer
 * that marks that step done. Step N only proceeds once step N-1 is done, and the open button needs
 * all five flags. Opening copies the asset into filesDir, then into a cache subdirectory, and
 * sends a VIEW intent for that copy.
 */
package com.renlebex.dlc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

/**
 * The done flags and selectedPart live only in fields, and onCreate never restores them, so each
 * new instance starts with no steps done.
 */
public class HowToActivateAddon extends AppCompatActivity implements View.OnClickListener {

    /**
     * Step buttons 1 to 5; once its ad completes, each one's text changes to show progress.
     */
    private Button installButton1;

    private Button installButton2;

    private Button installButton3;

    private Button installButton4;

    private Button installButton5;

    /**
     * Acts only when all five done flags are true; otherwise it shows a toast.
     */
    private Button openAddonButton;

    /**
     * Goes through the same ad flow with selectedPart 9, which on completion opens the second
     * activity; it checks no done flags.
     */
    private Button nextButton;

    private ImageView shareImage;

    /**
     * Gets one of two images in onCreate, chosen by the stored item key.
     */
    private ImageView infoImage;

    private ImageView backImage;

    /**
     * One progress bar shared by all five steps: a step shows it when its ad completes and hides
     * it when its timer fires.
     */
    private ProgressBar progressBar;

    private TextView developerLink;

    private TextView titleText;

    private SharedPreferences prefs;

    /**
     * doneN is set true only inside step N's timer runnable; button N+1 checks it, and the open
     * button checks all five.
     */
    private boolean done1 = false;
    private boolean done2 = false;
    private boolean done3 = false;
    private boolean done4 = false;
    private boolean done5 = false;

    /**
     * 0 until a button is tapped; 1 to 5 name a step and 9 the next screen. The listener reads it
     * when the ad completes, so the value from the last tap before completion decides what
     * happens.
     */
    private int selectedPart = 0;

    /**
     * Set true by the load callback and cleared just before a show, so each loaded ad is shown at
     * most once.
     */
    private boolean rewardLoaded = false;

    /**
     * Runs the part timers, so onDestroy can drop the ones still pending.
     */
    private final Handler partHandler = new Handler();

    /**
     * The listener of the last ad shown, replayed when part 1 gets the storage permission.
     */
    private IUnityAdsShowListener rewardListener;

    /**
     * Binds the views, sends every click to onClick, picks the title and info image from
     * preferences, and starts the first ad load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_activate_addon);
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backImage = findViewById(R.id.ImageViewImageViewImageViewImageViewinstback);
        shareImage = findViewById(R.id.ImageView3243ImageViewinschar);
        installButton1 = findViewById(R.id.ButtonButtonButtonButton14);
        installButton2 = findViewById(R.id.ButtonButtonButtonButton24);
        installButton3 = findViewById(R.id.ButtonButtonButtonButton34);
        installButton4 = findViewById(R.id.ButtonButtonButtonButton44);
        installButton5 = findViewById(R.id.ButtonButtonButtonButton54);
        openAddonButton = findViewById(R.id.ButtonButtonButtonButton64);
        nextButton = findViewById(R.id.ButtonButtonButtonButton99);
        infoImage = findViewById(R.id.ImageViewImageViewImageViewImageView3inswallone);
        titleText = findViewById(R.id.TextViewTextViewTextViewTextViewinstit);
        developerLink = findViewById(R.id.TextView873trewTextViewinsmore);
        progressBar = findViewById(R.id.ProgressBarProgressBarProgressBarFDHFssDH);

        // Method references to onClick, so all ten views share one dispatcher that branches on the
        // view id.
        backImage.setOnClickListener(this::onClick);
        shareImage.setOnClickListener(this::onClick);
        installButton1.setOnClickListener(this::onClick);
        installButton2.setOnClickListener(this::onClick);
        installButton3.setOnClickListener(this::onClick);
        installButton4.setOnClickListener(this::onClick);
        installButton5.setOnClickListener(this::onClick);
        openAddonButton.setOnClickListener(this::onClick);
        nextButton.setOnClickListener(this::onClick);
        developerLink.setOnClickListener(this::onClick);

        // The item key in this private preferences file decides which of two titles and images are
        // shown.
        prefs = getSharedPreferences("SharedPreferencesEditor", MODE_PRIVATE);

        // An absent key falls back to "1" and gives the first title and image; any other value,
        // for example "2", gives the second. The match ignores case.
        if(prefs.getString("item", "1").equalsIgnoreCase("1")) {

            titleText.setText(R.string.title_mod_1);
            infoImage.setImageResource(R.drawable.informativec);

        } else {

            titleText.setText(R.string.title_mod_2);
            infoImage.setImageResource(R.drawable.informatived);

        }

        // Starts loading early so an ad may be ready by the first tap; showRewardedAd shows
        // nothing until rewardLoaded is true.
        loadRew();

    }

    /**
     * Part 1's ad was already watched to the end when the storage permission was requested with
     * code 1234, so granting it replays that completion and part 1 starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards against an empty result array, which comes back when the request
        // is interrupted.
        if (requestCode == 1234 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && rewardListener != null) {

            rewardListener.onUnityAdsShowComplete("Rewarded_Android", UnityAds.UnityAdsShowCompletionState.COMPLETED);

        }

    }

    @Override
    protected void onDestroy() {

        // A null token matches every pending message, so no part timer can touch views or open an
        // AlertDialog after the activity is destroyed.
        partHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    /**
     * Requests one ad for the rewarded placement. Success sets rewardLoaded; failure only logs, so
     * the flag stays false and the next showRewardedAd call starts another load.
     */
    private void loadRew() {

        UnityAds.load("Rewarded_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

                Log.e("UnityAdsExample10", "onUnityAdsAdLoaded");
                rewardLoaded = true;

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                Log.e("UnityAdsExample10", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

            }

        });

    }

    /**
     * Three independent if blocks handle share, back and the store page, then a switch handles the
     * step, open and next buttons; ids differ, so only one branch acts per click.
     */
    @Override
    public void onClick(View view) {

        int _id = view.getId();

        // Shares this app's store link, built from the package name so it follows the application
        // id.
        if (_id == R.id.ImageView3243ImageViewinschar) {

            // Share

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

            startActivity(Intent.createChooser(sharingIntent, "Select"));

        }

        // Closing here also runs onDestroy, which drops any part timer still pending.
        if (_id == R.id.ImageViewImageViewImageViewImageViewinstback) {

            // Back

            finish();

          }

        // Opens the developer's store page in whatever app handles the link.
        if (_id == R.id.TextView873trewTextViewinsmore) {

            //Go to Store Page

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));

        }

        // Every case except open repeats the same connectivity check before calling
        // showRewardedAd.
        switch (_id){

            case R.id.ButtonButtonButtonButton14:

                // Install 1/5

                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                // getActiveNetworkInfo returns null when no network is active, hence the null
                // check before isConnected.
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                if (activeNetInfo != null && activeNetInfo.isConnected()) {

                    // Set before the ad is shown so the completion listener knows which step to
                    // finish.
                    selectedPart = 1;
                    showRewardedAd();

                } else {

                    Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                }

                break;

            // Steps 2 to 5 follow one pattern: they proceed only if the previous done flag is set,
            // and otherwise a toast names the previous part.
            case R.id.ButtonButtonButtonButton24:

                // Install 2/5

                if (done1){

                    ConnectivityManager connectivityManager2 = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetInfo2 = connectivityManager2.getActiveNetworkInfo();

                    if (activeNetInfo2 != null && activeNetInfo2.isConnected()) {

                        selectedPart = 2;
                        showRewardedAd();

                    } else {

                        Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    Toast.makeText(HowToActivateAddon.this, "Install Part 1", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.ButtonButtonButtonButton34:

                // Install 3/5

                if (done2) {

                    ConnectivityManager connectivityManager3 = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetInfo3 = connectivityManager3.getActiveNetworkInfo();

                    if (activeNetInfo3 != null && activeNetInfo3.isConnected()) {

                        selectedPart = 3;
                        showRewardedAd();

                    } else {

                        Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    Toast.makeText(HowToActivateAddon.this, "Install Part 2", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.ButtonButtonButtonButton44:

                // Install 4/5

                if (done3) {

                    ConnectivityManager connectivityManager4 = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetInfo4 = connectivityManager4.getActiveNetworkInfo();

                    if (activeNetInfo4 != null && activeNetInfo4.isConnected()) {

                        selectedPart = 4;
                        showRewardedAd();

                    } else {

                        Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    Toast.makeText(HowToActivateAddon.this, "Install Part 3", Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.ButtonButtonButtonButton54:

                // Install 5/5

                if (done4) {

                    ConnectivityManager connectivityManager5 = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetInfo5 = connectivityManager5.getActiveNetworkInfo();

                    if (activeNetInfo5 != null && activeNetInfo5.isConnected()) {

                        selectedPart = 5;
                        showRewardedAd();

                    } else {

                        Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    Toast.makeText(HowToActivateAddon.this, "Install Part 4", Toast.LENGTH_SHORT).show();

                }

                break;

            // Needs all five steps finished and a connection before copying the archive and
            // handing it on.
            case R.id.ButtonButtonButtonButton64:

                // Open the add-on in Minecraft

                if (done1 && done2 && done3 && done4 && done5) {

                    ConnectivityManager connectivityManager6 = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);

                    NetworkInfo activeNetInfo6 = connectivityManager6.getActiveNetworkInfo();

                    if (activeNetInfo6 != null && activeNetInfo6.isConnected()) {

                        // The copy handed to the outside app lives in cache/dlc, which the
                        // FileProvider URI below points to.
                        final File tempDir = new File(getCacheDir(), "dlc");
                        // This deletes the earlier copy in filesDir only when tempDir exists, so
                        // the asset copy below overwrites that copy rather than appending to it.
                        prepareDirectory(tempDir);

                        // A Handler built on the main thread posts to the main looper, so the copy
                        // runs after onClick returns but still on the UI thread.
                        new Handler().post(() -> {

                            File mcAddOn = new File(tempDir + "/" + "dlc.mcaddon");
                            // prepareDirectory has just emptied tempDir, so this normally finds no
                            // file and the copy runs; it is skipped only when that delete did not
                            // remove the file.
                            if (!mcAddOn.exists()) {

                                // The asset is opened by this file's name, so the archive must sit
                                // at the root of the assets folder under that name.
                                File sourceLocation = new File(HowToActivateAddon.this.getFilesDir(), "dlc.mcaddon");

                                AssetManager assetManager = HowToActivateAddon.this.getAssets();

                                try {

                                    InputStream inputStream = assetManager.open(sourceLocation.getName());
                                    // openFileOutput with MODE_PRIVATE writes the file in filesDir
                                    // under the same name, replacing its contents.
                                    OutputStream output = HowToActivateAddon.this.openFileOutput(sourceLocation.getName(), Context.MODE_PRIVATE);
                                    copyStream(inputStream, output);
                                    inputStream.close();
                                    output.flush();
                                    output.close();

                                } catch (Exception e) {

                                    e.printStackTrace();
                                    // A partial copy is not handed on as the add-on.
                                    //noinspection ResultOfMethodCallIgnored
                                    sourceLocation.delete();

                                }

                                // If the asset copy failed, sourceLocation was deleted, copyFile
                                // throws, the catch below logs it, and mcAddOn never exists, so no
                                // intent is sent.
                                mcAddOn = new File(tempDir + "/" + sourceLocation.getName());

                                try {

                                    copyFile(sourceLocation, mcAddOn);

                                } catch (Exception e) {

                                    e.printStackTrace();

                                }

                            }

                            // Only a file that exists is offered; if not, the tap ends with no
                            // message.
                            if (mcAddOn.exists()) {

                                Intent importIntent;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                    importIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileProvider.getUriForFile(HowToActivateAddon.this, getPackageName() + ".provider", mcAddOn), "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                } else {

                                    importIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(mcAddOn), "application/mcaddon");

                                }

                                try {

                                    // Zero matching activities means no installed app handles the
                                    // add-on MIME type, so a toast replaces the
                                    // ActivityNotFoundException startActivity would throw; the
                                    // catch turns any other failure into the same toast.
                                    if (getPackageManager().queryIntentActivities(importIntent, 0).size() > 0) {

                                        startActivity(importIntent);

                                    } else {

                                        Toast.makeText(HowToActivateAddon.this, "It is required to have minecraft", Toast.LENGTH_SHORT).show();

                                    }

                                } catch (Exception ignored) {

                                    Toast.makeText(HowToActivateAddon.this, "It is required to have minecraft", Toast.LENGTH_SHORT).show();

                                }

                            }

                        });

                    } else {

                        Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                    }


                } else {

                    Toast.makeText(HowToActivateAddon.this, "Download Parts First", Toast.LENGTH_SHORT).show();

                }

                break;

            // Needs only a connection, not finished steps; completion goes to case 9 in the ad
            // listener.
            case R.id.ButtonButtonButtonButton99:

                // Next Step

                ConnectivityManager connectivityManager7 = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetInfo7 = connectivityManager7.getActiveNetworkInfo();

                if (activeNetInfo7 != null && activeNetInfo7.isConnected()) {

                    selectedPart = 9;
                    showRewardedAd();

                } else {

                    Toast.makeText(HowToActivateAddon.this, "Internet issues", Toast.LENGTH_SHORT).show();

                }

                break;

        }

    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read; a 2500-byte
     * asset goes as 1024, 1024 and 452. The caller closes both streams.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int read;

        while ((read = input.read(buffer)) != -1) {

            output.write(buffer, 0, read);

        }

    }

    /**
     * If tempDir exists, deletes each direct child and then the filesDir copy; otherwise it only
     * creates tempDir. File.delete does not remove a non-empty directory, so nested folders
     * remain.
     */
    private void prepareDirectory(File tempDir) {

        if (tempDir.exists()) {

            // list() returns null when the directory cannot be read, and requireNonNull then
            // throws NullPointerException out of the click handler.
            if (Objects.requireNonNull(tempDir.list()).length > 0) {

                for (String child : tempDir.list()) {

                    File childFile = new File(tempDir, child);
                    //noinspection ResultOfMethodCallIgnored
                    childFile.delete();

                }

            }

            File oldPack = new File(HowToActivateAddon.this.getFilesDir(), "dlc.mcaddon");
            if (oldPack.exists()) {

                //noinspection ResultOfMethodCallIgnored
                oldPack.delete();

            }

        } else {

            //noinspection ResultOfMethodCallIgnored
            tempDir.mkdirs();

        }

    }

    /**
     * Copies the whole of src into dst with one channel transfer from position 0; FileOutputStream
     * creates dst or truncates it first.
     */
    public void copyFile(File src, File dst) throws IOException {

        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);

        // Closing each stream also closes the channel taken from it.
        inStream.close();
        outStream.close();

    }

    /**
     * Has three outcomes: SDK not initialized only logs; initialized but nothing loaded starts a
     * load and shows nothing on this tap; loaded clears the flag and shows the ad.
     */
    private void showRewardedAd() {

        if(UnityAds.isInitialized()) {

            Log.e("LOG", "Initialized");

            if (rewardLoaded) {

                Log.e("LOG", "Loaded");

                // Cleared before show so a second tap cannot show the same ad twice; only
                // loadRew's success callback sets it true again.
                rewardLoaded = false;

                // The assignment inside the call stores this listener so
                // onRequestPermissionsResult can replay its completion.
                UnityAds.show(HowToActivateAddon.this, "Rewarded_Android", new UnityAdsShowOptions(), rewardListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                        // The flag is already false and nothing reloads here, so the next tap goes
                        // through the not-loaded branch, which starts a load.
                        Log.e("LOG", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);

                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {

                        Log.e("LOG", "onUnityAdsShowStart: " + placementId);

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                        Log.e("LOG", "onUnityAdsShowClick: " + placementId);

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

                        Log.e("LOG", "onUnityAdsShowComplete: " + placementId);

                        // Only COMPLETED advances a step; a skipped ad logs NOT COMPLETED and
                        // changes no flag.
                        if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {

                            Log.e("LOG", "COMPLETED");

                            // The next ad starts loading before the step runs, so it may be ready
                            // for the following step; a replayed completion loads again too.
                            loadRew();

                            switch (selectedPart) {

                                case 1:

                                    // Part 1 also needs WRITE_EXTERNAL_STORAGE. If it is missing,
                                    // the permission is requested with code 1234 and the method
                                    // returns. onRequestPermissionsResult starts part 1 once the
                                    // permission is granted.
                                    if (ContextCompat.checkSelfPermission(HowToActivateAddon.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                        ActivityCompat.requestPermissions(HowToActivateAddon.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
                                        return;

                                    } else {

                                        installButton1.setText("Installing...");
                                        progressBar.setVisibility(View.VISIBLE);
                                        // done1 becomes true only when this 2000 ms timer fires,
                                        // so tapping step 2 during the wait still shows "Install
                                        // Part 1".
                                        partHandler.postDelayed(() -> {

                                            installButton1.setText("Install completed!");
                                            progressBar.setVisibility(View.INVISIBLE);
                                            done1 = true;

                                            new AlertDialog.Builder(HowToActivateAddon.this)
                                                    .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                    .setMessage("Install 1/5 completed!")
                                                    .setTitle("Completed!")
                                                    .setPositiveButton("Ok", (dialog, which) -> {
                                                    })
                                                    .show();

                                        }, 2000);


                                    }

                                    break;

                                case 2:

                                    // Steps 2 to 5 match part 1 without the permission check: show
                                    // progress now, and after 2000 ms set the done flag and show a
                                    // dialog.
                                    installButton2.setText("Installing...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {

                                        installButton2.setText("Install completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done2 = true;
                                        new AlertDialog.Builder(HowToActivateAddon.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Install 2/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialog, which) -> {
                                                })
                                                .show();

                                    }, 2000);

                                    break;

                                case 3:

                                    installButton3.setText("Installing...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {

                                        installButton3.setText("Install completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done3 = true;
                                        new AlertDialog.Builder(HowToActivateAddon.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Install 3/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialog, which) -> {
                                                })
                                                .show();

                                    }, 2000);

                                    break;

                                case 4:

                                    installButton4.setText("Installing...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {

                                        installButton4.setText("Install completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done4 = true;
                                        new AlertDialog.Builder(HowToActivateAddon.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Install 4/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialog, which) -> {
                                                })
                                                .show();

                                    }, 2000);

                                    break;

                                case 5:

                                    installButton5.setText("Installing...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {

                                        installButton5.setText("Install completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done5 = true;
                                        new AlertDialog.Builder(HowToActivateAddon.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Install 5/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialog, which) -> {
                                                })
                                                .show();

                                    }, 2000);

                                    break;

                                case 9:

                                    // Opens the second activity and finishes this one; onDestroy
                                    // then drops any part timer still pending.
                                    startActivity(new Intent(HowToActivateAddon.this, HowToActivateAddon2.class));
                                    finish();

                                    break;

                            }


                        } else {

                            Log.e("LOG", "NOT COMPLETED");

                        }

                    }

                });

            } else {

                // Starts a new load; this tap shows nothing, and the user has to tap again once
                // the ad is loaded.
                Log.e("LOG", "NOT Loaded");

                loadRew();

            }

        } else {

            // Nothing is shown or loaded here; the tap only writes a log line.
            Log.e("LOG", "NOT Initialized");

        }

    }

}
