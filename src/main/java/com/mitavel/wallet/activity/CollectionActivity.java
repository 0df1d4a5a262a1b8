/*
 * Shows a receive screen for one currency: the wallet address for that currency, a QR code
 * encoding the currency, an amount and the address, and buttons to set or clear the amount and to
 * copy the address. The BalanceBean comes from the intent extra "collection_currency". The address
 * is looked up in the user's address list by the balance's currency, so both must be present
 * before initView runs. moneySet decides whether the set-money button opens CollectionDialog or
 * clears the amount. Every change to tvMoney is followed by rebuilding the QR code.
 */
package com.mitavel.wallet.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.BalanceBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.dialog.CollectionDialog;
import com.mitavel.wallet.utils.QrCodeUtils;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class CollectionActivity extends BaseActivity {


    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_setmoney)
    TextView tvSetMoney;
    @BindView(R.id.layout_copy)
    LinearLayout layoutCopy;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;

    /**
     * Read from the application in initView; its address list is keyed by the currency value from
     * balance.
     */
    UserInfoBean userInfo;
    BalanceBean balance;

    ClipboardManager clipboardManager;

    CollectionDialog dialogBuilder;
    Dialog dialog;
    /**
     * True only after the dialog submits an amount other than the exact text "0"; it picks which
     * branch the set-money button takes.
     */
    private boolean moneySet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext,50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);

        balance = (BalanceBean) getIntent().getSerializableExtra("collection_currency");

        initView();

    }

    private void initView() {
        userInfo = application.getUserInfo();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        dialogBuilder = new CollectionDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("收款");
        tvCurrency.setText(balance.getShort_name());
        tvUrl.setText(userInfo.getAddress_list().get(balance.getCurrency()));
        // The payload is currency=<currency>$<short name>$type=get&<amount>?<address>, with the
        // amount taken from tvMoney as it stands. For example, currency 3, short name ABC, amount
        // 0 and address A1 give "currency=3$ABC$type=get&0?A1", drawn at 200 by 200.
        ivQrcode.setImageBitmap(QrCodeUtils.createQrCode("currency="+balance.getCurrency()+"$"+balance.getShort_name()+"$type=get&"+tvMoney.getText().toString() + "?" + userInfo.getAddress_list().get(balance.getCurrency()),
                200,200));
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_setmoney, R.id.layout_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_setmoney:
                // Once an amount is set, this button clears it to "0" and redraws the QR code
                // instead of opening the dialog.
                if(moneySet){
                    tvMoney.setText("0");
                    ivQrcode.setImageBitmap(QrCodeUtils.createQrCode("currency="+balance.getCurrency()+"$"+balance.getShort_name()+"$type=get&"+tvMoney.getText().toString() + "?" + userInfo.getAddress_list().get(balance.getCurrency()),
                            200,200));
                    moneySet = false;
                    tvSetMoney.setText("设置收款金额");
                } else {
                    // On every tap, the filter and the submit listener are attached to the views
                    // found in whatever dialog showDialog returns.
                    dialog = dialogBuilder.showDialog();
                    EditText etMoney = dialog.findViewById(R.id.et_money);
                    etMoney.setFilters(new InputFilter[]{amountFilter});
                    // The dialog starts with the current amount and the cursor placed at its end.
                    etMoney.setText(tvMoney.getText());
                    etMoney.setSelection(etMoney.getText().toString().length());
                    Button btnSubmit = dialog.findViewById(R.id.btn_enter);
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty field keeps the dialog open. Otherwise the amount replaces
                            // tvMoney, and the QR code is rebuilt from it before moneySet is
                            // decided.
                            if(etMoney.getText().toString().length()==0){
                                Toast.makeText(baseContext,"请输入金额",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            dialog.dismiss();
                            tvMoney.setText(etMoney.getText().toString());
                            ivQrcode.setImageBitmap(QrCodeUtils.createQrCode("currency="+balance.getCurrency()+"$"+balance.getShort_name()+"$type=get&"+tvMoney.getText().toString() + "?" + userInfo.getAddress_list().get(balance.getCurrency()),
                                    200,200));
                            // Submitting exactly "0" leaves moneySet false and the button text
                            // unchanged. "0.0" counts as a set amount because the check compares
                            // text.
                            if(!tvMoney.getText().toString().equals("0")) {
                                moneySet = true;
                                tvSetMoney.setText("清除收款金额");
                            }
                        }
                    });
                }
                break;
            case R.id.layout_copy:
                // Copies the same address shown in tvUrl, looked up again from the address list.
                clipboardManager.setText(userInfo.getAddress_list().get(balance.getCurrency()));
                Toast.makeText(baseContext,"复制成功",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    // Blocks blanks and line breaks, turns a leading "." into "0." and stops input once 4 decimals are present
    private InputFilter amountFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Only a source of exactly one space or one newline is dropped, so pasted text
            // containing spaces still gets through.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            if (dest.length() == 0 && source.toString().equals(".")) {
                return "0.";
            }
            // The check uses dest, the text before this edit. "12.3456" splits into "12" and
            // "3456", so an insertion after the point is refused and one before it passes.
            // Deletions still work, because returning "" is what a deletion inserts anyway.
            String[] str = dest.toString().split("\\.");
            if (str.length > 1 && str[1].length() == 4 && dstart > dest.toString().indexOf(".")) {
                return "";
            }
            return null;
        }
    };
}
