/*
 * Shows one theory chapter row: fillData puts the Section's theoryname in the text view. Tapping
 * the row container calls VideoLearningActivity.startIntentActivity with the section's id.
 * SectionHolder_ViewBinding binds both views and routes that tap here.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.Section;
import com.cyvelor.theory_learning.ui.activity.VideoLearningActivity;
import com.cyvelor.theory_learning.view.CircleImageView;

import java.util.Random;

/**
 * 章节holder
 */
public class SectionHolder extends BaseRecyclerViewHolder<Section> {
    @BindView(R.id.civ_point)
    CircleImageView mCivPoint;
    @BindView(R.id.tv_theory_name)
    TextView mTvTheoryName;

    public SectionHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter adapter) {
        super(itemView, context, adapter);
        // Binding must happen in the constructor, before fillData uses the text view.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(Section section, int position) {
        super.fillData(section, position);
        // On null the row keeps whatever name an earlier bind left in it.
        if (section == null) {
            return;
        }
        mTvTheoryName.setText(section.theoryname);
        Random random = new Random();
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
    }

    @OnClick(R.id.ll_item_section)
    public void onViewClicked() {
        // Uses the id of the base holder's data, so the activity opens for the section of the
        // tapped row.
        VideoLearningActivity.startIntentActivity(context, data.id);
    }
}
