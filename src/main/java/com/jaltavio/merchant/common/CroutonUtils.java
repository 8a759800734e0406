/*
 * Picks a color resource from a color choice and reads it from the activity's resources. ORANGE
 * and GREEN each map to their own resource; BLACK and any other value fall through to the error
 * color. The looked-up value is not passed anywhere.
 */
package com.jaltavio.merchant.common;

import android.app.Activity;

import com.jaltavio.merchant.R;

public final class CroutonUtils {

    public static void display(Activity activity, CharSequence text, CoutonColor color) {

        // A null color throws NullPointerException here, because a switch on an enum dereferences
        // its value.
        switch (color) {
            case ORANGE:
                activity.getResources().getColor(R.color.orange);
                break;
            case GREEN:
                activity.getResources().getColor(R.color.green_success);
                break;
            case BLACK:
            default:
                activity.getResources().getColor(R.color.black_error);
        }
    }

    public enum CoutonColor {
        BLACK, ORANGE, GREEN
    }

    /**
     * Private constructor prevents instances, so only the static members are used.
     */
    private CroutonUtils() {
    }

}
