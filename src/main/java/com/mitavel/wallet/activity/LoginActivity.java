/*
 * Shows the sign-in form and sends the phone and password to the login call once both are filled
 * in. The register and forgot-password links open RegisterActivity. On success the reply is
 * decrypted through ResponseDecryptor, the user is saved in the application, and MainActivity
 * replaces this screen. A loading dialog covers the request and is dismissed on every outcome.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * Sign-in screen. A successful login saves the returned user and opens MainActivity in its place.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forgot)
    TextView tvForgot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This must follow setContentView, because it looks up the views in the layout just set,
        // fills the fields above and wires the three clicks to onViewClicked.
        ButterKnife.bind(this);
        // The height is set in onCreate, before the first layout pass, so changing the params in
        // place takes effect without a requestLayout.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forgot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The phone is checked first. With both fields empty, only the phone field gets
                // focus and a toast, and no request is sent.
                if (etTel.getText().length() != 0) {
                    if (etPwd.getText().length() != 0) {
                        login();
                    } else {
                        etPwd.requestFocus();
                        Toast.makeText(baseContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    etTel.requestFocus();
                    Toast.makeText(baseContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forgot:
                // The same screen serves both flows; the isForgot extra set to true selects
                // password reset instead of registration.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("isForgot", true));
                break;
        }
    }

    private void login() {
        loadingDialog.show();
        walletManager.login(etTel.getText().toString(), etPwd.getText().toString()).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int error, String message, int kind) {
                // Only a server-side refusal, with errno not "0", shows its errmsg; HTTP and
                // network failures just close the dialog without a message.
                if (kind == ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The user comes encrypted, as from getUserInfo: its result is the user's JSON.
                ResultBean resultBean = gson.fromJson(ResponseDecryptor.decryptResult(gson.toJson(response), baseContext), ResultBean.class);
                application.saveUserInfo(gson.fromJson(resultBean.getResult(), UserInfoBean.class));
                loadingDialog.dismiss();
                // Finishing after starting Main keeps the back button from returning to the
                // sign-in form, and the tests wait on isFinishing as the sign of success.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
