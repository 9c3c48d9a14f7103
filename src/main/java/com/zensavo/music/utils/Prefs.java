/*
 * Returns the app's default shared preferences for a context, so callers need not name a
 * preferences file.
 */
package com.zensavo.music.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
