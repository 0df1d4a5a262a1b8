/*
 * Connects SetActivity to its inflated layout. Each required view is looked up by id, cast to its
 * field type and stored on the activity, and the five clickable views get listeners that all
 * forward to onViewClicked. The constructor expects the layout to contain every id it asks for.
 * unbind reverses all of it in two stages, first the field references and then the click
 * listeners, and may run only once.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeated call.
   */
  private SetActivity target;

  /**
   * References to the five clickable views, kept only so unbind can clear their listeners after
   * the target's fields are gone.
   */
  private View leftView;

  private View clearView;

  private View aboutView;

  private View outView;

  private View feedbackView;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one call; a missing id, or a view of
    // another class, throws with the quoted field name in the message.
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
    // For clickable views the lookup and the cast are split, so the same View can also be stored
    // in leftView and given a listener.
    view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
    leftView = view;
    // Each listener is debounced, so two quick taps on a row, such as the clear row, normally open
    // one confirmation dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_clear, "field 'layoutClear' and method 'onViewClicked'");
    target.layoutClear = Utils.castView(view, R.id.layout_clear, "field 'layoutClear'", LinearLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_hint_clear, "field 'tvClear'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onViewClicked'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "field 'btnOut' and method 'onViewClicked'");
    target.btnOut = Utils.castView(view, R.id.btn_out, "field 'btnOut'", Button.class);
    outView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedBack' and method 'onViewClicked'");
    target.layoutFeedBack = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedBack'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Reaching this line means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutStatus = null;
    target.layoutTop = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.layoutClear = null;
    target.tvClear = null;
    target.tvVersionName = null;
    target.layoutAbout = null;
    target.btnOut = null;
    target.layoutFeedBack = null;

    // Clearing the listeners drops the anonymous classes, each holding the final target parameter,
    // so the views no longer keep the activity reachable.
    leftView.setOnClickListener(null);
    leftView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    outView.setOnClickListener(null);
    outView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
