/*
 * Declares two callbacks, one before and one after a locale change.
 */
package com.jaltavio.merchant.common.language;

public interface OnLocaleChangedListener {

  void onBeforeLocaleChanged();

  void onAfterLocaleChanged();
}
