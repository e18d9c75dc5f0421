/*
 * Renders a grid of schedule slots, each showing a course value and, unless type is 1, a price,
 * and lets the user pick a run of consecutive slots up to perTimes of them. The caller passes in
 * the TreeMap selectList and keeps a reference to the same map, which holds the current picks
 * keyed by list position. A tap on an open slot either adds it through isContinuous, which rolls
 * back any pick that breaks the run, or removes it if it sits at either end of the run. Each
 * successful change is reported through SetSelect. Slots whose status is not 0 are drawn gray and
 * ignore taps.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.ScheduleItem;
import com.cyvelor.theory_learning.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ScheduleItemAdapter extends BaseListAdapter<ScheduleItem> {
    /**
     * When type is 1 the price is hidden. Any other value shows it, including the default 0 left
     * by the four-argument constructor.
     */
    private int type;
    /**
     * Selected slots keyed by adapter position. Key order is ascending, which isContinuous relies
     * on when it walks neighbouring keys and which lets the deselect check use firstKey and
     * lastKey.
     */
    private TreeMap<Integer,ScheduleItem> selectList;
    private SetSelect setSelect;
    /**
     * Maximum number of slots that may be selected at once. Once selectList holds this many,
     * further picks are refused.
     */
    private int perTimes;
    /**
     * Taken from the parent's context on the first bind and reused for every later colour lookup.
     */
    private Resources resources;

    public ScheduleItemAdapter(List<ScheduleItem> list, TreeMap<Integer,ScheduleItem> selectList, SetSelect setSelect, int perTime) {
        super(list);
        this.selectList = selectList;
        this.setSelect = setSelect;
        this.perTimes = perTime;
    }
    public ScheduleItemAdapter(List<ScheduleItem> list, TreeMap<Integer,ScheduleItem> selectList, SetSelect setSelect, int times,int type) {
        super(list);
        this.selectList = selectList;
        this.setSelect = setSelect;
        this.perTimes = times;
        this.type = type;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, ViewGroup parent, final int position) {
        // The view may be recycled from another position, so every branch below sets the
        // background, text colours and click listener again for this item.
        ViewHolder viewHolder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.gv_item_time_price);
        if(resources == null){
            resources = parent.getContext().getResources();
        }
        final View rl = viewHolder.findViewById(R.id.rl);
        final TextView tv_times = viewHolder.findViewById(R.id.tv_times);
        final TextView tv_price = viewHolder.findViewById(R.id.tv_price);

        final ScheduleItem item = list.get(position);

        tv_times.setText(item.course + "");

        if (type == 1) {
            tv_price.setVisibility(View.GONE);
        } else {
            tv_price.setText("\u00a5 " + item.courseamount);

            tv_price.setVisibility(View.VISIBLE);
        }

        // Only status 0 items get a click listener, styled as selected or not; any other status
        // renders the gray unavailable style and is never selectable.
        if (item.status == 0) {
            // Styling follows item.isSelect rather than selectList, so a recycled view redraws the
            // state stored on the item itself.
            if (item.isSelect) {
                rl.setBackgroundResource(R.drawable.linearlayout_all_blue);
                tv_times.setTextColor(resources.getColor(R.color.text_blue));
                tv_price.setTextColor(resources.getColor(R.color.text_blue));
            } else {
                rl.setBackgroundColor(resources.getColor(R.color.white));
                tv_times.setTextColor(resources.getColor(R.color.text_black_3));
                tv_price.setTextColor(resources.getColor(R.color.red));
            }
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.isSelect) {
                        // With the limit reached, nothing is added and the listener receives null
                        // instead of an item. For example, if perTimes is 2 and two slots are
                        // picked, a third tap lands here.
                        if(perTimes <= selectList.size()){
                            setSelect.setSelect(null);
                            return;
                        }
                        // isContinuous has already put the item into selectList when it returns
                        // true, so only the view style and isSelect are updated in the success
                        // branch.
                        if(!isContinuous(position,item)){
                            ToastUtil.show(parent.getContext(),"请选择连续的时间段");
                            return;
                        }else{
                            rl.setBackgroundResource(R.drawable.linearlayout_all_blue);
                            tv_times.setTextColor(resources.getColor(R.color.text_blue));
                            tv_price.setTextColor(resources.getColor(R.color.text_blue));
                            item.isSelect = true;
                        }

                    } else {
                        // Only a slot at either end may be given back, so the rest stay
                        // consecutive.
                        if (position != selectList.firstKey() && position != selectList.lastKey()) {
                            ToastUtil.show(parent.getContext(), "请选择连续的时间段");
                            return;
                        }
                        rl.setBackgroundColor(resources.getColor(R.color.white));
                        tv_times.setTextColor(resources.getColor(R.color.text_black_3));
                        tv_price.setTextColor(resources.getColor(R.color.red));
                        item.isSelect = false;
                        // Keyed by position, matching how isContinuous stored the entry.
                        selectList.remove(position);
                    }
                    // Reached on both select and deselect; the listener reads item.isSelect to tell
                    // them apart.
                    setSelect.setSelect(item);

                }
            });

        } else {
            // Clearing the listener matters because convertView may come from an open slot that
            // still carries one.
            viewHolder.getConvertView().setOnClickListener(null);
            rl.setBackgroundColor(resources.getColor(R.color.gray));
            tv_times.setTextColor(resources.getColor(R.color.white));
            tv_price.setTextColor(resources.getColor(R.color.white));
            // The unavailable label overwrites the price text set above.
            tv_price.setText("暂不开放");

        }


        return viewHolder;
    }

    /**
     * Callback to the host. It receives the tapped item after a select or deselect, or null when
     * the perTimes limit blocks a pick.
     */
    public interface SetSelect {
        void setSelect(ScheduleItem object);
    }

    // Adds the item and checks that all selected positions are consecutive; rolls back otherwise
    private boolean isContinuous(int current,ScheduleItem item){
        selectList.put(current,item);
        // A lone entry is always continuous. Example: with keys {3,4}, adding 6 gives 3,4,6; the
        // gap 6−4=2 removes 6 and returns false. Adding 5 instead gives 3,4,5, which passes.
        if(selectList.size()>1){
            Iterator<Integer> iterator = selectList.keySet().iterator();
            // -1 means no previous key yet. List positions start at 0, so -1 never collides with a
            // real key.
            int last = -1;
            while (iterator.hasNext()){
                if(last == -1) {
                    last = iterator.next();
                    continue;
                }
                int next = iterator.next();
                if((next - last) != 1){
                    selectList.remove(current);
                    return false;
                }else{
                    last = next;
                }
            }
        }
        return true;
    }

}
