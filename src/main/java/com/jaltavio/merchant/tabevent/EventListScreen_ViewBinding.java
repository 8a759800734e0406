/*
 * Butter Knife binding for EventListScreen. The constructor stores the list and error views found
 * in the given view, and unbind sets both fields to null, throwing if called a second time.
 */
package com.jaltavio.merchant.tabevent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class EventListScreen_ViewBinding implements Unbinder {
  private EventListScreen target;

  /**
   * There is no activity-only constructor, so the fragment's inflated view must be passed as the
   * source.
   */
  public EventListScreen_ViewBinding(EventListScreen target, View source) {
    this.target = target;

    target.eventListView = Utils.findRequiredViewAsType(source, R.id.eventListView, "field 'eventListView'", ListView.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventListScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventListView = null;
    target.errorImageView = null;
  }
}
