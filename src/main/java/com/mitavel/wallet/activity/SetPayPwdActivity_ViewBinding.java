/*
 * Binds SetPayPwdActivity's fields to the views of its inflated layout and wires clicks on the
 * back icon and the confirm button to onViewClicked. The three toggle buttons and the text fields
 * are only looked up here; the activity's initView attaches their behaviour afterwards. unbind
 * nulls every bound field and detaches both click listeners, and may be called only once.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null, a further unbind call throws.
   */
  private SetPayPwdActivity target;

  /**
   * Held so that unbind can remove the listeners from the back icon and the confirm button.
   */
  private View leftView;

  private View enterView;

  @UiThread
  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a view absent from the layout
    // reports both in the exception message.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    // Debounced, so a quick double tap on the back icon reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    enterView = view;
    // The same debouncing applies to the confirm button, so a fast double tap normally runs
    // validation, and any submission that follows, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toggle buttons get no click binding here; the activity sets their checked-change
    // listeners itself.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_pwd, "field 'toggleButton'", ToggleButton.class);
    target.toggleButton2 = Utils.findRequiredViewAsType(source, R.id.btn_pwd2, "field 'toggleButton2'", ToggleButton.class);
    target.toggleButtonOldPwd = Utils.findRequiredViewAsType(source, R.id.btn_old_pwd, "field 'toggleButtonOldPwd'", ToggleButton.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.layoutOldPwd = Utils.findRequiredViewAsType(source, R.id.layout_old_pwd, "field 'layoutOldPwd'", LinearLayout.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.tvHintOld = Utils.findRequiredViewAsType(source, R.id.tv_hint_old, "field 'tvHintOld'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutStatus = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.btnEnter = null;
    target.toggleButton = null;
    target.toggleButton2 = null;
    target.toggleButtonOldPwd = null;
    target.tvHint = null;
    target.layoutOldPwd = null;
    target.etOldPwd = null;
    target.tvHintOld = null;

    // Only these two views received listeners, so only they need detaching.
    leftView.setOnClickListener(null);
    leftView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
