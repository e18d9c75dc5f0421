/*
 * Shows one driving school row. fillData writes the School's name, address, subtitle, distance and
 * lessprices into ButterKnife-bound views, and hands the five star images plus evaluatelevel to
 * StarsAdapter.setStars. It then rebuilds the row of tag labels from the comma-separated tags
 * string. A tap on the row container opens SchoolDetailActivity with the school as a string from
 * GsonUtil under the "School" extra; SchoolHolder_ViewBinding routes that tap to onClick.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.StarsAdapter;
import com.cyvelor.theory_learning.bean.School;
import com.cyvelor.theory_learning.ui.activity.SchoolDetailActivity;
import com.cyvelor.theory_learning.utils.GsonUtil;

public class SchoolHolder extends BaseRecyclerViewHolder<School> {
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.ivStar1)
    ImageView mIvStar1;
    @BindView(R.id.ivStar2)
    ImageView mIvStar2;
    @BindView(R.id.ivStar3)
    ImageView mIvStar3;
    @BindView(R.id.ivStar4)
    ImageView mIvStar4;
    @BindView(R.id.ivStar5)
    ImageView mIvStar5;
    @BindView(R.id.tv_school_address)
    TextView mTvSchoolAddress;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.iv_xxhf)
    ImageView mIvXxhf;
    @BindView(R.id.tv_cash_back)
    TextView mTvCashBack;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;

    public SchoolHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter baseAdapter) {
        super(itemView, context, baseAdapter);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(School school, int position) {
        super.fillData(school, position);
        if (school == null) {
            return;
        }
        // The array order, star 1 to star 5, is the order StarsAdapter receives the images in.
        ImageView[] imageViews = {mIvStar1, mIvStar2, mIvStar3, mIvStar4, mIvStar5};
        //距离
        mTvDistance.setText(school.distance);
        //评价星星个数
        StarsAdapter.setStars(context, imageViews, school.evaluatelevel);
        mTvSchoolName.setText(school.schoolname);
        // A lessprices of 1200 shows as "¥ 1200".
        mTvPrice.setText("¥ " + school.lessprices);
        // Clearing the cash-back text on each bind leaves a recycled row with no text from a
        // previous school.
        mTvCashBack.setText("");//返￥
        mTvSchoolAddress.setText(school.schooladdr);
        tvSubtitle.setText(school.subtitle);
        // Holders are reused, so old tag views must be removed first; otherwise tags from earlier
        // schools would pile up in the row.
        llTag.removeAllViews();
        // trim is used only for the emptiness test, so a tags value of spaces adds nothing. The
        // split itself runs on the untrimmed string, so "A, B," yields "A" and " B", and the
        // trailing empty piece is dropped by String.split.
        if (!TextUtils.isEmpty(school.tags.trim())) {
            String[] split = school.tags.split(",");
            for (int i = 0; i < split.length; i++) {
                TextView textView = new TextView(context);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.radius_blue_stroke_3);
                textView.setTextColor(context.getResources().getColor(R.color.text_blue));
                textView.setText(split[i]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // setMargins and setPadding take raw pixels, while setTextSize(12) is in sp.
                lp.setMargins(0, 2, 5, 2);
                textView.setLayoutParams(lp);
                textView.setPadding(3, 2, 3, 2);
                // Inserting at index i keeps the tags in the same order as in the string.
                llTag.addView(textView, i);
            }
        }
    }

    @OnClick(R.id.rl_item_school)
    public void onClick() {
        // Passes the whole School as a string under the "School" key, which SchoolDetailActivity
        // must read with the same key.
        context.startActivity(new Intent(context, SchoolDetailActivity.class).putExtra("School",
                GsonUtil.ObjectToString(data)));
    }
}
