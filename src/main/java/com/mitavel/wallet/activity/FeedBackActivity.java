/*
 * Lets the user send a feedback text together with the mobile number from the stored user info.
 * onViewClicked rejects an empty text and otherwise calls submitFeedback. submitFeedback sends the
 * session token, the text and the number shown in tvTel, and closes the screen after a successful
 * reply.
 */
package com.mitavel.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.et_fee)
    EditText etFee;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext,50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);

        initView();
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("意见反馈");
        // tvTel is filled from the user info here and read back as the contact number when
        // submitting, so its text is what gets sent.
        tvTel.setText(application.getUserInfo().getMobile());
    }

    private void submitFeedback(){
        // The request is asynchronous. Both callbacks dismiss the inherited loadingDialog, and on
        // error the screen stays open so the text can be sent again.
        walletManager.submitFeedback(application.getToken(),etFee.getText().toString(),tvTel.getText().toString()).enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int code, String message, int kind) {
                // Messages are shown only for the ERROR kind; other failures pass silently apart
                // from the dialog being dismissed.
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext,message,Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                loadingDialog.dismiss();
                Toast.makeText(baseContext,"提交成功",Toast.LENGTH_SHORT).show();
                // finish runs after the toast is shown, so the message stays visible as the screen
                // closes.
                finish();
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.btn_submit:
                // Only a zero-length text is refused, so text made of spaces is still submitted.
                if(etFee.getText().toString().length()==0){
                    Toast.makeText(baseContext,"请输入内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                submitFeedback();
                break;
        }
    }
}
