/*
 * Connects MainActivity's bound fields to views in its layout and sends clicks on the three tabs
 * to onViewClicked. The constructor looks up each view by id and fails if one is missing or has
 * the wrong type. It keeps the tab views so that unbind can detach their listeners and clear the
 * activity's fields.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;
import com.mrxmgd.baselib.view.MTabView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewTabWallet;

  private View viewTabMessage;

  private View viewTabUserCenter;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_wallet, "field 'tabWallet' and method 'onViewClicked'");
    target.tabWallet = Utils.castView(view, R.id.tab_wallet, "field 'tabWallet'", MTabView.class);
    viewTabWallet = view;
    // DebouncingOnClickListener forwards the click to onViewClicked; the other two tabs repeat the
    // same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_message, "field 'tabMessage' and method 'onViewClicked'");
    target.tabMessage = Utils.castView(view, R.id.tab_message, "field 'tabMessage'", MTabView.class);
    viewTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_userCenter, "field 'tabUserCenter' and method 'onViewClicked'");
    target.tabUserCenter = Utils.castView(view, R.id.tab_userCenter, "field 'tabUserCenter'", MTabView.class);
    viewTabUserCenter = view;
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
    // Clearing this.target first makes a second unbind throw instead of touching the fields again.
    MainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.frameLayout = null;
    target.tabWallet = null;
    target.tabMessage = null;
    target.tabUserCenter = null;

    // Listeners are removed through the stored views, because the target's matching fields were
    // already set to null above.
    viewTabWallet.setOnClickListener(null);
    viewTabWallet = null;
    viewTabMessage.setOnClickListener(null);
    viewTabMessage = null;
    viewTabUserCenter.setOnClickListener(null);
    viewTabUserCenter = null;
  }
}
