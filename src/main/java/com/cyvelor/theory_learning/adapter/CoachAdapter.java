/*
 * Renders a list of coaches, each with a round head picture, a five-star rating, name, school and
 * years of teaching, and opens CoachDetailActivity for the tapped coach. Pictures load through
 * Picasso resized to 200 by 200 and tagged "CoachLogo", so this adapter's loads can be paused or
 * cancelled as one group. Filling the stars is handed to StarsAdapter.setStars, which gets the
 * coach's evaluatelevel.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.Coach;
import com.cyvelor.theory_learning.ui.activity.CoachDetailActivity;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 *教练列表
 */
public class CoachAdapter extends BaseListAdapter<Coach> {

    public CoachAdapter(List<Coach> list) {
        super(list);
    }

    @Override
    public ViewHolder getViewHolder(View convertView, final ViewGroup parent, int position) {
        ViewHolder holder = ViewHolder.get(parent.getContext(), convertView, parent, R.layout.list_item_coach);
        CircleImageView headImage = holder.findViewById(R.id.iv_head);
        // The five star views are collected in id order 1 to 5 and passed to StarsAdapter.setStars
        // as one array.
        ImageView[] starViews = {holder.findViewById(R.id.ivStar1), holder.findViewById(R.id.ivStar2), holder.findViewById(R.id.ivStar3),
                holder.findViewById(R.id.ivStar4), holder.findViewById(R.id.ivStar5)};
        TextView coachNameView = holder.findViewById(R.id.tv_coach_name);
        TextView schoolNameView = holder.findViewById(R.id.tv_school_name);
        TextView teachAgeView = holder.findViewById(R.id.tv_teach_age);
        final Coach coach = list.get(position);
        // With no head picture URL, a load still pending for a recycled view is cancelled and the
        // default image is shown.
        if (!TextUtils.isEmpty(coach.headpic)) {
            Picasso.with(parent.getContext()).load(coach.headpic)
                    .resize(200, 200)
                    .error(R.mipmap.default_img)
                    .placeholder(R.mipmap.default_img)
                    .tag("CoachLogo")
                    .into(headImage);
        } else {
            Picasso.with(parent.getContext()).cancelRequest(headImage);
            headImage.setImageResource(R.mipmap.default_img);
        }
        StarsAdapter.setStars(parent.getContext(), starViews, coach.evaluatelevel);
        coachNameView.setText(coach.coachname);
        // The school name is wrapped in parentheses, so a null name shows as (null).
        schoolNameView.setText("(" + coach.schoolname + ")");
        // For example, an educateage of 8 gives 8年教龄.
        teachAgeView.setText(coach.educateage + "年教龄");

        // The detail screen gets only the coach number, under the literal key coachnum, so it must
        // read that same key.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.getContext().startActivity(new Intent(parent.getContext(), CoachDetailActivity.class)
                        .putExtra("coachnum", coach.coachnum));
            }
        });

        return holder;
    }
}
