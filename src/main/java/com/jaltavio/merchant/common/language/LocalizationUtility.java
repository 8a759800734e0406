/*
 * Reads the primary locale from a configuration, using the locale list on Android N and later and
 * the single locale field on older versions. applyLocalizationContext compares that locale with
 * the one LanguageSetting expects. When they match, it returns the context unchanged. Otherwise it
 * wraps the context in LocalizationContext and returns a configuration context set to the expected
 * locale.
 */
package com.jaltavio.merchant.common.language;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LocalizationUtility {

  public static Locale getLocaleFromConfiguration(Configuration configuration) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return configuration.getLocales().get(0);
    } else {
      return configuration.locale;
    }
  }

  public static Context applyLocalizationContext(Context baseContext) {
    Locale configurationLocale = LocalizationUtility
        .getLocaleFromConfiguration(baseContext.getResources().getConfiguration());

    Locale expectedLocale = LanguageSetting.getLanguage(baseContext);

    // The comparison uses case-insensitive toString, so en_US against en_us counts as a match,
    // while en against en_US does not and triggers the rewrap.
    if (!configurationLocale.toString().equalsIgnoreCase(expectedLocale.toString())) {
      Context context = new LocalizationContext(baseContext);
      Configuration configuration = context.getResources().getConfiguration();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.setLocale(expectedLocale);
        LocaleList localeList = new LocaleList(expectedLocale);
        // On N and later this also makes the expected locale the process-wide default locale list,
        // not just this context's locale.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        baseContext = context.createConfigurationContext(configuration);
      } else {
        configuration.setLocale(expectedLocale);
        baseContext = context.createConfigurationContext(configuration);
      }
    }

    return baseContext;
  }
}
