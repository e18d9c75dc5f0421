/*
 * Generic list adapter base that holds a List of items and leaves row building to getViewHolder,
 * returning the holder's view from getView. Its nested ViewHolder inflates the given layout only
 * when no view is recycled, ties itself to the view through setTag, and caches child lookups by id
 * in a SparseArray. Subclasses read list directly to get the item for a position.
 */
package com.cyvelor.theory_learning.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;

    public BaseListAdapter(List<T> list) {
        // The list is kept by reference, so later changes to it appear after notifyDataSetChanged;
        // a null list counts as empty.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position, not the element; data comes from list.get(position).
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getViewHolder(convertView, parent, position).getConvertView();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();
        private View convertView;

        private ViewHolder(Context context, View convertView) {
            this.convertView = convertView;
            this.convertView.setTag(this);
        }

        public static ViewHolder get(Context context, View convertView,
                                     ViewGroup parent, int layoutId) {

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with the parent and attachToRoot false applies the parent's layout
                // params without attaching the view, which the ListView does itself.
                View view = layoutInflater.inflate(layoutId, parent, false);
                return new ViewHolder(context, view);
            } else {
                // Recycled views carry the holder in their tag, set in the constructor.
                return (ViewHolder) convertView.getTag();
            }
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public View getConvertView() {
            return convertView;
        }

        public void setConvertView(View convertView) {
            this.convertView = convertView;
        }
    }

    public abstract ViewHolder getViewHolder(View convertView, ViewGroup parent, int position);



}
