/*
 * Binds AddrActivity's views with ButterKnife. The constructor looks up each bound view in the
 * given root, stores it in the activity's field, and routes clicks on the back icon and both add
 * views to onViewClicked. unbind reverses this and may run only once per binding.
 */
package com.mitavel.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitavel.wallet.R;

public class AddrActivity_ViewBinding implements Unbinder {
    private AddrActivity target;

    /**
     * The three clickable views are kept here so unbind can detach their listeners after the
     * activity's fields are nulled.
     */
    private View viewIvLeft;
    private View viewLayoutAdd1;
    private View viewLayoutAdd;

    @UiThread
    public AddrActivity_ViewBinding(final AddrActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent from the layout, so
        // a layout missing any bound view fails at bind time.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredViewAsType also checks the view's class against the given type and throws if
        // it differs.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", RelativeLayout.class);
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_add1, "field 'layoutAdd1' and method 'onViewClicked'");
        target.layoutAdd1 = Utils.castView(view, R.id.layout_add1, "field 'layoutAdd1'", LinearLayout.class);
        viewLayoutAdd1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add, "field 'layoutAdd' and method 'onViewClicked'");
        target.layoutAdd = Utils.castView(view, R.id.layout_add, "field 'layoutAdd'", LinearLayout.class);
        viewLayoutAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNoData'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local before the field is cleared so the views can still be nulled; a
        // second unbind finds target null and throws.
        AddrActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutStatus = null;
        target.layoutTop = null;
        target.layoutAdd1 = null;
        target.layoutAdd = null;
        target.layoutData = null;
        target.layoutNoData = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed from the saved views, since the activity's fields are already
        // null.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewLayoutAdd1.setOnClickListener(null);
        viewLayoutAdd1 = null;
        viewLayoutAdd.setOnClickListener(null);
        viewLayoutAdd = null;
    }
}
