/*
 * Settings screen offering cache clearing, an about page, feedback and logout. Clicks on the five
 * bound views all reach onViewClicked, which switches on the view id. Clearing and logout first
 * show a confirmation from the shared CustomAlertDialog, and they do their work only in the
 * confirm button's listener. onCreate must bind the views and call initView before any click,
 * because initView creates alertDialog and fills in the cache size and version name.
 */
package com.mitavel.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.manager.DataCleanManager;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.util.VersionUtils;

public class SetActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_clear)
    LinearLayout layoutClear;
    @BindView(R.id.tv_hint_clear)
    TextView tvClear;
    @BindView(R.id.tv_versionName)
    TextView tvVersionName;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.btn_out)
    Button btnOut;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedBack;

    @OnClick({R.id.layout_clear, R.id.layout_about, R.id.btn_out, R.id.titleBar_iv_left, R.id.layout_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_clear:
                // showDialog returns the shown Dialog; only its tv_enter button gets a listener
                // here, so cancelling is handled by the dialog itself.
                dialog = alertDialog.showDialog("确定要清除所有缓存么?", "取消", "确定", true);
                dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // After clearing, the size is read again so the label shows what remains;
                        // if that read throws, the label keeps its old value and only the stack
                        // trace is printed.
                        DataCleanManager.cleanApplicationData(baseContext);
                        Toast.makeText(baseContext, "已经清除缓存", Toast.LENGTH_SHORT).show();
                        try {
                            tvClear.setText(DataCleanManager.getTotalCacheSize(baseContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.layout_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_out:
                dialog = alertDialog.showDialog("确定要退出登录么?", "取消", "确定", true);
                dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                        startActivity(new Intent(baseContext, LoginActivity.class));
                        // The stored user is cleared only after the login screen has been started.
                        application.saveUserInfo(null);
                        finish();
                    }
                });
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }

    /**
     * Holds the most recently shown confirmation; each confirm listener reads this field when
     * tapped in order to dismiss it.
     */
    Dialog dialog;
    CustomAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        // The top bar is sized to the status bar plus 50dp, and layoutStatus to the status bar
        // alone. For a 72 px status bar and a dip2px result of 150, the bar becomes 222 px. The
        // params are changed in place before the first layout pass, which picks up the new
        // heights.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initView();
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("设置");
        // Must exist before the first click, since both confirmations in onViewClicked call
        // showDialog on it.
        alertDialog  = new CustomAlertDialog(this );
        // The version name is set as the hint, so it shows only while the view has no text of its
        // own.
        tvVersionName.setHint(VersionUtils.getVersionName(baseContext));
        try {
            // If reading the cache size throws, the label stays as laid out and only the stack
            // trace is printed.
            tvClear.setText(DataCleanManager.getTotalCacheSize(baseContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
