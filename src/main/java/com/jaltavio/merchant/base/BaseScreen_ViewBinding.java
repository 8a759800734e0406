/*
 * Binds and unbinds BaseScreen's frameLayout field: the view is looked up by id in the given view,
 * or in the activity's decor view, and lookup fails if it is missing or of another type.
 */
package com.jaltavio.merchant.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class BaseScreen_ViewBinding implements Unbinder {
  private BaseScreen target;

  @UiThread
  public BaseScreen_ViewBinding(BaseScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseScreen_ViewBinding(BaseScreen target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseScreen target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
