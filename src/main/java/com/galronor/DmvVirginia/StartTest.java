/*
 * Runs one 40-question quiz. It builds a list of question indices from the static test number in
 * TestClass and shows one question per Continue tap. Each pick is coloured right or wrong, and
 * correct picks are counted in the static score before control passes to the score screen.
 * updateQuestion fills the question, choices, correct-answer number and picture from Questions and
 * advances currentQuestion, so the title and progress are set after it. Answer listeners lock the
 * buttons and reveal Continue, whose handler unlocks them through cleanButtons.
 */
package com.galronor.DmvVirginia;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;

public class StartTest extends AppCompatActivity {
    Button answer1, answer2, answer3, answer4, nextq;
    TextView question,explanation;
    ImageView image,imageZoom;
    ProgressBar progressBar;
    /**
     * Choice number (1 to 4) that is correct for the question on screen, set by updateQuestion.
     */
    private int mAnswer;
    private InterstitialAd mInterstitialAd;
    /**
     * Grows by 2 for each question shown; with a max of 80, question 40 fills the bar.
     */
    private int progressbarValue;
    /**
     * Question indices for this run in the order they are asked. Only positions 0 to 39 are read.
     */
    ArrayList<Integer> number = new ArrayList<>();
    ScrollView scrollView;

    /**
     * Number of questions shown so far, which is also the position in number of the next one to
     * show.
     */
    private int currentQuestion = 0;
    private Questions mQuestions = new Questions();

