/*
 * Shows the score from the totValueOfLove extra as a percentage. The score's band picks the heart
 * animation, the text colour and a random phrase. The animation runs only while the window has
 * focus. Retry and back both finish this screen and start a new LoveGame; exit asks for
 * confirmation, then finishes this screen and shows the home screen.
 */
package com.fennevex.lovegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Random;

public class ShowLovePoints extends Activity implements View.OnClickListener {

	int totValueOfLove = 0;

	TextView showPointView;

	Button buttonExit;
	Button buttonReTray;

	AnimationDrawable frameAnimation;
	ImageView imgAnimataCuore;
	TextView fraseAmore;
	String fraseResult;

	final Activity thisActivity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_points_page);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

		showPointView = (TextView) findViewById(R.id.showPointsView);
		// A missing extra reads as 0 and lands in the lowest band.
		totValueOfLove = getIntent().getIntExtra("totValueOfLove", 0);

		// There are six phrase arrays for seven bands: scores of 0 and 1..10 both draw from
		// frasi_result_00, while each band has its own heart drawable.
		String[] frasiResult00 = getResources().getStringArray(
				R.array.frasi_result_00);

		String[] frasiResult25 = getResources().getStringArray(
				R.array.frasi_result_25);

		String[] frasiResult50 = getResources().getStringArray(
				R.array.frasi_result_50);

		String[] frasiResult75 = getResources().getStringArray(
				R.array.frasi_result_75);

		String[] frasiResult85 = getResources().getStringArray(
				R.array.frasi_result_85);

		String[] frasiResult100 = getResources().getStringArray(
				R.array.frasi_result_100);

		// nextInt(length) throws when a phrase array is empty, so each array needs at least one
		// entry.
		Random r = new Random();
		int idxFrase;

		imgAnimataCuore = (ImageView) findViewById(R.id.cuoreAnimato);

		// The bands are 0, 1-10, 11-25, 26-50, 51-75, 76-89 and 90 or more. For example, 80 takes
		// the _085 heart, a frasiResult85 phrase and white text. LoveGame clamps the score to
		// 0..100, so any score it sends lands in one band.
		if (totValueOfLove == 0) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_000);
			idxFrase = r.nextInt(frasiResult00.length);
			fraseResult = frasiResult00[idxFrase];

			showPointView.setTextColor(Color.RED);

		} else if (totValueOfLove > 0 && totValueOfLove <= 10) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_010);
			idxFrase = r.nextInt(frasiResult00.length);
			fraseResult = frasiResult00[idxFrase];

			showPointView.setTextColor(Color.RED);

		} else if (totValueOfLove > 10 && totValueOfLove <= 25) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_025);
			idxFrase = r.nextInt(frasiResult25.length);
			fraseResult = frasiResult25[idxFrase];

			showPointView.setTextColor(Color.RED);

		} else if (totValueOfLove > 25 && totValueOfLove <= 50) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_050);
			idxFrase = r.nextInt(frasiResult50.length);
			fraseResult = frasiResult50[idxFrase];

			showPointView.setTextColor(Color.RED);

		} else if (totValueOfLove > 50 && totValueOfLove <= 75) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_075);
			idxFrase = r.nextInt(frasiResult75.length);
			fraseResult = frasiResult75[idxFrase];

			showPointView.setTextColor(Color.WHITE);

		} else if (totValueOfLove > 75 && totValueOfLove <= 89) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_085);
			idxFrase = r.nextInt(frasiResult85.length);
			fraseResult = frasiResult85[idxFrase];

			showPointView.setTextColor(Color.WHITE);

		} else if (totValueOfLove > 89) {
			imgAnimataCuore.setBackgroundResource(R.drawable.cuore_animato_rid_100);
			idxFrase = r.nextInt(frasiResult100.length);
			fraseResult = frasiResult100[idxFrase];

			showPointView.setTextColor(Color.WHITE);
		}

		// The cast requires the chosen heart drawable to be an AnimationDrawable; the animation
		// starts only once the window gains focus.
		frameAnimation = (AnimationDrawable) imgAnimataCuore.getBackground();

		Typeface faceARDELANEY = Typeface.createFromAsset(getAssets(),
				"fonts/ARDELANEY.TTF");

		Typeface faceCOMICBD = Typeface.createFromAsset(getAssets(),
				"fonts/COMICBD.TTF");

		showPointView.setTypeface(faceARDELANEY);

		showPointView.setText(new StringBuilder().append(
				String.valueOf(totValueOfLove)).append("%"));

		buttonReTray = (Button) findViewById(R.id.retrayButton);
		buttonReTray.setTypeface(faceCOMICBD);

		// When the device language is German, both buttons get a fixed text size of 21sp.
		String langId = Locale.getDefault().getLanguage();
		if (langId.equalsIgnoreCase("de")) {
			buttonReTray.setTextSize(21);
		}

		buttonReTray.setOnClickListener(this);

		buttonExit = (Button) findViewById(R.id.exitButton);
		buttonExit.setTypeface(faceCOMICBD);

		if (langId.equalsIgnoreCase("de")) {
			buttonExit.setTextSize(21);
		}

		buttonExit.setOnClickListener(this);

		fraseAmore = (TextView) findViewById(R.id.fraseAmore);
		fraseAmore.setTypeface(faceCOMICBD);
		fraseAmore.setText(fraseResult);

	}

	/**
	 * An AnimationDrawable started in onCreate may not run, because the window is not attached
	 * yet. Starting it on focus gain and stopping it on loss also pauses it while the exit dialog
	 * holds focus.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			frameAnimation.start();
		} else {
			frameAnimation.stop();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// LoveGame finished itself before opening this screen, so this creates a fresh one with
		// empty names and zero ages. This screen finishes first, so it leaves the back stack.
		case R.id.retrayButton:
			Intent intent = new Intent(getApplicationContext(), LoveGame.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			finish();
			startActivity(intent);
			break;
		case R.id.exitButton:
			// Confirming finishes this screen and opens the home screen; no just closes the
			// dialog.
			new AlertDialog.Builder(this)
					.setMessage(R.string.label_exit_message)
					.setCancelable(false)
					.setPositiveButton(R.string.label_si,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int id) {

									Intent startMain = new Intent(
											Intent.ACTION_MAIN);
									startMain
											.addCategory(Intent.CATEGORY_HOME);
									startMain
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									finish();
									startActivity(startMain);
								}
							})
					.setNegativeButton(R.string.label_no, null).show();
		}
	}


	/**
	 * Back works like retry and starts a new LoveGame instead of leaving the app.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(getApplicationContext(), LoveGame.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		finish();
		startActivity(intent);

	}

}
