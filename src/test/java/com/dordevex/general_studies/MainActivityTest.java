/*
 * Runs one whole Science test from end to end. The launcher's button starts TestActivity, and the
 * loop answers all 25 questions while checking counters, highlights and buttons. After the last
 * answer, resultActivity must open with the final score.
 */
package com.dordevex.general_studies;

import static com.dordevex.general_studies.TestActivityTest.OPTIONS;
import static com.dordevex.general_studies.TestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Finds an option button by its number (1 to 5) and returns the drawable resource its
	 * background was made from.
	 */
	private static int background(TestActivity activity, int option) {
		return shadowOf(activity.findViewById(OPTIONS[option - 1]).getBackground()).getCreatedFromResId();
	}

	@Test
	public void wholeTestFromTheLauncher() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnScience).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Science", started.getStringExtra("category"));

		TestActivity activity = Robolectric.buildActivity(TestActivity.class, started).setup().get();
		View submit = activity.findViewById(R.id.btnsub);
		Set<Integer> rows = new HashSet<>();
		int right = 0;
		for (int n = 1; n <= 25; n++) {
			// Shows the counters before question n as right answers over wrong ones. For example,
			// after three questions with the third one missed, it reads "Result: 2/1".
			assertEquals("Result: " + right + "/" + (n - 1 - right), text(activity, R.id.result));
			assertEquals("Status: " + n + "/25", text(activity, R.id.status));
			assertEquals("Science", activity.c.getString(8));
			// Every question must come from a different row.
			assertTrue("row shown twice", rows.add(activity.c.getPosition()));
			int ans = activity.ans;
			// wrong is option 2 when ans is 1, otherwise option 1, so it always differs from ans.
			int wrong = ans == 1 ? 2 : 1;
			// Every third question is missed on purpose: 8 of the 25 (3, 6, ..., 24), so right
			// ends at 17.
			int pick = n % 3 == 0 ? wrong : ans;
			int other = pick == ans ? wrong : ans;
			// Clicking the other option first shows that a later click moves the blue highlight
			// off it.
			activity.findViewById(OPTIONS[other - 1]).performClick();
			activity.findViewById(OPTIONS[pick - 1]).performClick();
			assertEquals(R.drawable.button_blue, background(activity, pick));
			assertEquals(R.drawable.button_back, background(activity, other));
			assertTrue(submit.isEnabled());

			submit.performClick();
			assertFalse(submit.isEnabled());
			assertFalse(activity.findViewById(OPTIONS[0]).isEnabled());
			if (pick == ans) {
				right++;
				assertEquals(R.drawable.button_green, background(activity, ans));
				assertEquals("Your Score :" + right, ShadowToast.getTextOfLatestToast());
			} else {
				assertEquals(R.drawable.button_red, background(activity, wrong));
				assertEquals(R.drawable.button_yellow, background(activity, ans));
			}
			// Moves the main looper's clock 2500 ms forward, so work delayed that long runs before
			// the next pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		}

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(resultActivity.class.getName(), result.getComponent().getClassName());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
		ResultActivityTest.assertResult(ResultActivityTest.start(result), right, "Very Good",
				R.drawable.mlike);
	}
}
