/*
 * Global mutable values: contact and store strings, the screen size captured from an activity, and
 * a random integer helper. The screen fields stay 0 until initScreenSize has run.
 */
package com.android.collagephoto.other;

import android.app.Activity;
import android.util.DisplayMetrics;

public class AppConstants {

    public static String supportEmail = "example@yourdomain.com";

    public static String developerQuery = "learning+for+kid";

    public static String developerSearch = "learning+for+kid";

    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";


    public static int screenWidth, screenHeight;

    public static void initScreenSize(Activity context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Inclusive at both ends. Math.random is below 1, so for min 3 and max 5 the product is under
     * 3 and truncates to 0, 1 or 2, giving 3 to 5.
     */
    public static int randomInRange(int min, int max){
        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

}
