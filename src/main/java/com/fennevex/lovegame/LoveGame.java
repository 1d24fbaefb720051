/*
 * Collects two names and two birth dates and turns them into a love score from 0 to 100, which it
 * hands to ShowLovePoints. Each birth button records in isBoy which person is being edited and
 * opens date picker 0. The date listener stores the date in anno, mese and giorno, and
 * aggiornaData writes the button label and an age in whole years. The calc button checks all four
 * inputs, scores them through newCalcValueOfLove, clamps the result, passes it as an Intent extra
 * and finishes this activity. A banner ad loads in onCreate, where the Presage SDK is also
 * started, and an interstitial is requested on every onResume.
 */
package com.fennevex.lovegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.presage.Presage;
import io.presage.utils.IADHandler;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class LoveGame extends Activity implements View.OnClickListener {
	final Context context = this;

	TextView boyLabel;
	TextView girlLabel;

	EditText boyName;
	Button birthBoyButton;

	EditText girlName;
	Button birthGirlButton;

	Button calcButton;

	/**
	 * Ages in years, set by aggiornaData. The value 0 also means "not chosen yet", so a birth date
	 * in the current year looks missing to the calc check.
	 */
	int etaLui = 0;
	int etaLei = 0;
	boolean isBoy = true;

	/**
	 * Date used when the picker is first built. It starts as today and each pick overwrites it;
	 * anno_corrente keeps the current year for the age math.
	 */
	int anno;
	int mese;
	int giorno;
	int anno_corrente;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_game_home);

        // Presage gets the base context and starts here, so it is running before onResume asks it
        // for an interstitial.
        Presage.getInstance().setContext(getBaseContext());
        Presage.getInstance().start();
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

		boyLabel = (TextView) findViewById(R.id.boyLabel);
		girlLabel = (TextView) findViewById(R.id.girlLabel);

		boyName = (EditText) findViewById(R.id.boyName);
		birthBoyButton = (Button) findViewById(R.id.birthBoyButton);
		girlName = (EditText) findViewById(R.id.girlName);
		birthGirlButton = (Button) findViewById(R.id.birthGirlButton);
		calcButton = (Button) findViewById(R.id.calcButton);

		// The font file must exist under assets/fonts, or createFromAsset throws and the screen
		// fails to open.
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/COMICBD.TTF");
		boyLabel.setTypeface(face);
		boyName.setTypeface(face);
		birthBoyButton.setTypeface(face);
		girlLabel.setTypeface(face);
		girlName.setTypeface(face);
		birthGirlButton.setTypeface(face);
		calcButton.setTypeface(face);

		Calendar c = Calendar.getInstance();
		anno = c.get(Calendar.YEAR);
		anno_corrente = c.get(Calendar.YEAR);
		mese = c.get(Calendar.MONTH);
		giorno = c.get(Calendar.DAY_OF_MONTH);

		boyName.addTextChangedListener(new CustomTextWatcher(boyName));
		girlName.addTextChangedListener(new CustomTextWatcher(girlName));

		calcButton.setOnClickListener(this);
		birthBoyButton.setOnClickListener(this);
		birthGirlButton.setOnClickListener(this);

	}

	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder alertDialogBuilder;
		AlertDialog alertDialog;

		switch (v.getId()) {

		case R.id.birthBoyButton:
			isBoy = true;
			// showDialog builds dialog 0 through onCreateDialog only once and then reuses it. Both
			// buttons therefore share one picker, and isBoy alone decides whose date a pick sets.
			showDialog(0);
			break;
		case R.id.birthGirlButton:
			isBoy = false;
			showDialog(0);
			break;
		case R.id.calcButton:

			// A name made only of spaces passes this test, but newCalcValueOfLove strips all
			// whitespace, so such a name then adds nothing to the score.
			if ((boyName.getText().toString().equalsIgnoreCase(""))
					|| (etaLui == 0)
					|| (girlName.getText().toString().equalsIgnoreCase(""))
					|| (etaLei == 0)) {

				alertDialogBuilder = new AlertDialog.Builder(context);

				alertDialogBuilder.setTitle(getResources().getString(
						R.string.warn_msg_title));

				alertDialogBuilder
						.setMessage(
								getResources().getString(
										R.string.warn_msg_empty_field))
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(
										R.string.label_ok_button),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				alertDialog = alertDialogBuilder.create();

				alertDialog.show();

			} else {

				// Concatenating with an empty string turns the Editable into a String.
				String nameOfBoy = "" + boyName.getText();
				String nameOfGirl = "" + girlName.getText();

				int totValueOfLove = newCalcValueOfLove(nameOfBoy, etaLui,
						nameOfGirl, etaLei);
				// The raw score goes below zero when the age gap exceeds the name value; for
				// example 84 - 90 = -6 becomes 0. The clamp keeps the score within the 0..100
				// range that the result screen splits into bands.
				if (totValueOfLove > 100) {
					totValueOfLove = 100;
				} else if (totValueOfLove < 0) {
					totValueOfLove = 0;
				}

				Intent intent = new Intent(getApplicationContext(),
						ShowLovePoints.class);
				intent.putExtra("totValueOfLove", totValueOfLove);

				startActivity(intent);
				// Finishing here drops this screen from the back stack. The result screen comes
				// back by starting a new LoveGame, whose fields are empty.
				finish();
			}
		}
	}

	/**
	 * Confirming sends the user to the home screen without finishing this activity; choosing no
	 * only closes the dialog.
	 */
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.label_exit_message)
				.setCancelable(false)
				.setPositiveButton(R.string.label_si,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {

								Intent startMain = new Intent(Intent.ACTION_MAIN);
								startMain.addCategory(Intent.CATEGORY_HOME);
								startMain
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(startMain);
							}
						}).setNegativeButton(R.string.label_no, null).show();
	}

	/**
	 * The id is ignored: any dialog request gets a date picker opened on the stored date.
	 */
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, dateListener, anno, mese, giorno);
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			anno = year;
			mese = monthOfYear;
			giorno = dayOfMonth;

			aggiornaData();
		}
	};

	/**
	 * The picker counts months from 0, hence mese + 1 in the d/m/yyyy label. Age is the difference
	 * of years only, so 31/12 of last year gives 1 and a future year gives a negative age.
	 */
	void aggiornaData() {

		if (isBoy) {
			birthBoyButton.setText(new StringBuilder().append(giorno)
					.append("/").append(mese + 1).append("/").append(anno));
			birthBoyButton.setTextColor(Color.BLACK);
			birthBoyButton.setGravity(Gravity.CENTER);
			etaLui = anno_corrente - anno;

		} else {
			birthGirlButton.setText(new StringBuilder().append(giorno)
					.append("/").append(mese + 1).append("/").append(anno));
			birthGirlButton.setTextColor(Color.BLACK);
			birthGirlButton.setGravity(Gravity.CENTER);
			etaLei = anno_corrente - anno;
		}
	}

	/**
	 * Recenters the field's text after each edit; the other two callbacks do nothing.
	 */
	private class CustomTextWatcher implements TextWatcher {
		private EditText mEditText;

		public CustomTextWatcher(EditText e) {
			mEditText = e;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			mEditText.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Uppercases both names in the default locale, strips whitespace, joins them and keeps each
	 * character once. It then sums the character codes, takes the sum modulo 101 to get 0..100 and
	 * subtracts the age gap. Example: Al and Bo, aged 25 and 22: ALBO has no repeats, 65+76+66+79
	 * = 286, 286 % 101 = 84, and 84 - 3 = 81.
	 */
	private int newCalcValueOfLove(String boyName, int boyAge, String girlName,
			int girlAge) {

		String fullString = boyName.toUpperCase(Locale.getDefault())
				.replaceAll("\\s+", "")
				+ girlName.toUpperCase(Locale.getDefault()).replaceAll("\\s+",
						"");
		Log.d("newCalcValueOfLove", "fullString (full) >" + fullString + "<");

		String reducedString = getReducedString(fullString);
		Log.d("newCalcValueOfLove", "reducedString 2 >" + reducedString + "<");

		int valueOfString = calcValueOfString(reducedString);
		Log.d("newCalcValueOfLove", "valueOfString 2>" + valueOfString + "<");

		int absDeltaAge = Math.abs(boyAge - girlAge);
		int retValueOfLove = (valueOfString % 101) - absDeltaAge;
		Log.d("newCalcValueOfLove", "retValueOfLove 2>" + retValueOfLove + "<");

		return retValueOfLove;
	}

	/**
	 * LinkedHashSet drops repeated characters but keeps the order they first appear in, so ANNA
	 * becomes AN.
	 */
	private String getReducedString(String fullString) {

		char[] chars = fullString.toCharArray();
		Set<Character> charSet = new LinkedHashSet<Character>();
		for (char c : chars) {
			charSet.add(c);
		}

		StringBuilder sb = new StringBuilder();
		for (Character character : charSet) {
			sb.append(character);
		}

		return sb.toString();
	}

	/**
	 * Sums the UTF-16 code of each char; an empty string gives 0.
	 */
	private int calcValueOfString(String inputString) {

		int dimString = inputString.length();
		int totalValue = 0;

		for (int cntStr = 0; cntStr < dimString; cntStr++) {
			totalValue = totalValue + getCharValue(inputString.charAt(cntStr));
		}

		return totalValue;
	}

	private int getCharValue(char inputChar) {
		// Numeric code of the character
		return (int) inputChar;
	}

	/**
	 * Returns the code of 'Z' (90) times the given length.
	 */
	private int calcCompareValue(int stringLenght) {
		return getCharValue('Z') * stringLenght;
	}

    /**
     * Each time the activity resumes, it makes a new interstitial request whose handler only logs
     * the outcome.
     */
    @Override
    protected void onResume() {
        super.onResume();

        IADHandler adHandler = new IADHandler() {
            @Override
            public void onAdNotFound() {
                Log.i("PRESAGE", "ad not found");
            }

            @Override
            public void onAdFound() {
                Log.i("PRESAGE", "ad found");
            }

            @Override
            public void onAdClosed() {
                Log.i("PRESAGE", "ad closed");
            }
        };
        Presage.getInstance().adToServe("interstitial", adHandler);
    }
}
