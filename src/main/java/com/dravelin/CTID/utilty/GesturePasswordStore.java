/*
 * Writes one string under the given key in a private preferences file, replacing any earlier
 * value; apply() saves it without waiting for the disk.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;

/**
 * Small string store in the app's SharedPreferences.
 */
public class GesturePasswordStore {
    private static final String PREFS = "gesture_password";

    public static void saveGesturePassword(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
