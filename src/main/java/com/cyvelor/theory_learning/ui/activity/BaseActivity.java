/*
 * Base for screens that run RxJava requests and use a translucent status bar. getTransformer
 * bundles the thread switches and the lifecycle binding for a request chain. setImmerseLayout
 * makes the status bar translucent and sizes a placeholder view to the height that
 * getStatusBarHeight reads from the system dimension resource.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 界面基类：生命周期绑定的请求、沉浸式状态栏
 */
public class BaseActivity extends RxFragmentActivity {

    /**
     * Runs the request on the io scheduler, delivers on the main thread and ends it with the
     * screen's lifecycle (the given bindToLifecycle()).
     */
    protected <T> ObservableTransformer<T, T> getTransformer(final LifecycleTransformer<T> lifecycleTransformer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The lifecycle transformer is composed after observeOn; callers pass their
                // bindToLifecycle() result typed to the same T as the stream.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleTransformer);
            }
        };
    }

    //沉浸式状态栏：状态栏透明，占位View高度设为状态栏高度
    protected void setImmerseLayout(View statusBarView) {
        // The translucent status flag exists from KITKAT (API 19); on older versions neither the
        // window nor the placeholder is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (statusBarView != null) {
                // Assumes the view came from an inflated layout, so that getLayoutParams returns
                // params whose height can be set.
                ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                lp.height = getStatusBarHeight(this);
                statusBarView.setLayoutParams(lp);
            }
        }
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, and 0 is then returned, leaving the placeholder with zero height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void startCommonActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
