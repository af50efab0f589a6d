/*
 * Wraps the app's private SharedPreferences file. Its static helpers store and read boolean flags
 * by key, reaching the instance through AppController.getPrefStore.
 */
package com.zenvomex.almaaref.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvomex.almaaref.AppController;

public class PrefStore {
    private static String PREFERENCES_KEY = "alMaarefPrefs";
    private SharedPreferences mPreferences;
    private Context mContext;

    private PrefStore(Context context) {
        mContext = context;
        // Only this app can read the file.
        mPreferences = mContext.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    private PrefStore() {
        this(AppController.getInstance());
    }

    public static PrefStore newInstance(Context context) {
        return new PrefStore(context);
    }

    public static void setIsListView(Context context, String string, boolean b) {
        // apply writes the change to disk in the background and does not report whether the write
        // fails.
        AppController.getPrefStore(context).mPreferences.edit().putBoolean(string, b).apply();

    }

    public static boolean getIsListViewFirst(String string, Context context) {
        // A key that was never set reads as false.
        return AppController.getPrefStore(context).mPreferences.getBoolean(string, false);

    }
}
