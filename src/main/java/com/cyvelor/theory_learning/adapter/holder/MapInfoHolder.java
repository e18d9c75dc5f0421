/*
 * Shows one Baidu map search suggestion as a single address line made of city, district and
 * keyword. A tap on the row puts that address and the suggestion's latitude and longitude, both as
 * strings, into mapParams and passes them to the adapter under the MAP_INFO action id.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.ui.activity.MapInfoActivity;

public class MapInfoHolder extends BaseRecyclerViewHolder<SuggestionResult.SuggestionInfo> {
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    public MapInfoHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter adapter) {
        super(itemView, context, adapter);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(SuggestionResult.SuggestionInfo data, int position) {
        super.fillData(data, position);
        if (data == null)
            return;
        // The three parts are joined with no separator.
        mTvAddress.setText(data.city + data.district + data.key);
    }

    @OnClick(R.id.ll_item_map_info)
    public void onClick() {

        // Needs fillData to have stored a non-null item with a non-null pt, because the point is
        // read only here at click time and not at bind time.
        mapParams.put("address", data.city + data.district + data.key);
        // Coordinates are stored as strings, so the listener has to read them with getString
        // rather than the numeric getters.
        mapParams.put("latitude", String.valueOf(data.pt.latitude));
        mapParams.put("longitude", String.valueOf(data.pt.longitude));
        // MAP_INFO lets the adapter's listener tell this map pick apart from other actions.
        adapter.connectionTaskRun(mapParams, MapInfoActivity.MAP_INFO);
    }
}
