/*
 * Collects a real name and an 18-character ID number and submits them as an identity check in two
 * network steps. A tap on the enter text runs onViewClicked's field checks. If they pass,
 * requestAuthToken fetches a token for the push user id, decrypts it with ResponseDecryptor,
 * strips its double quotes and hands it to uploadAuth. uploadAuth posts the form and closes the
 * screen on success. The inherited loadingDialog is shown at the start of each request and
 * dismissed in every callback branch of both requests.
 */
package com.mitavel.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.FileUploadBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseStringResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.HashMap;

public class AuthenticationActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);

        // The top bar gets the status bar height plus 50dp in pixels, and the spacer gets exactly
        // the status bar height, so the title sits below the status bar. For example, a 72px
        // status bar with 50dp at a density of 3 gives 72 + 150 = 222px.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext,50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);

        initTitleBar();

    }

    private void initTitleBar() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("认证中心");
    }

    private void requestAuthToken(){
        loadingDialog.show();
        walletManager.fetchAuthToken(application.getPushUserId()).enqueue(new ApiCallback<BaseStringResponse>(baseContext) {
            @Override
            public void onError(int code, String message, int kind) {
                loadingDialog.dismiss();
                // Only errors of kind ERROR show their message; for other kinds this callback just
                // closes the dialog.
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext,message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseStringResponse response) {
                loadingDialog.dismiss();
                // The decrypted result has its double quotes removed before use, so a returned
                // "abc" wrapped in quotes is sent as abc.
                uploadAuth(ResponseDecryptor.decryptString(response.getResult(),baseContext).replace("\"",""));
            }
        });
    }

    /**
     * Sends type 1 with the session token, auth token, name and number as typed. The screen closes
     * once the submission succeeds.
     */
    private void uploadAuth(String token){
        loadingDialog.show();
        HashMap<String,Object> map = new HashMap<>();
        map.put("type",1);
        map.put("token", application.getToken());
        map.put("auth_token", token);
        map.put("name", etName.getText().toString());
        map.put("idcard", etNumber.getText().toString());
        walletManager.submitAuth(map).enqueue(new ApiCallback<BaseDictResponse<FileUploadBean>>(baseContext) {
            @Override
            public void onError(int code, String message, int kind) {
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext,message,Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse<FileUploadBean> response) {
                Toast.makeText(baseContext,"上传成功",Toast.LENGTH_SHORT).show();
                // finish only schedules the activity's teardown, so the dialog dismissal on the
                // next line still runs.
                finish();
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // The checks run in order, stop at the first failure and focus the offending
                // field. The ID number is checked only for length, so any 18 characters pass. A
                // name made only of spaces is not empty to TextUtils.isEmpty.
                if(TextUtils.isEmpty(etName.getText().toString())){
                    etName.requestFocus();
                    Toast.makeText(baseContext,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(etNumber.getText().toString())){
                    etNumber.requestFocus();
                    Toast.makeText(baseContext,"请输入身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(etNumber.getText().toString().length()!=18){
                    etNumber.requestFocus();
                    Toast.makeText(baseContext,"请输入18位身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passing validation starts only the token request; the form itself is sent from
                // that request's success callback.
                requestAuthToken();
                break;
        }
    }
}
