/*
 * Resolves the activity named by the manifest's launcher intent and builds it through its full
 * start-up. It then checks that this is the home screen, that each label, name field and button
 * shows its expected text in the bold Comic font from assets, and that start-up asked for an ad
 * and logged the reply.
 */
package com.fennevex.lovegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the launcher does: the manifest's launcher intent names the activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentOpensHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the resolved intent's component, so a launcher entry that names
        // another activity fails here or at the instanceof check below.
        Class<? extends Activity> named = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(named, launch).setup().get();

        assertTrue(home instanceof LoveGame);
        int[] ids = {R.id.boyLabel, R.id.boyName, R.id.birthBoyButton, R.id.girlLabel,
                R.id.girlName, R.id.birthGirlButton, R.id.calcButton};
        // These strings match the ids by index, and the two name fields start empty.
        String[] words = {"His name", "", "Birth date", "Her name", "", "Birth date", "Calculate"};
        for (int i = 0; i < ids.length; i++) {
            TextView view = home.findViewById(ids[i]);
            assertEquals(words[i], view.getText().toString());
            assertEquals("fonts/COMICBD.TTF",
                    shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
        }
        // Presage.adToServe answers every request through onAdNotFound, so the first line under
        // the PRESAGE tag is expected to be that reply.
        assertEquals("ad not found", ShadowLog.getLogsForTag("PRESAGE").get(0).msg);
    }
}
