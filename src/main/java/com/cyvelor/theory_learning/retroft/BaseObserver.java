/*
 * Base RxJava observer whose subscribe and next callbacks do nothing, so subclasses override
 * onNext to handle results. Both terminal callbacks dismiss the shared progress bar, and errors
 * are also logged.
 */
package com.cyvelor.theory_learning.retroft;

import android.util.Log;

import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @description : 封装 Retrofit 对 TCP 的连接的监听
 */

public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        //错误处理
        CommonProgressBar.dismiss();
        Log.e(TAG,"onError:"+e.toString());
    }

    @Override
    public void onComplete() {

        CommonProgressBar.dismiss();

    }


}
