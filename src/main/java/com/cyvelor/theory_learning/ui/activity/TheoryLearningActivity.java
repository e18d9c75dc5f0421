/*
 * Two-tab screen for subject 1 and subject 4. onCreate builds two Subject1Fragment instances and
 * gives each one its subject number. showSubject swaps the matching fragment into the content
 * frame and colors the chosen tab blue and the other gray. Both fragments live as long as the
 * activity, so switching tabs reuses the same instance rather than creating a new one.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.ui.fragment.Subject1Fragment;

/**
 * 理论学习：科目一、科目四两个标签，各显示一个 Subject1Fragment
 */
public class TheoryLearningActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView mTvSubject1;
    private TextView mTvSubject4;
    private Subject1Fragment mSubject1Fragment;
    private Subject1Fragment mSubject4Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_learning);
        setImmerseLayout(findViewById(R.id.vStatusBar));
        ((TextView) findViewById(R.id.tv_title)).setText("理论学习");
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvSubject1 = findViewById(R.id.tv_subject1);
        mTvSubject4 = findViewById(R.id.tv_subject4);
        mTvSubject1.setOnClickListener(this);
        mTvSubject4.setOnClickListener(this);

        mSubject1Fragment = new Subject1Fragment();
        // The two tabs differ only by this number, which is set before either fragment is shown.
        mSubject1Fragment.setSbj(1);
        mSubject4Fragment = new Subject1Fragment();
        mSubject4Fragment.setSbj(4);
        // Subject 1 is the tab shown first.
        showSubject(1);
    }

    private void showSubject(int sbj) {
        // sbj is expected to be 1 or 4; a value of 2, for example, grays both tabs and shows the
        // subject-4 fragment.
        mTvSubject1.setTextColor(getResources().getColor(sbj == 1 ? R.color.text_blue : R.color.gray_text));
        mTvSubject4.setTextColor(getResources().getColor(sbj == 4 ? R.color.text_blue : R.color.gray_text));
        // replace removes whatever fragment fl_content held, so only one subject is shown at a
        // time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, sbj == 1 ? mSubject1Fragment : mSubject4Fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subject1:
                showSubject(1);
                break;
            case R.id.tv_subject4:
                showSubject(4);
                break;
        }
    }
}
