/*
 * Connects AboutActivity's annotated fields and click method to the views of its layout.
 * ButterKnife.bind(this) in the activity creates this binder with the window's decor view as
 * source. The constructor looks up each id, casts the view to the field's type, assigns it and
 * attaches listeners that forward to onViewClicked. unbind reverses that once: it nulls the
 * fields, detaches the three listeners and fails if it is called a second time.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove the listeners from these views.
   */
  private View leftView;
  private View telegramView;
  private View twitterView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; this text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    // DebouncingOnClickListener drops a tap that follows another before the main thread re-enables
    // clicks, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tv_telegram, "field 'tvTelegram'", TextView.class);
    target.tvTwitter = Utils.findRequiredViewAsType(source, R.id.tv_twitter, "field 'tvTwitter'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_myurl, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_telegram, "method 'onViewClicked'");
    telegramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_twitter, "method 'onViewClicked'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call hit the check above instead of touching released
    // views.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutStatus = null;
    target.tvTelegram = null;
    target.tvTwitter = null;
    target.ivQrcode = null;

    leftView.setOnClickListener(null);
    leftView = null;
    telegramView.setOnClickListener(null);
    telegramView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
  }
}
