package com.cyvelor.theory_learning.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyvelor.theory_learning.ui.activity.BaseActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment基类：content 为 onCreateView 填充的根View，mInflater 在 onAttach 时取得
 */
public class BaseFragment extends RxFragment {

    protected View content;
    protected LayoutInflater mInflater;
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The activity kept from onAttach, so it is still at hand when a late callback runs after
     * getActivity() has turned null.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    //状态栏高度
    public int getStatusBarHeight() {
        return BaseActivity.getStatusBarHeight(getMyActivity());
    }

    //沉浸式状态栏：状态栏透明，占位View高度设为状态栏高度
    public void setStatusBarHeight(View statusBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getMyActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
        }
    }
}
