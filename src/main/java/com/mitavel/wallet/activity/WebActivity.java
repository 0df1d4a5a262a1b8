/*
 * Shows the URL given in the "url" extra as a full-screen web page, with a title bar that shows
 * the page's title. onCreate sizes the status and top bars, then initAgentWeb builds an AgentWebX5
 * instance inside linearLayout and loads the URL. The activity closes itself when the page loads
 * either of two fixed addresses. It forwards pause, resume, destroy and key events to the web
 * instance, which onCreate must therefore have created.
 */
package com.mitavel.wallet.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.base.BaseActivity;
import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.ChromeClientCallbackManager;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页
 */

public class WebActivity extends BaseActivity {

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.titleBar_iv_left)
    ImageView titleBarIvLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView titleBarTvTitle;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    AgentWebX5 agentWeb;

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // 适配状态栏
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        // Read before initAgentWeb, which loads it.
        url = getIntent().getStringExtra("url");

        initAgentWeb();

    }

    public void initAgentWeb() {
        titleBarIvLeft.setVisibility(View.VISIBLE);
        titleBarIvLeft.setImageResource(R.mipmap.ic_back);
        // Placeholder text until onReceivedTitle replaces it.
        titleBarTvTitle.setText("加载中...");
        // Layout params of -1 are MATCH_PARENT for width and height, so the web view fills
        // linearLayout.
        agentWeb = AgentWebX5.with(this).setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))
                .closeProgressBar()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        // This runs for every resource the page requests, and the url parameter
                        // shadows the field. A match on either fixed address shows a success toast
                        // and finishes the activity, while super still runs for the load.
                        if (url.equals("https://api.wallet.example/auth/cancel") || url.equals("https://api.wallet.example/auth/return")) {
                            Toast.makeText(baseContext, "操作成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        super.onLoadResource(view, url);
                    }
                })
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView webView, String title) {
                        titleBarTvTitle.setText("" + title);
                        // One specific not-found title is replaced by a short error title; any
                        // other title is shown as received.
                        if ("找不到网页".equals(title)) {
                            titleBarTvTitle.setText("出错啦");
                        }
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @OnClick(R.id.titleBar_iv_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onDestroy() {
        // super runs before the web instance is destroyed.
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web instance gets the key first; when it consumes it, the activity's default
        // handling, such as finishing on back, is skipped.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
