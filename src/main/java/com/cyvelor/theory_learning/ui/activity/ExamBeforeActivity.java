/*
 * Shows the exam entry screen for the logged-in student. On creation it reads the shared
 * AppApplication.student and fills in the name, the avatar, and the pass mark and full mark for
 * the chosen subject. If no student is set, the screen closes at once. The subject number arrives
 * as the "sbj" intent extra and is passed unchanged to ExamActivity when the start button is
 * pressed.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.utils.glide.GlideImageUtil;
import com.cyvelor.theory_learning.view.CircleImageView;

public class ExamBeforeActivity extends BaseActivity {

    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.tvTestType)
    TextView tvTestType;
    @BindView(R.id.tvQuestions)
    TextView tvQuestions;
    @BindView(R.id.tvTestTime)
    TextView tvTestTime;
    @BindView(R.id.tvScoreNeed)
    TextView tvScoreNeed;

    /**
     * Subject number. It stays 1 unless the intent carries another value, and any value other than
     * 1 is shown as subject four.
     */
    int sbj = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_before);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and init then relies on them.
        ButterKnife.bind(this);
        setImmerseLayout(vStatusBar);
        init();
    }

    private void init(){
        Student s = AppApplication.student;
        // With no student there is nothing to show, so the screen closes; the return keeps the
        // code below from dereferencing null.
        if(s==null) {
            finish();
            return;
        }
        sbj = getIntent().getIntExtra("sbj",1);
        tvName.setText(s.getStuName());
        if(sbj==1) {
            tvTestType.setText("科目一");
            tvScoreNeed.setText(s.getSubjects1qualifiedscores() + "分合格(满分"+s.getTestscores1()+")");
        }else {
            tvTestType.setText("科目四");
            tvScoreNeed.setText(s.getSubjects4qualifiedscores() + "分合格(满分"+s.getTestscores4()+")");
        }
        // The avatar is loaded only when a picture path is present; otherwise the layout's default
        // image stays.
        if(!TextUtils.isEmpty(s.getPic())) GlideImageUtil.load(this,s.getPic(),ivHead);
    }

    @OnClick({R.id.iv_back, R.id.btStartExam})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btStartExam:
                startActivity(new Intent(this, ExamActivity.class).putExtra("sbj",sbj));
                break;
        }
    }
}
