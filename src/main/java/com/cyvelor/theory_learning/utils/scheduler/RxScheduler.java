/*
 * Runs work off the main thread through RxJava Completables on the IO scheduler. doTask follows
 * the background step with a main-thread step, while doOnIOThread runs the background step alone.
 * Exceptions thrown by the background step go to the error consumer and are logged instead of
 * being rethrown.
 */
package com.cyvelor.theory_learning.utils.scheduler;

import com.cyvelor.theory_learning.utils.LogTool;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度：在 IO 线程做耗时工作，需要时再回到主线程
 */
public class RxScheduler {

    private static final String TAG = "RxScheduler";

    /**
     * Runs task.doOnIOThread on an IO thread, then task.doOnUIThread on the main thread; if the IO
     * part throws, the error is logged and the UI part does not run.
     */
    public static <T> void doTask(final Task<T> task) {
        // fromAction runs nothing until the subscribe call below, and subscribeOn moves that run
        // onto an IO thread.
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                task.doOnIOThread();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        task.doOnUIThread();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogTool.e(TAG, "doTask: ", throwable);
                    }
                });
    }

    //只在 IO 线程执行
    public static <T> void doOnIOThread(final IOTask<T> task) {
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                task.doOnIOThread();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogTool.e(TAG, "doOnIOThread: ", throwable);
                    }
                });
    }

    public static abstract class IOTask<T> {
        public abstract void doOnIOThread();
    }
}
