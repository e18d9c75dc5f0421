package com.cyvelor.theory_learning.utils;

import com.cyvelor.theory_learning.bean.Result;

import java.util.List;

/**
 * 分页数据合并
 */
public class ResultUtils {

    /**
     * Puts the reply's rows into the list the adapter shows: isClear (a refresh or page 1) drops
     * the old rows first, otherwise the page is appended. A missing reply leaves the list as it is.
     */
    public static <T> void addData(Result<List<T>> result, List<T> list, boolean isClear) {
        if (result == null) {
            return;
        }
        if (isClear) {
            list.clear();
        }
        if (result.data != null) {
            list.addAll(result.data);
        }
    }
}
