/*
 * Lets the user enter an address and a note and save or delete them through walletManager, either
 * as a new entry or by editing the AddrBean passed in the "address" intent extra. That extra
 * decides the mode: null means add, otherwise the title changes and the delete icon is shown. Both
 * fields reject a lone typed space or newline. The scan icon starts QRCodeScanActivity with
 * request code 1001, and onActivityResult pulls an address out of the scanned text into the
 * address field. Saving requires a non-empty address, and both network calls show the loading
 * dialog, dismiss it on either outcome and close the screen on success.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.mitavel.wallet.bean.AddrBean;
import com.mitavel.wallet.zxing.QRCodeScanActivity;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

public class AddAddrActivity extends BaseActivity {

  @BindView(R.id.titleBar_iv_left) ImageView ivLeft;
  @BindView(R.id.titleBar_tv_title) TextView tvTitle;
  @BindView(R.id.titleBar_iv_right) ImageView ivRight;
  @BindView(R.id.layout_status) RelativeLayout layoutStatus;
  @BindView(R.id.layout_top) LinearLayout layoutTop;
  @BindView(R.id.et_address) EditText etAddress;
  @BindView(R.id.iv_qr) ImageView ivQr;
  @BindView(R.id.et_note) EditText etNote;
  @BindView(R.id.tv_enter) TextView tvEnter;

  AddrBean addr;
  private void initViews() {
    // Null when the screen opens to add a new address; saveAddress and deleteAddress both read
    // this field later.
    addr = (AddrBean) getIntent().getSerializableExtra("address");
    ivLeft.setVisibility(View.VISIBLE);
    ivLeft.setImageResource(R.mipmap.ic_back);

    if(addr == null){
      tvTitle.setText("提币地址");
    }else {
      tvTitle.setText("编辑地址");
      ivRight.setVisibility(View.VISIBLE);
      ivRight.setImageResource(R.mipmap.ic_delete);
    }

    // setFilters replaces any filters declared in the layout with this single one.
    etAddress.setFilters(new InputFilter[] { spaceNewlineFilter });
    etNote.setFilters(new InputFilter[] { spaceNewlineFilter });
  }

  /**
   * Reads addr.getId(), so it relies on edit mode, where the delete icon is made visible.
   */
  private void deleteAddress(){
    loadingDialog.show();
    walletManager
            .deleteAddr(application.getToken(),addr.getId())
            .enqueue(new ApiCallback<BaseResponse>(baseContext){
              @Override
              public void onError(int code, String msg, int errorType) {
                // Only errors of the ERROR kind show their message, but every error still
                // dismisses the loading dialog.
                if (errorType == ErrorKind.ERROR.ordinal()) {
                  Toast.makeText(baseContext,msg,Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
              }
              @Override
              public void onSuccess(BaseResponse bean) {
                Toast.makeText(baseContext,"删除成功",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                finish();
              }
            });
  }

  private void saveAddress(){
    loadingDialog.show();
    // A null id is sent when adding; in edit mode the existing id goes along with the new note and
    // address.
    walletManager
            .saveAddr(application.getUserInfo().getToken(), addr == null ? null : addr.getId(),etNote.getText().toString(), etAddress.getText().toString())
            .enqueue(new ApiCallback<BaseResponse>(baseContext){
              @Override
              public void onError(int code, String msg, int errorType) {
                if (errorType == ErrorKind.ERROR.ordinal()) {
                  Toast.makeText(baseContext,msg,Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
              }
              @Override
              public void onSuccess(BaseResponse bean) {
                Toast.makeText(baseContext,"操作成功",Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                finish();
              }
            });
  }

  /**
   * Initialised with the instance, so it already exists when onCreate calls initViews.
   */
  private InputFilter spaceNewlineFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

      // An insertion is dropped by returning "" only when it is exactly one space or one newline.
      // Pasted text such as "0x ab" passes, because returning null keeps the source unchanged.
      if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
        return "";
      }

      return null;
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if(resultCode == RESULT_OK){
      // 1001 matches the request code used when the scan icon is tapped.
      if(requestCode == 1001){
        if(data != null){
          // 地址显示
          String scanResult = data.getStringExtra("recode");
          // Checked in order: text after the first "?" wins, e.g. "pay?0xab" gives "0xab". Next
          // comes text after the first ":" and before any "?" for "ethereum:0xab?value=1".
          // Finally, any text containing "0x" is used whole.
          if(scanResult.indexOf("?") != -1 && scanResult.indexOf("ethereum:") == -1){
            etAddress.setText(scanResult.substring(scanResult.indexOf("?") + 1));
          }else if(scanResult.indexOf("ethereum:") != -1){
            // split takes a regex, hence the escaped "?". Element 0 is the text before the first
            // "?", or all of it when there is none, so "ethereum:0xab" also gives "0xab".
            etAddress.setText(scanResult.substring(scanResult.indexOf(":") + 1).split("\\?")[0]);
          }else if(scanResult.indexOf("0x") != -1){
            etAddress.setText(data.getStringExtra("recode"));
          }else {
            Toast.makeText(baseContext,"二维码格式不正确",Toast.LENGTH_SHORT).show();
            // Returning here leaves the field and its cursor as they were.
            return;
          }
          etAddress.setSelection(etAddress.getText().toString().length());// 设置光标在最后一位
        }
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_addr);
    ButterKnife.bind(this);

    // The top bar covers the status-bar spacer sized on the next line plus 50 more units from
    // dip2px, so both heights depend on the same getStatusHeight value.
    layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext,50.0F);
    layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
    initViews();
  }

  @OnClick({R.id.titleBar_iv_left,R.id.titleBar_iv_right, R.id.iv_qr, R.id.tv_enter})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      case R.id.titleBar_iv_right:
        deleteAddress();
        break;
      case R.id.iv_qr:
        startActivityForResult(new Intent(baseContext, QRCodeScanActivity.class),1001);
        break;
      case R.id.tv_enter:
        // Only the address is required; an empty note is sent as an empty string.
        if(TextUtils.isEmpty(etAddress.getText().toString())){
          Toast.makeText(baseContext,"请输入地址",Toast.LENGTH_SHORT).show();
          etAddress.requestFocus();
          return;
        }

        saveAddress();
        break;
    }
  }
}
