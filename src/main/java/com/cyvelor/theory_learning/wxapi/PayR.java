/*
 * Gson fills these public fields from the JSON keys named in the annotations, all as strings,
 * timestamp included; a key missing from the JSON leaves its field null.
 */
package com.cyvelor.theory_learning.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单返回的参数（服务端已签名）
 */
public class PayR {
    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerid;
    @SerializedName("prepayid")
    public String prepayid;
    @SerializedName("noncestr")
    public String noncestr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;
}
