/*
 * Lets a user reset the payment password in three steps: solve an image captcha, request an SMS
 * code for the mobile number on record, then submit that code with the new password typed twice. A
 * click on the get-code label opens the captcha dialog. Its confirm button passes the captcha text
 * to sendVerifyCode, and a successful send starts a 60-second countdown that keeps the label
 * disabled. The main confirm button checks the fields in order and only then calls changePassword,
 * which closes the screen on success. The countdown timer is shared by initView, the SMS callback
 * and onDestroy.
 */
package com.mitavel.wallet.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.dialog.CodeDialog;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class GetPayPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.btn_pwd1)
    ToggleButton tbnPwd;
    @BindView(R.id.btn_pwd2)
    ToggleButton tbnPwd2;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Created in initView, started only after an SMS code is sent successfully, and cancelled in
     * onDestroy.
     */
    CountDownTimer codeTimer;
    /**
     * Builds the captcha dialog; a Dialog is obtained from it on every get-code click.
     */
    CodeDialog dialogFactory;
    /**
     * The captcha dialog currently shown; its confirm listener reads this field to dismiss it.
     */
    Dialog captchaDialog;
    // Drops typed spaces and line breaks
    private InputFilter passwordFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pay_pwd);
        ButterKnife.bind(this);
        // Sizes the spacer view to the status bar height so the title bar sits below the status
        // bar.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initView();
    }

    private void initView() {
        dialogFactory = new CodeDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("找回支付密码");
        etPwd.setFilters(new InputFilter[]{passwordFilter});
        etPwd2.setFilters(new InputFilter[]{passwordFilter});
        // The same filter guards the SMS code field, so the code cannot gain a typed space or line
        // break either.
        etCode.setFilters(new InputFilter[]{passwordFilter});
        // Checked shows the password as plain text and unchecked masks it; each toggle drives only
        // its own field.
        tbnPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                else
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // After the transformation is swapped, the cursor is put back at the end of the
                // text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
        tbnPwd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    etPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                else
                    etPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPwd2.setSelection(etPwd2.getText().toString().length());
            }
        });

        // Counts down 60 s in 1 s ticks. Each tick shows whole seconds left (59999 ms becomes 59)
        // and keeps the label disabled, so no new code can be requested until onFinish restores
        // the text and re-enables it.
        codeTimer = new CountDownTimer(60000, 1000) {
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
     * Asks the server to send an SMS code to the stored mobile number, with the captcha text as
     * the third argument. The loading dialog shown here is dismissed in both callbacks. The
     * countdown starts only on success, so a failed request leaves the label clickable.
     */
    private void sendVerifyCode(String code) {
        loadingDialog.show();
        walletManager.sendSmsCode(application.getUserInfo().getMobile(), 2, code)
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int errorCode, String error, int errorKind) {
                        // Only errors of the ERROR kind are shown to the user; other kinds just
                        // close the loading dialog.
                        if (errorKind == ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(baseContext, "获取成功", Toast.LENGTH_SHORT).show();
                        codeTimer.start();
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the token, mobile number, SMS code and both password entries. onViewClicked has
     * already checked that they match, but both entries are still sent. On success the screen
     * closes; on failure it stays open with the fields unchanged.
     */
    private void changePassword() {
        loadingDialog.show();
        walletManager.resetPayPwd(application.getUserInfo().getToken(), application.getUserInfo().getMobile(), etCode.getText().toString(), etPwd.getText().toString(), etPwd2.getText().toString())
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int errorCode, String error, int errorKind) {
                        if (errorKind == ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(baseContext, "修改密码成功", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }
                });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_getcode, R.id.btn_enter})
    public void onViewClicked(View view) {
        // Set in each branch that finds an empty field, then given focus after the chain.
        EditText edit;
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_getcode:
                // Image captcha has to be entered before the SMS code is requested
                captchaDialog = dialogFactory.showDialog();
                // A ColorDrawable built with no color is transparent, so the dialog window shows
                // no default background.
                captchaDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                // These lookups run inside the dialog, so et_code and btn_enter here are the
                // dialog's views, not the screen's views with the same ids; the local btnEnter
                // hides the field of that name.
                final ImageView codeImage = captchaDialog.findViewById(R.id.iv_code);
                final EditText codeInput = captchaDialog.findViewById(R.id.et_code);
                RelativeLayout codeLayout = captchaDialog.findViewById(R.id.layout_code);
                Button btnEnter = captchaDialog.findViewById(R.id.btn_enter);

                // NO_CACHE skips Picasso's memory cache, so each load shows a freshly fetched
                // captcha rather than the one displayed before.
                Picasso.get()
                        .load("https://api.wallet.example/user/captcha/mobile/" + application.getUserInfo().getMobile())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(codeImage);
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty captcha keeps the dialog open and shows a hint. Otherwise the
                        // dialog closes, the text is sent and the input is cleared.
                        if (TextUtils.isEmpty(codeInput.getText().toString())) {
                            Toast.makeText(baseContext, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            captchaDialog.dismiss();
                            sendVerifyCode(codeInput.getText().toString());
                            codeInput.setText("");
                        }
                    }
                });
                // Tapping the captcha area reloads the image, which gives the user a new captcha.
                codeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Picasso.get()
                                .load("https://api.wallet.example/user/captcha/mobile/" + application.getUserInfo().getMobile())
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(codeImage);
                    }
                });
                break;
            case R.id.btn_enter:
                // Fields are checked top to bottom and the first empty one gets the focus; for
                // example, a filled code with an empty new password shows a toast and focuses
                // etPwd. A mismatch returns without moving focus, and changePassword runs only
                // when every check passes.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toast.makeText(baseContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    edit = etCode;
                } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    Toast.makeText(baseContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                    edit = etPwd;
                } else if (TextUtils.isEmpty(etPwd2.getText().toString())) {
                    Toast.makeText(baseContext, "请确认支付密码", Toast.LENGTH_SHORT).show();
                    edit = etPwd2;
                } else if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                    Toast.makeText(baseContext, "两次密码不相同", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    changePassword();
                    return;
                }
                edit.requestFocus();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resend countdown would otherwise keep updating this finished screen.
        codeTimer.cancel();
    }
}
