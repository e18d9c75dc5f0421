package com.cyvelor.theory_learning.ui.activity;

import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 含Fragment界面的基类：生命周期绑定的请求、沉浸式状态栏
 */
public class BaseFragmentActivity extends RxFragmentActivity {

    /**
     * Runs the request on the io scheduler, delivers on the main thread and ends it with the
     * screen's lifecycle (the given bindToLifecycle()).
     */
    protected <T> ObservableTransformer<T, T> getTransformer(final LifecycleTransformer<T> lifecycleTransformer) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(lifecycleTransformer);
            }
        };
    }

    //沉浸式状态栏：状态栏透明，占位View高度设为状态栏高度
    protected void setImmerseLayout(View statusBarView) {
        BaseActivity.setImmerseLayout(this, statusBarView);
    }
}
