package com.jaltavio.merchant.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Small static helpers, and the flag that tells whether the QR screen is in the foreground.
 */
public class Utility {

    /**
     * True while GenerateQrcodeScreen is resumed. Push data is broadcast to it only then (see
     * MyApplication.handlePushData).
     */
    public static boolean update_check = false;

    private static Utility utility;

    /**
     * Shared instance. It keeps no reference to the activity, so null is accepted.
     */
    public static Utility getInstance(Activity activity) {
        if (utility == null) {
            utility = new Utility();
        }
        return utility;
    }

    /**
     * Gives "" for null, otherwise the text itself.
     */
    public static String clearNull(String text) {
        return text == null ? "" : text;
    }

    public static void copyToClipBoard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Text Label", text));
        Toast.makeText(context, "Copied to Clipboard!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a ListView inside a scrolling
     * layout shows every row instead of scrolling on its own.
     */
    public static void setTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, count - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
