/*
 * Takes payment for one order, which arrives as a JSON PayOrder extra, through Alipay or WeChat
 * Pay. init parses the order and fills the labels, closing the screen if parsing yields null. The
 * two payment rows set payWayCode, and the pay button uses it to choose initPay or initPayWX. Each
 * of these asks the server for payment data using the order id, client IP and token. Alipay data
 * goes to alipay, which runs the blocking SDK call off the UI thread and reads the status back on
 * it. WeChat data goes to wechat, which builds and sends a WeChat Pay request.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.business.BusinessData;
import com.cyvelor.theory_learning.pay.alipay.PayResult;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.utils.scheduler.RxScheduler;
import com.cyvelor.theory_learning.utils.scheduler.Task;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;
import com.cyvelor.theory_learning.wxapi.PayR;
import com.cyvelor.theory_learning.wxapi.WXPayUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    // 支付类型  0：支付宝支付     1：微信支付
    int payWayCode = 0;
    /**
     * Set only in init; both pay requests read businessid from it.
     */
    PayOrder payOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // A null bean closes the screen at once, so nothing below reads a null order.
        payOrder = GsonUtil.JsonObjectStringToBean(getIntent().getStringExtra("PayOrder"), PayOrder.class);
        if (payOrder == null) {
            finish();
            return;
        }
        tvPayName.setText(payOrder.productname);
        // Both labels show the same amount with a yuan prefix; for example, an amount of 120
        // displays as "¥ 120".
        tvPrice.setText("¥ " + payOrder.amount);
        tvPayPrice.setText("¥ " + payOrder.amount);

        // Registers the app with the WeChat SDK under the same app id that wechat later passes
        // when it sends the pay request.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initPay() {
        // Yields "evaluateApply" when the intent has no paySourceType extra, and "courseSub"
        // whenever one is present, whatever its value.
        String paySourceType = getIntent().getStringExtra("paySourceType") == null ? "evaluateApply" : "courseSub";
        CommonProgressBar.showProgressBar(this, "请稍等");
        // The request's payWayCode is fixed to "ALIPAY" here and to "WEIXIN" in initPayWX; the
        // field payWayCode only decides which of the two methods runs.
        Api.getInstance().initPay(JsonTool.build("initPay")
                .put("order_id", payOrder.businessid)
                .put("orderIp", BusinessData.IP)
                .put("paySourceType", paySourceType)
                .put("token", AppApplication.token)
                .put("payWayCode", "ALIPAY")
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<String> result) {
                        LogTool.i("payWayCode", "payWayCode="+payWayCode);
                        if (result != null) {
                            if (result.OK == 1) {
                                // On success, data is the order string that the Alipay SDK pays
                                // with.
                                alipay(result.data);
                            } else {
                                ToastUtil.show(PayActivity.this, result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonProgressBar.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }

    private void initPayWX() {
        String paySourceType = getIntent().getStringExtra("paySourceType") == null ? "evaluateApply" : "courseSub";
        CommonProgressBar.showProgressBar(this, "请稍等");
        Api.getInstance().initPayWX(JsonTool.build("initPay")
                .put("order_id", payOrder.businessid)
                .put("orderIp", BusinessData.IP)
                .put("paySourceType", paySourceType)
                .put("token", AppApplication.token)
                .put("payWayCode", "WEIXIN")
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<PayR>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<PayR> result) {
                        if (result != null) {
                            if (result.OK == 1) {
                                // On success, data carries the signed fields that the WeChat
                                // request is built from.
                                wechat(result.data);
                            } else {
                                ToastUtil.show(PayActivity.this, result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonProgressBar.dismiss();
                        LogTool.e("initPayWX onError", e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }


    private void alipay(final String body) {
        // PayTask.pay blocks until the user leaves the Alipay screen, so the pay call sits in
        // doOnIOThread. doOnUIThread then reads the stored result to update the UI.
        RxScheduler.doTask(new Task<String>(body) {
            // This field is written by doOnIOThread and read by doOnUIThread.
            String result;

            @Override
            public void doOnUIThread() {
                // PayResult splits the SDK's raw result string into a status code and a memo.
                PayResult payResult = new PayResult(result);
                LogTool.i("doOnUIThread", result);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    LogTool.d("alipay", "pay info: " + payResult.getMemo());
                    ToastUtil.show(PayActivity.this, "支付成功");
                    // The screen closes only on a confirmed success; the order list then reloads
                    // in its onResume.
                    finish();
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    // "8000"代表还在等待支付结果确认
                    ToastUtil.show(PayActivity.this, "支付结果确认中");
                } else {
                    // resultInfo为非"9000", "8000"则代表该笔订单支付失败
                    if (!TextUtils.equals(resultInfo, "6001")) {
                        ToastUtil.show(PayActivity.this, "支付失败");
                    }
                    ToastUtil.show(PayActivity.this, "支付失败，原因：" + payResult.getMemo());
                }
            }

            @Override
            public void doOnIOThread() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                result = alipay.pay(body, true);
                LogTool.i("doOnIOThread", result);
            }
        });
    }

    /**
     * Copies the server's WeChat fields into WXPayUtils' builder and uses the server-provided
     * sign. The package value is the fixed "Sign=WXPay" string. No payment result is handled in
     * this class.
     */
    private void wechat(PayR payR){
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        builder.setAppId(payR.appid)
                .setPartnerId(payR.partnerid)//商户号
                .setPrepayId(payR.prepayid)
                .setPackageValue("Sign=WXPay")
                .setTimeStamp(payR.timestamp)
                .setNonceStr(payR.noncestr)
                .setSign(payR.sign)
                .build()
                .toWXPayNotSign(this,"WX_APP_ID_PLACEHOLDER");
    }

    @OnClick({R.id.iv_back, R.id.rl_alipay, R.id.rl_wechat, R.id.btPay})
    public void onViewClicked(View view) {
        // The two row cases swap the selected and unselected icons and set payWayCode. Only btPay
        // starts a network request.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_alipay:
                ivAlipay.setImageResource(R.mipmap.common_item_btn_sel);
                ivWechat.setImageResource(R.mipmap.common_item_btn_nor);
                payWayCode = 0;
                LogTool.i("支付类型", "支付宝");
                break;
            case R.id.rl_wechat:
                ivAlipay.setImageResource(R.mipmap.common_item_btn_nor);
                ivWechat.setImageResource(R.mipmap.common_item_btn_sel);
                payWayCode = 1;
                LogTool.i("支付类型", "微信");
                break;
            case R.id.btPay:
                // payWayCode starts at 0, so pressing pay without choosing a row takes the Alipay
                // path.
                if(payWayCode == 1){
                    initPayWX();
                }else {
                    initPay();
                }
                break;
        }
    }
}
