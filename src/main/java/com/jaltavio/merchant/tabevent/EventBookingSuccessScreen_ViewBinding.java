/*
 * Connects EventBookingSuccessScreen's bound view fields to the views found by id under a root
 * view, and later clears them. The one-argument constructor uses the activity window's decor view
 * as that root, and the two-argument one does the lookups. unbind nulls every field so the
 * activity no longer holds its views.
 */
package com.jaltavio.merchant.tabevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltavio.merchant.R;

public class EventBookingSuccessScreen_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared.
   */
  private EventBookingSuccessScreen target;

  public EventBookingSuccessScreen_ViewBinding(EventBookingSuccessScreen target) {
    // The decor view is the root, so setContentView must already have run for the lookups to find
    // anything.
    this(target, target.getWindow().getDecorView());
  }

  public EventBookingSuccessScreen_ViewBinding(EventBookingSuccessScreen target, View source) {
    this.target = target;

    // Each lookup throws, with a message built from the given field description, when the id is
    // missing under source or the view has another type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.eventErrorImage = Utils.findRequiredViewAsType(source, R.id.eventErrorImage, "field 'eventErrorImage'", RelativeLayout.class);
    target.eventImageView = Utils.findRequiredViewAsType(source, R.id.eventImageView, "field 'eventImageView'", ImageView.class);
    target.eventNameTextView = Utils.findRequiredViewAsType(source, R.id.eventNameTextView, "field 'eventNameTextView'", TextView.class);
    target.customerNameTextView = Utils.findRequiredViewAsType(source, R.id.customerNameTextView, "field 'customerNameTextView'", TextView.class);
    target.customerPhoneTextView = Utils.findRequiredViewAsType(source, R.id.customerPhoneTextView, "field 'customerPhoneTextView'", TextView.class);
    target.customerEmailTextView = Utils.findRequiredViewAsType(source, R.id.customerEmailTextView, "field 'customerEmailTextView'", TextView.class);
    target.eventPlaceNameTextView = Utils.findRequiredViewAsType(source, R.id.eventPlaceNameTextView, "field 'eventPlaceNameTextView'", TextView.class);
    target.eventAddressNameTextView = Utils.findRequiredViewAsType(source, R.id.eventAddressNameTextView, "field 'eventAddressNameTextView'", TextView.class);
    target.eventDateTextView = Utils.findRequiredViewAsType(source, R.id.eventDateTextView, "field 'eventDateTextView'", TextView.class);
    target.eventTimeTextView = Utils.findRequiredViewAsType(source, R.id.eventTimeTextView, "field 'eventTimeTextView'", TextView.class);
    target.grandTotalTextView = Utils.findRequiredViewAsType(source, R.id.grandTotalTextView, "field 'grandTotalTextView'", TextView.class);
    target.bookingIdTextView = Utils.findRequiredViewAsType(source, R.id.bookingIdTextView, "field 'bookingIdTextView'", TextView.class);
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qrImageView, "field 'qrImageView'", ImageView.class);
    target.ticketListView = Utils.findRequiredViewAsType(source, R.id.ticketListView, "field 'ticketListView'", ListView.class);
  }

  @Override
  public void unbind() {
    EventBookingSuccessScreen target = this.target;
    // A second unbind throws instead of clearing again, and target is set to null before the
    // fields are cleared so that this guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later in the activity
    // finds no views.
    target.contentLayout = null;
    target.eventErrorImage = null;
    target.eventImageView = null;
    target.eventNameTextView = null;
    target.customerNameTextView = null;
    target.customerPhoneTextView = null;
    target.customerEmailTextView = null;
    target.eventPlaceNameTextView = null;
    target.eventAddressNameTextView = null;
    target.eventDateTextView = null;
    target.eventTimeTextView = null;
    target.grandTotalTextView = null;
    target.bookingIdTextView = null;
    target.qrImageView = null;
    target.ticketListView = null;
  }
}
