/*
 * Runs a callback on the main thread at a fixed period through an RxJava interval, keeping the
 * subscription in one static field so that cancel can stop it.
 */
package com.cyvelor.theory_learning.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 定时器：interval 每隔 milliseconds 毫秒在主线程回调一次，cancel 停止最近启动的那个
 */
public class RxTimerUtil {

    private static Disposable mDisposable;

    public static void interval(long milliseconds, final IRxNext next) {
        // The first tick comes after one full period, not at once: with 1000 ms, ticks 0, 1 and 2
        // arrive at about 1 s, 2 s and 3 s.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each interval call overwrites this field with its own subscription.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        // number counts ticks from 0.
                        next.doNext(number);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogTool.e("RxTimerUtil", "onError: ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void cancel() {
        // Does nothing before any timer has started or when the latest one is already stopped.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
