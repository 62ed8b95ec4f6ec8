/*
 * Shows a single button that leads to ListActivity through a Unity Ads interstitial. onCreate
 * initializes the SDK with the ID held in the title_settings string resource. Only a completed
 * initialization starts loading the "Interstitial_Android" placement. The adLoaded flag links the
 * load callback to the click handler: a tap shows the ad only when the device is online, the SDK
 * is initialized and the flag is set. ListActivity opens only from the show-complete callback.
 */
package com.renlebex.dlc;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class BeginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed as the test-mode argument to UnityAds.initialize; false asks for non-test ads.
     */
    private boolean TEST_MODE = false;
    private Button button;
    /**
     * Set only by the load callback and cleared before each show, so one load allows at most one
     * show.
     */
    private boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        button = findViewById(R.id.buttonbuttdsf2fesonbutton);

        button.setOnClickListener(this::onClick);


        // On failure only a log line is written, and later taps then take the not-initialized
        // branch without doing anything else.
        UnityAds.initialize(this, getResources().getString(R.string.title_settings), TEST_MODE, new IUnityAdsInitializationListener() {

            @Override
            public void onInitializationComplete() {
                Log.e("LOG", "onInitializationComplete");
                loadAd();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                Log.e("LOG", "Unity Ads initialization failed with error: [" + error + "] " + message);
            }
        });
    }

    private void loadAd() {
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Log.e("LOG", "onUnityAdsAdLoaded");
                adLoaded = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.e("LOG", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonbuttdsf2fesonbutton) {

            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Offline taps only show a toast; the ad state is left unchanged.
            if (networkInfo != null && networkInfo.isConnected()) {
                if (UnityAds.isInitialized())  {
                    Log.e("LOG", "Initialized");
                    if (adLoaded) {
                        Log.e("LOG", "Loaded");
                        // Cleared before showing so that a second tap during the ad cannot show it
                        // again. After a failed show, the next tap finds the flag false and loads
                        // a new ad.
                        adLoaded = false;
                        UnityAds.show(BeginActivity.this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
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
                                // The completion state is not checked, so a skipped ad leads on to
                                // ListActivity just as a completed one does.
                                startActivity(new Intent(BeginActivity.this, ListActivity.class));
                                finish();
                            }

                        });

                    } else {
                        Log.e("LOG", "NOLoaded");
                        // No ad is shown on this tap. The load is requested again, and the user
                        // must tap once more after the ad arrives.
                        loadAd();
                    }

                } else {
                    Log.e("LOG", "NOInitialized");
                }

            } else {
                Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
