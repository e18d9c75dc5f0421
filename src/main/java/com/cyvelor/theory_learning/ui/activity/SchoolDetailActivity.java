/*
 * Shows one driving school's details. onCreate reads a School from the "School" intent extra as
 * JSON, binds the views, sets up the translucent action bar and the tag chips from that School,
 * then requests the full SchoolDetail from the server. The reply is delivered on the main thread,
 * where setData fills the logo, name, stars, phone, address, the site and car-type list and a
 * single-row photo grid. schoolDetail stays null until that reply lands, so the click handlers
 * check it before use. Tapping a photo dims the window and opens PhotoActivity, and onResume
 * restores full opacity on return.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.GvAdaptor;
import com.cyvelor.theory_learning.adapter.SiteTypeAdapter;
import com.cyvelor.theory_learning.adapter.StarsAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.School;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.utils.CallTool;
import com.cyvelor.theory_learning.utils.GsonUtil;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.SizeUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.utils.WindowManagerUtils;
import com.cyvelor.theory_learning.utils.glide.GlideImageUtil;
import com.cyvelor.theory_learning.view.ActionBarClickListener;
import com.cyvelor.theory_learning.view.ScrollListView;
import com.cyvelor.theory_learning.view.TranslucentActionBar;
import com.cyvelor.theory_learning.view.TranslucentScrollView;
import com.cyvelor.theory_learning.widgets.CommonProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @explain 驾校详情
 */
