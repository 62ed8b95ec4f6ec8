/*
 * Walks the user through five ad-gated "download" parts and then an activation screen. Each part
 * button checks that the previous part is done and that a network is connected, records the part
 * number in pendingPart, and calls showRewardedAd. When an ad finishes, its completion callback
 * reads pendingPart, loads the next ad, and starts that part's 3000 ms timer on partHandler; the
 * timer sets the matching done flag. Part 1 may first have to wait for the storage permission, and
 * onRequestPermissionsResult resumes it by replaying the saved listener. A shared preferences file
 * picks the artwork and title, and also decides whether the rating prompt appears.
 */
package com.renlebex.dlc;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * Serves as its own click listener: onCreate routes every tappable view to onClick, which
 * dispatches on the view id.
 */
public class GetAddonActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImage, shareImage, getAddonImage, lastImage;
    private TextView infoText, developerLink;
    private Button button1, button2, button3, button4, button5,activateButton;
    private ProgressBar progressBar;
    /**
     * Completion chain for the five parts. Only a part's timer sets its flag, so done(n) becoming
     * true is what unlocks button n+1, and the activate button needs all five. The flags live only
     * in this instance; they start false whenever the activity is created again.
     */
    private boolean done1 = false, done2 = false, done3 = false, done4 = false, done5 = false;

    private SharedPreferences prefs;
    /**
     * Set by the load callback and cleared just before a show, so each loaded ad is shown at most
     * once.
     */
    private boolean rewardedAdLoaded = false;
    // Part unlocked once the rewarded ad completes (9 = open activation screen)
    private int pendingPart = 0;
    // Runs the part timers, so onDestroy can drop the ones still pending.
    private final Handler partHandler = new Handler();
    // The listener of the last ad shown, replayed when part 1 gets the storage permission.
    private IUnityAdsShowListener rewardListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_addon);
        // Keeps the display on while this window is visible, which also covers the 3-second part
        // timers.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backImage = findViewById(R.id.ImageViewImageViewImageViewImageViewback);
        shareImage = findViewById(R.id.ImageView3243ImageViewshare);
        button1 = findViewById(R.id.ButtonButtonButton14);
        button2 = findViewById(R.id.ButtonButtonButton24);
        button3 = findViewById(R.id.ButtonButtonButton34);
        button4 = findViewById(R.id.ButtonButtonButton44);
        button5 = findViewById(R.id.ButtonButtonButton54);
        activateButton = findViewById(R.id.ButtonButtonButton99);
        progressBar = findViewById(R.id.ProgressBarProgressBarProgressBar);
        getAddonImage = findViewById(R.id.ImageViewImageViewImageView3getad);
        lastImage = findViewById(R.id.ImageViewImageViewImageView4last);
        infoText = findViewById(R.id.TextViewTextViewTextViewinf);
        developerLink = findViewById(R.id.TextView873trewTextViewinsmore);

        // The method reference works because the class implements View.OnClickListener; every view
        // here shares one onClick.
        backImage.setOnClickListener(this::onClick);
        button1.setOnClickListener(this::onClick);
        button2.setOnClickListener(this::onClick);
        button3.setOnClickListener(this::onClick);
        button4.setOnClickListener(this::onClick);
        button5.setOnClickListener(this::onClick);
        activateButton.setOnClickListener(this::onClick);
        shareImage.setOnClickListener(this::onClick);
        developerLink.setOnClickListener(this::onClick);

        // Private preferences file that holds the "item" and "rated" keys read below.
        prefs = getSharedPreferences("SharedPreferencesEditor", MODE_PRIVATE);
        String item = prefs.getString("item", "1");
        // A missing key defaults to "1" and takes the first branch; any other stored string, of
        // any case, takes the second image and title set.
        if (item.equalsIgnoreCase("1")) {
            getAddonImage.setImageResource(R.drawable.informativea);
            lastImage.setImageResource(R.drawable.informativeb);
            infoText.setText(R.string.title_mod_1);
        } else {
            getAddonImage.setImageResource(R.drawable.informativec);
            lastImage.setImageResource(R.drawable.informatived);
            infoText.setText(R.string.title_mod_2);
        }

        // The prompt appears on every creation until "rated" holds something other than "0". Only
        // the positive button writes that value; the negative button just closes the dialog.
        if (prefs.getString("rated", "0").equalsIgnoreCase("0")) {
            new AlertDialog.Builder(GetAddonActivity.this)
                    .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                    .setMessage("Please leave us a 5 star review on Play Store")
                    .setTitle("Download loaded!")
                    .setNegativeButton("Never", (dialogInterface, i) -> {
                    })
                    .setPositiveButton("Ok", (dialogInterface, i) -> {
                        prefs.edit().putString("rated","1").apply();
                        // The market: scheme targets an installed store app. The flags open it as
                        // a separate document task and keep it out of the back stack.
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // When no app handles market: URIs, startActivity throws
                        // ActivityNotFoundException, and the same details page is opened as a web
                        // URL instead.
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }).show();
        }
        // Starts the first ad load as soon as the screen is built. The load is asynchronous, so a
        // very quick first tap can still find rewardedAdLoaded false.
        loadRew();

    }

    private void loadRew() {
        // Only sets the flag on success. A failed load leaves it false, and the next tap in
        // showRewardedAd retries through loadRew.
        UnityAds.load("Rewarded_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Log.e("UnityAdsExample10", "onUnityAdsAdLoaded");
                rewardedAdLoaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e("UnityAdsExample10", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch ends with break, so exactly one action runs per tap; an id with no matching
        // case does nothing.
        switch (view.getId()) {
            case R.id.ImageViewImageViewImageViewImageViewback:
                finish();
                break;
            case R.id.ImageView3243ImageViewshare:
                // Plain-text share of this app's store page, opened through a chooser so the user
                // picks the target app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Select"));
                break;
            case R.id.ButtonButtonButton14:
                // getActiveNetworkInfo returns null when there is no active network, so the null
                // check must come before isConnected. The same check guards every ad-gated button
                // below.
                ConnectivityManager connectivityManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
                if (activeNetworkInfo2 != null && activeNetworkInfo2.isConnected()) {
                    // pendingPart has to be set before showRewardedAd, because the completion
                    // callback reads it to decide what to unlock. If no ad gets shown, the value
                    // stays until the next tap overwrites it.
                    pendingPart = 1;
                    showRewardedAd();
                } else {
                    Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ButtonButtonButton24:
                // done1 turns true only when part 1's timer fires, so a tap while part 1 still
                // shows "Downloading..." gets the "Download Part 1" toast.
                if (done1) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        pendingPart = 2;
                        showRewardedAd();
                    } else {
                        Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Download Part 1", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ButtonButtonButton34:
                // Same gate one step further: part 3 needs part 2's timer to have finished.
                if (done2) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        pendingPart = 3;
                        showRewardedAd();

                    } else {
                        Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Download Part 2", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ButtonButtonButton44:
                // Part 4 is gated on done3, set by part 3's timer.
                if (done3) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        pendingPart = 4;
                        showRewardedAd();

                    } else {
                        Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Download Part 3", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.ButtonButtonButton54:
                // Part 5 is gated on done4, set by part 4's timer.
                if (done4) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        pendingPart = 5;
                        showRewardedAd();
                    } else {
                        Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Download Part 4", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ButtonButtonButton99:
                // The activation step needs all five flags, so it opens only after the fifth timer
                // has fired.
                if (done1 && done2 && done3 && done4 && done5) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // 9 is not a part number; the completion switch treats it as the case that
                        // opens the activation screen.
                        pendingPart = 9;
                        showRewardedAd();
                    } else {
                        Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Download Parts First", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the developer's page in the store through a plain VIEW intent, with no
            // fallback if nothing can handle it.
            case R.id.TextView873trewTextViewinsmore:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev")));
                break;
        }
    }

    /**
     * Part 1's ad was already watched to the end when the storage permission was requested with
     * code 1234, so granting it replays that completion and part 1 starts.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each condition matters. 1234 is the code used in the part 1 branch, an empty
        // grantResults means the request was cancelled, and rewardListener is null until an ad has
        // been shown. If the permission is denied, nothing runs, and part 1 needs another ad.
        if (requestCode == 1234 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && rewardListener != null) {
            // The replay runs the whole completion path again: it starts another loadRew, then
            // switches on pendingPart, which still holds 1 unless a later tap changed it.
            rewardListener.onUnityAdsShowComplete("Rewarded_Android", UnityAds.UnityAdsShowCompletionState.COMPLETED);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending part timer, so no timer updates views or builds a
        // dialog for this destroyed activity.
        partHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Shows the rewarded ad only when the SDK is initialized and an ad is loaded. If not loaded,
     * it only starts a load, so the user has to tap again. If not initialized, it only logs.
     */
    private void showRewardedAd() {
        if (UnityAds.isInitialized()) {
            Log.e("LOG", "isInitialized");
            if (rewardedAdLoaded) {
                Log.e("LOG", "isloaded");
                // Cleared before show so that a second tap during the ad goes to the reload branch
                // instead of showing the same placement twice.
                rewardedAdLoaded = false;
                // The listener is stored in the field in the same expression, so
                // onRequestPermissionsResult can replay the most recent one; each show replaces
                // the previous listener.
                UnityAds.show(this, "Rewarded_Android", new UnityAdsShowOptions(), rewardListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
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
                        // Only COMPLETED unlocks anything; any other completion state goes to the
                        // else branch and grants nothing.
                        if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                            Log.e("LOG", "COMPLETED");
                            // Requests the next ad right away, so it may be ready by the time the
                            // next part's button is tapped.
                            loadRew();
                            // pendingPart is not cleared after use; a later replay or completion
                            // reuses whatever value the last tap left there.
                            switch (pendingPart) {
                                case 1:
                                    // Part 1 is the only step gated on storage permission. After
                                    // the request it returns without starting, and
                                    // onRequestPermissionsResult starts it once the permission is
                                    // granted.
                                    if (ContextCompat.checkSelfPermission(GetAddonActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(GetAddonActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1234);
                                        return;
                                    }
                                    button1.setText("Downloading...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The no-argument Handler posts to the thread that built the
                                    // activity, the UI thread, so the runnable may touch views.
                                    // For example, if part 1 completes at time t, done1 becomes
                                    // true and the "1/5" dialog appears at t + 3000 ms.
                                    partHandler.postDelayed(() -> {
                                        button1.setText("Download  completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done1 = true;
                                        new AlertDialog.Builder(GetAddonActivity.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Download 1/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialogInterface, i) -> {
                                                })
                                                .show();
                                    }, 3000);
                                    break;
                                case 2:
                                    // Same sequence as part 1 without the permission check: text
                                    // change, visible progress bar, then done2 and the "2/5"
                                    // dialog after 3000 ms.
                                    button2.setText("Downloading...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {
                                        button2.setText("Download completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done2 = true;
                                        new AlertDialog.Builder(GetAddonActivity.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Download 2/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialogInterface, i) -> {
                                                }).show();
                                    }, 3000);
                                    break;
                                case 3:
                                    // Part 3 follows the same timer pattern and sets done3 when it
                                    // fires.
                                    button3.setText("Downloading...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {
                                        button3.setText("Download completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done3 = true;
                                        new AlertDialog.Builder(GetAddonActivity.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Download 3/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialogInterface, i) -> {
                                                }).show();
                                    }, 3000);
                                    break;
                                case 4:
                                    // Part 4 follows the same timer pattern and sets done4 when it
                                    // fires.
                                    button4.setText("Downloading...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {
                                        button4.setText("Download completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done4 = true;
                                        new AlertDialog.Builder(GetAddonActivity.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Download 4/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialogInterface, i) -> {
                                                }).show();
                                    }, 3000);
                                    break;
                                case 5:
                                    // Part 5 sets done5, the last flag the activate button checks.
                                    button5.setText("Downloading...");
                                    progressBar.setVisibility(View.VISIBLE);
                                    partHandler.postDelayed(() -> {
                                        button5.setText("Download completed!");
                                        progressBar.setVisibility(View.INVISIBLE);
                                        done5 = true;
                                        new AlertDialog.Builder(GetAddonActivity.this)
                                                .setIcon(R.drawable.ic_baseline_playlist_add_check_24)
                                                .setMessage("Download 5/5 completed!")
                                                .setTitle("Completed!")
                                                .setPositiveButton("Ok", (dialogInterface, i) -> {
                                                }).show();
                                    }, 3000);
                                    break;
                                case 9:
                                    // finish() removes this screen from the back stack, so going
                                    // back from the activation screen does not return here, and
                                    // the done flags are discarded with this instance.
                                    startActivity(new Intent(GetAddonActivity.this, HowToActivateAddon.class));
                                    finish();
                                    break;
                            }
                        } else {
                            // Nothing is unlocked and no load is started here, so the next tap
                            // only requests a new ad.
                            Log.e("LOG", "NOCompleted");
                        }
                    }
                });

            } else {
                Log.e("LOG", "NOLoaded");
                // pendingPart stays set, but the load's success only sets the flag; the user must
                // tap the button again to actually see the ad.
                loadRew();
            }
        } else {
            // No load is attempted in this branch either, so taps keep logging until the SDK
            // reports itself initialized.
            Log.e("LOG", "NOInitialized");
        }
    }
}
