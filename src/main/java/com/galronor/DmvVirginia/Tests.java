/*
 * Lists the ten tests. On a tap, it stores the chosen position in the static TestClass.x, which
 * StartTest reads when it builds its question list, then opens StartTest. A banner ad is created
 * and loaded at start, and one interstitial is loaded in the background. If that interstitial is
 * ready when a test is picked, it is shown and dropped, so later picks open the test without one.
 */
package com.galronor.DmvVirginia;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Tests extends AppCompatActivity {

    /**
     * Row i becomes test number i, so the labels run one ahead of x: "Test 1" stores x 0.
     */
    private String[] test = {"Test 1","Test 2","Test 3","Test 4","Test 5","Test 6","Test 7","Test 8","Test 9","Test 10"};//test list
    ListView listView;
    private InterstitialAd mInterstitialAd;

    private AdView adView;
    FrameLayout adContainerView;

    /**
     * Used only to write the static x; StartTest reads the same value through its own instance.
     */
    TestClass testClass = new TestClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tests);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBanner();

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded once per onCreate; nothing in this screen loads another after one is shown or
        // loading fails.
        InterstitialAd.load(this,getString(R.string.interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // Shows the toolbar up arrow; a tap on it reaches onOptionsItemSelected.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView =findViewById(R.id.listv);
        // Uses the platform's single-text row layout, placing each label in its text1 view.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,//simple_list_item list view design
                android.R.id.text1,
                test);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i sets x to i for each of the ten rows; StartTest turns x into its
                // block of question indices.
                if (i == 0){
                    testClass.x = 0;
                }
                else if (i == 1){
                    testClass.x = 1;
                }
                else if (i == 2){
                    testClass.x = 2;
                }
                else if (i == 3){
                    testClass.x = 3;
                }
                else if (i == 4){
                    testClass.x = 4;
                }
                else if (i == 5){
                    testClass.x = 5;
                }
                else if (i == 6){
                    testClass.x = 6;
                }
                else if (i == 7){
                    testClass.x = 7;
                }
                else if (i == 8){
                    testClass.x = 8;
                }
                else if (i == 9){
                    testClass.x = 9;
                }

                // StartTest is started first and the interstitial is shown over it when one has
                // loaded; a shown ad is used up, so it is cleared. With no ad loaded the test opens
                // directly.
                if (mInterstitialAd != null) {
                    Intent intent = new Intent(getApplicationContext(), StartTest.class);
                    startActivity(intent);
                    mInterstitialAd.show(Tests.this);
                    mInterstitialAd = null;
                } else {
                    Intent intent = new Intent(getApplicationContext(), StartTest.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is treated as back and reported as handled.
        onBackPressed(); // this is for the back arrow button on the toolbar
        return true;
    }

    /** Load a banner ad. */
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width divided by density, truncated, gives the dp width for the adaptive banner.
        // For example, 1440 px at density 3.5 gives 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
