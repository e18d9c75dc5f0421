/*
 * Holds one row's view together with the data item and position last passed to fillData, a
 * context, the owning adapter, and a BundleMap. Subclasses fill the BundleMap on a tap and hand it
 * to adapter.connectionTaskRun. Subclasses override fillData and call super first so that data and
 * position are recorded before they draw.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 支持泛型数据的RecyclerView ViewHolder
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * The same map is reused for every click on this holder. Keys put earlier stay until they are
     * overwritten or cleared.
     */
    public BundleMap mapParams = new BundleMap();
    public Context context;
    public int position;
    public T data;
    /**
     * Set only by the three-argument constructor. Holders that call connectionTaskRun need it to
     * be non-null.
     */
    public BaseRecyclerViewHeadFootAdapter adapter;

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public BaseRecyclerViewHolder(View itemView, Context context) {
        this(itemView);
        this.context = context;
    }
    public BaseRecyclerViewHolder(View itemView, Context context, BaseRecyclerViewHeadFootAdapter adapter) {
        this(itemView);
        this.context = context;
        this.adapter = adapter;
    }

    public void fillData(T data, int position) {
        this.position = position;
        this.data = data;
    }
}
