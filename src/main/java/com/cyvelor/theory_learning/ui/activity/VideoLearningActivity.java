/*
 * Lists the course videos of one section and opens the player on a tap. onCreate binds the views,
 * builds an adapter of VideoLearningHolder rows with this activity as its task listener, and
 * requests the courses for the sectionId extra. The request runs off the main thread. Its success
 * handler fills the adapter and also keeps the same list in mVideoInfoBeans. When a row reports a
 * tap, onConnectParameter turns that kept list into a JSON array and passes it, with the tapped
 * position, to VideoPlayerActivity, so the player gets the whole list and not just one video.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseRecylerViewItemAdapter;
import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;
import com.cyvelor.theory_learning.adapter.holder.BundleMap;
import com.cyvelor.theory_learning.adapter.holder.VideoLearningHolder;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.VideoInfoBean;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 视频学习：一个章节的课程视频列表，点选一项播放
 */
public class VideoLearningActivity extends BaseActivity implements BaseRecyclerViewHeadFootAdapter.OnConnectionTaskListener {
    @BindView(R.id.view_recycler)
    RecyclerMoreView mViewRecycler;
    @BindView(R.id.ll_none_data)
    LinearLayout mLlNoneData;
    private BaseRecylerViewItemAdapter mAdapter;
    /**
     * The last successful course list. It stays null until the first OK response, and taps made
     * before then are ignored.
     */
    private List<VideoInfoBean> mVideoInfoBeans;

    /**
     * sectionId is later sent to the server under the key theoryid.
     */
    public static void startIntentActivity(Context context, String sectionId) {
        Intent intent = new Intent(context, VideoLearningActivity.class);
        intent.putExtra("sectionId", sectionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_learning);
        ButterKnife.bind(this);
        initView();
        getCourseList(getIntent().getStringExtra("sectionId"));
    }

    private void initView() {
        setImmerseLayout(findViewById(R.id.vStatusBar));
        ((TextView) findViewById(R.id.tv_title)).setText("视频学习");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new BaseRecylerViewItemAdapter(this, VideoLearningHolder.class, R.layout.list_item_video_learning);
        // Routes the holders' tap reports to onConnectParameter.
        mAdapter.setOnConnectionTaskListener(this);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewRecycler.setAdapter(mAdapter);
    }

    private void getCourseList(String sectionId) {
        // The body carries the token and the section id, the id under the key theoryid.
        Api.getInstance().getCourseList(JsonTool.build("getCourseList")
                .put("token", AppApplication.token)
                .put("theoryid", sectionId)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<VideoInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<VideoInfoBean>> result) {
                        // A null result changes nothing.
                        if (result == null) {
                            return;
                        }
                        if (result.OK == 1) {
                            // Stored together with refreshData, so a tapped row's position indexes
                            // the same list the rows were drawn from.
                            mVideoInfoBeans = result.data;
                            // The empty-state layout shows when data is null or has no items, and
                            // hides when there is at least one.
                            mLlNoneData.setVisibility(result.data != null && result.data.size() >= 1 ? View.GONE : View.VISIBLE);
                            mAdapter.refreshData(result.data);
                        } else {
                            // On a refusal the earlier list and its rows stay as they were.
                            ToastUtil.show(VideoLearningActivity.this, result.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows the empty-state layout but keeps any rows already
                        // shown.
                        mLlNoneData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * VideoLearningHolder reports a tap with code 110 and the row's position.
     */
    @Override
    public void onConnectParameter(BundleMap map, int taskActionId) {
        // Other action ids are ignored. With five videos and position 2, the player receives all
        // five as JSON along with index 2.
        if (taskActionId == 110 && mVideoInfoBeans != null) {
            VideoPlayerActivity.startIntentActivity(this, GsonUtil.List2JsonArray(mVideoInfoBeans), map.getInt("position"));
        }
    }
}
