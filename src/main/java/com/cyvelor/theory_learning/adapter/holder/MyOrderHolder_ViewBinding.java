/*
 * Connects MyOrderHolder's @BindView fields and @OnClick method to the row layout. The constructor
 * looks up each view id in source, casts it to the field's type and stores it, and gives the
 * details, pay and delete buttons DebouncingOnClickListeners that pass the clicked view to
 * onViewClicked. unbind reverses this by clearing the fields and detaching the listeners, and it
 * can run only once per binding.
 */
package com.cyvelor.theory_learning.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.CircleImageView;

public class MyOrderHolder_ViewBinding implements Unbinder {
  private MyOrderHolder target;

  /**
   * Button views are kept here as well as in the holder, so unbind can detach their listeners
   * after nulling the holder fields. The delete button has no holder field, so this is its only
   * reference.
   */
  private View btnOrderDetailsView;

  private View btnPayView;

  private View btnDeleteOrderView;

  @UiThread
  public MyOrderHolder_ViewBinding(final MyOrderHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given field description, if
    // the id is missing from the layout or the view has another type.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'mTvCoachName'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // One lookup serves both the field and the click method, so the error description names both.
    view = Utils.findRequiredView(source, R.id.btn_order_details, "field 'mBtnOrderDetails' and method 'onViewClicked'");
    target.mBtnOrderDetails = Utils.castView(view, R.id.btn_order_details, "field 'mBtnOrderDetails'", Button.class);
    btnOrderDetailsView = view;
    // The debouncing listener ignores further taps on any debounced view until a re-enable posted
    // to the main thread has run, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The delete button has a click method but no field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.btn_delete_order, "method 'onViewClicked'");
    btnDeleteOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvWeek = null;
    target.mTvStatus = null;
    target.mIvHead = null;
    target.mTvCoachName = null;
    target.mTvTotalTime = null;
    target.mTvPrice = null;
    target.mBtnOrderDetails = null;
    target.mBtnPay = null;

    // Setting the listeners to null stops the buttons from calling into a holder whose fields are
    // already null.
    btnOrderDetailsView.setOnClickListener(null);
    btnOrderDetailsView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnDeleteOrderView.setOnClickListener(null);
    btnDeleteOrderView = null;
  }
}
