/*
 * Binds MapInfoActivity's status bar view, title, search field and RecyclerMoreView by id, and
 * routes clicks on the back image to onViewClicked. unbind may run only once. It nulls those
 * fields and removes the back listener, to which it keeps a reference.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.view.recycler.RecyclerMoreView;

public class MapInfoActivity_ViewBinding implements Unbinder {
  private MapInfoActivity target;

  /**
   * Held so unbind can remove the listener set on the back image.
   */
  private View viewIvBack;

  @UiThread
  public MapInfoActivity_ViewBinding(MapInfoActivity target) {
    // The decor view is the lookup root, so every bound id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapInfoActivity_ViewBinding(final MapInfoActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no type check, since the activity only hands it to
    // setImmerseLayout.
    target.mVStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'mVStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mViewRecycler = Utils.findRequiredViewAsType(source, R.id.view_recycler, "field 'mViewRecycler'", RecyclerMoreView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapInfoActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind throws instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBar = null;
    target.mTvTitle = null;
    target.mEtSearch = null;
    target.mViewRecycler = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
