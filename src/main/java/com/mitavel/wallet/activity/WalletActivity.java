/*
 * Shows one currency's balance, passed in as the currency extra, above a paged, decrypted list of
 * its transaction records, and leads to transfer, collection or QR scanning.
 * loadTransactionRecords fetches 20 records per page using currentPage; refresh resets it to 1 and
 * each success advances it, and the adapter is cleared only when page 1 arrives. The collection
 * action needs a receive address for the currency and creates one through generateAddress when the
 * cached user info lacks it. A scanned code returns through onActivityResult with request code
 * 1001.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.BalanceBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.TransactionRecordBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mitavel.wallet.zxing.QRCodeScanActivity;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/*
钱包
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @BindView(R.id.layout_collection)
    LinearLayout layoutCollection;
    /**
     * Holds every record loaded so far across pages. onBindItemHolder reads it by position, and
     * the item click hands the same bean to the detail screen.
     */
    BaseQuickLRecyclerAdapter<TransactionRecordBean> transactionAdapter;
    /**
     * Read once from the intent in onCreate and used by every action; initViews dereferences it,
     * so the currency extra must be present.
     */
    BalanceBean balance;
    /**
     * Next page to request, starting at 1; once page 1 loads it becomes 2, and so on.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        balance = (BalanceBean) getIntent().getSerializableExtra("currency");
        initViews();
    }

    private void initViews() {
        loadTransactionRecords();
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        ivRight.setImageResource(R.mipmap.ic_q_twocode);
        Picasso.get()
                .load(balance.getCover())
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo)
                .into(ivCover);
        tvCurrency.setText(balance.getShort_name());
        tvBalance.setText(balance.getBalance());
        tvValue.setText(balance.getValue());

        transactionAdapter = new BaseQuickLRecyclerAdapter<TransactionRecordBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_transaction_record;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tv_title_list = holder.getView(R.id.tv_title_list);
                TextView tv_time_list = holder.getView(R.id.tv_time_list);
                TextView tv_money_list = holder.getView(R.id.tv_money_list);
                ImageView iv_hint = holder.getView(R.id.iv_hint);
                TransactionRecordBean data = getDataList().get(position);
                tv_title_list.setText(data.getStr() + "");
                tv_time_list.setText(data.getCtime() + "");
                // Type 1 shows as income with a plus sign and the add color. Every other type
                // shows as spending with a minus sign, so an amount of 5 with type 2 reads -5.
                if (data.getType() == 1) {
                    iv_hint.setImageResource(R.mipmap.ic_income);
                    tv_money_list.setText("+" + data.getAmount());
                    tv_money_list.setTextColor(getResources().getColor(R.color.colorAdd));
                } else {
                    iv_hint.setImageResource(R.mipmap.ic_expend);
                    tv_money_list.setText("-" + data.getAmount());
                    tv_money_list.setTextColor(getResources().getColor(R.color.colorReduce));
                }
            }
        };

        // setStyle returns the view to use, so the field is reassigned before the layout manager
        // and adapter are set on it.
        recyclerView =LRecyclerViewUtils.setStyle(baseContext,recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        // The LRecyclerViewAdapter wraps the record adapter, and item clicks are registered on the
        // wrapper; the position it reports is used directly as an index into the record list.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(transactionAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next successful reply clear the list before adding, so
                // a refresh replaces rather than appends.
                currentPage = 1;
                loadTransactionRecords();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more leaves the page alone; currentPage already points at the next page
                // after the previous success.
                loadTransactionRecords();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The new bean is replaced straight away by the list's own bean, and setCover
                // changes that listed object in place before it is sent as the transactionBean
                // extra.
                TransactionRecordBean data = new TransactionRecordBean();
                data = transactionAdapter.getDataList().get(position);
                data.setCover(balance.getCover());
                startActivity(new Intent(baseContext, TransferDataActivity.class)
                        .putExtra("transactionBean", data));
            }
        });
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_iv_right, R.id.layout_transfer, R.id.layout_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_iv_right:
                startActivityForResult(new Intent(this, QRCodeScanActivity.class), 1001);
                break;
            //转账
            case R.id.layout_transfer:
                startActivity(new Intent(this, TransferActivity.class)
                        .putExtra("transfer_currency", balance));
                break;
            //收款
            case R.id.layout_collection:
                Intent intent = null;
                // Collection is offered only when the app config's take_out is 1; for any other
                // value the tap does nothing. With an address cached for this currency the screen
                // opens at once. Without one, a toast is shown and the screen opens only after
                // generateAddress succeeds.
                if (application.getAppConfig().getTake_out() == 1) {
                    if (application.getUserInfo().getAddress_list().containsKey(balance.getCurrency())) {
                        intent = new Intent(baseContext, CollectionActivity.class)
                                .putExtra("collection_currency", balance);
                    } else {
                        Toast.makeText(baseContext, "地址生成中", Toast.LENGTH_SHORT).show();
                        generateAddress();
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
                break;
        }
    }

    private void generateAddress() {
        loadingDialog.show();
        walletManager.createAddress(application.getToken(), balance.getCurrency())
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
                    @Override
                    public void onError(int code, String errorMsg, int kind) {
                        if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseDictResponse data) {
                        loadingDialog.dismiss();
                        // The reply is serialized back to JSON, decrypted, and parsed into a
                        // ResultBean whose result string is stored as the address for this
                        // currency.
                        ResultBean resultBean = new Gson().fromJson(ResponseDecryptor
                                .decryptResult(new Gson().toJson(data), baseContext), ResultBean.class);
                        UserInfoBean userInfo = application.getUserInfo();
                        // The address is written into the cached user info's map and saved, so the
                        // next collection tap finds it and skips this request.
                        userInfo.getAddress_list()
                                .put(balance.getCurrency(), resultBean.getResult());
                        application.saveUserInfo(userInfo);
                        startActivity(new Intent(baseContext, CollectionActivity.class)
                                .putExtra("collection_currency", balance));
                    }
                });
    }

    private void loadTransactionRecords() {
        walletManager.getTransactionRecords(application.getToken(), balance.getCurrency(), 0, currentPage, 20)
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
                    @Override
                    public void onError(int code, String errorMsg, int kind) {
                        if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        // refreshComplete runs on failure as well as success so the list leaves
                        // its loading state. currentPage is not advanced, so the same page is
                        // requested next time.
                        recyclerView.refreshComplete(20);
                    }

                    @Override
                    public void onSuccess(BaseDictResponse data) {
                        ResultBean resultBean = new Gson().fromJson(ResponseDecryptor
                                .decryptResult(new Gson().toJson(data), baseContext), ResultBean.class);
                        // The decrypted result is a JSON array string; each element is mapped in
                        // order to a TransactionRecordBean.
                        JsonArray array = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<TransactionRecordBean> transactionData = new ArrayList<>();
                        for (JsonElement data1 : array) {
                            TransactionRecordBean bean = gson.fromJson(data1, TransactionRecordBean.class);
                            transactionData.add(bean);
                        }
                        // currentPage still holds the page just requested here, since it is
                        // incremented only below.
                        if (currentPage == 1) {
                            transactionAdapter.clear();
                        }
                        loadingDialog.dismiss();
                        transactionAdapter.addAll(transactionData);
                        currentPage++;
                        // A page shorter than the requested 20 marks the end. For example, 13
                        // records sets no-more, while exactly 20 lets another load-more request
                        // the next page.
                        recyclerView.setNoMore(transactionData.size() < 20 ? true : false);
                        recyclerView.refreshComplete(20);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            // The scanned text is accepted only if it contains both type=get& and currency; the
            // whole string is then passed as the transfer extra to TransferActivity.
            String str = data.getStringExtra("recode");
            if (str.indexOf("type=get&") != -1 && str.indexOf("currency") != -1) {
                startActivity(new Intent(this, TransferActivity.class).putExtra("transfer", str));
            } else {
                Toast.makeText(baseContext, "二维码格式不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
