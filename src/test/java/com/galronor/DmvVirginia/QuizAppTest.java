/*
 * Drives the quiz's screens under Robolectric as a user would: it taps the launcher list, answers
 * by dispatching touch events, and checks colours, counters, progress, scoring and navigation
 * against a Questions bank. openTest and finishTest chain screens by taking the intent each
 * activity records as started and building the next activity from it, since Robolectric launches
 * nothing itself. Scores are read from the static TestClass.score, so each check opens a fresh
 * test through the launcher first.
 */
package com.galronor.DmvVirginia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {
    /**
     * Expected texts, answers and pictures are read from this bank, so for row 0 the screen must
     * show bank entries in bank order.
     */
    private final Questions bank = new Questions();

    @Test
    public void launcherListsTenTestsAndTappingARowStartsThatTest() {
        Tests tests = Robolectric.buildActivity(Tests.class).setup().get();
        ListView list = tests.findViewById(R.id.listv);
        assertEquals(10, list.getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("Test " + (i + 1), list.getItemAtPosition(i));
        }

        // Fires the list's item-click listener for position 3, the fourth row.
        shadowOf(list).performItemClick(3);

        assertEquals(3, TestClass.x);
        // Pops the intent Robolectric recorded; no activity is actually started.
        Intent started = shadowOf(tests).getNextStartedActivity();
        assertEquals(StartTest.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void openingATestShowsItsFirstQuestion() {
        StartTest test = openTest(0);

        assertEquals(bank.getQuestion(0), text(test, R.id.question));
        assertEquals(bank.getChoice1(0), text(test, R.id.answer1));
        assertEquals(bank.getChoice4(0), text(test, R.id.answer4));
        assertEquals("1/40", test.getSupportActionBar().getTitle());
        ProgressBar bar = test.findViewById(R.id.progressBar1);
        // Two progress units per question: 40 questions give a max of 80, and question n shows 2n,
        // so 2 here and 4 after one Continue.
        assertEquals(80, bar.getMax());
        assertEquals(2, bar.getProgress());
        assertEquals(View.GONE, test.findViewById(R.id.nextq).getVisibility());
        ImageView image = test.findViewById(R.id.imageQ);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.virginia1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachTestAsksItsOwnRangeOfTheBank() {
        // Row 0 is compared as a list, so it must be asked in bank order; later rows are compared
        // as sets and must be reordered.
        assertEquals(range(0, 39), openTest(0).number);
        int[][] ranges = {{40, 79}, {80, 119}, {120, 159}, {160, 199}, {200, 239}, {240, 279},
                {108, 147}, {80, 119}, {107, 147}};
        for (int row = 1; row <= 9; row++) {
            List<Integer> asked = openTest(row).number;
            List<Integer> expected = range(ranges[row - 1][0], ranges[row - 1][1]);
            assertEquals("row " + row, new HashSet<>(expected), new HashSet<>(asked));
            assertEquals("row " + row, expected.size(), asked.size());
            assertNotEquals("row " + row + " is shuffled", expected, asked);
        }
    }

    @Test
    public void rightPickColoursGreenScoresOnceAndScrollsToContinue() {
        StartTest test = openTest(0);
        Button right = test.findViewById(R.id.answer2);

        // Question 0's right answer is the second button.
        tap(right);

        assertEquals(test.getColor(R.color.trueColor), background(right));
        assertEquals(Color.WHITE, right.getCurrentTextColor());
        Button next = test.findViewById(R.id.nextq);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(test.getColor(R.color.trueColor), background(next));
        assertEquals(1, TestClass.score);

        // A second tap on an already answered question must not add to the score.
        tap(right);
        assertEquals(1, TestClass.score);

        // The scroll to the Continue button is delayed, so main-looper time is advanced by a
        // second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View scroll = test.findViewById(R.id.scrollView1);
        View content = ((android.view.ViewGroup) scroll).getChildAt(0);
        // Guards the next check: if the content fit, the bottom scroll position would be 0 and
        // prove nothing.
        assertTrue(content.getHeight() > scroll.getHeight());
        assertEquals(content.getHeight() - scroll.getHeight(), scroll.getScrollY());
    }

    @Test
    public void wrongPickColoursRedShowsTheRightAnswerAndLocksTheOthers() {
        StartTest test = openTest(0);
        Button wrong = test.findViewById(R.id.answer1);
        Button right = test.findViewById(R.id.answer2);

        tap(wrong);

        assertEquals(test.getColor(R.color.falseColor), background(wrong));
        assertEquals(Color.WHITE, wrong.getCurrentTextColor());
        assertEquals(test.getColor(R.color.trueColor), background(right));
        assertEquals(Color.WHITE, right.getCurrentTextColor());
        assertEquals(test.getColor(R.color.falseColor), background(test.findViewById(R.id.nextq)));
        assertEquals(0, TestClass.score);

        // After a wrong pick the right button no longer scores.
        tap(right);
        assertEquals(0, TestClass.score);
    }

    @Test
    public void continueShowsTheNextQuestionWithCleanButtons() {
        StartTest test = openTest(0);
        tap(test.findViewById(R.id.answer1));

        tap(test.findViewById(R.id.nextq));

        assertEquals(bank.getQuestion(1), text(test, R.id.question));
        for (int id : new int[] {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
            assertEquals(Color.WHITE, background(test.findViewById(id)));
            assertEquals(Color.BLACK, ((Button) test.findViewById(id)).getCurrentTextColor());
        }
        assertEquals("2/40", test.getSupportActionBar().getTitle());
        assertEquals(4, ((ProgressBar) test.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(View.GONE, test.findViewById(R.id.nextq).getVisibility());
    }

    @Test
    public void picturesAndTrueFalseRowsShowOnlyWhatTheQuestionHas() {
        StartTest test = openTest(0);
        for (int i = 0; i < 40; i++) {
            assertEquals(bank.getQuestion(i), text(test, R.id.question));
            // A picture is expected only where Images holds a nonzero entry; a third choice of "0"
            // marks a two-answer question that hides answers 3 and 4.
            int picture = bank.Images[i] == 0 ? View.GONE : View.VISIBLE;
            assertEquals("question " + i, picture, test.findViewById(R.id.imageQ).getVisibility());
            int extra = bank.getChoice3(i).equals("0") ? View.GONE : View.VISIBLE;
            assertEquals("question " + i, extra, test.findViewById(R.id.answer3).getVisibility());
            assertEquals("question " + i, extra, test.findViewById(R.id.answer4).getVisibility());
            answerAndContinue(test, i, true);
        }
    }

    @Test
    public void finishingOpensTheScoreScreenAndANewTestStartsFromZero() {
        ScoreScreen score = finishTest(34);
        // 34 of 40 right is 34/40 = 85.0%, and progress 68 is 34 × 2; 33 right gives 82.5% and 66.
        assertEquals("85.0%", text(score, R.id.scoreText));
        assertEquals(68, ((ProgressBar) score.findViewById(R.id.progressBarscore1)).getProgress());
        assertEquals("Congratulations ! You pass the test", text(score, R.id.testResult));

        // Opening another test must reset the shared score to 0.
        openTest(1);
        assertEquals(0, TestClass.score);
    }

    @Test
    public void belowThirtyFourRightTheScoreScreenAsksToTryHarder() {
        ScoreScreen score = finishTest(33);
        assertEquals("82.5%", text(score, R.id.scoreText));
        assertEquals(66, ((ProgressBar) score.findViewById(R.id.progressBarscore1)).getProgress());
        assertEquals("Improving ! You must try hard", text(score, R.id.testResult));
    }

    @Test
    public void tappingThePictureZoomsItAndTapOrBackClosesIt() {
        StartTest test = openTest(0);
        View zoom = test.findViewById(R.id.imageZoom);

        tap(test.findViewById(R.id.imageQ));
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(R.drawable.virginia1,
                shadowOf(((ImageView) zoom).getDrawable()).getCreatedFromResId());
        tap(zoom);
        assertEquals(View.GONE, zoom.getVisibility());

        tap(test.findViewById(R.id.imageQ));
        // While the zoom is open, Back only closes it; the next Back finishes the activity.
        test.onBackPressed();
        assertEquals(View.GONE, zoom.getVisibility());
        assertFalse(test.isFinishing());
        test.onBackPressed();
        assertTrue(test.isFinishing());
    }

    @Test
    public void upArrowGoesBackOnEachScreen() {
        Activity[] screens = {Robolectric.buildActivity(Tests.class).setup().get(), openTest(2),
                finishTest(40)};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    private StartTest openTest(int row) {
        Tests tests = Robolectric.buildActivity(Tests.class).setup().get();
        shadowOf((ListView) tests.findViewById(R.id.listv)).performItemClick(row);
        Intent started = shadowOf(tests).getNextStartedActivity();
        // setup() runs create, start and resume with the launcher's intent, so the test row
        // travels as that intent carries it.
        return Robolectric.buildActivity(StartTest.class, started).setup().get();
    }

    /** Takes test 1, answering the first {@code right} questions right and the rest wrong. */
    private ScoreScreen finishTest(int right) {
        StartTest test = openTest(0);
        for (int i = 0; i < 40; i++) {
            answerAndContinue(test, i, i < right);
        }
        // answerAndContinue skips Continue on question 39, leaving that button labelled Finish for
        // this check.
        assertEquals("Finish", text(test, R.id.nextq));
        tap(test.findViewById(R.id.nextq));
        assertTrue(test.isFinishing());
        Intent started = shadowOf(test).getNextStartedActivity();
        return Robolectric.buildActivity(ScoreScreen.class, started).setup().get();
    }

    private void answerAndContinue(StartTest test, int question, boolean right) {
        int correct = bank.getCorrectAnswer(question);
        // A wrong pick is answer 1, or 2 when 1 is right, so it always differs from the right one
        // and is a button every question shows; for example, correct 3 picks 1.
        int pick = right ? correct : (correct == 1 ? 2 : 1);
        int[] answers = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
        tap(test.findViewById(answers[pick - 1]));
        if (question < 39) {
            tap(test.findViewById(R.id.nextq));
        }
    }

    /**
     * Both ends are included, so range(0, 39) holds 40 numbers.
     */
    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private static String text(Activity activity, int id) {
        // Buttons are TextViews, so this also reads button labels such as Finish.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // Throws ClassCastException unless the view's background is a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** A finger's tap: a view that takes no clicks ignores it, as on a phone. */
    private static void tap(View view) {
        // Coordinates (1, 1) are in the view's own space, so the touch lands inside any view wider
        // and taller than one pixel.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // On ACTION_UP a View posts its click rather than running it, so the main looper is idled
        // for listeners to run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
