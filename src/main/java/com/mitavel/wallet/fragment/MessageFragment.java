/*
 * Shows a web page inside the fragment with its own title bar, a back icon and pull-to-refresh.
 * onCreateView binds the views, sizes the top bar to the status bar and calls setupWebView.
 * setupWebView builds the AgentWebX5 view, sets the title and link callbacks, and ties the swipe
 * layout to the web view's scroll position and to reload. Pause, resume and destroy are passed on
 * to the web view's lifecycle, and the back icon steps back through the web history.
 */
package com.mitavel.wallet.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mitavel.wallet.R;
import com.mitavel.wallet.base.BaseFragment;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Address passed to go() when the web view is built.
     */
    String articleListUrl = "http://api.wallet.example/article/list";
    Unbinder unbinder;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    /**
     * Built in setupWebView during onCreateView; the lifecycle callbacks and the back click all
     * use it, so they rely on the view having been created.
     */
    AgentWebX5 agentWeb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Top bar height is the status bar height plus dip2px(50). For example, a 72 px status bar
        // and a dip2px result of 150 give 222 px.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50.0f);
        // The status strip matches the status bar exactly, so the title row sits just below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        setupWebView();
        return view;
    }

    private void setupWebView() {
        ivLeft.setImageResource(R.mipmap.ic_back);
        // This text stays until the page reports its own title through the callback below.
        tvTitle.setText("加载中...");
        // -1 is MATCH_PARENT, so the web view fills linearLayout1. The indicator is a blue bar 3
        // high, and go() starts loading articleListUrl.
        agentWeb = AgentWebX5.with(getActivity())
                .setAgentWebParent(linearLayout1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setIndicatorColorWithHeight(getResources().getColor(R.color.colorBlue),3)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Uri.parse(url).getScheme();
                        // Following a link leaves a page to go back to.
                        ivLeft.setVisibility(View.VISIBLE);
                        // Returning false lets the web view load the URL itself instead of the app
                        // taking it over.
                        return false;
                    }
                })
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // Concatenating with "" shows a null title as the text null.
                        tvTitle.setText("" + title);
                    }
                })
                .createAgentWeb()
                .ready()
                .go(articleListUrl);

        mSwipe.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // While the page is scrolled down this reports that the child can scroll up, which
                // keeps the swipe gesture from starting a refresh. Pull-down refresh works only at
                // scroll position 0.
                if (agentWeb.getWebCreator().get().getWebScrollY() > 0) {
                    return true;
                }
                return false;
            }
        });
        mSwipe.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipe.setColorSchemeResources(R.color.colorBlue, R.color.colorBlue, R.color.colorBlue);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                agentWeb.getLoader().reload();
                // The spinner is stopped at once, not when the reload finishes.
                mSwipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment's lifecycle is passed on so the web view pauses and resumes with it.
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Goes back one page; the back icon stays visible while the web view can go back further and
     * is hidden once it cannot.
     */
    @OnClick(R.id.titleBar_iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                agentWeb.back();
                if (agentWeb.getWebCreator().get().canGoBack()) {
                    ivLeft.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.GONE);
                }
                break;
        }
    }
}
