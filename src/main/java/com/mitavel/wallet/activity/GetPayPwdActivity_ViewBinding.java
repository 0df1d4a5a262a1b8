/*
 * Connects GetPayPwdActivity's annotated fields to the views in its layout and routes clicks on
 * the back icon, the get-code label and the confirm button to onViewClicked. The constructor fills
 * in the fields and listeners; unbind undoes both and may run only once.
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
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class GetPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; a null value afterwards marks the binding as
   * released.
   */
  private GetPayPwdActivity target;

  /**
   * Only the three clickable views are kept, so that unbind can detach their listeners.
   */
  private View ivLeftView;

  private View tvGetCodeView;

  private View btnEnterView;

  @UiThread
  public GetPayPwdActivity_ViewBinding(final GetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id, naming the field and method from the
    // description string in its message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops rapid repeat clicks and passes the view to onViewClicked,
    // which picks the action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and type-checked in one step and are not remembered
    // by this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbnPwd = Utils.findRequiredViewAsType(source, R.id.btn_pwd1, "field 'tbnPwd'", ToggleButton.class);
    target.tbnPwd2 = Utils.findRequiredViewAsType(source, R.id.btn_pwd2, "field 'tbnPwd2'", ToggleButton.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetPayPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.etCode = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.tvGetCode = null;
    target.btnEnter = null;
    target.tbnPwd = null;
    target.tbnPwd2 = null;
    target.layoutStatus = null;

    // Removing the listeners stops released views from calling into the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
