/*
 * Writes debug-level log lines under one fixed tag.
 */
package com.hzhj.libs.tools;

import android.util.Log;

public class Logger {

    private static final String TAG = "HJ-log";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
