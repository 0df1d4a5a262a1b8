/*
 * Shows the details of one transaction record passed in the "transactionBean" intent extra.
 * onCreate sizes the header around the status bar, reads the record and calls showTransactionData,
 * which fills the labels; the back arrow only closes the screen.
 */
package com.mitavel.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.TransactionRecordBean;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class TransferDataActivity extends BaseActivity {


    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_amount1)
    TextView tvAmount1;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;

    TransactionRecordBean transactionRecord;

    private void showTransactionData() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("交易详情");
        // String concatenation turns a null field into the text "null", here and in the labels
        // below.
        tvType.setText(transactionRecord.getStr() + "");

        // Type 1 gets a "+" sign and every other type a "-", on both amount labels.
        if(transactionRecord.getType()==1){
            tvAmount.setText("+" + transactionRecord.getAmount());
            tvAmount1.setText("+" + transactionRecord.getAmount());
        }else{
            tvAmount.setText("-" + transactionRecord.getAmount());
            tvAmount1.setText("-" + transactionRecord.getAmount());
        }
        tvAccount.setText(transactionRecord.getOther_address() + "");
        tvNo.setText(transactionRecord.getId() + "");
        tvTime.setText(transactionRecord.getCtime() + "");
        tvNote.setText(transactionRecord.getNotes() + "");
        tvFee.setText(transactionRecord.getMy_address() + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_data);
        ButterKnife.bind(this);
        // The top block is the status bar height plus 50 dp, so the part below the status bar
        // stays 50 dp on every device.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        // The record must be in the extra before showTransactionData runs, because that method
        // reads it without a null check.
        transactionRecord = (TransactionRecordBean) getIntent().getSerializableExtra("transactionBean");
        showTransactionData();
    }


    /**
     * Only the back arrow is bound here, and it just closes the screen.
     */
    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;

        }
    }
}
