/*
 * Holds payment order data from JSON; isPay is an int that stays 0 when the key is absent.
 */
package com.cyvelor.theory_learning.bean;

import com.google.gson.annotations.SerializedName;

public class PayOrder {
    @SerializedName("businessid")
    public String businessid;
    @SerializedName("amount")
    public String amount;
    @SerializedName("productname")
    public String productname;
    @SerializedName("isPay")
    public int isPay;
}
