// Stand-in for the Alipay SDK's PayTask: the served SDK goes to Alipay's gateway and waits for the wallet app (or its web page), neither of which a host here has; this one checks the order string and answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers as the SDK's pay does, "resultStatus={..};memo={..};result={..}": 4000 (not paid) with the
     * reason. An order string without the app-pay method, biz_content or sign is refused as such; a whole
     * one is not paid either, as no wallet app is here to pay it.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String memo = "未安装支付宝客户端，订单未支付";
        if (TextUtils.isEmpty(orderInfo) || !orderInfo.contains("method=alipay.trade.app.pay")
                || !orderInfo.contains("biz_content=") || !orderInfo.contains("sign=")) {
            memo = "订单信息有误";
        }
        return "resultStatus={4000};memo={" + memo + "};result={}";
    }
}
