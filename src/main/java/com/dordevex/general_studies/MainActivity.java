/*
 * Starts a test from the launcher. startTest is wired to each category button and passes the
 * clicked button's text to TestActivity as the "category" extra.
 */
package com.dordevex.general_studies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: one button per category of the question bank, each labelled with the category as
 * the bank stores it.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void startTest(View view) {
		Intent intent = new Intent(this, TestActivity.class);
		// The label goes through unchanged, so it must match the bank's category text.
		intent.putExtra("category", ((Button) view).getText().toString());
		startActivity(intent);
	}
}
