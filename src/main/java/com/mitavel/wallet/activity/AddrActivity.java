/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets the user add, edit or delete
 * them through one shared address dialog, or, when started with the needResult extra, pick one and
 * return it to the caller. loadAddressList fills addrList from a decrypted server response and
 * switches between the data and no-data layouts. saveAddress and removeAddress send changes, then
 * either reload the list or patch it in place. The addDialog field holds the most recently opened
 * dialog, and onActivityResult writes a scanned QR address into it.
 */
package com.mitavel.wallet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.AddrBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.dialog.AddressDialog;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mitavel.wallet.zxing.QRCodeScanActivity;
import com.mrxmgd.baselib.dialog.CustomAlertDialog;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

public class AddrActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_add1)
    LinearLayout layoutAdd1;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    @BindView(R.id.layout_nodata)
    FrameLayout layoutNoData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Builds the add/edit dialog; each showDialog call yields the Dialog stored in addDialog,
     * which later callbacks (save success, QR result) act on.
     */
    AddressDialog addDialogFactory;
    Dialog addDialog;
    /**
     * Confirmation shown before a delete; only its tv_enter button is wired, and that performs the
     * removal.
     */
    Dialog confirmDialog;

    BaseQuickRecycleAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<AddrBean> addrList = new ArrayList<>();
    CustomAlertDialog alertDialog;

    /**
     * Read from the intent once in onCreate; initViews uses it to choose, one time, whether a tap
     * returns the address or opens the edit dialog.
     */
    boolean needResult = false;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr);
        ButterKnife.bind(this);
        // The title bar spans the status bar plus 50dp, e.g. a 72px status bar at density 3 gives
        // 72 + 150 = 222px; layoutStatus then covers only the status-bar part.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        // Must be read before initViews, which picks the item click behaviour from it.
        needResult = getIntent().getBooleanExtra("needResult", false);
        initViews();
    }

    private void initViews() {
        //获取地址列表
        loadAddressList();
        alertDialog = new CustomAlertDialog(AddrActivity.this);
        addDialogFactory = new AddressDialog(AddrActivity.this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("提币地址");
        adapter = new BaseQuickRecycleAdapter<AddrBean>(R.layout.layout_item_addr, addrList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AddrBean item, int position) {
                baseViewHolder.setText(R.id.tv_name, item.getName() + "");
                baseViewHolder.setText(R.id.tv_addr, item.getAddress() + "");
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(AddrActivity.this));
        recyclerView.setAdapter(adapter);
        // Picker mode: the tapped AddrBean goes back under the "addr" extra with RESULT_OK and
        // this screen closes.
        if (needResult) {
            adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //返回结果
                    Intent intent = new Intent();
                    intent.putExtra("addr", addrList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Edit mode uses the same dialog as adding, but prefilled from the tapped
                    // entry and with the delete row shown.
                    addDialog = addDialogFactory.showDialog();
                    addDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    TextView tvHint = addDialog.findViewById(R.id.tv_hint);
                    EditText etName = addDialog.findViewById(R.id.et_name);
                    EditText etAddr = addDialog.findViewById(R.id.et_addr);
                    Button btnEnter = addDialog.findViewById(R.id.btn_enter);
                    ImageView ivCode = addDialog.findViewById(R.id.iv_qrcode);
                    LinearLayout layoutDelete = addDialog.findViewById(R.id.layout_delete);

                    etName.setText(addrList.get(position).getName());
                    etAddr.setText(addrList.get(position).getAddress());
                    // The cursor goes to the end of each prefilled field so typing appends to the
                    // existing text.
                    etName.setSelection(etName.getText().toString().length());
                    etAddr.setSelection(etAddr.getText().toString().length());
                    layoutDelete.setVisibility(View.VISIBLE);
                    layoutDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //弹出是否确认删除窗口
                            confirmDialog = alertDialog.showDialog("确定要删除地址么？", null, null, true);
                            // The removal runs after both dialogs are closed, using the id and
                            // position captured when this edit dialog opened.
                            confirmDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    confirmDialog.dismiss();
                                    addDialog.dismiss();
                                    removeAddress(addrList.get(position).getId(), position);
                                }
                            });
                        }
                    });
                    btnEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passing the existing bean sends its id, so the server updates that
                            // entry instead of creating one; both fields are trimmed first.
                            saveAddress(etName.getText().toString().trim(), etAddr.getText().toString().trim(), addrList.get(position));
                        }
                    });
                    ivCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(baseContext, QRCodeScanActivity.class);
                            // Request code 1001 is matched in onActivityResult, which writes the
                            // scanned address into the open dialog's address field.
                            startActivityForResult(intent, 1001);
                        }
                    });
                }
            });
        }
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Direction -1 asks whether the list can still scroll toward its top, so the
                // refresh gesture only starts once the list is scrolled all the way up.
                return recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
                // The swipe spinner stops at once; the loading dialog shown by loadAddressList
                // covers the request instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Deletes one address on the server and, on success, drops it from addrList at the given
     * position without refetching the list.
     */
    private void removeAddress(String id, int position) {
        loadingDialog.show();
        apiService.deleteAddress(application.getToken(), id).enqueue(new ApiCallback<BaseResponse>(baseContext) {

            @Override
            public void onError(int code, String msg, int kind) {
                // Only errors of the ERROR kind get a toast; every other kind just closes the
                // loading dialog.
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(baseContext, "删除成功", Toast.LENGTH_SHORT).show();
                addrList.remove(position);
                // Removing the last entry switches to the no-data layout, the same state
                // loadAddressList shows for an empty response.
                if (addrList.size() == 0) {
                    layoutData.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Creates an address when addrBean is null, since no id is sent, and otherwise updates that
     * bean's entry. On success it closes the edit dialog and reloads the whole list from the
     * server.
     */
    private void saveAddress(String name, String address, AddrBean addrBean) {
        loadingDialog.show();
        apiService.saveAddress(application.getUserInfo().getToken(), addrBean == null ? null : addrBean.getId(), name, address).enqueue(new ApiCallback<BaseResponse>(baseContext) {

            @Override
            public void onError(int code, String msg, int kind) {
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onSuccess(BaseResponse response) {
                Toast.makeText(baseContext, "操作成功", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                addDialog.dismiss();
                loadAddressList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results with request code 1001 and RESULT_OK are handled, and a null Intent
        // leaves the field untouched.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null) {
                // put the address part of the scanned code into the dialog
                EditText text = addDialog.findViewById(R.id.et_addr);
                String recode = data.getStringExtra("recode");
                // The checks run in order and the first match wins. For example, "pay?0xab12" and
                // "ethereum:0xab12?value=1" become "0xab12", and a bare "0xab12" is used whole.
                // Any other text shows a toast and leaves the field unchanged.
                if (recode.indexOf("?") != -1 && recode.indexOf("ethereum:") == -1) {
                    text.setText(recode.substring(recode.indexOf("?") + 1));
                } else if (recode.indexOf("ethereum:") != -1) {
                    text.setText(recode.substring(recode.indexOf(":") + 1).split("\\?")[0]);
                } else if (recode.indexOf("0x") != -1) {
                    recode = data.getStringExtra("recode");
                    text.setText(recode);
                } else {
                    Toast.makeText(baseContext, "二维码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_add1, R.id.layout_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            // Both add views share one branch and behave the same.
            case R.id.layout_add1:
            case R.id.layout_add:
                addDialog = addDialogFactory.showDialog();
                addDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                TextView tvHint = addDialog.findViewById(R.id.tv_hint);
                LinearLayout layoutDelete = addDialog.findViewById(R.id.layout_delete);
                EditText etName = addDialog.findViewById(R.id.et_name);
                EditText etAddr = addDialog.findViewById(R.id.et_addr);
                ImageView ivCode = addDialog.findViewById(R.id.iv_qrcode);
                Button btnEnter = addDialog.findViewById(R.id.btn_enter);
                // Fields are cleared and the hint and delete row hidden so the dialog starts in
                // add mode.
                etName.setText("");
                etAddr.setText("");
                tvHint.setVisibility(View.GONE);
                layoutDelete.setVisibility(View.GONE);
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //添加地址
                        saveAddress(etName.getText().toString(), etAddr.getText().toString(), null);
                    }
                });
                ivCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(baseContext, QRCodeScanActivity.class);
                        startActivityForResult(intent, 1001);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the full address list and replaces the contents of addrList; called at setup, on
     * pull-to-refresh and after each successful save.
     */
    private void loadAddressList() {
        loadingDialog.show();
        apiService.getAddressList(application.getToken()).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int code, String msg, int kind) {
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // Cleared before parsing, so the old entries are dropped whatever the response
                // holds.
                addrList.clear();
                // The response object is turned back into JSON and passed through
                // ResponseDecryptor.decryptResult. The returned text is parsed as a ResultBean
                // whose result field is itself a JSON array string of addresses.
                ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult(new Gson().toJson(response), baseContext), ResultBean.class);
                JsonArray array = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<AddrBean> arrayList = new ArrayList<>();
                // Each array element maps to one AddrBean, kept in server order.
                for (JsonElement bean : array) {
                    AddrBean addrBean = gson.fromJson(bean, AddrBean.class);
                    arrayList.add(addrBean);
                }

                // An empty result hides the list behind the no-data layout instead of redrawing
                // the emptied adapter.
                if (arrayList.size() > 0) {
                    addrList.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    layoutData.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                } else {
                    layoutData.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }
                loadingDialog.dismiss();
            }
        });
    }
}
