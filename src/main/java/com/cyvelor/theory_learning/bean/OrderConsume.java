/*
 * Holds one order record from JSON with amount, status, evaluation and school fields, and prints
 * them all for debugging.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class OrderConsume {
    @SerializedName("createtime")
    public String createtime;
    @SerializedName("payamount")
    public String payamount;
    @SerializedName("applytype")
    public String applytype;
    @SerializedName("status")
    public int status;
    @SerializedName("evaluate")
    public String evaluate;
    /**
     * The JSON key is "tilte" exactly as spelled here; changing the annotation leaves this field
     * null.
     */
    @SerializedName("tilte")
    public String tilte;
    @SerializedName("aab002")
    public String aab002;
    @SerializedName("headpic")
    public String headpic;
    @SerializedName("schoolNum")
    public String schoolNum;
    @SerializedName("orderid")
    public String orderid;

    /**
     * Lists every field in declaration order, quoting the Strings and printing status bare. An
     * order with only status set therefore reads like status=2 with 'null' in every other slot.
     */
    @Override
    public String toString() {
        return "OrderConsume{" +
                "createtime='" + createtime + '\'' +
                ", payamount='" + payamount + '\'' +
                ", applytype='" + applytype + '\'' +
                ", status=" + status +
                ", evaluate='" + evaluate + '\'' +
                ", tilte='" + tilte + '\'' +
                ", aab002='" + aab002 + '\'' +
                ", headpic='" + headpic + '\'' +
                ", schoolNum='" + schoolNum + '\'' +
                ", orderid='" + orderid + '\'' +
                '}';
    }
}
