/*
 * Hosts three tab fragments inside one frame and runs checks when the app starts. Tab clicks
 * arrive through onViewClicked, which marks the chosen tab with selectTab and shows its fragment
 * with switchFragment. The three fragments are created once and only hidden or shown, so each
 * keeps its state. onCreate opens the wallet tab, starts an upgrade check and offers to remove an
 * older package if it is installed. onStart asks for runtime permissions, onResume repeats the
 * upgrade check while a required upgrade is pending, and two back presses within one second exit
 * the app through AppManager.
 */
package com.mitavel.wallet.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.base.BaseFragment;
import com.mitavel.wallet.bean.UpgradeBean;
import com.mitavel.wallet.fragment.MessageFragment;
import com.mitavel.wallet.fragment.UserCenterFragment;
import com.mitavel.wallet.fragment.WalletFragment;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.VersionUtils;
import com.mrxmgd.baselib.view.MTabView;

import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.tab_wallet)
    MTabView tabWallet;
    @BindView(R.id.tab_message)
    MTabView tabMessage;
    @BindView(R.id.tab_userCenter)
    MTabView tabUserCenter;
    /**
     * The fragment now visible in frameLayout; it is null only until the first switchFragment call
     * in onCreate.
     */
    Fragment currentFragment;
    UserCenterFragment userCenterFragment = new UserCenterFragment();
    MessageFragment messageFragment = new MessageFragment();
    WalletFragment walletFragment = new WalletFragment();
    CustomAlertDialog alertDialog;
    Dialog uninstallDialog;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    long lastBackPressTime;
    private final int requestCode = 1111;
    /**
     * Set once the server marks an upgrade as required and never cleared here, so every later
     * onResume repeats the check.
     */
    private boolean mustUpgrade = false;
    /**
     * onStart checks only the first two entries, but all three, camera included, are requested
     * together.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    // 检查版本更新的方法
    private void checkUpdate() {
        // Sends the token, the platform name and the installed version name; the answer is cached
        // on the application before any dialog is built.
        dataManager.checkUpgrade(application.getToken(), "android", VersionUtils.getVersionName(baseContext)).enqueue(new ApiCallback<BaseDictResponse<UpgradeBean>>(baseContext) {
            @Override
            public void onError(int code, String message, int kind) {

            }

            @Override
            public void onSuccess(BaseDictResponse<UpgradeBean> response) {
                final UpgradeBean upgradeBean = response.getResult();
                application.saveUpgradeInfo(upgradeBean);
                application.upgradeBean = upgradeBean;
                // A missing or empty package URL means there is no newer version, so no dialog is
                // shown.
                if (upgradeBean.getPackage_url() != null && upgradeBean.getPackage_url().length() > 0) {
                    CharSequence updateContent = Html.fromHtml(upgradeBean.getChangelog());
                    final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(String.format("发现新版本: %s", upgradeBean.getVersion()));

                    // 设置更新内容
                    builder.setMessage(updateContent.toString());

                    // 更新按钮
                    builder.setNegativeButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (upgradeBean != null) {
                                upgradeBean.getPackage_url();

                                // Opens the package URL with ACTION_VIEW, leaving the download to
                                // whatever app handles that URI.
                                Uri uri = Uri.parse(upgradeBean.getPackage_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }
                    });

                    // When is_must is 1 the dialog gets no cancel button and cannot be dismissed
                    // by back or by an outside touch, so the update button is the only way out.
                    if (upgradeBean.getIs_must() == 1) {
                        builder.setCancelable(false);
                        mustUpgrade = true;
                    } else {
                        // 取消按钮
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    // 对话框显示
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Fragments are hidden rather than replaced, so switching back keeps their views and state.
     * The first call only adds the target, and a repeat of the current target returns at once
     * without a transaction.
     */
    private void switchFragment(Fragment target) {
        FragmentTransaction transaction;
        if (currentFragment == null) {
            transaction = getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, target);
        } else {
            if (currentFragment == target) {
                return;
            }
            // A fragment already added is shown again; one never shown is added now, and the old
            // one is hidden in the same transaction.
            if (target.isAdded()) {
                transaction = getSupportFragmentManager().beginTransaction().hide(currentFragment).show(target);
            } else {
                transaction = getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.frameLayout, target);
            }
        }
        transaction.commit();
        currentFragment = target;
    }

    /**
     * Compares by reference, so exactly one of the three tabs ends up selected.
     */
    private void selectTab(MTabView target) {
        tabWallet.setSelected(target == tabWallet);
        tabMessage.setSelected(target == tabMessage);
        tabUserCenter.setSelected(target == tabUserCenter);
    }

    /**
     * Scans the full installed-package list in order and compares each name exactly.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm;
        pm = baseContext.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            PackageInfo pi = pinfo.get(i);
            String packagename = pi.packageName;
            if (packagename.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms with lastBackPressTime 0 gives 5000 > 1000 and shows the
        // toast; a second press at 5600 gives 600 and exits. A second press more than a second
        // later just restarts the wait.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // Finishing this activity alone could leave others registered with AppManager, so
            // AppExit is called as well.
            AppManager.getAppManager().AppExit(MainActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must happen before selectTab and switchFragment, which use the bound tab views
        // and frameLayout.
        ButterKnife.bind(this);

        selectTab(tabWallet);
        switchFragment(walletFragment);
        alertDialog = new CustomAlertDialog(this);

        // Registers with AppManager so that AppExit in onBackPressed can close this activity along
        // with the others.
        AppManager.getAppManager().addActivity(this);
        userCenterFragment.setListener(new UserCenterFragment.Listener() {
        });
        checkUpdate();

        if (isAppInstalled("com.hawthornfund.hgs")) {
            // alertDialog must already exist here. The confirm view's listener is then replaced by
            // one that closes the dialog and opens the system uninstall screen for that package.
            uninstallDialog = alertDialog.showDialog("检查到有老版本，是否去卸载？", "取消", "确定", true);
            TextView tv_enter = uninstallDialog.findViewById(R.id.tv_enter);
            tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uninstallDialog.dismiss();
                    Uri packageUri = Uri.fromParts("package", "com.hawthornfund.hgs", null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    startActivity(uninstallIntent);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= 23) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from the browser opened by the update button, so a
        // required upgrade shows its dialog again.
        if (mustUpgrade) {
            checkUpdate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= 23) {
            int checkLocationPermission = ContextCompat
                    .checkSelfPermission(this, permissions[0]);
            int checkStoragePermission = ContextCompat
                    .checkSelfPermission(this, permissions[1]);

            // Permissions are requested when either location or storage is denied; if both are
            // granted the request is skipped even when camera is denied.
            if (checkLocationPermission == PackageManager.PERMISSION_DENIED
            || checkStoragePermission == PackageManager.PERMISSION_DENIED ) {
                // 动态申请权限
                ActivityCompat.requestPermissions(MainActivity.this, permissions, requestCode);
            }
        }
    }

    @OnClick({R.id.tab_wallet, R.id.tab_message, R.id.tab_userCenter})
    public void onViewClicked(View view) {
        // The default branch returns before switchFragment, so a null fragment is never passed on.
        BaseFragment fragment = null;
        switch (view.getId()) {
            case R.id.tab_wallet:
                selectTab(tabWallet);
                fragment = walletFragment;
                break;
            case R.id.tab_message:
                selectTab(tabMessage);
                fragment = messageFragment;
                break;
            case R.id.tab_userCenter:
                selectTab(tabUserCenter);
                fragment = userCenterFragment;
                break;
            default:
                return;
        }
        switchFragment(fragment);
    }

}
