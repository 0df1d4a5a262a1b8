/*
 * Serves both account registration and password reset from one form, chosen by the isForgot intent
 * extra stored in forgotMode. Getting an SMS code needs a phone number, then a picture captcha
 * shown in a CodeDialog and loaded with Picasso; confirming the captcha calls sendCode, whose
 * success starts a 60 second countdown that disables the resend text. The submit button checks
 * phone, code and password in that order, then calls resetPassword in forgot mode or register
 * otherwise, and each of these closes the screen on success. The four form fields share one filter
 * that drops a typed single space or newline.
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
import android.widget.LinearLayout;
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

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_login)
    LinearLayout layoutLogin;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;

    @BindView(R.id.et_invitation)
    EditText etInvitation;

    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.btn_pwd)
    ToggleButton toggleButton;

    @BindView(R.id.tv_hint_1)
    TextView hint1;
    @BindView(R.id.tv_hint_2)
    TextView hint2;

    /**
     * Replaced each time the get-code text is tapped; the confirm handler dismisses whichever
     * dialog this field holds at that moment.
     */
    Dialog captchaDialog;


    CodeDialog dialogHelper;
    /**
     * When true, hints, button text, SMS type and the submit call all switch to password reset.
     */
    boolean forgotMode;
    /**
     * Created once in initViews, started by each successful sendCode and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        // A missing extra defaults to false, which means registration.
        forgotMode=getIntent().getBooleanExtra("isForgot",false);
        initViews();
    }

    private void initViews() {
        dialogHelper = new CodeDialog(this);
        // One filter instance serves all four fields; it keeps no state between calls.
        etTel.setFilters(new InputFilter[]{noSpaceFilter});
        etPwd.setFilters(new InputFilter[]{noSpaceFilter});
        etCode.setFilters(new InputFilter[]{noSpaceFilter});
        etInvitation.setFilters(new InputFilter[]{noSpaceFilter});

        // The invitation field is hidden in forgot mode because only register sends it.
        if(forgotMode){
            etTel.setHint("请输入注册时的电话号码");
            etPwd.setHint("请输入新密码");
            btnEnter.setText("确定");
            hint1.setText("想起来了？");
            etInvitation.setVisibility(View.GONE);
        }


        // Runs 60 seconds with one tick per second; the text shows whole seconds left by integer
        // division, so 42300 ms shows 42, and the view stays disabled until onFinish restores the
        // label.
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished/1000+"");
                tvGetCode.setEnabled(false);
            }
            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
            }
        };

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });

    }

    @OnClick({R.id.layout_login, R.id.tv_getcode,R.id.btn_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_login:
                finish();
                break;
            case R.id.tv_getcode:
                // The captcha image address is built from the phone number, so one is needed
                // before the dialog opens.
                if (etTel.getText().length() != 0) {
                     captchaDialog = dialogHelper.showDialog();
                     // A ColorDrawable built with no color is transparent, so only the dialog's
                     // own layout is visible.
                     captchaDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    final ImageView ivCaptcha = captchaDialog.findViewById(R.id.iv_code);
                     final EditText etCaptcha = captchaDialog.findViewById(R.id.et_code);
                    RelativeLayout layoutImg=captchaDialog.findViewById(R.id.layout_code);
                    final Button btnEnter=(Button)captchaDialog.findViewById(R.id.btn_enter);
                    // NO_CACHE skips Picasso's memory cache, so each load fetches a fresh captcha
                    // image instead of showing the previous one.
                    Picasso.get()
                            .load("https://api.service.example/user/captcha/mobile/"+etTel.getText().toString())
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(ivCaptcha);

                    // An empty captcha keeps the dialog open with a toast; otherwise the dialog
                    // closes, the captcha text goes to sendCode, and the field is cleared.
                    btnEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(TextUtils.isEmpty(etCaptcha.getText().toString())){
                                Toast.makeText(baseContext, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                            }else {
                                captchaDialog.dismiss();
                                sendCode(etCaptcha.getText().toString());
                                etCaptcha.setText("");
                            }
                        }
                    });

                    // tapping the image area reloads the captcha
                    layoutImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Picasso.get()
                                    .load("https://api.service.example/user/captcha/mobile/"+etTel.getText().toString())
                                    .memoryPolicy(MemoryPolicy.NO_CACHE).into(ivCaptcha);
                        }
                    });
                } else {
                    etTel.requestFocus();
                    Toast.makeText(baseContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_enter:
                // Checks run phone, then code, then password; the first empty field gets focus and
                // a toast, and nothing is sent.
                if (etTel.getText().length() != 0) {
                    if (etCode.getText().length() != 0) {
                        if (etPwd.getText().length() != 0) {
                            // forgotMode, fixed in onCreate, decides which request the same form
                            // sends.
                            if(forgotMode)
                                resetPassword();
                            else
                                register();
                        } else {
                            etPwd.requestFocus();
                            Toast.makeText(baseContext, "请输入密码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        etCode.requestFocus();
                        Toast.makeText(baseContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    etTel.requestFocus();
                    Toast.makeText(baseContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private InputFilter noSpaceFilter=new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one space or one newline is dropped, by returning
            // an empty replacement; returning null keeps the input as typed, so longer pasted text
            // passes unchanged.
            if(source.toString().equals(" ")||source.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };

    private void sendCode(String code) {
        loadingDialog.show();
        // The SMS type is 1 for reset and 0 for registration, sent together with the captcha text.
        walletManager.sendSmsCode(etTel.getText().toString(),forgotMode?1:0,code).enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int error, String message, int kind) {
                // Only errors of kind ERROR show a toast; the dialog is dismissed for every kind.
                if (kind == ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(baseContext, "获取成功", Toast.LENGTH_SHORT).show();
                // The countdown starts only on success, so after a failed request the get-code
                // text stays enabled for another try.
                countDownTimer.start();
                loadingDialog.dismiss();
            }
        });
    }

    private void register() {
        loadingDialog.show();
        // The invitation text is sent as typed, even when empty.
        walletManager.register(etTel.getText().toString(),etCode.getText().toString(),etPwd.getText().toString(),
                etInvitation.getText().toString()).enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int error, String message, int kind) {
                if (kind == ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(baseContext, "注册成功", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                RegisterActivity.this.finish();
            }
        });
    }


    private void resetPassword() {
        loadingDialog.show();
        // Reset sends phone, code and new password, with no invitation code.
        walletManager.resetPassword(etTel.getText().toString(),etCode.getText().toString(),etPwd.getText().toString())
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int error, String message, int kind) {
                        if (kind == ErrorKind.ERROR.ordinal())
                            Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        Toast.makeText(baseContext, "修改密码成功", Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        RegisterActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resend countdown would otherwise keep updating this finished screen.
        countDownTimer.cancel();
    }
}
