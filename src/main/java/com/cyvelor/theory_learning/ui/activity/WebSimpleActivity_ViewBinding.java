/*
 * Attaches WebSimpleActivity's status bar, title and web views, and hooks the back icon's click to
 * onViewClicked. The binding keeps its own reference to the back icon, because the activity has no
 * field for it, so that unbind can remove the listener later. unbind nulls the activity's fields,
 * detaches that listener and refuses a second call.
 */
package com.cyvelor.theory_learning.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvelor.theory_learning.R;

public class WebSimpleActivity_ViewBinding implements Unbinder {
  private WebSimpleActivity target;

  private View ivBackView;

  @UiThread
  public WebSimpleActivity_ViewBinding(WebSimpleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebSimpleActivity_ViewBinding(final WebSimpleActivity target, View source) {
    this.target = target;

    target.vStatusBar = Utils.findRequiredView(source, R.id.vStatusBar, "field 'vStatusBar'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending reset has run on the
    // main thread, so a quick burst of taps collapses into one onViewClicked call.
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
    WebSimpleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.tv_title = null;
    target.webView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
