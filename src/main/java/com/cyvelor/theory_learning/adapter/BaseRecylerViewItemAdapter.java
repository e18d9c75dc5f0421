/*
 * Single-type RecyclerView adapter that creates its holders by reflection. Each new row inflates
 * layoutId and passes the view, the context and this adapter to the holder class's constructor.
 * Binding calls the holder's fillData with the item at that position from the inherited mDataList.
 * Exceptions during creation or binding are printed, not thrown.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHeadFootAdapter;
import com.cyvelor.theory_learning.adapter.holder.BaseRecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BaseRecylerViewItemAdapter extends BaseRecyclerViewHeadFootAdapter {
    int layoutId;
    Class<? extends BaseRecyclerViewHolder> holderClass;

    public BaseRecylerViewItemAdapter(Context context, Class<? extends BaseRecyclerViewHolder> holder, int layoutId) {
        super(context);
        this.holderClass = holder;
        this.layoutId = layoutId;
    }


    @Override
    public BaseRecyclerViewHolder genViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            // The result goes into the inherited holder field, which is what gets returned. If
            // inflation throws, that field keeps its earlier value.
            holder = getHolder(holderClass, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions shifted by 10000; for example, position 3 gives 10003.
        return position + 10000;
    }

    // Instantiates the holder class through its first declared constructor (view, context, adapter)
    private BaseRecyclerViewHolder getHolder(Class<? extends BaseRecyclerViewHolder> holder, View view){
        try {
              // Index 0 is used, and getDeclaredConstructors returns its results in no fixed
              // order. The holder class should therefore declare exactly one constructor, taking
              // (View, Context, this adapter type). Any failure yields null.
              Constructor<?>[] constructs=holder.getDeclaredConstructors();
              if(constructs!=null&&constructs.length>0){
                  return (BaseRecyclerViewHolder) constructs[0].newInstance(view,context,this);
              }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        try {
            // If fillData fails or the position is out of range, the row stays unbound instead of
            // crashing.
            holder.fillData(mDataList.get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemType(int position) {
        // Every position reports type 0, so all rows share one holder class and one layout.
        return 0;
    }
}
