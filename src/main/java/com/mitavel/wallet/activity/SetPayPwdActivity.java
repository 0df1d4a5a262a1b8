/*
 * Screen for setting or changing the payment password, with the isForgot intent extra choosing
 * between the two modes. In set mode the old-password row is hidden and the old password is sent
 * empty. The title-bar back icon and the back key both do nothing, so the screen closes only after
 * a successful request. onViewClicked checks the two new-password fields in order and calls
 * submitPayPwd only when they match. The request's callback either shows the server message in
 * tvHint or shows a toast and finishes. Each toggle button switches its field between masked and
 * plain text.
 */
package com.mitavel.wallet.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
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
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.ScreenUtils;

public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.btn_pwd)
    ToggleButton toggleButton;
    @BindView(R.id.btn_pwd2)
    ToggleButton toggleButton2;
    /**
     * Boxed and unset until initView reads the extra; onViewClicked, onKeyDown and the request
     * callback all unbox it, so they rely on onCreate having run first.
     */
    Boolean isForgot;
    @BindView(R.id.btn_old_pwd)
    ToggleButton toggleButtonOldPwd;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.layout_old_pwd)
    LinearLayout layoutOldPwd;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.tv_hint_old)
    TextView tvHintOld;

    @OnClick({R.id.titleBar_iv_left, R.id.btn_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                // In set mode the back icon is ignored, matching the back-key handling in
                // onKeyDown.
                if (isForgot) {
                    return;
                }
                finish();
                break;
            case R.id.btn_enter:
                // The checks stop at the first failure: an empty first field is reported first,
                // "1234" against "1243" reports the mismatch, and only equal non-empty strings
                // reach submitPayPwd.
                if (etPwd.getText().toString().length() == 0) {
                    tvHint.setText("请输入支付密码");
                } else if (etPwd2.getText().toString().length() == 0) {
                    tvHint.setText("请重复支付密码");
                } else if (etPwd.getText().toString().equals(etPwd2.getText().toString())) {
                    //发送请求
                    submitPayPwd();
                } else {
                    tvHint.setText("两次输入的密码不一致，请重新输入");
                }
                break;
        }
    }

    private InputFilter passwordFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects an insertion only when the inserted text is exactly one space or one
            // newline, by returning an empty replacement. Returning null accepts anything else
            // unchanged, so typing a space adds nothing while pasting "ab c" is kept whole.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //设置支付密码流程中屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In change mode the key closes the screen. Returning true in both branches keeps the
            // default back handling from also running.
            if (isForgot) {
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // Defaults to false, so starting this screen without the extra gives change mode with the
        // old-password row shown.
        isForgot = getIntent().getBooleanExtra("isForgot", false);
        if (isForgot) {
            layoutOldPwd.setVisibility(View.GONE);
            tvHintOld.setVisibility(View.GONE);
            tvTitle.setText("设置支付密码");
        } else {
            tvTitle.setText("修改支付密码");
        }
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        // Each field gets its own one-element filter array; setFilters replaces any filters the
        // field already had, including ones set in the layout.
        etOldPwd.setFilters(new InputFilter[]{passwordFilter});
        etPwd.setFilters(new InputFilter[]{passwordFilter});
        etPwd2.setFilters(new InputFilter[]{passwordFilter});
        toggleButtonOldPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows plain text and unchecked masks it. The cursor is then moved to the
                // end of the text, because changing the transformation method can move it.
                etOldPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etOldPwd.setSelection(etOldPwd.getText().toString().length());
            }
        });
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                etPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
        toggleButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                etPwd2.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                etPwd2.setSelection(etPwd2.getText().toString().length());
            }
        });
    }

    /**
     * 设置支付密码
     */
    private void submitPayPwd() {
        // Clears any earlier validation or server message before the request goes out.
        tvHint.setText("");
        // The new passwords are trimmed, while the old one is sent as typed; in set mode the old
        // value is an empty string.
        walletManager.setPayPassword(application.getToken(), isForgot ? "" : etOldPwd.getText().toString(), etPwd.getText().toString().trim(), etPwd2.getText().toString().trim()).enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int rsCode, String rsMsg, int errKind) {
                // Only errors of kind ERROR show rsMsg; other kinds leave tvHint as it was cleared
                // before the request.
                if (errKind == ErrorKind.ERROR.ordinal()) {
                    tvHint.setText(rsMsg);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // The toast text depends on the mode, and finish closes the screen in both modes,
                // including set mode where the back actions were ignored.
                Toast.makeText(baseContext, isForgot ? "设置成功" : "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
