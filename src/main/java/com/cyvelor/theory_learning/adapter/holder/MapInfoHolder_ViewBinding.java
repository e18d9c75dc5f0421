/*
 * ButterKnife binding for MapInfoHolder. It finds the address TextView and attaches a debounced
 * listener to the row container that calls onClick. The container is looked up only to attach that
 * listener and is never stored on the holder. unbind clears the field and the listener, and throws
 * if called twice.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class MapInfoHolder_ViewBinding implements Unbinder {
  private MapInfoHolder target;

  private View llItemMapInfo;

  @UiThread
  public MapInfoHolder_ViewBinding(final MapInfoHolder target, View source) {
    this.target = target;

    View view;
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The message names only the method, because no holder field is bound to this view.
    view = Utils.findRequiredView(source, R.id.ll_item_map_info, "method 'onClick'");
    llItemMapInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;

    // Detaching the listener stops the container from keeping a reference to the holder.
    llItemMapInfo.setOnClickListener(null);
    llItemMapInfo = null;
  }
}
