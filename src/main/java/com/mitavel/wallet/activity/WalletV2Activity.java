/*
 * Shows one currency's balance, passed in by intent, above a paged list of its transaction
 * records, with actions to transfer, to open or first fetch a receiving address, and to close.
 * onCreate inflates a header view and binds the annotated fields to it. initViews then fills the
 * header, builds the list adapter with the header on top, and wires load-more, item click and
 * pull-to-refresh. loadTransactions and requestCollectionAddress both send an async request,
 * decrypt the reply through ResponseDecryptor and parse its result string. pageIndex is shared
 * state: a refresh resets it and each successful page advances it.
 */
package com.mitavel.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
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
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包首页
 */

public class WalletV2Activity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @BindView(R.id.layout_collection)
    LinearLayout layoutCollection;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    /**
     * Inflated in onCreate; it is both the ButterKnife bind source and the list's header row.
     */
    View headerView;
    LinearLayout headerContainer;
    LRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    BaseQuickLRecyclerAdapter<TransactionRecordBean> transactionAdapter;
    /**
     * Read from the "currency" extra and dereferenced throughout the screen, so that extra must be
     * present.
     */
    BalanceBean balance;

    private LayoutInflater inflater;//加载布局

    /**
     * Next page to request, starting at 1; it is incremented only after a successful load, so a
     * failed request retries the same page.
     */
    private int pageIndex = 1;//页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_v2);
        inflater = (LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Binding uses headerView as its source, so every @BindView id above, layoutStatus
        // included, must exist in the header layout or bind throws.
        headerView = inflater.from(this).inflate(R.layout.layout_walle_heard, headerContainer, false);
        ButterKnife.bind(this, headerView);
        // The status placeholder is sized to the status bar height so the header content starts
        // below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext); // 适配状态栏
        balance = (BalanceBean) getIntent().getSerializableExtra("currency");

        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe);

        Picasso.get()
                .load(balance.getCover())
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo)
                .into(ivCover);

        tvCurrency.setText(balance.getShort_name());
        tvBalance.setText(balance.getBalance());
        tvValue.setText(String.format("可用资产 %s", balance.getValue()));
        // Only the asynchronous callback touches transactionAdapter, and the adapter is assigned
        // below in this same call.
        loadTransactions();
        transactionAdapter = new BaseQuickLRecyclerAdapter<TransactionRecordBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_transaction_record;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tv_title = holder.getView(R.id.tv_title_list);
                ImageView iv_hint = holder.getView(R.id.iv_hint);
                TextView tv_time = holder.getView(R.id.tv_time_list);
                TextView tv_money = holder.getView(R.id.tv_money_list);
                TransactionRecordBean recordBean = getDataList().get(position);
                // Concatenating with "" turns a null value into the text "null" instead of
                // throwing.
                tv_title.setText("" + recordBean.getStr());
                tv_time.setText("" + recordBean.getCtime());
                // Type 1 is shown as incoming, with a plus sign and the add background and colour;
                // every other type value is shown as outgoing with a minus sign.
                if (recordBean.getType() == 1) { //转入
                    iv_hint.setBackground(getResources().getDrawable(R.drawable.bg_add));

                    tv_money.setText("+" + recordBean.getAmount());
                    tv_money.setTextColor(getResources().getColor(R.color.colorAdd));
                } else {
                    iv_hint.setBackground(getResources().getDrawable(R.drawable.bg_reduce));
                    tv_money.setText("-" + recordBean.getAmount());
                    tv_money.setTextColor(getResources().getColor(R.color.colorReduce));
                }
            }
        };

        // setStyle returns the view to use, so the field is reassigned with its result before the
        // rest of the setup.
        recyclerView = LRecyclerViewUtils.setStyle(baseContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(transactionAdapter);
        lRecyclerViewAdapter.addHeaderView(headerView);
        // The list's own pull refresh is off; refreshing goes through the surrounding
        // SwipeRefreshLayout instead.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTransactions();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped record is given the currency's cover before it is sent as the
                // "transactionBean" extra, so the detail screen can show that image.
                TransactionRecordBean recordBean = transactionAdapter.getDataList().get(position);
                recordBean.setCover(balance.getCover());
                startActivity(new Intent(baseContext, TransferDataActivity.class)
                        .putExtra("transactionBean", recordBean));
            }
        });

        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Direction -1 means upward, so the swipe layout starts a refresh gesture only
                // when the list is already at its top.
                return recyclerView.canScrollVertically(-1);
            }
        });

        // 设置下拉刷新按钮的背景颜色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        // 设置下拉刷新按钮的圆圈颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.colorMain, R.color.colorMain, R.color.colorMain);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next successful load clear the adapter and start paging
                // again.
                pageIndex = 1;//将页码设置为1
                loadTransactions();
                // The spinner is hidden at once; the reload shows the loading dialog instead.
                swipeRefreshLayout.setRefreshing(false);//将标志位设置为false，否则一直转圈圈
            }
        });
    }

    /*交易记录*/
    private void loadTransactions() {
        // The dialog is shown for every page, load-more included, and both callbacks dismiss it.
        loadingDialog.show();
        // Requests page pageIndex of this currency's records, 20 per page, with the stored token.
        walletManager.getTransactionRecords(application.getToken(), balance.getCurrency(), 0, pageIndex, 20).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onSuccess(BaseDictResponse rd) {
                Gson gson = new Gson();
                // The response object is serialized back to JSON, decrypted with the context, and
                // read as a ResultBean whose result holds a JSON array string of records.
                ResultBean resultBean = gson.fromJson(ResponseDecryptor.decryptResult(gson.toJson(rd), baseContext), ResultBean.class);
                // A result that is not a JSON array makes getAsJsonArray throw.
                JsonArray array = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                List<TransactionRecordBean> list = new ArrayList<TransactionRecordBean>();
                for (JsonElement ele : array) {
                    list.add(gson.fromJson(ele, TransactionRecordBean.class));
                }
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1)
                    transactionAdapter.clear();
                loadingDialog.dismiss();
                transactionAdapter.addAll(list);
                pageIndex++;
                // A short page ends paging. With 20 records, noMore stays false and pageIndex
                // moves from 1 to 2; if the next call returns 7, noMore becomes true and load-more
                // stops.
                recyclerView.setNoMore(list.size() < 20);
                recyclerView.refreshComplete(20);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(int code, String errMsg, int errKind) {
                loadingDialog.dismiss();
                // Only errors of kind ERROR raise a toast; other kinds just close the dialog.
                if (errKind == ApiCallback.ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, errMsg, Toast.LENGTH_SHORT).show();
                // The list still leaves its loading state, so load-more can be tried again.
                recyclerView.refreshComplete(20);
            }
        });
    }

    /**
     * Runs when no address is cached: it fetches one for this currency, stores it in the saved
     * user info, then opens CollectionActivity.
     */
    private void requestCollectionAddress() {
        loadingDialog.show();
        walletManager.getAddress(application.getToken(), balance.getCurrency()).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onSuccess(BaseDictResponse rd) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(ResponseDecryptor.decryptResult(gson.toJson(rd), baseContext), ResultBean.class);
                UserInfoBean bean = application.getUserInfo();
                // Keyed by currency code so the containsKey check in onViewClicked finds it next
                // time and skips the request.
                bean.getAddress_list().put(balance.getCurrency(), resultBean.getResult());
                application.saveUserInfo(bean);
                startActivity(new Intent(baseContext, CollectionActivity.class)
                        .putExtra("collection_currency", balance));
            }

            @Override
            public void onError(int code, String errMsg, int errKind) {
                if (errKind == ApiCallback.ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, errMsg, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.layout_collection, R.id.layout_transfer, R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_collection:
                // When the app config's take_out value is not 1, the tap is ignored with no
                // feedback.
                if (application.getAppConfig().getTake_out() != 1)
                    return;
                // A cached address opens the screen directly; otherwise a toast is shown and the
                // address is fetched first.
                if (application.getUserInfo().getAddress_list().containsKey(balance.getCurrency())) {
                    intent = new Intent(baseContext, CollectionActivity.class);
                    intent.putExtra("collection_currency", balance);
                    startActivity(intent);
                } else {
                    Toast.makeText(baseContext, "地址生成中", Toast.LENGTH_SHORT).show();
                    requestCollectionAddress();
                }
                break;
            case R.id.layout_transfer:
                intent = new Intent(this, TransferActivity.class);
                intent.putExtra("transfer_currency", balance);
                startActivity(intent);
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }
}
