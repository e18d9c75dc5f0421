/*
 * Connects SchoolHolder's fields to the school row layout. Each id is looked up in source and cast
 * to the field's type, and the row container rl_item_school gets a DebouncingOnClickListener that
 * calls onClick. unbind clears every field and that listener, and throws if called a second time.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class SchoolHolder_ViewBinding implements Unbinder {
  private SchoolHolder target;

  /**
   * The container has a click method but no holder field, so this reference is what lets unbind
   * detach its listener.
   */
  private View rlItemSchoolView;

  @UiThread
  public SchoolHolder_ViewBinding(final SchoolHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, quoting the field description, if the layout lacks
    // the id or the view has another type.
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mIvVip'", ImageView.class);
    target.mIvStar1 = Utils.findRequiredViewAsType(source, R.id.ivStar1, "field 'mIvStar1'", ImageView.class);
    target.mIvStar2 = Utils.findRequiredViewAsType(source, R.id.ivStar2, "field 'mIvStar2'", ImageView.class);
    target.mIvStar3 = Utils.findRequiredViewAsType(source, R.id.ivStar3, "field 'mIvStar3'", ImageView.class);
    target.mIvStar4 = Utils.findRequiredViewAsType(source, R.id.ivStar4, "field 'mIvStar4'", ImageView.class);
    target.mIvStar5 = Utils.findRequiredViewAsType(source, R.id.ivStar5, "field 'mIvStar5'", ImageView.class);
    target.mTvSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_address, "field 'mTvSchoolAddress'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mIvXxhf = Utils.findRequiredViewAsType(source, R.id.iv_xxhf, "field 'mIvXxhf'", ImageView.class);
    target.mTvCashBack = Utils.findRequiredViewAsType(source, R.id.tv_cash_back, "field 'mTvCashBack'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_item_school, "method 'onClick'");
    rlItemSchoolView = view;
    // Debouncing drops a second tap that comes before the main thread re-enables clicks, so a fast
    // double tap opens the detail screen once.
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
    SchoolHolder target = this.target;
    // Guards against a double unbind: the first call clears target, and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSchoolName = null;
    target.mIvVip = null;
    target.mIvStar1 = null;
    target.mIvStar2 = null;
    target.mIvStar3 = null;
    target.mIvStar4 = null;
    target.mIvStar5 = null;
    target.mTvSchoolAddress = null;
    target.mTvPrice = null;
    target.mTvDistance = null;
    target.mIvImg = null;
    target.mIvXxhf = null;
    target.mTvCashBack = null;
    target.tvSubtitle = null;
    target.llTag = null;

    // Removing the listener stops the container from calling onClick on a holder whose fields are
    // now null.
    rlItemSchoolView.setOnClickListener(null);
    rlItemSchoolView = null;
  }
}
