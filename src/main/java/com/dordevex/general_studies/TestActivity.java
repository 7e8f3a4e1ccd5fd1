/*
 * Runs a multiple-choice test of testlen questions, drawn at random from the cursor rows that
 * DataBaseHelper.showData returns for the "category" extra. onCreate calls bindData to open the
 * database and position the cursor, then setData to fill the screen from it. Tapping an option
 * calls setButtonIndex, which records and highlights the choice. subClick scores the choice,
 * colours the buttons and calls nextBtn; after 2.5 seconds nextBtn picks an unused row and calls
 * setData again. The fields res, no, ans, arr and the cursor c carry state across these steps, and
 * after the last question the score goes to resultActivity as a string extra.
 */
package com.dordevex.general_studies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

public class TestActivity extends Activity {

	TextView mTextViewQue, txtno, mTextViewRes, mTextViewStatus;
	Button mBtnOpt1, mBtnOpt2, mBtnOpt3, mBtnOpt4, mBtnOpt5, btnsub;
	/**
	 * selectedBtnIndex and ans share the 1 to 5 numbering of the option buttons; res counts
	 * correct submissions.
	 */
	int selectedBtnIndex, clickedIndex, ans, res;
	Intent intent;
	ProgressBar mPB;
	ArrayAdapter<String> adapter;
	Cursor c;
	DataBaseHelper dbh;
	/**
	 * no is the 1-based number of the question on screen, and rec is the cursor's row count, the
	 * range for random picks.
	 */
	int rec, no = 1, k, randindex;
	String cat;
	String bk;
	ListView lst;
	ArrayList<String> listItems;
	/**
	 * Slot n (1 to testlen) records the cursor row shown for question n, so nextBtn can avoid
	 * picking the same row twice. Slot 0 and slots not yet filled hold -1.
	 */
	int[] arr;
	View v;
	int testcounter, testlen;
	ImageView img;
	Runnable run;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		intent = getIntent();
		res = 0;
		testcounter = 0;
		// testlen must be set before bindData, which sizes arr from it.
		testlen = 25;
		cat = intent.getStringExtra("category");
		Log.e(cat, cat);
		btnsub = (Button) findViewById(R.id.btnsub);
		mBtnOpt1 = (Button) findViewById(R.id.btn_opt1);
		mBtnOpt2 = (Button) findViewById(R.id.btn_opt2);
		mBtnOpt3 = (Button) findViewById(R.id.btn_opt3);
		mBtnOpt4 = (Button) findViewById(R.id.btn_opt4);
		mBtnOpt5 = (Button) findViewById(R.id.btn_opt5);
		mPB = (ProgressBar) findViewById(R.id.progressBar1);
		txtno = (TextView) findViewById(R.id.txtNo);
		mTextViewRes = (TextView) findViewById(R.id.result);
		mTextViewStatus = (TextView) findViewById(R.id.status);
		mTextViewQue = (TextView) findViewById(R.id.txtQue);
		btnsub.setEnabled(false);
		v = findViewById(R.id.testact);
		img = (ImageView) findViewById(R.id.imgQue);

		// bindData must run first, because setData reads from the cursor that bindData opens and
		// positions.
		bindData();
		setData(c);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitByBackKey();

