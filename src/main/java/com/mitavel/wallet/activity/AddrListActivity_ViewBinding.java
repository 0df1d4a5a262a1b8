/*
 * Wires an AddrListActivity to its layout. The constructor looks up each required view by id and
 * casts it into the activity's matching field. It also attaches click listeners to the back icon
 * and the enter text, and both listeners forward to the activity's onViewClicked. unbind reverses
 * this by nulling the fields and detaching both listeners, and it may run only once per binding.
 * The two click views are held here so unbind can still reach them after the activity's fields are
 * cleared.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class AddrListActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AddrListActivity target;

  /**
   * Kept apart from target.ivLeft so unbind can still remove this view's listener after that field
   * has been nulled.
   */
  private View leftClickView;
  private View enterClickView;

  @UiThread
  public AddrListActivity_ViewBinding(final AddrListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and this description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftClickView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
    enterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddrListActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind call fail here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvEnter = null;
    target.layoutStatus = null;
    target.layoutTop = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivNoData = null;

    leftClickView.setOnClickListener(null);
    leftClickView = null;
    enterClickView.setOnClickListener(null);
    enterClickView = null;
  }
}
