// Stand-in for the unserved AgentWebX5 library: puts an X5 WebView into the caller's layout, with the caller's client, title callback and top progress line.
package com.just.agentwebX5;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AgentWebX5 {

    private final WebView webView;

    private AgentWebX5(final AgentBuilder builder) {
        Activity activity = builder.activity;
        webView = new WebView(activity);
        final FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        final View indicator = builder.indicator ? new View(activity) : null;
        if (indicator != null) {
            indicator.setBackgroundColor(builder.indicatorColor);
            int height = Math.round(builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            frame.addView(indicator, new FrameLayout.LayoutParams(0, height, Gravity.TOP));
        }
        webView.setWebViewClient(builder.webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (indicator != null) {
                    indicator.getLayoutParams().width = frame.getWidth() * progress / 100;
                    indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                    indicator.requestLayout();
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                builder.titleCallback.onReceivedTitle(view, title);
                super.onReceivedTitle(view, title);
            }
        });
        builder.parent.addView(frame, builder.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWebX5 ready() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    public AgentWebX5 go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public Loader getLoader() {
        return webView::reload;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                View frame = (View) webView.getParent();
                ((ViewGroup) frame.getParent()).removeView(frame);
                webView.destroy();
            }
        };
    }

    public interface WebCreator {
        WebView get();
    }

    public interface Loader {
        void reload();
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebViewClient webViewClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder closeProgressBar() {
            indicator = false;
            return this;
        }

        public AgentBuilder setIndicatorColorWithHeight(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            titleCallback = callback;
            return this;
        }

        public AgentWebX5 createAgentWeb() {
            return new AgentWebX5(this);
        }
    }
}
