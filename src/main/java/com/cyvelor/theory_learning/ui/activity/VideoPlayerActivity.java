/*
 * Video player screen that receives a JSON list of videos and a start position through its launch
 * intent. onCreate binds the layout, and initView parses the extras, configures the GSY player,
 * wires the fullscreen and back buttons, and starts playback. The pause and resume callbacks are
 * forwarded to the player. onDestroy releases every video and the orientation listener. A back
 * press first leaves landscape fullscreen before it closes the screen.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.bean.VideoInfoBean;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.player)
    StandardGSYVideoPlayer mPlayer;
    private String url2 = "http://media.example/file/2018-06-22/a710a8a3-5831-45f9-aa9d-828640a408f3.mp4";
    private String url;
    private OrientationUtils mOrientationUtils;
    private List<VideoInfoBean> mVideoInfoBeans;
    private int position;


    /**
     * Callers pass the list already serialized as a JSON array string. It travels as the
     * "gsonlist" extra and is decoded in initView.
     */
    public static void startIntentActivity(Context context, String mVideoinfolist, int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("gsonlist", mVideoinfolist);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        mVideoInfoBeans = GsonUtil.jsonArrayStringToList(getIntent().getStringExtra("gsonlist"), VideoInfoBean.class);
        position = getIntent().getIntExtra("position", 0);

        // Guards against a null parse result and an out-of-range position. For example, a list of
        // 3 with position 3 leaves url and title unset.
        String title = null;
        if (mVideoInfoBeans != null && mVideoInfoBeans.size() > position) {
            url = mVideoInfoBeans.get(position).media;
            title = mVideoInfoBeans.get(position).coursename;
        }

        mPlayer.setUp(url, true, title);
        mPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        mPlayer.getBackButton().setVisibility(View.VISIBLE);

        //外部辅助的旋转，帮助全屏
        mOrientationUtils = new OrientationUtils(this, mPlayer);
        // The fullscreen click goes through OrientationUtils, so its screen type stays in step
        // with what is shown; onBackPressed reads that screen type.
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOrientationUtils.resolveByClick();
            }
        });
        //这是触摸区域的方法
        mPlayer.setIsTouchWiget(true);

        mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPlayer.startPlayLogic();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPlayer.onVideoResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GSYVideoManager is used statically, so releasing it here keeps playback from outliving
        // this activity.
        GSYVideoManager.releaseAllVideos();
        if (mOrientationUtils != null)
            mOrientationUtils.releaseListener();
    }
    /**
     * While landscape, a back press only clicks the fullscreen button to rotate back and then
     * returns. The next press clears the player callbacks and closes the activity.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (mOrientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPlayer.getFullscreenButton().performClick();
            return;
        }

        //清除播放回调
        mPlayer.setVideoAllCallBack(null);
        super.onBackPressed();

    }
}
