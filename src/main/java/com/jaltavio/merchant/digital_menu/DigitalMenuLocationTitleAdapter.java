/*
 * Shows a list of location names as tappable rows and reports the tapped location to an
 * ActivityListener. onBindViewHolder stores each row's position as the text view's tag, and the
 * click listener, attached once per ViewHolder, reads that tag back to find the location in the
 * same list. The tapped location goes out as a two-element String array: under
 * DigitalMenuActivity.LOCATION_NAME when menuType equals "digitalMenu" ignoring case, and under
 * code 1006 otherwise.
 */
package com.jaltavio.merchant.digital_menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltavio.merchant.R;
import com.jaltavio.merchant.listener.ActivityListener;
import com.jaltavio.merchant.model.DigitalMenuDigitalStoresDetails;

import java.util.List;

public class DigitalMenuLocationTitleAdapter extends RecyclerView.Adapter<DigitalMenuLocationTitleAdapter.ViewHolder> {
    private List<DigitalMenuDigitalStoresDetails.Locations> dataList;
    private ActivityListener activityListener;
    private Context context;

    private String menuType;

    public DigitalMenuLocationTitleAdapter(Context context, List<DigitalMenuDigitalStoresDetails.Locations> dataList, ActivityListener activityListener, String menuType) {
        this.context = context;
        this.dataList = dataList;
        this.activityListener = activityListener;
        this.menuType = menuType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.digital_menu_location_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String location_name = dataList.get(position).getLocation_name();
        // A null or empty name falls to the else branch, which writes an empty string so a
        // recycled row does not keep the previous location's name.
        if (!TextUtils.isEmpty(location_name)){
            holder.nameDetailsTextView.setText(location_name);
        } else {
            holder.nameDetailsTextView.setText("");
        }
        // The click listener uses this tag as the index into dataList, so it has to be set again
        // on every bind as holders are reused for other positions.
        holder.nameDetailsTextView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameDetailsTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameDetailsTextView = itemView.findViewById(R.id.nameDetailsTextView);

            nameDetailsTextView.setOnClickListener(
                    view -> {
                        // The cast relies on the Integer tag set in onBindViewHolder; a click
                        // before any bind would find no tag.
                        int tag = (int) view.getTag();

                        // Element 0 is the stored name, which can be null or empty even though the
                        // row shows "" in that case; element 1 is the id converted to text.
                        String[] data = new String[]{
                                dataList.get(tag).getLocation_name(),
                                String.valueOf(dataList.get(tag).getId())
                        };
                        if (menuType.equalsIgnoreCase("digitalMenu")) {
                            // With no listener the tap does nothing.
                            if (activityListener != null)
                                activityListener.updateAction(DigitalMenuActivity.LOCATION_NAME, data);
                        } else {
                            if (activityListener != null)
                                activityListener.updateAction(1006, data);
                        }
                    }
            );
        }
    }
}
