/*
 * Shows the logged-in student's electronic completion certificate. onCreate inflates the layout,
 * binds the views and calls setData. setData fills the name, ID card, phone and avatar from the
 * global AppApplication.student and maps its isgraduation code to a title state. For each of the
 * three known codes it also requests a QR token with the session token. When a non-empty ac01token
 * comes back on the main thread, it is encoded by ZXing into a 300x300 bitmap and placed in
 * ivEcert.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.CircleImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 电子结业证书
 *
 */
public class ECertActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_ecert)
    ImageView ivEcert;
    @BindView(R.id.tv_state)
    TextView tvState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecert);
        ButterKnife.bind(this);
        setData();
    }

    private void setData() {
        // Without a student there is nothing to show, so the screen closes before any view is
        // filled or any request is sent.
        Student stu = AppApplication.student;
        if (stu == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(stu.getPic()))
            Picasso.with(this).load(stu.getPic()).into(ivHead);

        // The default stays when isgraduation matches none of the cases; then no QR request is
        // made and tvState keeps its layout visibility.
        String state = "未结业";
        switch (stu.getIsgraduation()) {
            case "0":
                state = "未结业";
                selectqrcode();
                // The tvState notice is shown only for code "0"; codes "1" and "2" hide it but
                // keep its space, since INVISIBLE still takes part in layout.
                tvState.setVisibility(View.VISIBLE);
                break;

            case "1":
                state = "已结业";
                selectqrcode();
                tvState.setVisibility(View.INVISIBLE);
                break;

            case "2":
                state = "已结业并上报" ;
                selectqrcode();
                tvState.setVisibility(View.INVISIBLE);
                break;
        }


        tvTitle.setText("电子结业证书(" + state + ")");
        tvName.setText(stu.getStuName());
        tvIdcard.setText(stu.getIdCard());
        tvPhone.setText(stu.getPhone());
    }

    /**
     * The request runs on a new thread, and the result is delivered on the main thread because
     * showEcert writes to an ImageView.
     */
    private void selectqrcode() {
        Api.getInstance().selectqrcode(JsonTool.build()
                .put("token",AppApplication.token)
                .getRequestBody()).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // A null result is ignored, so the certificate image stays empty.
                        if (result != null)
                            showEcert(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; nothing retries, and the rest of the
                        // screen stays filled.
                        ToastUtil.show(ECertActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showEcert(Result result) {
        // An empty token leaves whatever image ivEcert already has.
        if (!TextUtils.isEmpty(result.ac01token)) {
            ivEcert.setImageBitmap(Create2DCode(result.ac01token));
        }
    }


    /**
     * 二维码生成
     *
     * @param str 二维码内容
     * @return 二维码图片
     */
    public Bitmap Create2DCode(String str) {
        BitMatrix matrix = null;
        try {
            matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array is all zeros, and in ARGB zero is a fully transparent pixel, so only
        // dark modules need to be written.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: with width 300, module (x=5, y=2) goes to
                    // index 2*300+5 = 605 and becomes opaque black.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        // ARGB_8888 keeps the alpha channel, so the unset pixels stay transparent instead of
        // turning black.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The back arrow simply closes the certificate screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
