/*
 * Butter Knife binding for PromoteDataActivity. The constructor finds each annotated view under
 * the source view and stores it in the activity's field, failing if a required view is missing or
 * has the wrong type, and routes clicks on the back image to onViewClicked. unbind clears every
 * field and that click listener, and may run only once per binding.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitavel.wallet.R;

public class PromoteDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PromoteDataActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View ivLeftView;

  @UiThread
  public PromoteDataActivity_ViewBinding(final PromoteDataActivity target, View source) {
    this.target = target;

    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    target.tvMargin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'tvMargin'", TextView.class);
    View view;
    // The back image is found once, then cast for the field and also given the click handler, so
    // its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Debouncing keeps a rapid double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNoData'", ImageView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvAuthNum = Utils.findRequiredViewAsType(source, R.id.auth_num, "field 'tvAuthNum'", TextView.class);
    target.layoutData1 = Utils.findRequiredViewAsType(source, R.id.layout_data_1, "field 'layoutData1'", LinearLayout.class);
    target.layoutData2 = Utils.findRequiredViewAsType(source, R.id.layout_data_2, "field 'layoutData2'", LinearLayout.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'inviteNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteDataActivity target = this.target;
    // A second unbind fails here instead of touching the already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStatus = null;
    target.layoutTop = null;
    target.tvMargin = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.ivNoData = null;
    target.tvTotalAmount = null;
    target.tvInviteNum = null;
    target.tvAuthNum = null;
    target.layoutData1 = null;
    target.layoutData2 = null;
    target.inviteNum = null;

    // Removing the listener drops its reference to the activity captured in the constructor.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
