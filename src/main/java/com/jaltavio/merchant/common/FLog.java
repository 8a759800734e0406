/*
 * Writes verbose-level log lines under one fixed tag, skipping null or empty messages and anything
 * logged while the visibility flag is off.
 */
package com.jaltavio.merchant.common;

import android.text.TextUtils;
import android.util.Log;

public class FLog {

    private static final String TAG = "JALTAVIO::";
    private static boolean isVisible = true;

        public static void log(String _message) {
            if (isVisible && !TextUtils.isEmpty(_message))
                Log.v(TAG, _message);

    }

    public static void setVisible(boolean _visible) {
    }
}