    private AdView adView;
    FrameLayout adContainerView;
    /**
     * Instance used only to reach the static x, so it sees the value Tests stored.
     */
    TestClass testClass = new TestClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test);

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
        // Loads an interstitial in the background. The callback fills mInterstitialAd later, so it
        // stays null if loading fails or has not finished when the test ends.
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

        // Reset before the first question so each run counts from zero; ScoreScreen reads this
        // total afterwards.
        TestClass.score = 0;
        // For x from 0 to 6, the test covers indices 40x through 40x+39; for example, x 3 gives
        // 120 to 159. x 0 keeps its order and the other blocks are shuffled.
        if (testClass.x == 0){
            for (int o = 0; o <= 39; o++) {
                number.add(o);
            }
        }
        else {
            if (testClass.x == 1){
                int o;
                for (o = 40; o <= 79; o++) {
                    number.add(o);
                }
                Collections.shuffle(number);
            }
            else {
                if (testClass.x == 2){
                    int t;
                    for (t = 80; t <= 119; t++) {
                        number.add(t);
                    }
                    Collections.shuffle(number);
                } else {
                    if (testClass.x == 3){
                        int th;
                        for (th = 120; th <= 159; th++){
                            number.add(th);
                        }
                        Collections.shuffle(number);
                    }
                    else {
                        if (testClass.x == 4){
                            int f;
                            for (f = 160; f <= 199; f++) {
                                number.add(f);
                            }
                            Collections.shuffle(number);
                        }
                        else {
                            if (testClass.x == 5){
                                int l;
                                for (l = 200; l <= 239; l++) {
                                    number.add(l);
                                }
                                Collections.shuffle(number);
                            }
                            else{
                                if (testClass.x == 6) {
                                    int s;
                                    for (s = 240; s <= 279; s++) {
                                        number.add(s);
                                    }
                                    Collections.shuffle(number);
                                }
                                else {
                                    // x 7, 8 and 9 take 108 to 147, 80 to 119 and 107 to 147. The
                                    // last list holds 41 entries, and only its first 40 after
                                    // shuffling are asked.
                                    if ( testClass.x == 7 ){
                                        int se;
                                        for ( se = 108; se <= 147; se++){
                                            number.add(se);
                                        }
                                        Collections.shuffle(number);
                                    }
                                    else {
                                        if ( testClass.x == 8){
                                            int ei;
                                            for ( ei = 80; ei <= 119; ei++){
                                                number.add(ei);
                                            }
                                            Collections.shuffle(number);
                                        }
                                        else {
                                            if ( testClass.x == 9) {
                                                int ni;
                                                for (ni = 107; ni <= 147; ni++) {
                                                    number.add(ni);
                                                }
                                                Collections.shuffle(number);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        answer1 = findViewById(R.id.answer1);
        answer2 = findViewById(R.id.answer2);
        answer3 = findViewById(R.id.answer3);
        answer4 = findViewById(R.id.answer4);
        question = findViewById(R.id.question);
        explanation = findViewById(R.id.explain);
        nextq = findViewById(R.id.nextq);
        image = findViewById(R.id.imageQ);
        imageZoom = findViewById(R.id.imageZoom);
        progressBar = findViewById(R.id.progressBar1);
        scrollView = findViewById(R.id.scrollView1);
        // Same 80 max as the score screen, filled 2 per question.
        progressBar.setMax(80);

        // All four answer listeners follow this pattern. If the button's number equals mAnswer, it
        // turns trueColor and adds a point. Otherwise it turns falseColor and findTrue marks the
        // right choice. All answers are then locked so a second tap cannot score again, and the
        // view scrolls to the revealed Continue button.
        answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswer == 1){
                    answer1.setBackgroundColor(getResources().getColor(R.color.trueColor));
                    nextTrueColor();
                    // Static so ScoreScreen can read the total after this activity finishes.
                    TestClass.score += 1;
                }
                else {
                    answer1.setBackgroundColor(getResources().getColor(R.color.falseColor));
                    nextFalseColor();
                    findTrue();
                }
                answer1.setTextColor(Color.WHITE);
                dounclickable();
                scrollDown();
            }
        });

        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswer == 2){
                    answer2.setBackgroundColor(getResources().getColor(R.color.trueColor));
                    nextTrueColor();
                    TestClass.score += 1;
                }
                else {
                    answer2.setBackgroundColor(getResources().getColor(R.color.falseColor));
                    nextFalseColor();
                    findTrue();
                }
                answer2.setTextColor(Color.WHITE);
                dounclickable();
                scrollDown();
            }
        });

        answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswer == 3){
                    answer3.setBackgroundColor(getResources().getColor(R.color.trueColor));
                    nextTrueColor();
                    TestClass.score += 1;
                }
                else {
                    answer3.setBackgroundColor(getResources().getColor(R.color.falseColor));
                    nextFalseColor();
                    findTrue();
                }
                answer3.setTextColor(Color.WHITE);
                dounclickable();
                scrollDown();
            }
        });

        answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswer == 4){
                    answer4.setBackgroundColor(getResources().getColor(R.color.trueColor));
                    nextTrueColor();
                    TestClass.score += 1;
                }
                else {
                    answer4.setBackgroundColor(getResources().getColor(R.color.falseColor));
                    nextFalseColor();
                    findTrue();
                }
                answer4.setTextColor(Color.WHITE);
                dounclickable();
                scrollDown();
            }
        });

        nextq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last updateQuestion already advanced currentQuestion, so it reads 40 once
                // the fortieth question is on screen; the tap after that leaves for the score
                // screen.
                if (currentQuestion < 40){
                    updateQuestion(number.get(currentQuestion));
                    cleanButtons();
                    nextq.setText("Continue");
                    nextq.setVisibility(View.GONE);//nextq Visibility
                    // Uses the count after updateQuestion advanced it, so the first question shows
                    // "1/40".
                    getSupportActionBar().setTitle(currentQuestion + "/40");
                    progressBar.setProgress(progressbarValue+=2);
                }
                else {
                    // This activity finishes and ScoreScreen starts before the interstitial is
                    // shown, so the ad comes up as the score screen opens. With no loaded ad, the
                    // score screen simply opens.
                    if (mInterstitialAd != null) {
                        finish();//finish test and open score screen
                        Intent intent = new Intent(getApplicationContext(), ScoreScreen.class);
                        startActivity(intent);
                        mInterstitialAd.show(StartTest.this);
                    } else {
                        finish();//finish test and open score screen
                        Intent intent = new Intent(getApplicationContext(), ScoreScreen.class);
                        startActivity(intent);
                    }
                }
                // Checked after the branch above, so the label changes on the same tap that shows
                // question 40.
                if (currentQuestion == 40){
                    nextq.setText("Finish");
                }
            }
        });

        // Tapping the picture shows the enlarged copy; tapping that copy, or pressing back, hides
        // it again.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageZoom.setVisibility(View.VISIBLE);
            }
        });

        imageZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageZoom.setVisibility(View.GONE);
            }
        });

        // Shows the first question on open with the same steps as the Continue handler. This
        // leaves currentQuestion at 1 and the bar at 2 of 80.
        if (currentQuestion < 40) {
            updateQuestion(number.get(currentQuestion));
        }
        cleanButtons();
        nextq.setText("Continue");
        nextq.setVisibility(View.GONE);//nextq Visibility
        getSupportActionBar().setTitle(currentQuestion + "/40");
        progressBar.setProgress(progressbarValue+=2);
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

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open zoomed picture and leaves the test only when none is shown.
        if (imageZoom.getVisibility() == View.VISIBLE) {
            imageZoom.setVisibility(View.GONE);
        }
        else {
            super.onBackPressed();
        }
    }

    public void openLayout() {
        finish();
    }

    public void scrollDown() {
        // Posted so the scroll runs after the changes just made, such as Continue becoming
        // visible, have been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Reveals Continue in the right-answer colour; nextFalseColor below does the same in the
     * wrong-answer colour.
     */
    public void nextTrueColor(){
        nextq.setVisibility(View.VISIBLE);
        nextq.setTextColor(Color.WHITE);
        nextq.setBackgroundColor(getResources().getColor(R.color.trueColor));
    }

    public void nextFalseColor(){
        nextq.setVisibility(View.VISIBLE);
        nextq.setTextColor(Color.WHITE);
        nextq.setBackgroundColor(getResources().getColor(R.color.falseColor));
    }

    /**
     * Highlights the correct choice after a wrong pick. If mAnswer is outside 1 to 4, nothing
     * changes.
     */
    public void findTrue(){

        if (mAnswer == 1){
            answer1.setBackgroundColor(getResources().getColor(R.color.trueColor));
            answer1.setTextColor(Color.WHITE);
        }
        if (mAnswer == 2){
            answer2.setBackgroundColor(getResources().getColor(R.color.trueColor));
            answer2.setTextColor(Color.WHITE);
        }
        if (mAnswer == 3){
            answer3.setBackgroundColor(getResources().getColor(R.color.trueColor));
            answer3.setTextColor(Color.WHITE);
        }
        if (mAnswer == 4){
            answer4.setBackgroundColor(getResources().getColor(R.color.trueColor));
            answer4.setTextColor(Color.WHITE);
        }
    }

    /**
     * Fills the screen for question index num and advances currentQuestion, which the callers rely
     * on for the next index, the title and the end check.
     */
    private void updateQuestion(int num){
        question.setText(mQuestions.getQuestion(num));
        answer1.setText(mQuestions.getChoice1(num));
        answer2.setText(mQuestions.getChoice2(num));

        if (mQuestions.getChoice3(num) == "0"){
            answer3.setVisibility(View.GONE);
        }
        else {
            answer3.setText(mQuestions.getChoice3(num));
            answer3.setVisibility(View.VISIBLE);
        }

        if (mQuestions.getChoice4(num) == "0"){
            answer4.setVisibility(View.GONE);
        }
        else {
            answer4.setText(mQuestions.getChoice4(num));
            answer4.setVisibility(View.VISIBLE);
        }
        mAnswer = mQuestions.getCorrectAnswer(num);

        // The picture is picked by num modulo the Images length, so any index stays inside the
        // array. An entry of 0 hides the picture.
        image.setImageResource(mQuestions.Images[(num % (mQuestions.Images.length))]);
        imageZoom.setImageResource(mQuestions.Images[(num % (mQuestions.Images.length))]);

        if (mQuestions.Images[(num % (mQuestions.Images.length))] == 0){
            image.setVisibility(View.GONE);
        }
        else {
            image.setVisibility(View.VISIBLE);
        }
        currentQuestion++;
    }

    /**
     * Undoes what the answer listeners and findTrue set: white buttons with black text, hidden
     * explanation, and all four answers clickable again.
     */
    public void cleanButtons(){
        answer1.setBackgroundColor(Color.WHITE);
        answer2.setBackgroundColor(Color.WHITE);
        answer3.setBackgroundColor(Color.WHITE);
        answer4.setBackgroundColor(Color.WHITE);
        answer1.setTextColor(Color.BLACK);
        answer2.setTextColor(Color.BLACK);
        answer3.setTextColor(Color.BLACK);
        answer4.setTextColor(Color.BLACK);
        explanation.setVisibility(View.GONE);
        answer1.setClickable(true);
        answer2.setClickable(true);
        answer3.setClickable(true);
        answer4.setClickable(true);
    }

    /**
     * Locks the answers after a pick, so the score rises at most once per question.
     */
    public void dounclickable(){
        answer1.setClickable(false);
        answer2.setClickable(false);
        answer3.setClickable(false);
        answer4.setClickable(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item counts as back, so it also closes a zoomed picture first.
        onBackPressed(); //this is for the back arrow button on the toolbar
        return true;
    }
    
}
