/*
 * Builds a screen with a back icon, a title, two contact texts and an image, all filled from
 * application.getAppConfig() when it is not null. onCreate inflates the layout, binds views
 * through ButterKnife, sizes the status-bar spacer and then calls initViews. initViews must run
 * before any click, because it also fetches the clipboard service. Tapping either contact row
 * copies the matching config value to the clipboard and confirms with a toast, while the back icon
 * closes the screen.
 */
package com.mitavel.wallet.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.base.BaseActivity;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows contact details from the app config and copies them to the clipboard on tap.
 */
public class AboutActivity extends BaseActivity {
  @BindView(R.id.titleBar_iv_left) ImageView ivLeft;
  @BindView(R.id.titleBar_tv_title) TextView tvTitle;
  @BindView(R.id.layout_status) RelativeLayout layoutStatus;

  @BindView(R.id.tv_telegram) TextView tvTelegram;
  @BindView(R.id.tv_twitter) TextView tvTwitter;

  @BindView(R.id.iv_myurl) ImageView ivQrcode;
  ClipboardManager clipboardManager;
  private void initViews() {
    ivLeft.setVisibility(View.VISIBLE);
    ivLeft.setImageResource(R.mipmap.ic_back);
    tvTitle.setText("关于我们");
    // Fetched here and used only by the two copy branches of onViewClicked.
    clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

    // With no config, the texts keep their layout values and no image is requested.
    if(application.getAppConfig() != null){
      tvTelegram.setText("" + application.getAppConfig().getTelegram());
      tvTwitter.setText("" + application.getAppConfig().getTwitter());

      // Picasso loads the image asynchronously from the config value, showing the logo while it
      // loads and again if the load fails.
      Picasso.get().
              load(application.getAppConfig().getWeixin())
              .error(R.mipmap.ic_logo)
              .placeholder(R.mipmap.ic_logo)
              .into(ivQrcode);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    ButterKnife.bind(this);
    // Sizes the spacer view to the status-bar height; it needs the bound field, so it must follow
    // ButterKnife.bind.
    layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
    this.initViews();
  }

  @OnClick({R.id.titleBar_iv_left, R.id.layout_telegram, R.id.layout_twitter})
  public void onViewClicked(View view) {
    // Without contact info there is nothing to copy.
    if (view.getId() != R.id.titleBar_iv_left && application.getAppConfig() == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      case R.id.layout_telegram:
        // The clip label is a fixed string; the copied text is the config value, which the guard
        // above ensures can be read here.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", application.getAppConfig().getTelegram()));
        Toast.makeText(AboutActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        break;
      case R.id.layout_twitter:
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", application.getAppConfig().getTwitter()));
        Toast.makeText(AboutActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
