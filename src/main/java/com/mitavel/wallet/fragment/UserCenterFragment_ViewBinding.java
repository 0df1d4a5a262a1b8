/*
 * Connects UserCenterFragment's twelve view fields to views in the inflated layout. Nine of them
 * get a click listener that calls onViewClicked, while tvBalance, tvLocking and layoutStatus get
 * none. Each clickable view is also held in a private field so unbind can detach its listener.
 * unbind nulls the fragment's fields and the listeners and may run only once; the fragment calls
 * it from onDestroyView.
 */
package com.mitavel.wallet.fragment;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private UserCenterFragment target;

  /**
   * Private references to the clickable views; unbind clears their listeners after the fragment's
   * own fields are already null.
   */
  private View ivRightView;

  private View layoutAddrView;

  private View layoutSetPwdView;

  private View tvNameView;

  private View ivAvatarView;

  private View layoutPromoteView;

  private View layoutLockingView;

  private View layoutMessageView;

  private View layoutAuthenticationView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast for its field, saved privately and given a listener.
    // A missing id or wrong type fails here.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // Each debouncing listener ignores clicks until the re-enable posted by the previous click has
    // run. The flag is shared, so this also covers clicks on the other bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // layoutStatus is bound without a listener; the fragment only resizes it.
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_addr, "field 'layoutAddr' and method 'onViewClicked'");
    target.layoutAddr = Utils.castView(view, R.id.layout_addr, "field 'layoutAddr'", LinearLayout.class);
    layoutAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setpwd, "field 'layoutSetPwd' and method 'onViewClicked'");
    target.layoutSetPwd = Utils.castView(view, R.id.layout_setpwd, "field 'layoutSetPwd'", LinearLayout.class);
    layoutSetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvName is both a text field the fragment writes and a click target that leads to
    // UserInfoActivity.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvBalance is display-only.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The avatar binds as CircleImageView to match the field type, so a plain ImageView in the
    // layout would fail the cast.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The promote, locking, message and authentication items follow the same pattern, and
    // onViewClicked sends each to its own activity.
    view = Utils.findRequiredView(source, R.id.layout_promote, "field 'layoutPromote' and method 'onViewClicked'");
    target.layoutPromote = Utils.castView(view, R.id.layout_promote, "field 'layoutPromote'", LinearLayout.class);
    layoutPromoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_locking, "field 'layoutLocking' and method 'onViewClicked'");
    target.layoutLocking = Utils.castView(view, R.id.layout_locking, "field 'layoutLocking'", LinearLayout.class);
    layoutLockingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "field 'layoutMessage' and method 'onViewClicked'");
    target.layoutMessage = Utils.castView(view, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    layoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvLocking is display-only and is written by showUserInfo.
    target.tvLocking = Utils.findRequiredViewAsType(source, R.id.tv_locking, "field 'tvLocking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_authentication, "field 'layoutAuthentication' and method 'onViewClicked'");
    target.layoutAuthentication = Utils.castView(view, R.id.layout_authentication, "field 'layoutAuthentication'", LinearLayout.class);
    layoutAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after onDestroyView; code that reads them
    // later sees null.
    target.ivRight = null;
    target.layoutStatus = null;
    target.layoutAddr = null;
    target.layoutSetPwd = null;
    target.tvName = null;
    target.tvBalance = null;
    target.ivAvatar = null;
    target.layoutPromote = null;
    target.layoutLocking = null;
    target.layoutMessage = null;
    target.tvLocking = null;
    target.layoutAuthentication = null;

    // Listeners are removed so the views no longer call back into the fragment.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    layoutAddrView.setOnClickListener(null);
    layoutAddrView = null;
    layoutSetPwdView.setOnClickListener(null);
    layoutSetPwdView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    layoutPromoteView.setOnClickListener(null);
    layoutPromoteView = null;
    layoutLockingView.setOnClickListener(null);
    layoutLockingView = null;
    layoutMessageView.setOnClickListener(null);
    layoutMessageView = null;
    layoutAuthenticationView.setOnClickListener(null);
    layoutAuthenticationView = null;
  }
}
