/*
 * Checks that App.close finishes every activity held in App's static slots and steps over a slot
 * left null instead of failing on it.
 */
package com.fennevex.lovegame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void closeFinishesRegisteredActivitiesAndSkipsEmptySlots() {
        App.activity1 = Robolectric.buildActivity(LoveGame.class).setup().get();
        // The slots are static fields, so each one is set here before close runs rather than left
        // from another test.
        App.activity2 = null;
        App.activity3 = Robolectric.buildActivity(ShowLovePoints.class).setup().get();

        App.close();

        assertTrue(App.activity1.isFinishing());
        assertTrue(App.activity3.isFinishing());
    }
}
