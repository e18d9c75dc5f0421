/*
 * Shows an exam result passed in through the intent: the score, the time used, and the counts of
 * right, wrong and unanswered questions. The score picks the status text and one of three
 * background gradients: red below 80, yellow from 80 to 89, and green from 90 up. Only a score of
 * 90 or more gets the passed text. Back closes the screen.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;

public class ExamResultActivity extends BaseActivity {

    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tvUseTime)
    TextView tvUseTime;
    @BindView(R.id.tvPass)
    TextView tvPass;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvPassMsg)
    TextView tvPassMsg;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvWrong)
    TextView tvWrong;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.constraintLayout)
    View constraintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ButterKnife.bind(this);
        setImmerseLayout(vStatusBar);
        init();
    }

    private void init(){
        tv_title.setText("考试成绩");
        Intent intent = getIntent();
        // Missing extras default to 0, so an empty intent shows a red not-passed result with 0
        // points.
        int score = intent.getIntExtra("score",0);
        if(score < 80) {
            tvPass.setText("未通过");
            tvPassMsg.setText("考试未及格请继续努力");
            constraintLayout.setBackgroundResource(R.drawable.gradient_red);
        } else if (score < 90) {
            tvPass.setText("未通过");
            tvPassMsg.setText("考试未及格请继续努力");
            constraintLayout.setBackgroundResource(R.drawable.gradient_yellow);
        } else {
            tvPass.setText("已通过");
            tvPassMsg.setText("恭喜！考试已通过");
            constraintLayout.setBackgroundResource(R.drawable.gradient_green);
        }
        // useTime is a string extra; if it is absent, getStringExtra returns null and the text
        // view shows nothing.
        tvUseTime.setText(intent.getStringExtra("useTime"));
        tvScore.setText(score+"分");
        // Concatenating with "" turns each count into a string; passing the int directly would
        // make setText treat it as a resource id.
        tvRight.setText(intent.getIntExtra("right",0)+"");
        tvWrong.setText(intent.getIntExtra("wrong",0)+"");
        tvEmpty.setText(intent.getIntExtra("empty",0)+"");
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
