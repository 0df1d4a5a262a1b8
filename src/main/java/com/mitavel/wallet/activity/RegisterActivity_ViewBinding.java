/*
 * Wires the register screen's views into the fields of a RegisterActivity and routes clicks on
 * three of them to its onViewClicked handler. The constructor looks each view up by id in the
 * source view, casts it and stores it; unbind reverses this. Between the two calls the binding
 * holds the activity and those three views; unbind must be called at most once.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * The raw click views are kept only so unbind can detach their listeners.
   */
  private View viewTvGetCode;

  private View viewLayoutLogin;

  private View viewBtnEnter;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The lookup and the cast are separate steps so the untyped View stays available for the
    // listener. The description string names both the field and the method so a missing id
    // produces a clear error.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    // The debouncing listener drops rapid repeat taps before forwarding the view to the activity's
    // shared handler, which tells the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_pwd, "field 'toggleButton'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onViewClicked'");
    target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
    viewBtnEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'hint1'", TextView.class);
    target.hint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_2, "field 'hint2'", TextView.class);
    // The login layout is a clickable container, so it gets the same forwarding as the two
    // buttons.
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'layoutLogin' and method 'onViewClicked'");
    target.layoutLogin = Utils.castView(view, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    viewLayoutLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInvitation = Utils.findRequiredViewAsType(source, R.id.et_invitation, "field 'etInvitation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStatus = null;
    target.etTel = null;
    target.etPwd = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.toggleButton = null;
    target.btnEnter = null;
    target.hint1 = null;
    target.hint2 = null;
    target.layoutLogin = null;
    target.etInvitation = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it alive.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnEnter.setOnClickListener(null);
    viewBtnEnter = null;
    viewLayoutLogin.setOnClickListener(null);
    viewLayoutLogin = null;
  }
}
