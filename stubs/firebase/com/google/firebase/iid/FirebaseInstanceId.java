/*
 * Stand-in for Firebase Instance ID: this install's token, made once and kept in the app's
 * preferences (in memory until FirebaseInstanceIdService, also a stand-in, has given it a context).
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    Context context;
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
            token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
        }
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
