/*
 * Holds three static Activity slots; close finishes each one that is set, activity3 first, then
 * activity2, then activity1.
 */
package com.fennevex.lovegame;

import android.app.Activity;

public class App {

    public static Activity activity1;
        public static Activity activity2;
        public static Activity activity3;

        public static void close(){
            if(activity3 != null) activity3.finish();
            if(activity2 != null) activity2.finish();
            if(activity1 != null) activity1.finish();
        }

}
