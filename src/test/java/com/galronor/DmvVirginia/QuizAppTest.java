package com.galronor.DmvVirginia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizAppTest {

    @Test
    public void launcherListsTenTestsAndTappingARowStartsThatTest() {
        Tests tests = Robolectric.buildActivity(Tests.class).setup().get();
        ListView list = tests.findViewById(R.id.listv);
        assertEquals(10, list.getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("Test " + (i + 1), list.getItemAtPosition(i));
        }

        shadowOf(list).performItemClick(3);

        assertEquals(3, TestClass.x);
        Intent started = shadowOf(tests).getNextStartedActivity();
        assertEquals(StartTest.class.getName(), started.getComponent().getClassName());
    }
}
