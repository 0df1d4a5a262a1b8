/*
 * Connects AddAddrActivity's annotated fields and click method to its layout views. The
 * constructor is reached through ButterKnife.bind(this) in the activity, with the decor view as
 * source. It finds each id, casts the view to the field's declared type and assigns it. The back,
 * delete, scan and confirm views also get listeners that forward to onViewClicked, where the id
 * picks the action. unbind runs once: it nulls every bound field, removes the four listeners and
 * throws if it is called again.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class AddAddrActivity_ViewBinding implements Unbinder {
  private AddAddrActivity target;

  /**
   * These four keep the clickable views so unbind can detach their listeners, because the activity
   * fields are already nulled by that point.
   */
  private View leftView;
  private View rightView;
  private View qrView;
  private View enterView;

  @UiThread
  public AddAddrActivity_ViewBinding(final AddAddrActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the inflated layout, naming the field and method in the
    // message; castView likewise fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    // The delete icon is wired in add mode too; only its visibility, set in initViews, differs
    // between modes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
    target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterView = view;
    // Debounced like the others: a second tap that arrives before clicks are re-enabled on the
    // main thread is dropped, so a fast double tap on confirm starts saveAddress once.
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
    AddAddrActivity target = this.target;
    // Guards against a second unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.layoutStatus = null;
    target.layoutTop = null;
    target.etAddress = null;
    target.ivQr = null;
    target.etNote = null;
    target.tvEnter = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
