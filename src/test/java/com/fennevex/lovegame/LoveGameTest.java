/*
 * Drives the home screen as a user would, by typing names, picking birth dates in the date dialog
 * and pressing Calculate or back. The helpers pickDate and calculate fill the form. The tests then
 * check the dates shown and the ages kept, the warning for a missing field, the score passed to
 * the results screen, and the exit question on back. After each dialog button click the tests idle
 * the main looper before checking anything, because the button handlers run from posted messages.
 */
package com.fennevex.lovegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LoveGameTest {

    /**
     * This is read once when the class loads, and ages are expected as this year minus the birth
     * year.
     */
    private static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private static DatePickerDialog pickDate(Button button, int year) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at zero, so month 4 is May. Each pick is therefore 12 May of the
        // given year, which the button shows as 12/5/year.
        picker.updateDate(year, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs from a message on the main looper, so without idling
        // the button text and the ages would still be unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    /** Fills the home screen as a user would; a null year leaves that date unchosen. */
    private static LoveGame calculate(String boy, Integer boyYear, String girl, Integer girlYear) {
        LoveGame home = Robolectric.buildActivity(LoveGame.class).setup().get();
        home.boyName.setText(boy);
        if (boyYear != null) pickDate(home.birthBoyButton, boyYear);
        home.girlName.setText(girl);
        if (girlYear != null) pickDate(home.birthGirlButton, girlYear);
        home.calcButton.performClick();
        return home;
    }

    @Test
    public void namesStayCentredAndChosenDatesShowOnTheirButtons() {
        LoveGame home = Robolectric.buildActivity(LoveGame.class).setup().get();
        home.boyName.setText("Ann");
        assertEquals(Gravity.CENTER, home.boyName.getGravity());

        DatePickerDialog boyPicker = pickDate(home.birthBoyButton, 1990);
        // Both date buttons open the same dialog object, so the girl's pick reuses the boy's
        // picker.
        assertSame(boyPicker, pickDate(home.birthGirlButton, 1992));

        assertEquals("12/5/1990", home.birthBoyButton.getText().toString());
        assertEquals("12/5/1992", home.birthGirlButton.getText().toString());
        assertEquals(Color.BLACK, home.birthBoyButton.getCurrentTextColor());
        assertEquals(Gravity.CENTER, home.birthGirlButton.getGravity());
        // A 1990 pick gives THIS_YEAR − 1990 whatever today's date is, so the age counts whole
        // years only.
        assertEquals(THIS_YEAR - 1990, home.etaLui);
        assertEquals(THIS_YEAR - 1992, home.etaLei);
    }

    @Test
    public void missingFieldWarnsAndStays() {
        Object[][] cases = {
                {"", 1990, "Bob", 1992},
                {"Ann", null, "Bob", 1992},
                {"Ann", 1990, "", 1992},
                {"Ann", 1990, "Bob", null},
                {"Ann", THIS_YEAR, "Bob", 1992},
        };
        for (Object[] fields : cases) {
            LoveGame home = calculate((String) fields[0], (Integer) fields[1],
                    (String) fields[2], (Integer) fields[3]);
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(warning.isShowing());
            assertEquals("Warning", shadowOf(warning).getTitle().toString());
            assertEquals("Please fill in both names and both birth dates.",
                    shadowOf(warning).getMessage().toString());
            // Nothing starts and the screen stays open, so the user can complete the form.
            assertNull(shadowOf(home).getNextStartedActivity());
            assertFalse(home.isFinishing());

            Button ok = warning.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals("OK", ok.getText().toString());
            ok.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(warning.isShowing());
        }
    }

    @Test
    public void calculateOpensResultsWithTheScore() {
        LoveGame home = calculate("Ann Lee", 1990, "Bob", 1992);

        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowLovePoints.class.getName(), results.getComponent().getClassName());
        // 27 is the score pinned for these inputs. The default of -1 makes a missing extra fail
        // instead of passing as 0.
        assertEquals(27, results.getIntExtra("totValueOfLove", -1));
        assertTrue(home.isFinishing());
    }

    @Test
    public void negativeScoreIsKeptAtZero() {
        // For these inputs the test expects the score floored at 0 rather than sent below it.
        LoveGame home = calculate("a", 1901, "A", 2000);

        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("totValueOfLove", -1));
    }

    @Test
    public void backAsksBeforeSendingThePhoneHome() {
        LoveGame home = Robolectric.buildActivity(LoveGame.class).setup().get();

        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent phoneHome = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, phoneHome.getAction());
        assertTrue(phoneHome.hasCategory(Intent.CATEGORY_HOME));
        // Accepting sends the phone to its home screen with an ACTION_MAIN, CATEGORY_HOME intent
        // but leaves this activity unfinished.
        assertFalse(home.isFinishing());
    }
}
