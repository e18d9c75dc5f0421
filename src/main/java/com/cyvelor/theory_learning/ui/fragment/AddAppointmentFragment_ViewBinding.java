/*
 * Connects AddAppointmentFragment to its inflated layout. The constructor finds each required view
 * in source, stores it in the matching field, and routes taps on tv_confirm to commit. unbind
 * undoes this once, clearing the fields and the click listener; a second call throws.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class AddAppointmentFragment_ViewBinding implements Unbinder {
  private AddAppointmentFragment target;

  /**
   * Kept only so that unbind can remove the click listener it was given.
   */
  private View tvConfirmView;

  @UiThread
  public AddAppointmentFragment_ViewBinding(final AddAppointmentFragment target, View source) {
    this.target = target;

    // A required view missing from source makes the lookup throw, and the quoted description names
    // the field in that error.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'commit'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener drops repeat taps that arrive too quickly, so commit is not fired
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.ll_total = Utils.findRequiredView(source, R.id.ll_total, "field 'll_total'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAppointmentFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.tv_hour = null;
    target.tv_total_price = null;
    target.tv_confirm = null;
    target.ll_total = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