			// Returning true consumes Back, so the screen is left only through the dialog's Yes.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending next-question runnable so it cannot read the cursor closed below.
		btnsub.removeCallbacks(run);
		c.close();
		dbh.close();
		super.onDestroy();
	}

	protected void exitByBackKey() {

		AlertDialog alertbox = new AlertDialog.Builder(this)
				.setMessage("Do you want to exit this Test?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}

				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	private void bindData() {
		try {
			dbh = new DataBaseHelper(getApplicationContext());
			dbh.createDataBase();
			dbh.openDataBase();
			c = dbh.showData(cat);
			rec = c.getCount();
			arr = new int[testlen + 1];
			// -1 never matches a row position, which starts at 0, so empty slots never block a
			// pick.
			Arrays.fill(arr, -1);
			// Math.random() is below 1, so the index runs from 0 to rec - 1; with rec 120 it lies
			// in 0..119.
			randindex = (int) (Math.random() * rec);
			arr[no] = randindex;
			c.moveToPosition(randindex);
		} catch (Exception e) {
			Toast.makeText(this,
					"Error In DataBase Creation Or Opening : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	private void setData(Cursor c) {

		mPB.setVisibility(View.GONE);
		// A k of 0 matches no button, so every option gets the neutral background.
		setButtonBG(0, R.drawable.button_back);
		txtno.setText("Que - " + no + " ");
		mTextViewQue.setText(c.getString(1));
		mBtnOpt1.setText(c.getString(2));
		mBtnOpt2.setText(c.getString(3));
		// Options 3 to 5 are hidden when their column is empty or holds the text null in any case,
		// so a question shows two to five options.
		if (!(c.getString(4).equalsIgnoreCase("null") || (c.getString(4)
				.equals("")))) {
			mBtnOpt3.setVisibility(1);
			mBtnOpt3.setText(c.getString(4));
		} else {
			mBtnOpt3.setVisibility(View.GONE);
		}
		if (!(c.getString(5).equalsIgnoreCase("null") || (c.getString(5)
				.equals("")))) {
			mBtnOpt4.setVisibility(1);
			mBtnOpt4.setText(c.getString(5));
		} else {
			mBtnOpt4.setVisibility(View.GONE);
		}
		if (!(c.getString(6).equalsIgnoreCase("null") || (c.getString(6)
				.equals("")))) {
			mBtnOpt5.setVisibility(1);
			mBtnOpt5.setText(c.getString(6));
		} else {
			mBtnOpt5.setVisibility(View.GONE);
		}
		if (!(c.getString(9).equalsIgnoreCase("null") || (c.getString(9)
				.equals("")))) {
			img.setVisibility(1);
			// The drawable is looked up by the name in column 9.
			String uri = "@drawable/" + c.getString(9);
			int imageResource = getResources()
					.getIdentifier(uri, null, getPackageName());
			Drawable res = getResources().getDrawable(imageResource);
			img.setImageDrawable(res);
		} else {
			img.setVisibility(View.GONE);
		}

		// Column 7 holds the correct option's number, which subClick compares with
		// selectedBtnIndex.
		ans = Integer.parseInt(c.getString(7));
		// Shows right and wrong answers so far, since no - 1 questions have been answered: on
		// question 5 with 3 right it reads Result: 3/1.
		mTextViewRes.setText("Result: " + res + "/" + (no - 1 - res));
		mTextViewStatus.setText("Status: " + no + "/" + testlen);
	}

	public void setButtonIndex(View view) {
		// Submit unlocks only once an option is picked; subClick locks it again and setData leaves
		// it locked, so each question needs a fresh pick.
		btnsub.setEnabled(true);
		if (view.getId() == mBtnOpt1.getId()) {
			selectedBtnIndex = 1;
			setButtonBG(1, R.drawable.button_blue);
		} else if (view.getId() == mBtnOpt2.getId()) {
			selectedBtnIndex = 2;
			setButtonBG(2, R.drawable.button_blue);
		} else if (view.getId() == mBtnOpt3.getId()) {
			setButtonBG(3, R.drawable.button_blue);
			selectedBtnIndex = 3;
		} else if (view.getId() == mBtnOpt4.getId()) {
			selectedBtnIndex = 4;
			setButtonBG(4, R.drawable.button_blue);
		} else if (view.getId() == mBtnOpt5.getId()) {
			selectedBtnIndex = 5;
			setButtonBG(5, R.drawable.button_blue);
		}
	}

	/**
	 * Gives button k the background rs and resets all the others, so a k outside 1 to 5 resets
	 * every button.
	 */
	public void setButtonBG(int k, int rs) {
		if (k == 1) {
			mBtnOpt1.setBackgroundResource(rs);
		} else {
			mBtnOpt1.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 2) {
			mBtnOpt2.setBackgroundResource(rs);
		} else {
			mBtnOpt2.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 3) {
			mBtnOpt3.setBackgroundResource(rs);
		} else {
			mBtnOpt3.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 4) {
			mBtnOpt4.setBackgroundResource(rs);
		} else {
			mBtnOpt4.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 5) {
			mBtnOpt5.setBackgroundResource(rs);
		} else {
			mBtnOpt5.setBackgroundResource(R.drawable.button_back);
		}
	}

	/**
	 * Marks the wrong pick k red and the correct option ans yellow, and sets the rest to neutral.
	 */
	public void setButtonBG2(int k, int ans) {
		if (k == 1) {
			mBtnOpt1.setBackgroundResource(R.drawable.button_red);
		} else if (ans == 1) {
			mBtnOpt1.setBackgroundResource(R.drawable.button_yellow);
		} else {
			mBtnOpt1.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 2) {
			mBtnOpt2.setBackgroundResource(R.drawable.button_red);
		} else if (ans == 2) {
			mBtnOpt2.setBackgroundResource(R.drawable.button_yellow);
		} else {
			mBtnOpt2.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 3) {
			mBtnOpt3.setBackgroundResource(R.drawable.button_red);
		} else if (ans == 3) {
			mBtnOpt3.setBackgroundResource(R.drawable.button_yellow);
		} else {
			mBtnOpt3.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 4) {
			mBtnOpt4.setBackgroundResource(R.drawable.button_red);
		} else if (ans == 4) {
			mBtnOpt4.setBackgroundResource(R.drawable.button_yellow);
		} else {
			mBtnOpt4.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 4) {
			mBtnOpt4.setBackgroundResource(R.drawable.button_red);
		} else if (ans == 4) {
			mBtnOpt4.setBackgroundResource(R.drawable.button_yellow);
		} else {
			mBtnOpt4.setBackgroundResource(R.drawable.button_back);
		}
		if (k == 5) {
			mBtnOpt5.setBackgroundResource(R.drawable.button_red);
		} else if (ans == 5) {
			mBtnOpt5.setBackgroundResource(R.drawable.button_yellow);
		} else {
			mBtnOpt5.setBackgroundResource(R.drawable.button_back);
		}
	}

	public void subClick(View view) {
		// Options and submit stay locked until nextBtn re-enables them, which stops the same
		// question from being scored twice during the pause.
		mBtnOpt1.setEnabled(false);
		mBtnOpt2.setEnabled(false);
		mBtnOpt3.setEnabled(false);
		mBtnOpt4.setEnabled(false);
		mBtnOpt5.setEnabled(false);
		btnsub.setEnabled(false);
		mBtnOpt1.setTextColor(Color.BLACK);
		mBtnOpt2.setTextColor(Color.BLACK);
		mBtnOpt3.setTextColor(Color.BLACK);
		mBtnOpt4.setTextColor(Color.BLACK);
		mBtnOpt5.setTextColor(Color.BLACK);
		try {
			mPB.setVisibility(1);

			clickedIndex = selectedBtnIndex;

			if (selectedBtnIndex == ans) {
				res++;
				Toast.makeText(getApplicationContext(), "Your Score :" + res,
						Toast.LENGTH_SHORT).show();
				setButtonBG(clickedIndex, R.drawable.button_green);
			} else {
				setButtonBG2(selectedBtnIndex, ans);
			}
			testcounter++;

			// On the last question the result screen opens at once, and no next question is
			// loaded.
			if (no >= testlen) {
				intent = new Intent(getApplicationContext(), resultActivity.class);
				intent.putExtra("Result", "" + res);
				finish();
				startActivity(intent);
				return;
			}

			// The next question's runnable is posted on the clicked view.
			nextBtn(view);

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error in verifying",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * A linear scan that returns true if k is in any slot, slot 0 included.
	 */
	public boolean inArr(int[] a, int k) {

		boolean fl = false;
		for (int i = 0; i < a.length; i++) {
			if (a[i] == k) {
				fl = true;
				break;
			}
		}

		return fl;
	}

	public void nextBtn(View view) {

		run = new Runnable() {

			@Override
			public void run() {
				setButtonBG(0, R.drawable.button_back);
				int ctr = 0;
				try {

					// Each pass overwrites arr[no + 1], so only the last of the rec draws is kept,
					// and each later pass also avoids the draw before it.
					for (; ctr < rec; ctr++) {
						randindex = (int) (Math.random() * rec);

						// pick another index until it is not used yet
						int tries = 0;
						// With fewer than 30 rows the retrying stops after rec + 26 redraws and
						// keeps the last draw even if it was used. With 30 or more rows it redraws
						// until an unused row turns up, and one exists because at most 25 slots
						// are filled.
						rand: do {

							if (inArr(arr, randindex)) {
								randindex = (int) (Math.random() * rec);
								tries++;
							} else {

								break rand;
							}

						} while (tries <= rec + 25 || rec >= 30);
						// The row drawn here is for question no + 1.
						arr[no + 1] = randindex;
					}
					// Moves the cursor to the chosen row before setData reads it.
					c.moveToPosition(randindex);

					if (no >= testlen) {
						Toast.makeText(getApplicationContext(), "Test Over",
								Toast.LENGTH_SHORT).show();

						intent = new Intent(getApplicationContext(),
								resultActivity.class);
						intent.putExtra("Result", "" + res);
						finish();
						startActivity(intent);

					} else {
						// no advances before setData, so the labels show the new question's
						// number.
						no++;
						setData(c);

					}

				} catch (Exception e) {
					// The options stay locked, so the shown question cannot be scored again.
					Toast.makeText(getApplicationContext(), "Error in loading next question",
							Toast.LENGTH_LONG).show();
					return;
				}

				// Reached only after the new question has loaded; this reopens the options that
				// subClick locked.
				mBtnOpt1.setEnabled(true);
				mBtnOpt2.setEnabled(true);
				mBtnOpt3.setEnabled(true);
				mBtnOpt4.setEnabled(true);
				mBtnOpt5.setEnabled(true);
			}
		};

		// The 2500 ms delay keeps the green, red and yellow marking visible before the next
		// question replaces it.
		view.postDelayed(run, 2500);

	}

}
