/*
 * Shows the list of theory sections. onCreate binds the views with ButterKnife and builds a
 * RecyclerView adapter whose rows are SectionHolder. It then asks the server for the sections,
 * sending the session token. The Rx request runs on a new thread and reports on the main thread: a
 * success fills the adapter and toggles the empty-state layout, a server refusal shows the
 * server's message, and a network error shows the empty-state layout. The callbacks use the
 * adapter that initView creates, so initView must run before getTheoryList.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseRecylerViewItemAdapter;
import com.cyvelor.theory_learning.adapter.holder.SectionHolder;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.Section;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 理论课程：章节列表，点选章节进入该章节的视频学习
 */
public class TheoreticalStudyActivity extends BaseActivity {
    @BindView(R.id.vStatusBar)
    View mVStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_recycler)
    RecyclerMoreView mViewRecycler;
    @BindView(R.id.ll_none_data)
    LinearLayout mLlNoneData;
    /**
     * Created in initView and refilled by getTheoryList's success callback.
     */
    private BaseRecylerViewItemAdapter mAdapter;

    public static void startIntentActivity(Context context) {
        context.startActivity(new Intent(context, TheoreticalStudyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theoretical_study);
        // Must come before initView, which reads the @BindView fields that bind fills in.
        ButterKnife.bind(this);
        initView();
        getTheoryList();
    }

    private void initView() {
        setImmerseLayout(mVStatusBar);
        mTvTitle.setText("理论学习");
        mTvTitle.setGravity(Gravity.CENTER);

        // SectionHolder opens the section's videos itself, so no listener is needed here.
        mAdapter = new BaseRecylerViewItemAdapter(this, SectionHolder.class, R.layout.list_item_section);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewRecycler.setAdapter(mAdapter);
    }

    private void getTheoryList() {
        // The request body is built by JsonTool under the action name getTheoryList and carries
        // the current token.
        Api.getInstance().getTheoryList(JsonTool.build("getTheoryList")
                .put("token", AppApplication.token)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Section>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Section>> result) {
                        // A null result leaves the list and the empty-state layout as they were.
                        if (result == null) {
                            return;
                        }
                        // OK equal to 1 marks success; for any other value the server's text in
                        // MSG is shown instead.
                        if (result.OK == 1) {
                            // The empty-state layout shows when data is null or has no items:
                            // three sections hide it, and an empty list shows it.
                            mLlNoneData.setVisibility(result.data != null && result.data.size() >= 1 ? View.GONE : View.VISIBLE);
                            mAdapter.refreshData(result.data);
                        } else {
                            ToastUtil.show(TheoreticalStudyActivity.this, result.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the empty-state layout but leaves any rows
                        // already in the adapter.
                        mLlNoneData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tied to the back arrow by ButterKnife through TheoreticalStudyActivity_ViewBinding, which
     * debounces the tap.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
