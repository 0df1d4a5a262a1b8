/*
 * Connects LockingTransferActivity to its layout: the constructor looks up each view by id, stores
 * it in the activity's field, and gives each of the six clickable views a listener that forwards
 * to onViewClicked. It keeps its own references to those six views so that unbind can detach their
 * listeners after nulling the activity's fields. unbind may run only once.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class LockingTransferActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private LockingTransferActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View viewIvLeft;

  private View viewIvRight;

  private View viewIvAddress;

  private View viewBtnPayment;

  private View viewTvGetPwd;

  private View viewTvGetCode;

  /**
   * Must run on the UI thread. findRequiredView throws when an id is absent from source, putting
   * the description string in the message, and castView throws when the view is not of the given
   * class, so a layout mismatch fails here rather than later in the activity.
   */
  @UiThread
  public LockingTransferActivity_ViewBinding(final LockingTransferActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once; doClick passes the view on so the switch on its id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_address, "field 'ivAddress' and method 'onViewClicked'");
    target.ivAddress = Utils.castView(view, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    viewIvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPayee = Utils.findRequiredViewAsType(source, R.id.et_payee, "field 'etPayee'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_payment, "field 'btnPayment' and method 'onViewClicked'");
    target.btnPayment = Utils.castView(view, R.id.btn_payment, "field 'btnPayment'", Button.class);
    viewBtnPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getpwd, "field 'tvGetPwd' and method 'onViewClicked'");
    target.tvGetPwd = Utils.castView(view, R.id.tv_getpwd, "field 'tvGetPwd'", TextView.class);
    viewTvGetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockingTransferActivity target = this.target;
    // Because target is cleared on the next line before any field is nulled, a repeated call finds
    // it null and throws here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.layoutStatus = null;
    target.ivAddress = null;
    target.etPayee = null;
    target.etMoney = null;
    target.etPwd = null;
    target.btnPayment = null;
    target.tvGetPwd = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.tvAmount = null;

    // Removes the forwarding listeners, which hold the activity through target, and drops the view
    // references.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvAddress.setOnClickListener(null);
    viewIvAddress = null;
    viewBtnPayment.setOnClickListener(null);
    viewBtnPayment = null;
    viewTvGetPwd.setOnClickListener(null);
    viewTvGetPwd = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
  }
}
