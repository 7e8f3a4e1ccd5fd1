/*
 * Shows the final score that TestActivity passes in the "Result" string extra, together with one
 * of two drawables and messages chosen by a score threshold, and closes when the home button is
 * pressed.
 */
package com.dordevex.general_studies;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class resultActivity extends Activity {
	Intent intent;
	String imgSrc, msg;
	TextView txt;
	TextView mTextViewMsg;
	ImageView img;
	View resBack;
	Button btnHome;
	int result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		setContentView(R.layout.activity_result);
		intent = getIntent();
		btnHome = (Button)findViewById(R.id.btnHome);		
		btnHome.setTextColor(Color.WHITE);
		Log.e("Result 1", "Result 1");
		txt = (TextView) findViewById(R.id.textRes);
		mTextViewMsg = (TextView) findViewById(R.id.textMsg);
		img = (ImageView) findViewById(R.id.imageView1);
		// The extra holds the score as a decimal string and is parsed back to an int here.
		result=Integer.parseInt(intent.getStringExtra("Result"));
		txt.setText("Your Score Is : " + result);
		Log.e("Result 2", "Result 2");
		// Only scores above 10 count as good: 11 gives Very Good and 10 gives Improve Yourself.
		if (result > 10) {
			imgSrc = "mlike";
			msg = "Very Good";
			Log.e("Very Good", "Very Good");
		} else {
			imgSrc = "munlike";
			msg = "Improve Yourself";
			Log.e("Improve Yourself", "Improve Yourself");
		}
		// The drawable is looked up by name at run time, as in TestActivity.setData.
		String uri = "@drawable/" + imgSrc;
		int imageResource = getResources()
				.getIdentifier(uri, null, getPackageName());
		Drawable res = getResources().getDrawable(imageResource);
		img.setImageDrawable(res);
		mTextViewMsg.setText(msg);
		Log.e("Result 3", "Result 3");
		Log.e("Result 5", "Result 5");
	}

	/**
	 * TestActivity finished itself before starting this screen, so finishing here returns to the
	 * screen beneath it in the back stack.
	 */
	public void goBack(View v) {
		Log.e("goBack", "goBack");
		finish();
	}
}
