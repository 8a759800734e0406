/*
 * Wraps a Context so that each getResources call builds a new Resources object. Its configuration
 * locale comes from LanguageSetting, and it reuses the base context's assets and display metrics.
 */
package com.jaltavio.merchant.common.language;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class LocalizationContext extends ContextWrapper {

  public LocalizationContext(Context base) {
    super(base);
  }

  @Override
  public Resources getResources() {
    Configuration configuration = super.getResources().getConfiguration();
    configuration.locale = LanguageSetting.getLanguage(this);
    DisplayMetrics displayMetrics = super.getResources().getDisplayMetrics();
    // A new Resources is built on every call, so separate calls never return a shared instance.
    return new Resources(getAssets(), displayMetrics, configuration);
  }

}
