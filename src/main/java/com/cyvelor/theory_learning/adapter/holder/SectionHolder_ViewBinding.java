/*
 * Connects SectionHolder's point image and chapter name fields to the layout by id and casts each
 * to its field type. It gives the row container ll_item_section a DebouncingOnClickListener that
 * calls onViewClicked. unbind nulls both fields and detaches that listener, and a second call
 * throws IllegalStateException.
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
import com.cyvelor.theory_learning.view.CircleImageView;

public class SectionHolder_ViewBinding implements Unbinder {
  private SectionHolder target;

  /**
   * Held so unbind can detach the container's listener; the holder has no field for this view.
   */
  private View llItemSectionView;

  @UiThread
  public SectionHolder_ViewBinding(final SectionHolder target, View source) {
    this.target = target;

    View view;
    target.mCivPoint = Utils.findRequiredViewAsType(source, R.id.civ_point, "field 'mCivPoint'", CircleImageView.class);
    target.mTvTheoryName = Utils.findRequiredViewAsType(source, R.id.tv_theory_name, "field 'mTvTheoryName'", TextView.class);
    // A missing ll_item_section id makes this throw IllegalStateException naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_item_section, "method 'onViewClicked'");
    llItemSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionHolder target = this.target;
    // target is cleared on the first unbind, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivPoint = null;
    target.mTvTheoryName = null;

    llItemSectionView.setOnClickListener(null);
    llItemSectionView = null;
  }
}
