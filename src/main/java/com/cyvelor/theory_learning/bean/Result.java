/*
 * Wraps one server response, with the payload in data typed by T and extra token and update fields
 * alongside it.
 */
package com.cyvelor.theory_learning.bean;

public class Result<T> {
    public String MSG;
    public int OK;
    public String token;
    public T data;
    public int totalPage;

    public String ac01token;
    public String downloadPpath;
    public int pvCurrentVer;
    public int updateSign;

    @Override
    public String toString() {
        return "Result{" +
                "MSG='" + MSG + '\'' +
                ", OK=" + OK +
                ", token='" + token + '\'' +
                ", data=" + data +
                ", totalPage=" + totalPage +
                ", ac01token='" + ac01token + '\'' +
                ", downloadPpath='" + downloadPpath + '\'' +
                ", pvCurrentVer=" + pvCurrentVer +
                ", updateSign=" + updateSign +
                '}';
    }
}
