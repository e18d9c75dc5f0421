/*
 * Base RecyclerView adapter that wraps the data items in mDataList with an optional head view and
 * foot view. When a head exists, adapter positions sit one ahead of data indexes, and
 * getItemViewType, onBindViewHolder and getItemCount apply that offset. Subclasses therefore see
 * only data indexes in getItemType and bindHolder, and they build their own holders in
 * genViewHolder. Head and foot rows get plain BaseRecyclerViewHolder wrappers and are never bound.
 * Holders report taps by calling connectionTaskRun, which forwards a BundleMap and an action id to
 * the registered OnConnectionTaskListener.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewHeadFootAdapter<VH extends BaseRecyclerViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * item的类型
     */
    private static int HEAD_TYPE = 10;
    /**
     * View types returned by getItemType must differ from 10 and 11. Otherwise onCreateViewHolder
     * would build a head or foot holder for those rows.
     */
    public static int FOOT_TYPE = 11;
    private static int NORMAL_TYPE = 12;


    public VH holder;

    public VH getHolder() {
        return holder;
    }

    protected OnConnectionTaskListener mOnConnectionTaskListener;

    /**
     * 需要填充的数据实体,必要属性
     */
    public List<Object> mDataList = new ArrayList<Object>();

    /**
     * 表头和表尾
     */
    private View headView, footView;

    //只生产非表头和表尾item的类型
    public abstract int getItemType(int position);

    //生产Holder的方法, 直接子类实现需要实现
    public abstract VH genViewHolder(ViewGroup parent, int viewType);

    public Context context;


    public BaseRecyclerViewHeadFootAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    //设置表头
    public void setHeadView(View headView) {
        // Setting or removing the head or foot does not notify the RecyclerView, yet every data
        // position shifts. A refresh such as refreshData or clearData is needed afterwards.
        this.headView = headView;
    }

    //设置表尾
    public void setFootView(View footView) {
        this.footView = footView;
    }

    //移除表头
    public void removeHeadView() {
        if (this.headView != null) {
            this.headView = null;
        }
    }

    //移除表尾
    public void removeFootView() {
        if (this.footView != null) {
            this.footView = null;
        }
    }

    //返回数据
    public List getData() {
        return this.mDataList;
    }

    //清空并设置新的数据
    public void refreshData(List data) {
        // A null data list leaves the current items in place but still triggers a full redraw.
        if (mDataList != null && data != null) {
            mDataList.clear();
            mDataList.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    //添加新数据
    public void addData(List data) {
        if (mDataList == null) {
            return;
        }
        // data must not be null, because addAll throws on null. The final notifyDataSetChanged
        // redraws every row whatever range was reported above.
        mDataList.addAll(data);
        //按表头表尾的有无通知变动范围
        if (headView == null && footView == null) {
            notifyItemRangeChanged(mDataList.size(), data.size());
        } else if (headView != null && footView == null) {
            notifyItemRangeChanged(mDataList.size() - 1, data.size() - 1);
        } else if (headView == null && footView != null) {
            notifyItemRangeChanged(mDataList.size() - 1, data.size() - 1);
        } else if (headView != null && footView != null) {
            notifyItemRangeChanged(mDataList.size() - 2, data.size() - 2);
        }
        this.notifyDataSetChanged();
    }

    //清空数据并刷新
    public void clearData() {
        if (this.mDataList != null) {
            this.mDataList.clear();
        }
        this.notifyDataSetChanged();
    }

    //返回数据的量
    public int itemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headView != null && position == 0) {
            return HEAD_TYPE;
        }
        // getItemCount includes the head and foot rows. Example: with a head, a foot and 3 items
        // the count is 5, position 0 is the head, position 4 is the foot, and positions 1–3 map to
        // data 0–2.
        if (footView != null && position == this.getItemCount() - 1) {
            return FOOT_TYPE;
        }
        // Subtracting the head offset turns an adapter position into a data index before asking
        // the subclass.
        return this.getItemType(position - (this.headView == null ? 0 : 1));
    }

    public boolean isHeader(int position) {
        if (headView != null && position == 0) {
            return true;
        }
        return false;
    }

    public boolean isFoot(int position) {
        // Unlike getItemViewType, this also requires the foot to be VISIBLE, so a hidden foot row
        // reports false here while still occupying the last position.
        if (footView != null && footView.getVisibility() == View.VISIBLE &&  position == this.getItemCount() - 1) {
            return true;
        }
        return false;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEAD_TYPE) {
            // This is an unchecked cast. Head and foot holders are plain BaseRecyclerViewHolder
            // even when VH is a subclass, so code that receives them must not use subclass
            // members.
            return (VH) new BaseRecyclerViewHolder(headView);
        } else if (viewType == FOOT_TYPE) {
            return (VH) new BaseRecyclerViewHolder(footView);
        }
        return this.genViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Head and foot views carry their own content, so they are skipped and never passed to
        // bindHolder.
        if (position == 0 && headView != null) {
            return;
        }
        if (position == this.getItemCount() - 1 && footView != null) {
            return;
        }
        this.bindHolder(holder, position - (headView == null ? 0 : 1));

    }

    //进行viewHolder的绑定的方法, 子类实现需要实现 position: viewHolder 对应的数据角标
    public abstract void bindHolder(VH holder, int position);


    @Override
    public int getItemCount() {
        // Data count plus one for each view present. For example, 3 items with only a head gives
        // 4.
        return this.itemCount() + (headView != null ? 1 : 0) + (footView != null ? 1 : 0);
    }


    public View getHeadView() {
        return headView;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * the interface is define a method about connection.
     *
     */
    public interface OnConnectionTaskListener {
        void onConnectParameter(BundleMap params, int taskActionId);
    }

    /**
     * connection action.
     */
    public void setOnConnectionTaskListener(
            OnConnectionTaskListener mOnConnectionTaskListener) {
        this.mOnConnectionTaskListener = mOnConnectionTaskListener;
    }

    public void connectionTaskRun(BundleMap params, int taskActionId) {
        // Nothing is sent if no listener is registered or params is null.
        if (mOnConnectionTaskListener != null && params != null)
            mOnConnectionTaskListener.onConnectParameter(params, taskActionId);
    }

    public Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object tag2;

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }

    public Object tag3;

    public Object getTag3() {
        return tag3;
    }

    public void setTag3(Object tag3) {
        this.tag3 = tag3;
    }
}
