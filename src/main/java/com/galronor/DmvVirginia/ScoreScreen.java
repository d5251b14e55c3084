/*
 * Shows the result of a finished 40-question test as a percentage, a progress bar and a pass or
 * fail message, all read from the static correct-answer count in TestClass, under an adaptive
 * banner ad. The ad view is created in code, added to its container and loaded before the score
 * views are filled. The toolbar's up arrow and any menu item lead to the normal back behaviour.
 */
package com.galronor.DmvVirginia;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ScoreScreen extends AppCompatActivity {
    TextView textView;
    ProgressBar progressBar;
    TextView testResult;

    private AdView adView;
    FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_screen);

        // Starts the mobile ads SDK. The completion listener is empty, so the banner request below
        // does not wait for it.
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

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        textView = findViewById(R.id.scoreText);
        testResult = findViewById(R.id.testResult);
        progressBar = findViewById(R.id.progressBarscore1);
        // A max of 80 matches score*2 below, so 40 correct answers fill the bar.
        progressBar.setMax(80);

        // 34 of 40 correct is the pass mark. Example: 30 correct shows "75.0%" (the double product
        // is concatenated as is), fills 60 of 80 and takes this branch; 34 correct shows "85.0%"
        // and passes.
        if (TestClass.score < 34){
            textView.setText(TestClass.score *2.5 + "%");
            progressBar.setProgress(TestClass.score *2);
            testResult.setText("Improving ! You must try hard");
        }

        else {
            textView.setText(TestClass.score *2.5 + "%");
            progressBar.setProgress(TestClass.score *2);
            testResult.setText("Congratulations ! You pass the test");
        }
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

        // Converts the screen width from pixels to the dp width the adaptive size expects,
        // truncated. For example, 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item ends here, not only the up arrow, and it is reported as handled.
        onBackPressed(); //this is for the back arrow button on the toolbar
        return true;
    }
}
