/*
 * Lets the user pick a place. Each edit of the search box sends a keyword suggestion request for
 * the city saved in shared preferences, and the suggestions that carry a point fill the list. A
 * tap on a row, relayed by the adapter through onConnectParameter, ends the screen with the
 * address and coordinates as its result. The SuggestionSearch lives from initView until onDestroy.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.BaseRecylerViewItemAdapter;
import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;
import com.cyvelor.theory_learning.adapter.holder.BundleMap;
import com.cyvelor.theory_learning.adapter.holder.MapInfoHolder;
import com.cyvelor.theory_learning.business.Constant;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：输入关键字，列出百度地点建议，点选一项后把地址和经纬度返回给调用者
 */
public class MapInfoActivity extends BaseActivity implements BaseRecyclerViewHeadFootAdapter.OnConnectionTaskListener, OnGetSuggestionResultListener {
    /**
     * Request code passed by startForResultActivity and checked again in onConnectParameter. It is
     * not final, so both places read whatever value it holds at that moment.
     */
    public static int MAP_INFO = 110;
    @BindView(R.id.vStatusBar)
    View mVStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.view_recycler)
    RecyclerMoreView mViewRecycler;
    private BaseRecylerViewItemAdapter mAdapter;
    /**
     * Created in initView, which onCreate always calls, so onDestroy can release it without a null
     * check.
     */
    private SuggestionSearch mSuggestionSearch;

    /**
     * The pick comes back in onActivityResult with request code 110 and the extras address,
     * latitude and longitude.
     */
    public static void startForResultActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MapInfoActivity.class), MAP_INFO);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setImmerseLayout(mVStatusBar);
        mTvTitle.setText("选择位置");
        mTvTitle.setGravity(Gravity.CENTER);

        // The adapter and its listener are set before the text watcher is added, so no suggestion
        // result can arrive before there is an adapter to draw it.
        mAdapter = new BaseRecylerViewItemAdapter(this, MapInfoHolder.class, R.layout.list_item_map_info);
        mAdapter.setOnConnectionTaskListener(this);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewRecycler.setAdapter(mAdapter);

        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input, such as two spaces, trims to empty. The list is then
                // cleared and no request is sent.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    mAdapter.clearData();
                    return;
                }
                // 在定位所得的城市内搜索
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .city(SharedPreferencesUtils.getString(MapInfoActivity.this, Constant.CITY, ""))
                        .keyword(keyword));
            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // A null result or a null suggestion list leaves this empty, so refreshData clears the
        // rows left from the previous keyword.
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        if (result != null && result.getAllSuggestions() != null) {
            // MapInfoHolder reads pt on a tap, so only suggestions with a point are listed.
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                if (info.pt != null) {
                    list.add(info);
                }
            }
        }
        mAdapter.refreshData(list);
    }

    @Override
    public void onConnectParameter(BundleMap map, int requestCode) {
        // Other request codes are ignored, and the screen stays open.
        if (requestCode == MAP_INFO) {
            Intent intent = new Intent();
            intent.putExtra(Constant.ADDRESS, map.getString("address"));
            intent.putExtra(Constant.LATITUDE, map.getString("latitude"));
            intent.putExtra(Constant.LONGITUDE, map.getString("longitude"));
            // RESULT_OK with these three string extras goes to the activity that called
            // startForResultActivity, in its onActivityResult.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. The instance made in initView is not used after this.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }
}
