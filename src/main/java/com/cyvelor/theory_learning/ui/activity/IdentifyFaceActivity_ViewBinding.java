/*
 * Binds IdentifyFaceActivity's name and ID-card fields from its layout and sends clicks on btn2 to
 * onViewClicked. A missing id fails at binding with an exception naming the field. unbind clears
 * both fields and the listener and may run only once; a second call throws IllegalStateException.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class IdentifyFaceActivity_ViewBinding implements Unbinder {
  private IdentifyFaceActivity target;

  /**
   * Held only so unbind can remove btn2's click listener; the activity has no field for this view.
   */
  private View btn2View;

  @UiThread
  public IdentifyFaceActivity_ViewBinding(IdentifyFaceActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentifyFaceActivity_ViewBinding(final IdentifyFaceActivity target, View source) {
    this.target = target;

    View view;
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mIdcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'mIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onViewClicked'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentifyFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mIdcard = null;

    btn2View.setOnClickListener(null);
    btn2View = null;
  }
}
