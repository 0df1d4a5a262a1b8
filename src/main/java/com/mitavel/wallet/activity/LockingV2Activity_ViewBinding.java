/*
 * Connects LockingV2Activity's annotated fields to views found in the given source view, and
 * routes back-arrow clicks to its onViewClicked. The constructor runs once per bind, and a single
 * unbind afterwards clears every field and the listener.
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

import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitavel.wallet.R;

public class LockingV2Activity_ViewBinding implements Unbinder {
  private LockingV2Activity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow.
   */
  private View clickedView;

  @UiThread
  public LockingV2Activity_ViewBinding(final LockingV2Activity target, View source) {
    this.target = target;

    View view;
    // These lookups fail when the view id is missing or has another type, naming the field in the
    // message.
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    clickedView = view;
    // The debouncing listener drops rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNoData'", ImageView.class);
    target.tvTotalLock = Utils.findRequiredViewAsType(source, R.id.total_lock, "field 'tvTotalLock'", TextView.class);
    target.tvLockBalance = Utils.findRequiredViewAsType(source, R.id.lock_balance, "field 'tvLockBalance'", TextView.class);
    target.tvLockReturn = Utils.findRequiredViewAsType(source, R.id.lock_return, "field 'tvLockReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockingV2Activity target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStatus = null;
    target.layoutTop = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.commonTabLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvTotalLock = null;
    target.tvLockBalance = null;
    target.tvLockReturn = null;

    // Removing the listener stops the view from holding a reference back to the activity through
    // the anonymous listener.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
