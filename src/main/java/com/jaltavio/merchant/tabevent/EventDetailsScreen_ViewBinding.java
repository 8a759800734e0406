/*
 * Butter Knife binding for EventDetailsScreen. The constructor looks up each view id in the source
 * view and stores it in the matching activity field, and unbind sets those fields back to null.
 * The one-argument constructor uses the activity window's decor view as the source.
 */
package com.jaltavio.merchant.tabevent;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class EventDetailsScreen_ViewBinding implements Unbinder {
  private EventDetailsScreen target;

  public EventDetailsScreen_ViewBinding(EventDetailsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailsScreen_ViewBinding(EventDetailsScreen target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type. The quoted field name appears
    // in the error raised when it does not.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    target.detailsLayout = Utils.findRequiredViewAsType(source, R.id.detailsLayout, "field 'detailsLayout'", RelativeLayout.class);
    target.eventBookingListView = Utils.findRequiredViewAsType(source, R.id.eventBookingListView, "field 'eventBookingListView'", ListView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.errorImageView, "field 'errorImageView'", TextView.class);
    target.scannedTextView = Utils.findRequiredViewAsType(source, R.id.scannedTextView, "field 'scannedTextView'", TextView.class);
    target.notScannedTextView = Utils.findRequiredViewAsType(source, R.id.notScannedTextView, "field 'notScannedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventDetailsScreen target = this.target;
    // The target reference is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.detailsLayout = null;
    target.eventBookingListView = null;
    target.searchEditText = null;
    target.errorImageView = null;
    target.scannedTextView = null;
    target.notScannedTextView = null;
  }
}
