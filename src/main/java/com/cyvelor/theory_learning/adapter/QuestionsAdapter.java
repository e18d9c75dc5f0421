/*
 * Draws a grid of numbered question cells for exercise or exam mode. It highlights the current
 * question, colours the finished ones and reports a tapped question to an IQuestionsAdapter.
 * setCurrent and the tap handler both set the current index, and the next redraw moves the
 * highlight to it.
 */
package com.cyvelor.theory_learning.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.Exercise;

import java.util.List;

/**
 * 题目列表
 */
public class QuestionsAdapter extends BaseListAdapter<Exercise> {
    private IQuestionsAdapter iAdapter;
    /**
     * Zero-based index of the highlighted question; it starts at the first question.
     */
    private int current = 0;
    /**
     * Set only by the three-argument constructor. Otherwise it stays false, and finished questions
     * show right and wrong colours.
     */
    private boolean isExam;

    public QuestionsAdapter(List<Exercise> list, IQuestionsAdapter iAdapter) {
        super(list);
        this.iAdapter = iAdapter;
    }

    public QuestionsAdapter(List<Exercise> list, IQuestionsAdapter iAdapter, boolean isExam) {
        super(list);
        this.iAdapter = iAdapter;
        this.isExam = isExam;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, final ViewGroup parent, final int position) {
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.gv_item_exercise);
        final View view = holder.findViewById(R.id.ll);
        TextView tvTitle = holder.findViewById(R.id.tv_title);
        final Exercise exercise = list.get(position);
        // Cells are numbered from one, so position 0 shows 1.
        tvTitle.setText(position + 1 + "");
        if (current == position) {
            view.setBackgroundResource(R.drawable.radius_blue_stroke_5);
        } else {
            view.setBackgroundResource(R.drawable.selector_linearlayout);
        }
        // In exam mode a finished question is grey and does not reveal whether it was right. In
        // practice mode a wrong one is red and any other finished one is green. Unfinished
        // questions are dark grey.
        if (exercise.done == 1) {//已经完成
            if (isExam) {
                tvTitle.setTextColor(Color.parseColor("#bfbfbf"));
            } else {
                if (exercise.wrong == 1) {//答错
                    tvTitle.setTextColor(Color.parseColor("#FF2E2E"));
                } else {
                    tvTitle.setTextColor(Color.parseColor("#22AC38"));
                }
            }
        } else {
            tvTitle.setTextColor(Color.parseColor("#333333"));
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is set at once, then notifyDataSetChanged redraws every cell so
                // the old highlight goes away.
                view.setBackgroundResource(R.drawable.radius_blue_stroke_5);
                current = position;
                notifyDataSetChanged();
                // index is one-based, so tapping position 3 stores 4 before the callback runs.
                exercise.index = current + 1;
                // iAdapter is called without a null check, so it must be supplied.
                iAdapter.onItemClick(exercise);
            }
        });
        return holder;
    }

    public interface IQuestionsAdapter {
        void onItemClick(Exercise exercise);
    }
}