public class SchoolDetailActivity extends BaseActivity implements ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_school_name)
    TextView tvSchoolName;
    @BindView(R.id.ivStar1)
    ImageView ivStar1;
    @BindView(R.id.ivStar2)
    ImageView ivStar2;
    @BindView(R.id.ivStar3)
    ImageView ivStar3;
    @BindView(R.id.ivStar4)
    ImageView ivStar4;
    @BindView(R.id.ivStar5)
    ImageView ivStar5;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tv_schoool_address)
    TextView tvSchooolAddress;
    @BindView(R.id.lvCarType)
    ScrollListView lvCarType;
    @BindView(R.id.tv_images_count)
    TextView tvImagesCount;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.llPhotos)
    LinearLayout llPhotos;
    @BindView(R.id.lv_comment)
    ScrollListView lvComment;
    @BindView(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionBar;
    @BindView(R.id.lay_header)
    FrameLayout zoomView;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    /**
     * Parsed from the intent extra in onCreate; init and the request both dereference it, so it
     * must be set before either runs.
     */
    School school;
    /**
     * Null until a server reply carries data; setData fills views from it and the click handlers
     * read it.
     */
    SchoolDetail schoolDetail;
    GvAdaptor gvAdaptor;
    SiteTypeAdapter mSiteTypeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detial);
        ButterKnife.bind(this);
        // Order matters here: views are bound first so init can configure them, and school is
        // parsed before init and getSchoolDetail read it.
        school = GsonUtil.JsonObjectStringToBean(getIntent().getStringExtra("School"), School.class);
        init();
        getSchoolDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the 0.2 alpha set when a photo is tapped, so the screen is not left dimmed after
        // returning from PhotoActivity; on first start it just sets full opacity.
        WindowManagerUtils.setWindowAlpha(SchoolDetailActivity.this, 1.0f);
    }

    private void init() {

        actionBar.setData("驾校详情", R.mipmap.ic_left_light, null, R.mipmap.mywallet_btn_more_nor, null, this);
        actionBar.setNeedTranslucent(true, true);
        actionBar.setStatusBarHeight(getStatusBarHeight(SchoolDetailActivity.this));
        translucentScrollView.setTranslucentChangedListener(this);
        // The two offsets are given in dp and converted to pixels for the current density before
        // being passed to the scroll view, along with the action bar and the blue color.
        translucentScrollView.setTransView(
                actionBar,
                getResources().getColor(R.color.text_blue),
                SizeUtils.dip2px(this, 50),
                SizeUtils.dip2px(this, 130)
        );
        translucentScrollView.setPullZoomView(zoomView);

        // tags is a comma-separated string; for example "A,B" gives two TextViews added at indexes
        // 0 and 1, keeping the server's order. Old children are removed first so the row holds
        // only these tags.
        if (!TextUtils.isEmpty(school.tags.trim())) {
            String[] tags = school.tags.split(",");
            LogTool.e("String[] tags length", tags.length + "");
            llTag.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                TextView tv = new TextView(SchoolDetailActivity.this);
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.radius_gray_stroke_4px);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setText(tags[i]);
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are raw pixels, not dp, so the chip spacing looks different
                // on screens of different density.
                textViewParams.setMargins(0, 2, 5, 2);
                tv.setLayoutParams(textViewParams);
                tv.setPadding(3, 2, 3, 2);

                llTag.addView(tv, i);
            }

        }
    }

    private void getSchoolDetail() {
        CommonProgressBar.showProgressBar(SchoolDetailActivity.this, "请稍等…");
        // The request body carries only the school number. The call runs on a new thread and
        // results are delivered on the main thread so that setData can touch views.
        Api.getInstance()
                .getSchoolDetail(
                        JsonTool.build("getSchoolDetail")
                                .put("schoolnum", school.schoolnum)
                                .getRequestBody()
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<SchoolDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<SchoolDetail> res) {
                        // A null result or null data leaves the screen as init left it; the
                        // progress bar is still dismissed in onComplete.
                        if (res != null) {
                            schoolDetail = res.data;
                            if (schoolDetail != null)
                                setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onComplete dismiss the progress bar, because only one
                        // of them ends the stream.
                        CommonProgressBar.dismiss();
                        ToastUtil.show(SchoolDetailActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        CommonProgressBar.dismiss();
                    }
                });
    }

    private void setData() {
        // The logo is loaded only when a head picture URL is present; otherwise the layout's own
        // image stays.
        if (schoolDetail != null && !TextUtils.isEmpty(schoolDetail.headpic)) {
            GlideImageUtil.load(SchoolDetailActivity.this, schoolDetail.headpic, ivLogo);
        }
        tvSchoolName.setText(schoolDetail.schoolname);
        // setData passes the five star views in display order, along with evaluatelevel, to
        // setStars.
        StarsAdapter.setStars(SchoolDetailActivity.this, new ImageView[]{ivStar1, ivStar2, ivStar3, ivStar4, ivStar5}, schoolDetail.evaluatelevel);
        tvPhone.setText(schoolDetail.phone);
        tvSchooolAddress.setText(schoolDetail.schooladdr);
        mSiteTypeAdapter = new SiteTypeAdapter(SchoolDetailActivity.this, schoolDetail.siteList, schoolDetail.carTypeList, schoolDetail.schoolname, schoolDetail.schoolnum, schoolDetail.phone);
        lvCarType.setAdapter(mSiteTypeAdapter);
        // The grid is sized before its adapter is set, so it lays out as a single row with one
        // column per picture.
        updateView(schoolDetail.picList.size());
        tvImagesCount.setText("共" + schoolDetail.picList.size() + "张");
        gvAdaptor = new GvAdaptor(SchoolDetailActivity.this, schoolDetail.picList);
        gv.setAdapter(gvAdaptor);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WindowManagerUtils.setWindowAlpha(SchoolDetailActivity.this, 0.2f);
                Intent it = new Intent(SchoolDetailActivity.this, PhotoActivity.class);
                // Builds a fresh URL array from picList on each tap and passes the tapped index,
                // so PhotoActivity gets every picture plus the one to start from.
                String[] imgs = new String[schoolDetail.picList.size()];
                for (int ix = 0; ix < schoolDetail.picList.size(); ix++) {
                    imgs[ix] = schoolDetail.picList.get(ix).pic;
                }
                it.putExtra("images", imgs);
                it.putExtra("position", position);
                startActivity(it);
            }
        });

    }

    @Override
    public void onTranslucentChanged(int translucent) {

    }


    @OnClick({R.id.rl_call_service, R.id.rl_comment, R.id.rl_schoool_address, R.id.tv_school_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_call_service:
                // Acts only once the detail has loaded and has a phone number; before that, the
                // tap does nothing.
                if (schoolDetail != null && !TextUtils.isEmpty(schoolDetail.phone)) {
                    new CallTool(SchoolDetailActivity.this, schoolDetail.phone, true, "呼叫客服", "是否拨打客服号码：");
                }
                break;
            case R.id.rl_comment:

                break;
            case R.id.rl_schoool_address:

                break;
            case R.id.tv_school_name:
                // The intro text goes into the "url" extra with isUrl set to false, and the title
                // is the school name plus a suffix.
                if (schoolDetail != null && !TextUtils.isEmpty(schoolDetail.intros)) {
                    startActivity(
                            new Intent(SchoolDetailActivity.this, WebSimpleActivity.class)
                                    .putExtra("isUrl", false)
                                    .putExtra("url", schoolDetail.intros)
                                    .putExtra("title", schoolDetail.schoolname + " 简介")
                    );
                }
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // The left action-bar button closes this screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Turns the GridView into one horizontal row. Its width is size*113+5 dp, where 113 is a 108
     * dp column plus 5 dp of spacing. For 3 pictures that is 344 dp, which is 688 px at density 2.
     */
    private void updateView(int size) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int gridviewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size * 113 + 5, dm);
        int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108, dm);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        gv.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv.setColumnWidth(itemWidth); // 设置列表项宽
        gv.setHorizontalSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm)); // 设置列表项水平间距
        gv.setStretchMode(GridView.NO_STRETCH);
        gv.setNumColumns(size); // 设置列数量=列表集合数
    }
}
