/*
 * Shows car types as tags, and a tap makes the tapped one the selected item. The adapter flips the
 * isSelected flags on the list items and remembers the picked index. It keeps the picked object in
 * carTypeItem for the owner to read, then redraws so the backgrounds follow the flags.
 */
package com.cyvelor.theory_learning.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.CarTypeItem;

import java.util.List;

public class CarTypeItemAdapter extends BaseListAdapter<CarTypeItem> {

    /**
     * Index of the item this adapter last marked selected; -1 until the first tap, so there is no
     * earlier flag to clear.
     */
    private int selectedIndex = -1;
    public CarTypeItem carTypeItem;

    public CarTypeItemAdapter(List<CarTypeItem> list) {
        super(list);
    }

    @Override
    public ViewHolder getViewHolder(final View convertView, final ViewGroup parent, final int position) {
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.list_item_car_type_item);
        final CarTypeItem classType = list.get(position);
        TextView tv = holder.findViewById(R.id.tv);
        tv.setText(classType.getTypename());
        // The background comes only from the item's flag, so a redrawn or reused view matches the
        // list state.
        if (classType.isSelected) {
            tv.setBackgroundResource(R.drawable.radius_blue_bg_5);
        } else {
            tv.setBackgroundResource(R.drawable.radius_gray_bg_5);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIndex < 0) {//初始选中点击
                    selectedIndex = position;
                    list.get(position).isSelected = true;
                } else {
                    list.get(selectedIndex).isSelected = false;
                    list.get(position).isSelected = true;
                    selectedIndex = position;
                }
                carTypeItem = classType;
                notifyDataSetChanged();
            }
        });
        return holder;
    }

}
