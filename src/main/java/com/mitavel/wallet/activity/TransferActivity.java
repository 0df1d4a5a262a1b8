/*
 * Collects a payee address, amount, payment password and SMS code, then submits a transfer.
 * onCreate reads an optional BalanceBean or a scanned transfer string from the intent, and
 * initViews fills the form from them, installs input filters and builds two countdowns. Editing
 * the amount refreshes the displayed total and, once the payee is 42 characters long, asks the
 * server for a fee through queryFee. The SMS code is requested through a captcha dialog. The pay
 * button validates the fields and asks for confirmation before submitTransfer runs; on success it
 * notifies EventBus subscribers and closes this screen and WalletActivity.
 */
package com.mitavel.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.mitavel.wallet.bean.BalanceBean;
import com.mitavel.wallet.bean.FeeBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.dialog.CodeDialog;
import com.mitavel.wallet.dialog.GetPwdDialog;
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

import retrofit2.Call;

public class TransferActivity extends BaseActivity {


    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_transfer_amount)
    TextView tvTransferAmount;
    @BindView(R.id.et_payee)
    EditText etPayee;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_getpwd)
    TextView tvGetPwd;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    /**
     * Raw transfer string from the intent extra "transfer"; initViews parses it only when no
     * currency bean came with it.
     */
    String transferUri;
    /**
     * Currency passed by the caller; when null, the currencyCode parsed from transferUri is sent
     * to the fee and transfer calls instead.
     */
    BalanceBean currency;
    /**
     * Five-second lock on the pay button, started by submitTransfer; its onFinish is what
     * re-enables the button after a failed request.
     */
    CountDownTimer payTimer;
    /**
     * Drops a space or newline inserted on its own; returning null keeps the source text
     * unchanged.
     */
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };
    GetPwdDialog dialogUtil;
    /**
     * Amount filter: it blocks spaces and newlines, turns a leading "." into "0." and caps
     * decimals at four.
     */
    private InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";


            if (dest.length() == 0 && source.toString().equals(".")) {
                return "0.";
            }
            // at most four decimal places
            String[] str = dest.toString().split("\\.");
            // Rejects an insertion only when four decimals already exist and the cursor is after
            // the dot. With "1.2345", typing at position 6 is dropped and typing at position 0 is
            // kept. Without a dot, split yields one part and nothing is blocked.
            if (str.length > 1 && str[1].length() == 4 && dstart > dest.toString().indexOf(".")) {
                return "";
            }
            return null;
        }
    };
    /**
     * Used for the pay confirmation prompt; confirmDialog holds whichever dialog, confirmation or
     * captcha, was shown last.
     */
    CustomAlertDialog alertDialog;
    Dialog confirmDialog;
    CountDownTimer codeTimer;
    /**
     * Currency code taken from transferUri, used only when currency is null.
     */
    String currencyCode;
    CodeDialog dialogFactory;

    private void initViews() {
        dialogFactory=new CodeDialog(this);
        // Expects transferUri to contain "?". The amount is whatever follows the first "&" in the
        // part before "?", and the payee is everything after "?". For "x&12.5?abc" the amount is
        // "12.5" and the payee "abc"; with no "&" the whole prefix becomes the amount.
        if (transferUri != null && currency == null) {
            String amountAddr = transferUri.substring(0, transferUri.indexOf("?"));
            String amount = amountAddr.substring(amountAddr.indexOf("&") + 1);
            etMoney.setText(amount);
            etPayee.setText(transferUri.substring(transferUri.indexOf("?") + 1));
            // Runs only when two different "$" positions exist. currencyCode is the text after the
            // first "=" and before the first "$", and the label is the text between the first two
            // "$".
            if (transferUri.indexOf("$") != transferUri.lastIndexOf("$")) {
                String currencyCodeStr = transferUri.substring(0, transferUri.indexOf("$"));
                currencyCode = currencyCodeStr.substring(currencyCodeStr.indexOf("=") + 1);
                String currencyCodeStr1 = transferUri.substring(transferUri.indexOf("$") + 1);
                tvCurrency.setText(currencyCodeStr1.substring(0, currencyCodeStr1.indexOf("$")));
            }
            tvTransferAmount.setText(etMoney.getText().toString() + tvCurrency.getText().toString());

        } else if (currency != null) {
            tvCurrency.setText(currency.getShort_name());
        }
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        tvTitle.setText("转账");
        ivLeft.setImageResource(R.mipmap.ic_back);
        ivRight.setImageResource(R.mipmap.ic_q_twocode);
        etPayee.setFilters(new InputFilter[]{spaceFilter});
        etMoney.setFilters(new InputFilter[]{amountFilter});
        etPwd.setFilters(new InputFilter[]{spaceFilter});
        etRemark.setFilters(new InputFilter[]{spaceFilter});

        dialogUtil = new GetPwdDialog(this);
        alertDialog = new CustomAlertDialog(this);
        // Keeps the summary line in step with the amount. The label uses the bean's short name, or
        // the tvCurrency text for a scanned string.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTransferAmount.setText((s.toString().length() == 0 ? "0" : s.toString()) + (currency == null ? tvCurrency.getText().toString() : currency.getShort_name()));
                // Fees are requested only for a 42-character payee, so partial addresses never
                // reach the server; an empty amount shows "0.00" without a request.
                if (etPayee.getText().length() != 42) {
                    return;
                }
                if (s.length() == 0) {
                    tvFee.setText("0.00");
                    return;
                } else {
                    queryFee();
                }

            }
        });
        // Setting the text fires the watcher above, so the summary and fee reflect the prefilled
        // amount; an empty field becomes "0".
        etMoney.setText(etMoney.length() == 0 ? "0" : etMoney.getText().toString());
        payTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                btnPayment.setText((millisUntilFinished / 1000) + "秒后在试");
                btnPayment.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnPayment.setText("确认转账");
                btnPayment.setEnabled(true);

            }
        };

        // Sixty-second lock on the get-code link, showing the remaining seconds; it is started
        // only after the SMS request succeeds.
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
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
     * Sends the captcha text with the user's mobile number and the fixed type 4; the loading
     * dialog is dismissed on both outcomes.
     */
    private void sendVerifyCode(String vCode) {
        loadingDialog.show();
        Call<BaseResponse> call = walletManager.sendSmsCode(application.getUserInfo().getMobile(), 4, vCode);
        call.enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int code, String err, int code_desc) {
                // Only errors of kind ErrorKind.ERROR reach the user as a toast; other kinds stay
                // silent here.
                if (code_desc == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, err, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse resp) {
                Toast.makeText(baseContext, "获取成功", Toast.LENGTH_SHORT).show();
                codeTimer.start();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Asynchronous, and its result lands only in tvFee. It reads the payee and amount text at call
     * time, so each call reflects the form as it is then.
     */
    private void queryFee() {
        Call<BaseDictResponse> call = walletManager.getFee(currency == null ? currencyCode : currency.getCurrency(), etPayee.getText().toString(), etMoney.getText().toString());
        call.enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int code, String err, int code_desc) {

                if (code_desc == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, err, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onSuccess(BaseDictResponse resp) {
                // The response is serialized back to JSON and passed through ResponseDecryptor,
                // then parsed into a ResultBean whose result string is itself JSON for a FeeBean.
                ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult((new Gson().toJson(resp)),baseContext),ResultBean.class);
                FeeBean response = new Gson().fromJson(resultBean.getResult(),FeeBean.class);
                tvFee.setText(response.getFee() + response.getCurrency());
            }
        });
    }


    /**
     * The button is disabled and the five-second lock started before the request goes out, so
     * repeated taps in that window cannot send the transfer twice.
     */
    private void submitTransfer() {
        loadingDialog.show();
        payTimer.start();
        btnPayment.setEnabled(false);
        Call<BaseResponse> call = walletManager.transfer(application.getToken(), etPayee.getText().toString(), currency == null ? currencyCode : currency.getCurrency(), etMoney.getText().toString(), etRemark.getText().toString(), etPwd.getText().toString().trim(), etCode.getText().toString());
        call.enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int code, String err, int code_desc) {
                if (code_desc == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, err, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse resp) {
                loadingDialog.dismiss();
                Toast.makeText(baseContext, "转账成功", Toast.LENGTH_SHORT).show();
                // Subscribers elsewhere react to these two string events; closing WalletActivity
                // as well means back navigation skips it.
                EventBus.getDefault().post("Transfer");
                EventBus.getDefault().post("getUserInfo");
                AppManager.getAppManager().finishActivity(WalletActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the QR scanner and 1002 the address list; cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                String result = data.getStringExtra("recode");
                // A scan is accepted only when it contains "type=get&" and "?". It is split like
                // transferUri in initViews, but the currency part is not read, so the current
                // currency stays.
                if (result.indexOf("type=get&") != -1 && result.indexOf("?") != -1) {
                    String amountAddr = result.substring(0, result.indexOf("?"));
                    String amount = amountAddr.substring(amountAddr.indexOf("&") + 1);
                    etMoney.setText(amount);
                    etPayee.setText(result.substring(result.indexOf("?") + 1));
                } else {
                    Toast.makeText(baseContext, "二维码格式不正确", Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1002 && data != null) {
                // The picked address replaces the payee; onResume, which runs after this callback,
                // then refreshes the fee.
                AddrBean addrBean = (AddrBean) data.getSerializableExtra("addr");
                etPayee.setText(addrBean.getAddress() + "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come before any view field is used, and the extras must be read
        // before initViews, which branches on them.
        setContentView(R.layout.activity_transfer);
        ButterKnife.bind(this);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        currency = (BalanceBean) getIntent().getSerializableExtra("transfer_currency");
        transferUri = getIntent().getStringExtra("transfer");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Catches payees set while away, such as by a scan or an address pick, because changing
        // etPayee alone does not fire the amount watcher.
        if(etPayee.getText().toString().length()>0){
            queryFee();
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_iv_right, R.id.btn_payment,R.id.iv_address, R.id.tv_getcode, R.id.tv_getpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_iv_right:
                startActivityForResult(new Intent(this, QRCodeScanActivity.class), 1001);
                break;
            case R.id.iv_address:
                startActivityForResult(new Intent(this,AddrListActivity.class).putExtra("needResult",true),1002);
                break;
            case R.id.btn_payment:
                // Checks run in form order and stop at the first empty field, which gets focus.
                if (etPayee.getText().length() == 0) {
                    etPayee.requestFocus();
                    Toast.makeText(baseContext, "请输入收款地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etMoney.getText().length() == 0) {
                    etMoney.requestFocus();
                    Toast.makeText(baseContext, "请输入转账金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etPwd.getText().length() == 0) {
                    etPwd.requestFocus();
                    Toast.makeText(baseContext, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etPwd.getText().length() == 0) {
                    etPwd.requestFocus();
                    Toast.makeText(baseContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (etCode.getText().length() == 0) {
                    etCode.requestFocus();
                    Toast.makeText(baseContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The transfer starts only from the dialog's tv_enter view; cancelling leaves the
                // form as it is.
                confirmDialog=alertDialog.showDialog("确定要转账么？","取消","确定",true);
                confirmDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        submitTransfer();
                    }
                });
                break;
            case R.id.tv_getpwd:
                startActivity(new Intent(this, GetPayPwdActivity.class));
                break;
            case R.id.tv_getcode:
                confirmDialog = dialogFactory.showDialog();
                confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                ImageView imageView=confirmDialog.findViewById(R.id.iv_code);
                EditText editText=confirmDialog.findViewById(R.id.et_code);
                RelativeLayout layout=confirmDialog.findViewById(R.id.layout_code);
                Button btnEnter=confirmDialog.findViewById(R.id.btn_enter);
                // NO_CACHE makes each load fetch a fresh captcha image instead of reusing the
                // in-memory copy.
                Picasso.get().load("https://api.wallet.example/user/captcha/mobile/"+application.getUserInfo().getMobile()).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty captcha keeps the dialog open. Otherwise the dialog closes, the
                        // code request goes out and the field is cleared for the next use.
                        if(TextUtils.isEmpty(editText.getText().toString())){
                            Toast.makeText(baseContext,"请输入图形验证码",Toast.LENGTH_SHORT).show();
                        }else{
                            confirmDialog.dismiss();
                            sendVerifyCode(editText.getText().toString());
                            editText.setText("");
                        }
                    }
                });
                // tapping the captcha reloads it
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Picasso.get().load("https://api.wallet.example/user/captcha/mobile/"+application.getUserInfo().getMobile()).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdowns would otherwise keep updating this finished screen.
        payTimer.cancel();
        codeTimer.cancel();
    }
}
