/*
 * Binds a WalletV2Activity to its views in the same pattern. The constructor finds each required
 * view under source and assigns it to the activity's field. For the back icon, transfer and
 * collection views it attaches debounced click forwarding to onViewClicked. The activity passes
 * its header view as source, so all eight ids must be in that header layout. unbind may run only
 * once; it nulls the fields, removes the three listeners and drops its references.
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

public class WalletV2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks bindings that were already released.
   */
  private WalletV2Activity target;

  /**
   * Stored only so unbind can detach its listener, as with the other two View fields.
   */
  private View ivLeftView;

  private View layoutTransferView;

  private View layoutCollectionView;

  @UiThread
  public WalletV2Activity_ViewBinding(final WalletV2Activity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this throw with the description text, at construction time rather than at
    // first use.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer' and method 'onViewClicked'");
    target.layoutTransfer = Utils.castView(view, R.id.layout_transfer, "field 'layoutTransfer'", LinearLayout.class);
    layoutTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collection, "field 'layoutCollection' and method 'onViewClicked'");
    target.layoutCollection = Utils.castView(view, R.id.layout_collection, "field 'layoutCollection'", LinearLayout.class);
    layoutCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views have no listener, so no reference to them is stored.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletV2Activity target = this.target;
    // Guards against a double unbind, since the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.layoutTransfer = null;
    target.layoutCollection = null;
    target.ivCover = null;
    target.tvCurrency = null;
    target.tvBalance = null;
    target.tvValue = null;
    target.layoutStatus = null;

    // Removing the listeners breaks the link from the views back to the activity, which the
    // forwarding listeners capture.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    layoutTransferView.setOnClickListener(null);
    layoutTransferView = null;
    layoutCollectionView.setOnClickListener(null);
    layoutCollectionView = null;
  }
}
