/*
 * Checks the score screen. start builds resultActivity from an intent and is also used by
 * MainActivityTest with the intent TestActivity sends. assertResult compares the score text,
 * message and picture.
 */
package com.dordevex.general_studies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	static resultActivity start(Intent intent) {
		return Robolectric.buildActivity(resultActivity.class, intent).setup().get();
	}

	/**
	 * The score goes in as a String extra named "Result".
	 */
	private static resultActivity start(String score) {
		return start(new Intent(RuntimeEnvironment.getApplication(), resultActivity.class)
				.putExtra("Result", score));
	}

	static void assertResult(resultActivity activity, int score, String msg, int picture) {
		assertEquals("Your Score Is : " + score,
				((TextView) activity.findViewById(R.id.textRes)).getText().toString());
		assertEquals(msg, ((TextView) activity.findViewById(R.id.textMsg)).getText().toString());
		// The shadow tells which drawable resource the picture was made from.
		assertEquals(picture, shadowOf(((ImageView) activity.findViewById(R.id.imageView1))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void elevenIsVeryGoodAndHomeClosesTheScreen() {
		resultActivity activity = start("11");
		assertResult(activity, 11, "Very Good", R.drawable.mlike);
		activity.findViewById(R.id.btnHome).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tenIsImproveYourself() {
		assertResult(start("10"), 10, "Improve Yourself", R.drawable.munlike);
	}
}
