/*
 * Checks the results screen, which opens with the score in the totValueOfLove extra. It covers the
 * percent text and fonts, the heart animation, phrase list and text colour for each score band,
 * the German button size, and where retry, back and exit lead. The helper results builds the
 * screen for a given score, assertBand checks one band, and assertFreshGame follows a restart
 * intent into a new home screen to show that nothing carries over.
 */
package com.fennevex.lovegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ShowLovePointsTest {

    /**
     * setup() runs create, start and resume, so the screen has read the extra and filled its views
     * before the caller looks at them.
     */
    private static ActivityController<ShowLovePoints> results(int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowLovePoints.class)
                .putExtra("totValueOfLove", score);
        return Robolectric.buildActivity(ShowLovePoints.class, intent).setup();
    }

    private static void assertBand(ShowLovePoints page, int heart, int phrases, int colour) {
        // The background is matched by the drawable resource it was inflated from, not by
        // comparing frames.
        assertEquals(heart, shadowOf(page.imgAnimataCuore.getBackground()).getCreatedFromResId());
        // The shown phrase need only be one of the band's array entries, which leaves the choice
        // among them open.
        assertTrue(Arrays.asList(page.getResources().getStringArray(phrases))
                .contains(page.fraseAmore.getText().toString()));
        assertEquals(colour, page.showPointView.getCurrentTextColor());
    }

    private static String face(android.widget.TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void showsScoreHeartAndPhraseAndAnimatesWithFocus() {
        ActivityController<ShowLovePoints> controller = results(27);
        ShowLovePoints page = controller.get();

        assertEquals("27%", page.showPointView.getText().toString());
        assertEquals("fonts/ARDELANEY.TTF", face(page.showPointView));
        assertEquals("fonts/COMICBD.TTF", face(page.buttonReTray));
        assertEquals("fonts/COMICBD.TTF", face(page.buttonExit));
        assertBand(page, R.drawable.cuore_animato_rid_050, R.array.frasi_result_50, Color.RED);

        // windowFocusChanged drives the animation: gaining focus starts the heart and losing focus
        // stops it.
        AnimationDrawable heart = (AnimationDrawable) page.imgAnimataCuore.getBackground();
        controller.windowFocusChanged(true);
        assertTrue(heart.isRunning());
        controller.windowFocusChanged(false);
        assertFalse(heart.isRunning());
    }

    @Test
    public void eachBandEdgePicksItsHeartPhrasesAndColour() {
        // Each row holds a score, heart, phrase array and colour, and the rows cover both edges of
        // each band: 0 alone, then 1–10, 11–25, 26–50, 51–75, 76–89 and 90 up. Scores 0 to 10
        // share one phrase array even though 0 has its own heart, and the text turns from red to
        // white above 50.
        int[][] bands = {
                {0, R.drawable.cuore_animato_rid_000, R.array.frasi_result_00, Color.RED},
                {1, R.drawable.cuore_animato_rid_010, R.array.frasi_result_00, Color.RED},
                {10, R.drawable.cuore_animato_rid_010, R.array.frasi_result_00, Color.RED},
                {11, R.drawable.cuore_animato_rid_025, R.array.frasi_result_25, Color.RED},
                {25, R.drawable.cuore_animato_rid_025, R.array.frasi_result_25, Color.RED},
                {26, R.drawable.cuore_animato_rid_050, R.array.frasi_result_50, Color.RED},
                {50, R.drawable.cuore_animato_rid_050, R.array.frasi_result_50, Color.RED},
                {51, R.drawable.cuore_animato_rid_075, R.array.frasi_result_75, Color.WHITE},
                {75, R.drawable.cuore_animato_rid_075, R.array.frasi_result_75, Color.WHITE},
                {76, R.drawable.cuore_animato_rid_085, R.array.frasi_result_85, Color.WHITE},
                {89, R.drawable.cuore_animato_rid_085, R.array.frasi_result_85, Color.WHITE},
                {90, R.drawable.cuore_animato_rid_100, R.array.frasi_result_100, Color.WHITE},
        };
        for (int[] band : bands) {
            assertBand(results(band[0]).get(), band[1], band[2], band[3]);
        }
    }

    @Test
    public void germanButtonsAreSize21() {
        Locale before = Locale.getDefault();
        // The default locale is changed before the screen is built, and the finally block restores
        // it so later tests do not run in German.
        Locale.setDefault(Locale.GERMAN);
        try {
            ShowLovePoints page = results(27).get();
            assertEquals(21f, page.buttonReTray.getTextSize(), 0f);
            assertEquals(21f, page.buttonExit.getTextSize(), 0f);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void retryAndBackOpenAFreshGame() {
        ShowLovePoints page = results(27).get();
        page.buttonReTray.performClick();
        assertFreshGame(page);

        page = results(27).get();
        page.onBackPressed();
        assertFreshGame(page);
    }

    private static void assertFreshGame(ShowLovePoints page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoveGame.class.getName(), next.getComponent().getClassName());
        // This is exact equality, so retry and back must set clear-top and new-task and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(page.isFinishing());
        LoveGame game = Robolectric.buildActivity(LoveGame.class, next).setup().get();
        assertEquals("", game.boyName.getText().toString());
        assertEquals("", game.girlName.getText().toString());
        // A new game built from the restart intent has empty names and ages adding to 0, so
        // nothing from the previous round survives.
        assertEquals(0, game.etaLui + game.etaLei);
    }

    @Test
    public void exitAsksThenFinishesAndGoesHome() {
        ShowLovePoints page = results(27).get();

        page.buttonExit.performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        // Declining leaves the page open and starts nothing.
        assertFalse(page.isFinishing());

        page.buttonExit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent phoneHome = shadowOf(page).getNextStartedActivity();
        assertTrue(phoneHome.hasCategory(Intent.CATEGORY_HOME));
        // Unlike back on the home screen, accepting here adds new-task and clear-top to the home
        // intent and also finishes the page.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, phoneHome.getFlags());
        assertTrue(page.isFinishing());
    }
}
