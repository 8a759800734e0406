/*
 * Stand-in for SmoothDateRangePickerFragment of the smooth date range picker library
 * (com.leavjenn.smoothdaterangepicker:library), which no registry here serves. Only what the app
 * calls: newInstance(listener), setMaxDate(Calendar), setAccentColor(int) and the
 * OnDateRangeSetListener callback. It is a plain dialog with a "From" and a "To" date picker;
 * OK reports both dates (months zero-based, as DatePicker gives them).
 */
package com.leavjenn.smoothdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

public class SmoothDateRangePickerFragment extends DialogFragment {

    public interface OnDateRangeSetListener {
        void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart,
                            int yearEnd, int monthEnd, int dayEnd);
    }

    private OnDateRangeSetListener listener;
    private Calendar maxDate;
    private Integer accentColor;
    private DatePicker fromPicker;
    private DatePicker toPicker;
    private TextView fromLabel;
    private TextView toLabel;

    public static SmoothDateRangePickerFragment newInstance(OnDateRangeSetListener listener) {
        SmoothDateRangePickerFragment fragment = new SmoothDateRangePickerFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Neither date can be later than this day. May be called before or after show().
     */
    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
        applyMaxDate();
    }

    /**
     * Colour of the "From" / "To" titles and the buttons. May be called before or after show().
     */
    public void setAccentColor(int color) {
        accentColor = color;
        applyAccentColor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);

        fromLabel = new TextView(context);
        fromLabel.setText("From");
        fromPicker = newPicker(context);
        toLabel = new TextView(context);
        toLabel.setText("To");
        toPicker = newPicker(context);
        layout.addView(fromLabel);
        layout.addView(fromPicker);
        layout.addView(toLabel);
        layout.addView(toPicker);

        // The "To" date cannot be before the "From" date.
        Calendar today = Calendar.getInstance();
        fromPicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        limitToDate();
                    }
                });
        limitToDate();
        applyMaxDate();

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onDateRangeSet(SmoothDateRangePickerFragment.this,
                                    fromPicker.getYear(), fromPicker.getMonth(), fromPicker.getDayOfMonth(),
                                    toPicker.getYear(), toPicker.getMonth(), toPicker.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                applyAccentColor();
            }
        });
        return dialog;
    }

    /**
     * Each date here is picked on a spinner-style DatePicker with its calendar view hidden, unlike
     * the library, whose dialog shows a Material month grid for the start and end dates.
     */
    private static DatePicker newPicker(Context context) {
        // Spinner style keeps two pickers small enough for one dialog.
        DatePicker picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        return picker;
    }

    private void limitToDate() {
        Calendar from = Calendar.getInstance();
        from.clear();
        from.set(fromPicker.getYear(), fromPicker.getMonth(), fromPicker.getDayOfMonth());
        toPicker.setMinDate(from.getTimeInMillis());
    }

    private void applyMaxDate() {
        if (maxDate == null || fromPicker == null) return;
        fromPicker.setMaxDate(maxDate.getTimeInMillis());
        toPicker.setMaxDate(maxDate.getTimeInMillis());
    }

    private void applyAccentColor() {
        if (accentColor == null || fromLabel == null) return;
        fromLabel.setTextColor(accentColor);
        toLabel.setTextColor(accentColor);
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null && dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
        }
    }
}
