package com.cyvelor.theory_learning.utils.scheduler;

/**
 * RxScheduler.doTask 的任务：doOnIOThread 在 IO 线程执行，完成后 doOnUIThread 在主线程执行
 *
 * @param <T> 任务携带的数据
 */
public abstract class Task<T> {

    protected T t;

    public Task(T t) {
        this.t = t;
    }

    public abstract void doOnIOThread();

    public abstract void doOnUIThread();
}
