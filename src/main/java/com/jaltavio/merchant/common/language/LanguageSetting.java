package com.jaltavio.merchant.common.language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The app's language, kept in the SharedPreferences file "language". Until one is saved, the
 * device's default locale is used.
 */
public class LanguageSetting {

    private static final String PREFERENCE_LANGUAGE = "language";
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";

    /**
     * Saves the locale, as Locale.toString() (e.g. "en" or "en_US").
     */
    public static void setDefaultLanguage(Context context, Locale locale) {
        preferences(context).edit().putString(KEY_DEFAULT_LANGUAGE, locale.toString()).commit();
    }

    /**
     * The saved locale, or Locale.getDefault() when none is saved. Never null.
     */
    public static Locale getLanguage(Context context) {
        String language = preferences(context).getString(KEY_DEFAULT_LANGUAGE, null);
        if (language == null || language.isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = language.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_LANGUAGE, Context.MODE_PRIVATE);
    }
}
