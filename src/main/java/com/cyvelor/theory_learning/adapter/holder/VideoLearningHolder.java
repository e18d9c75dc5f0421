/*
 * Shows one course video row: fillData puts the bean's coursename in the text view and gives the
 * circular point a random border colour. A tap on the row container stores this row's position in
 * the base holder's mapParams and hands the map to the adapter's connectionTaskRun with code 110,
 * so the adapter decides what the tap does.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.VideoInfoBean;
import com.cyvelor.theory_learning.view.CircleImageView;

import java.util.Random;

public class VideoLearningHolder extends BaseRecyclerViewHolder<VideoInfoBean> {
    @BindView(R.id.civ_point)
    CircleImageView mCivPoint;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;

    public VideoLearningHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter adapter) {
        super(itemView, context, adapter);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(VideoInfoBean bean, int position) {
        super.fillData(bean, position);
        if (bean == null) {
            return;
        }
        mTvCourseName.setText(bean.coursename);
        // nextInt(256) returns 0 to 255 for each channel, the valid range for Color.rgb. The
        // colour is drawn fresh on every bind, so a row can change colour when it scrolls back
        // into view.
        Random random = new Random();
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        mCivPoint.setBorderColor(Color.rgb(r, g, b));
    }

    @OnClick(R.id.ll_item_course)
    public void onViewClicked() {
        // Reuses the base holder's mapParams, overwriting any earlier "position" entry with this
        // row's position.
        mapParams.put("position", position);
        adapter.connectionTaskRun(mapParams, 110);
    }
}
