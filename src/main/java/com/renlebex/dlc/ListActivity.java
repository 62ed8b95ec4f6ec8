/*
 * Shows a screen with a share action, two selectable items and a developer-page link, and gates
 * item selection behind an interstitial ad. A tap on either item checks the network, saves the
 * item number in preferences, and shows the ad only if the SDK is initialized and an ad has
 * loaded. GetAddonActivity is opened only from the ad's completion callback. The isloaded flag is
 * shared between the load callback and the click handler. A load is requested in onCreate and
 * again whenever a tap finds no ad ready.
 */
package com.renlebex.dlc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public class ListActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Private preferences file where an item tap stores "1" or "2" under the key "item".
	 */
	private SharedPreferences prefs;

	private ImageView shareImage;
	private LinearLayout item1Layout;
	private LinearLayout item2Layout;
	private ImageButton item1Button;
	private ImageButton item2Button;
	private TextView developerLink;
	/**
	 * Set true only by the load callback and cleared just before showing, so each loaded ad is
	 * shown at most once; starts false, so taps before the first load finishes only request
	 * another load.
	 */
	private boolean isloaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		// Keeps the display awake while this activity is in the foreground.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prefs = getSharedPreferences("SharedPreferencesEditor", Context.MODE_PRIVATE);
		
		shareImage = findViewById(R.id.ImageView3243ImageViewinschar);
		item1Layout = findViewById(R.id.LinearLayoutLinearLayout);
		item2Layout = findViewById(R.id.LinearLayoutLinearLayout2);
		item1Button = findViewById(R.id.ImageButton3247ImageButton);
		item2Button = findViewById(R.id.ImageButtonImageButton2);
		developerLink = findViewById(R.id.TextView873trewTextViewinsmore);
		
		shareImage.setOnClickListener(this::onClick);
		item1Layout.setOnClickListener(this::onClick);
		item2Layout.setOnClickListener(this::onClick);
		item1Button.setOnClickListener(this::onClick);
		item2Button.setOnClickListener(this::onClick);
		developerLink.setOnClickListener(this::onClick);
		// Starts loading early so an ad may be ready by the first item tap.
		loadAd();
	}
	
	/**
	 * Requests the interstitial placement asynchronously; success flips isloaded, while failure
	 * only logs, leaving the flag false so the next tap retries.
	 */
	private void loadAd(){
		UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
			@Override
			public void onUnityAdsAdLoaded(String placementId) {
				Log.e("LOG", "onUnityAdsAdLoaded");
				isloaded = true;
			}
			
			@Override
			public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
				Log.e("LOG", "Unity Ads failed to load ad for " + placementId + " with error: " + "[" + error + "] " + message);
			}

		});
	}
	@Override
	public void onClick(View view) {
		// Each item's layout and button share one case, so tapping either runs the same flow.
		switch (view.getId()) {
			case R.id.ImageView3243ImageViewinschar:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft");
			// The shared text is the store page link built from this app's own package name.
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
			startActivity(Intent.createChooser(intent, "Select"));
			
			break;
			case R.id.LinearLayoutLinearLayout:
			case R.id.ImageButton3247ImageButton:
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// Without an active connection nothing is saved and only a toast appears.
			if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
			// commit writes synchronously, so the choice is stored before the ad and the next
			// activity start.
			prefs.edit().putString("item", "1").commit();
			if(UnityAds.isInitialized()){
				Log.e("LOG", "Initialized");
				if(isloaded){
					Log.e("LOG", "Loaded");
					// Cleared before show so a repeated tap cannot show the same ad twice; no new
					// load is requested here, so a later tap finds false and reloads.
					isloaded = false;
					UnityAds.show(this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
							Log.e("LOG", "Unity Ads failed to show ad for " + placementId + " with error: " + "[" + error + "] " + message);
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
							// Only path to GetAddonActivity; if showing fails, the user stays on
							// this screen.
							startActivity(new Intent(ListActivity.this, GetAddonActivity.class));
						}
					});
				}else{
					Log.e("LOG", "NOLoaded");
					// No ad ready: this tap only requests a load, so the user must tap again after
					// it loads to proceed.
					loadAd();
				}
			}else{
				// Not initialized: only logs and requests no load, so taps do nothing until the
				// SDK initializes.
				Log.e("LOG", "NOInitialized");
			
			}
			}else{
				Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
			}
			break;
			case R.id.ImageButtonImageButton2:
			case R.id.LinearLayoutLinearLayout2:
			ConnectivityManager connectivityManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
			if(activeNetworkInfo2 != null && activeNetworkInfo2.isConnected()){
			// Same flow as the first item, storing "2" instead.
			prefs.edit().putString("item", "2").commit();
			if(UnityAds.isInitialized()){
				Log.e("LOG", "Initialized");
				if(isloaded){
					Log.e("LOG", "Loaded");
					isloaded = false;
					UnityAds.show(this, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
							Log.e("LOG", "Unity Ads failed to show ad for " + placementId + " with error: " + "[" + error + "] " + message);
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
							startActivity(new Intent(ListActivity.this, GetAddonActivity.class));
						}
					});
				}else{
					Log.e("LOG", "NOLoaded");
					loadAd();
				}
			}else{
				Log.e("LOG", "NOInitialized");
			
			}
			}else{
				Toast.makeText(this, "Internet issues", Toast.LENGTH_SHORT).show();
			}
			break;
			case R.id.TextView873trewTextViewinsmore:
			// Opens the developer's store listing through ACTION_VIEW.
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=" + "ExampleDev")));
			break;
			default:
			break;
		}
	}

	@Override
    public void onBackPressed() {
    	// Back closes this screen.
    	super.onBackPressed();
    	finish();
    }
}
