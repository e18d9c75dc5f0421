/*
 * Static helpers over the exercise table reached through AppApplication.daoSession, plus a
 * background lookup of the device IP that is written into BusinessData.IP.
 */
package com.cyvelor.theory_learning.business;

import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.utils.NetUtil;
import com.cyvelor.theory_learning.utils.scheduler.RxScheduler;

import java.util.List;

public class Business {

    /**
     * Runs in one transaction and replaces any stored exercise with the same key instead of adding
     * a duplicate.
     */
    public static void saveTopics(List<Exercise> exercises) {
        AppApplication.daoSession.getExerciseDao().insertOrReplaceInTx(exercises);
    }

    public static List<Exercise> getTopics() {
        return AppApplication.daoSession.getExerciseDao().loadAll();
    }

    public static void clearTopics() {
        AppApplication.daoSession.getExerciseDao().deleteAll();
    }

    /**
     * 清空模拟考试题目
     *
     * @param ky
     */
    public static void loadExercise(int ky) {
        BusinessData.ExerciseListForExam.clear();
    }

    public static int getExerciseCount(int exercisetype) {
        return 0;
    }

    /**
     * Returns at once; the lookup runs on an IO thread and BusinessData.IP keeps its old value,
     * null at first, until it finishes.
     */
    public static void getIP() {
        RxScheduler.doOnIOThread(new RxScheduler.IOTask<String>() {
            @Override
            public void doOnIOThread() {
                BusinessData.IP = NetUtil.getNetIp();
            }
        });
    }

}
