/*
 * Binds a WalletActivity to the views found under a source view, and later undoes that binding.
 * The constructor looks up each required view by id and casts it into the matching target field.
 * For the four clickable views it also keeps a private reference and attaches a debouncing
 * listener that forwards to the target's onViewClicked. unbind may be called only once after
 * construction: it clears the target's view fields, detaches those four listeners and drops its
 * own references.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitavel.wallet.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private WalletActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the other three View
   * fields.
   */
  private View ivLeftView;

  private View ivRightView;

  private View layoutTransferView;

  private View layoutCollectionView;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and puts the description text in
    // its message, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.titleBar_iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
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
    // These five are plain field bindings with no click handling, so no reference is kept for
    // them.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second call fails here instead of dereferencing listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivRight = null;
    target.layoutTransfer = null;
    target.layoutCollection = null;
    target.ivCover = null;
    target.tvCurrency = null;
    target.tvBalance = null;
    target.tvValue = null;
    target.recyclerView = null;

    // Listeners are removed as well as references cleared, because the anonymous listeners capture
    // target and would otherwise keep the activity reachable from the views.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    layoutTransferView.setOnClickListener(null);
    layoutTransferView = null;
    layoutCollectionView.setOnClickListener(null);
    layoutCollectionView = null;
  }
}
