/*
 * Opens the app-private "MySharedPreferences" file and keeps one editor for it. Edits take effect
 * only after commit or apply.
 */
package com.android.collagephoto.other;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String prefsName = "MySharedPreferences";


    // Prefs initialization
    public PrefsHelper(Context context){
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

}
