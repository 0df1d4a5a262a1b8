/*
 * Runs a screen that transfers a locked holding, passed in as a LockBean extra, to another
 * address. The user fills in payee, amount, payment password and an SMS code; payee and amount can
 * also come back from a QR scan (request 1001) or an address picker (request 1002) through
 * onActivityResult. The SMS code is requested through an image-captcha dialog, after which a
 * 60-second countdown blocks re-requesting. A confirmed transfer calls submitTransfer, whose
 * success chains into refreshUserInfo, which stores the decrypted user info and replaces the
 * locking screens with a new LockingV2Activity.
 */
package com.mitavel.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.AddrBean;
import com.mitavel.wallet.bean.LockBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.dialog.CodeDialog;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mitavel.wallet.zxing.QRCodeScanActivity;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.manager.AppManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import org.greenrobot.eventbus.EventBus;

public class LockingTransferActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.et_payee)
    EditText etPayee;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.tv_getpwd)
    TextView tvGetPwd;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_amount)
    TextView tvAmount;

    /**
     * Item being transferred, read from the intent in onCreate; initViews and submitTransfer both
     * dereference it, so it must be set before initViews runs.
     */
    LockBean lockBean;
    CustomAlertDialog alertDialog;
    /**
     * Holds whichever dialog was shown last, the transfer confirmation or the captcha dialog; the
     * listeners below dismiss whatever this field holds at the moment they are clicked.
     */
    Dialog dialog;
    CodeDialog captchaDialogHelper;
    CountDownTimer countDownTimer;

    /**
     * Drops an insertion whose whole text is a single space or a newline; returning null keeps the
     * input as typed. The whole source is compared, so multi-character insertions pass through.
     */
    private InputFilter noSpaceFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Besides dropping a lone space or newline, turns a leading "." into "0." and caps the digits
     * after the point at four. It inspects only the existing text dest, so the cap depends on
     * where the insertion lands, not on what is inserted.
     */
    private InputFilter decimalFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            // On an empty field, typing "." inserts "0." instead, so the value never starts with
            // the point.
            if (dest.length() == 0 && source.toString().equals(".")) {
                return "0.";
            }
            // Block further input once four decimal places are present
            String[] temp = dest.toString().split("\\.");
            // For dest "12.3456", temp is ["12", "3456"], so a further insertion after the point
            // returns "" and is rejected, while one before the point passes.
            if (temp.length > 1) {
                if (temp[1].length() == 4 && dstart > dest.toString().indexOf(".")) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Sets up the title bar, filters and countdown; it must run after ButterKnife.bind and after
     * lockBean is read, since it touches bound views and lockBean.getQuantity().
     */
    private void initViews() {
        captchaDialogHelper = new CodeDialog(this);
        alertDialog = new CustomAlertDialog(this);
        tvAmount.setText(lockBean.getQuantity() + "");
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText("转移");
        ivLeft.setImageResource(R.mipmap.ic_back);
        ivRight.setImageResource(R.mipmap.ic_q_twocode);
        etPayee.setFilters(new InputFilter[]{noSpaceFilter});
        etMoney.setFilters(new InputFilter[]{decimalFilter});
        etPwd.setFilters(new InputFilter[]{noSpaceFilter});
        // Counts down 60 seconds in 1-second ticks; each tick shows the whole seconds left (42,300
        // ms left displays "42") and keeps the resend link disabled until onFinish restores its
        // label. Only requestSmsCode starts it, on success.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        };
    }

    /**
     * Sends the SMS-code request for the stored user's mobile, passing the image-captcha text as
     * type; success starts the resend countdown, and both outcomes dismiss the loading dialog.
     */
    private void requestSmsCode(String type) {
        loadingDialog.show();
        walletManager.sendSmsCode(application.getUserInfo().getMobile(), 5, type)
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int code, String message, int errorKind) {
                        // Only errors of kind ERROR get a toast here; other kinds are silent in
                        // this callback.
                        if (errorKind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(baseContext, "获取成功", Toast.LENGTH_SHORT).show();
                        countDownTimer.start();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Disables the pay button while the request is in flight so a second tap cannot resend it. The
     * error path re-enables it, while the success path leaves it disabled and the loading dialog
     * open, because refreshUserInfo closes both the dialog and this screen.
     */
    private void submitTransfer() {
        loadingDialog.show();
        btnPayment.setEnabled(false);
        walletManager.transferLock(application.getUserInfo().getToken(), lockBean.getId(), etPayee.getText().toString().trim(), etMoney.getText().toString().trim(), etPwd.getText().toString().trim(), etCode.getText().toString())
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int code, String message, int errorKind) {
                        if (errorKind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                        }
                        btnPayment.setEnabled(true);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Posts the string event "getUserInfo" on the default EventBus for other
                        // subscribers, then fetches fresh user info itself.
                        EventBus.getDefault().post("getUserInfo");
                        refreshUserInfo();
                    }
                });
    }

    /**
     * Fetches user info after a transfer. The response is turned back into JSON and handed to
     * ResponseDecryptor; the decrypted text is parsed as a ResultBean, whose result field is
     * parsed again as a UserInfoBean and saved.
     */
    private void refreshUserInfo() {
        walletManager.getUserInfo(application.getUserInfo().getToken())
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
                    @Override
                    public void onError(int code, String message, int errorKind) {
                        loadingDialog.dismiss();
                        if (errorKind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {
                        //解密
                        ResultBean result = new Gson().fromJson(ResponseDecryptor.decryptResult(new Gson().toJson(response),baseContext), ResultBean.class);
                        application.saveUserInfo(new Gson().fromJson(result.getResult(), UserInfoBean.class));
                        loadingDialog.dismiss();
                        // Closes the record list and any existing LockingV2Activity, so the one
                        // started below is the only locking screen left.
                        AppManager.getAppManager().finishActivity(LockingRecordListActivity.class);
                        AppManager.getAppManager().finishActivity(LockingV2Activity.class);
                        Toast.makeText(baseContext, "转移成功", Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(new Intent(LockingTransferActivity.this, LockingV2Activity.class));
                        // finish() only schedules the close, so the bound fields are still valid
                        // to clear here.
                        etPayee.setText("");
                        etMoney.setText("");
                        etPwd.setText("");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                String string = data.getStringExtra("recode");
                // Accepts only scan results containing both "type=get&" and "?". For
                // "type=get&12.5?abc", msg is "type=get&12.5", the amount becomes "12.5" and the
                // payee "abc".
                if (string.indexOf("type=get&") != -1 && string.indexOf("?") != -1) {
                    // Amount follows the '&' before '?', the address follows '?'
                    String msg = string.substring(0, string.indexOf("?"));
                    etMoney.setText(msg.substring(msg.indexOf("&") + 1));
                    etPayee.setText(string.substring(string.indexOf("?") + 1));
                } else {
                    Toast.makeText(baseContext, "二维码格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
            // The address picker returns the chosen AddrBean under the "addr" extra; only its
            // address is used.
            if (requestCode == 1002 && data != null) {
                AddrBean addrBean = (AddrBean) data.getSerializableExtra("addr");
                etPayee.setText(addrBean.getAddress() + "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking_transfer);
        ButterKnife.bind(this);
        // Sizes the status-bar spacer to the device status bar height; the bound field must exist,
        // so this follows ButterKnife.bind.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        lockBean = (LockBean) getIntent().getSerializableExtra("LockBean");
        initViews();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_iv_right, R.id.iv_address, R.id.btn_payment, R.id.tv_getpwd, R.id.tv_getcode})
    public void onViewClicked(View view) {
        Intent intent;
        // Defaults to the QR-scan request code; only the address-picker branch changes it, to
        // 1002, matching the branches in onActivityResult.
        int requestCode = 1001;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.iv_address:
                intent = new Intent(this, AddrListActivity.class)
                        .putExtra("needResult", true);
                requestCode = 1002;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.titleBar_iv_right:
                intent = new Intent(this, QRCodeScanActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_payment:
                // Checks payee, amount, password and SMS code in that order; the first empty one
                // gets focus and a toast and stops the flow.
                if (TextUtils.isEmpty(etPayee.getText().toString())) {
                    Toast.makeText(baseContext, "请输入对方收款地址", Toast.LENGTH_SHORT).show();
                    etPayee.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    Toast.makeText(baseContext, "请输入转移数量", Toast.LENGTH_SHORT).show();
                    etMoney.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    Toast.makeText(baseContext, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    etPwd.requestFocus();
                    return;
                }

                if (etCode.getText().length() == 0) {
                    etCode.requestFocus();
                    Toast.makeText(baseContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Nothing is sent until tv_enter in the confirmation dialog is tapped; that click
                // dismisses the dialog and calls submitTransfer.
                dialog = alertDialog.showDialog("确定要转移么？", "取消", "确定", true);
                dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        submitTransfer();
                    }
                });
                break;
            case R.id.tv_getpwd:
                startActivity(new Intent(this, GetPayPwdActivity.class));
                break;
            case R.id.tv_getcode:
                // The ColorDrawable created with no color is transparent, so the window's default
                // background does not show around the captcha layout.
                dialog = captchaDialogHelper.showDialog();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                ImageView ivCode = dialog.findViewById(R.id.iv_code);
                EditText etCaptcha = dialog.findViewById(R.id.et_code);
                RelativeLayout layoutCode = dialog.findViewById(R.id.layout_code);
                Button btnEnter = dialog.findViewById(R.id.btn_enter);

                // NO_CACHE skips Picasso's memory cache so each load fetches a new captcha image
                // instead of reusing the last one; tapping layoutCode repeats this load to refresh
                // it.
                Picasso.get()
                        .load("https://api.wallet.example/user/captcha/mobile/" + application.getUserInfo().getMobile())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(ivCode);

                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty captcha stops here and keeps the dialog open; otherwise the
                        // dialog closes, the SMS request goes out with the captcha, and the field
                        // is cleared for the next opening.
                        if (TextUtils.isEmpty(etCaptcha.getText().toString())) {
                            Toast.makeText(baseContext, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dialog.dismiss();
                        requestSmsCode(etCaptcha.getText().toString());
                        etCaptcha.setText("");
                    }
                });
                layoutCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Picasso.get()
                                .load("https://api.wallet.example/user/captcha/mobile/" + application.getUserInfo().getMobile())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(ivCode);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resend countdown would otherwise keep updating this finished screen.
        countDownTimer.cancel();
    }
}
