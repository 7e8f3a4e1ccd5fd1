/*
 * Tests TestActivity's first screen, how a single question row is laid out, and the exit prompt on
 * Back. Each test uses a fresh activity built with a "category" extra. show and assertShown let a
 * test choose a row by its question text and check the optional buttons.
 */
package com.dordevex.general_studies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/**
	 * Option number k maps to OPTIONS[k - 1]; MainActivityTest reuses this table.
	 */
	static final int[] OPTIONS = { R.id.btn_opt1, R.id.btn_opt2, R.id.btn_opt3, R.id.btn_opt4,
			R.id.btn_opt5 };

	private static TestActivity start(String category) {
		return Robolectric.buildActivity(TestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
						.putExtra("category", category)).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnAQuestionOfEachCategory() {
		for (String category : new String[] { "General Knowledge", "Science" }) {
			TestActivity activity = start(category);
			Cursor c = activity.c;
			// Column 8 holds the category, column 1 the question, and columns 2 and 3 the first
			// two options.
			assertEquals(category, c.getString(8));
			assertEquals("Que - 1 ", text(activity, R.id.txtNo));
			assertEquals(c.getString(1), text(activity, R.id.txtQue));
			assertEquals(c.getString(2), text(activity, R.id.btn_opt1));
			assertEquals(c.getString(3), text(activity, R.id.btn_opt2));
			assertEquals("Result: 0/0", text(activity, R.id.result));
			assertEquals("Status: 1/25", text(activity, R.id.status));
			// Submit stays disabled before any option is picked.
			assertFalse(activity.findViewById(R.id.btnsub).isEnabled());
		}
	}

	/** Shows the row of the bank whose question is given, as TestActivity shows a drawn row. */
	private static void show(TestActivity activity, String question) throws Exception {
		Cursor c = activity.c;
		// The search starts from the first row. The question must be in the category, or the walk
		// runs past the last row and getString fails.
		c.moveToFirst();
		while (!c.getString(1).equals(question)) {
			c.moveToNext();
		}
		// setData is called by reflection, with the cursor now on the wanted row.
		Method setData = TestActivity.class.getDeclaredMethod("setData", Cursor.class);
		setData.setAccessible(true);
		setData.invoke(activity, c);
	}

	private static void assertShown(TestActivity activity, boolean... shown) {
		// Only options 3 to 5 are checked; shown[0] stands for option 3, so callers pass three
		// flags.
		for (int i = 2; i < 5; i++) {
			assertEquals(shown[i - 2] ? View.VISIBLE : View.GONE,
					activity.findViewById(OPTIONS[i]).getVisibility());
		}
	}

	@Test
	public void emptyOrNullOptionsAndPictureAreHidden() throws Exception {
		TestActivity activity = start("General Knowledge");
		ImageView img = (ImageView) activity.findViewById(R.id.imgQue);
		show(activity, "Which shape is shown in the picture?");
		// Options 3 and 4 are shown and option 5 is hidden, giving four choices.
		assertShown(activity, true, true, false);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals(R.drawable.triangle, shadowOf(img.getDrawable()).getCreatedFromResId());
		show(activity, "The Great Wall is in China.");
		// Only options 1 and 2 remain, and with no picture the image view is gone.
		assertShown(activity, false, false, false);
		assertEquals(View.GONE, img.getVisibility());
		show(activity, "Which planet is nicknamed the Red Planet?");
		assertShown(activity, true, true, true);
	}

	@Test
	public void backAsksAndOnlyYesLeaves() {
		TestActivity activity = start("Science");
		// No comes first because the activity must still be running, so the second Back can prompt
		// again and Yes can end it.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to exit this Test?", shadowOf(dialog).getMessage());
			dialog.getButton(button).performClick();
			// Idling runs the click's posted work before isFinishing is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, activity.isFinishing());
		}
	}
}
