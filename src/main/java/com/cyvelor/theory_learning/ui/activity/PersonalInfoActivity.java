/*
 * Shows the logged-in student's photo, name, ID card number and phone number, read once from
 * AppApplication.student when the screen is created. It also opens the password-change screen and
 * closes on back. If no student is stored, the labels keep whatever the layout gives them.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.utils.glide.GlideImageUtil;
import com.cyvelor.theory_learning.view.RoundImageView;

/**
 * 1. @description 个人信息详情页
 */
public class PersonalInfoActivity extends BaseActivity{

	@BindView(R.id.vStatusBar)
	View vStatusBar;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.iv_head)
	RoundImageView ivHead;
	@BindView(R.id.tv_coach_name)
	TextView tvCoachName;
	@BindView(R.id.tv_idCard)
	TextView tvIdCard;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_email)
	TextView tvEmail;
	@BindView(R.id.tv_project)
	TextView tvProject;
	@BindView(R.id.ll_change_psw)
	LinearLayout llChangePsw;

	/**
	 * Static launcher; callers only need a Context, and no extras are passed.
	 */
	public static void startIntentActivity(Context context) {
		context.startActivity(new Intent(context, PersonalInfoActivity.class));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the window background leaves only the layout to draw the screen.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_personal_info);
		ButterKnife.bind(this);
		initView();
	}

	private void initView(){
		// Hands the status-bar spacer view to BaseActivity's immersive layout setup.
		setImmerseLayout(vStatusBar);
		tv_title.setText("个人信息");

		// The null check guards the first access of the student's fields and skips filling when
		// nobody is logged in.
		if (AppApplication.student != null) {
			GlideImageUtil.load(this, AppApplication.student.getPic(), ivHead);
			tvCoachName.setText(AppApplication.student.getStuName());
			tvIdCard.setText(AppApplication.student.getIdCard());
			tvPhone.setText(AppApplication.student.getPhone());
		}
	}

	@OnClick({R.id.rl_phone, R.id.rl_head, R.id.rl_project, R.id.ll_change_psw})
	public void onClick(View view) {
		// Only ll_change_psw has a branch; any other view routed to this handler falls to default
		// and does nothing.
		switch (view.getId()) {
			case R.id.ll_change_psw:
				ChangePswActivity.startIntentActivity(this);
				break;

			default:
				break;
		}
	}

	/**
	 * The back arrow simply closes this screen.
	 */
	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}
}
