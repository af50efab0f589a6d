/*
 * Keeps the last searched text on the Application object so different activities can reach it.
 * getInstance(Context) casts the application context, so it only works when this class is the
 * app's Application. getSearchedText replaces null with "" and stores that value.
 */
package com.zenvomex.almaaref.utilities;

import android.app.Application;
import android.content.Context;

/**
 * Temp global results for fast access for different activities
 */
public class Temp extends Application {

    private String searchedText;

    private static Temp instance;

    public static Temp getInstance() {
        return instance;
    }

    public static Temp getInstance(Context context) {
        if (context == null) {
            return null;
        }
        return (Temp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set at startup so getInstance() without a context reaches the same object; before this
        // runs, that call returns null.
        instance = this;
    }


    public static void setSearchedText(Context context, String id) {
        getInstance(context).searchedText = id;
    }

    public static String getSearchedText(Context context) {
        Temp instance = getInstance(context);
        if (instance.searchedText == null) {
            instance.searchedText = "";
        }
        return instance.searchedText;
    }

}
