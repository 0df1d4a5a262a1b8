/*
 * Shows one lock-up entry that arrives as a serialized LockBean: its quantity at the top and its
 * records in a paged list. loadRecords fetches the records ten at a time, decrypts the response,
 * parses it into LockBean items and appends them. The shared page counter starts at 1, is reset by
 * pull-to-refresh and is advanced after each successful load. Entries of type "1" cannot be moved,
 * so the enter label is greyed and tapping it only shows a toast; other entries open
 * LockingTransferActivity with the same bean.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mitavel.wallet.bean.LockBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

public class LockingRecordListActivity extends BaseActivity {

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.iv_nodata)
    ImageView ivNoData;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    /**
     * Holds the loaded records; it is created in initView and cleared only when page 1 is loaded.
     */
    BaseQuickLRecyclerAdapter<LockBean> adapter;
    /**
     * Read from the "LockBean" intent extra in onCreate; it must be present, because initView
     * calls its methods at once.
     */
    LockBean lockBean;
    /**
     * The next page to request, counted from 1. Each successful load increments it and a refresh
     * resets it to 1. A failed load leaves it unchanged, so the same page is requested again.
     */
    int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking_record_list);
        ButterKnife.bind(this);
        // The header gets the status bar height plus 195 dp converted to pixels; the status spacer
        // gets only the status bar height.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 195);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        lockBean = (LockBean) getIntent().getSerializableExtra("LockBean");
        initView();
    }

    private void initView() {
        tvTitle.setText("我的锁仓");
        // Type "1" marks an entry that cannot be transferred; the label is greyed here and the
        // click handler refuses it.
        if(lockBean.getType().equals("1")){
            tvEnter.setTextColor(Color.parseColor("#dedce5"));
        }
        loadRecords();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        // String concatenation turns the quantity into text, whatever its type.
        tvAmount.setText("" + lockBean.getQuantity());
        adapter = new BaseQuickLRecyclerAdapter<LockBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_locking_record_list;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvAmount = holder.getView(R.id.tv_money);
                // Each row shows the record's time, quantity and name, each turned into text by
                // concatenation.
                LockBean data = getDataList().get(position);
                tvTime.setText("" + data.getTime());
                tvAmount.setText("" + data.getQuantity());
                tvTitle.setText("" + data.getName());
            }
        };

        // setStyle returns the view to use, so the field is reassigned before the layout manager
        // and adapter are set.
        recyclerView = LRecyclerViewUtils.setStyle(baseContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        // The list is given the wrapping adapter, while records are still added to and cleared
        // from the inner adapter.
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from the first page, and the list is cleared when that
                // page arrives.
                page = 1;
                loadRecords();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more requests the page the counter now holds, which the last success has
                // already advanced.
                loadRecords();
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void loadRecords() {
        loadingDialog.show();
        // Requests the current page of this entry's records with a page size of 10, which matches
        // the count checked in onSuccess.
        walletManager.getLockRecords(application.getToken(), lockBean.getId(), page, 10)
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
                    @Override
                    public void onError(int errorCode, String error, int errorKind) {
                        // The refresh or load-more indicator is ended even on error, so the list
                        // does not stay in its loading state.
                        recyclerView.refreshComplete(10);
                        if (errorKind == ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, error, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {
                        // The response is turned back into JSON and decrypted into a ResultBean,
                        // whose result string is then parsed as a JSON array of records.
                        ResultBean bean = new Gson().fromJson(
                                ResponseDecryptor.decryptResult(new Gson().toJson(response), baseContext), ResultBean.class);
                        JsonArray jsonArray = new JsonParser().parse(bean.getResult()).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<LockBean> arrayList = new ArrayList<>();
                        for (JsonElement element : jsonArray) {
                            LockBean object = gson.fromJson(element, LockBean.class);
                            arrayList.add(object);
                        }
                        // Only the first page replaces the list and decides whether the no-data
                        // image shows; later pages just append.
                        if (page == 1) {
                            adapter.clear();
                            if (arrayList.size() == 0)
                                ivNoData.setVisibility(View.VISIBLE);
                            else
                                ivNoData.setVisibility(View.GONE);
                        }
                        adapter.addAll(arrayList);
                        page++;
                        // Fewer than 10 items marks the last page: 7 items stops further
                        // load-more, while exactly 10 allows another request, which may come back
                        // empty.
                        recyclerView.setNoMore(arrayList.size() < 10 ? true : false);
                        recyclerView.refreshComplete(10);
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
                if(lockBean.getType().equals("1")){
                    Toast.makeText(baseContext, "不可转移", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(this, LockingTransferActivity.class)
                            .putExtra("LockBean", lockBean));
                }
                break;
        }
    }
}
