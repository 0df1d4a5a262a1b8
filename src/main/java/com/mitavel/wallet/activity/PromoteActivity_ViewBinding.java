/*
 * Connects PromoteActivity's annotated fields to the views under a given root, and routes clicks
 * on six of them to onViewClicked. The constructor looks up every required view by id, casts it to
 * the field's type and assigns it on the target. The six clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind clears the target's view fields and
 * those listeners, and may succeed only once per binding.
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

public class PromoteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PromoteActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields first, yet must still
   * reach these views to remove their listeners.
   */
  private View viewIvLeft;
  private View viewIvRight;
  private View viewTvCode;
  private View viewTvCopyCode;
  private View viewIvQrcode;
  private View viewTvPs;

  /**
   * Each lookup passes a description naming the field, and for clickable views also the method,
   * which the utility uses in its error when the view is absent or has another type.
   */
  @UiThread
  public PromoteActivity_ViewBinding(final PromoteActivity target, View source) {
    this.target = target;

    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "field 'tvCopyCode' and method 'onViewClicked'");
    target.tvCopyCode = Utils.castView(view, R.id.tv_copy_code, "field 'tvCopyCode'", TextView.class);
    viewTvCopyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    viewIvQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ps, "field 'tvPS' and method 'onViewClicked'");
    target.tvPS = Utils.castView(view, R.id.tv_ps, "field 'tvPS'", TextView.class);
    viewTvPs = view;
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
    PromoteActivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the binding no longer holds the activity.
    this.target = null;

    target.layoutStatus = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvCode = null;
    target.tvCopyCode = null;
    target.tvHint = null;
    target.ivQrcode = null;
    target.tvPS = null;

    // Removing each listener drops the anonymous listener's reference to the target, which would
    // otherwise keep the activity reachable through the view.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewTvCopyCode.setOnClickListener(null);
    viewTvCopyCode = null;
    viewIvQrcode.setOnClickListener(null);
    viewIvQrcode = null;
    viewTvPs.setOnClickListener(null);
    viewTvPs = null;
  }
}
