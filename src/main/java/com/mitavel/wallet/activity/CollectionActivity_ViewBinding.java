/*
 * Binds CollectionActivity's ten view fields from its layout. Clicks on the back icon, the
 * set-money text and the copy row go to onViewClicked through debouncing listeners. Lookups run in
 * the order written, and the first missing or wrongly typed view throws from the constructor.
 * unbind may be called at most once: it clears the target, nulls every field and detaches the
 * listeners from the three stored click views.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * The three click views are held here because unbind nulls the target's fields before it removes
   * the listeners.
   */
  private View leftClickView;
  private View setMoneyClickView;
  private View copyClickView;

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    // tvSetMoney is both a field and a click source, so it is found once, cast, stored and then
    // given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.tv_setmoney, "field 'tvSetMoney' and method 'onViewClicked'");
    target.tvSetMoney = Utils.castView(view, R.id.tv_setmoney, "field 'tvSetMoney'", TextView.class);
    setMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_copy, "field 'layoutCopy' and method 'onViewClicked'");
    target.layoutCopy = Utils.castView(view, R.id.layout_copy, "field 'layoutCopy'", LinearLayout.class);
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMoney is bound here and is read by the activity to build the QR code payload.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // Throws on a second call, since the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStatus = null;
    target.layoutTop = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivQrcode = null;
    target.tvUrl = null;
    target.tvSetMoney = null;
    target.layoutCopy = null;
    target.tvMoney = null;
    target.tvCurrency = null;

    // Removing the listeners means the views stop holding the anonymous listeners, which capture
    // the target activity.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    setMoneyClickView.setOnClickListener(null);
    setMoneyClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
  }
}
