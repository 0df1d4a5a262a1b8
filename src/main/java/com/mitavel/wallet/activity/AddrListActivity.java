/*
 * Shows the saved addresses in a pull-to-refresh list and hands edits and new entries to
 * AddAddrActivity, or, when started with needResult, returns the tapped address to the caller. The
 * list is fetched in onResume, so it loads on first display and again whenever the user comes back
 * from AddAddrActivity. loadAddressList replaces the contents of addrList in place and shows the
 * no-data image when the server returns no entries.
 */
package com.mitavel.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

public class AddrListActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_nodata)
    ImageView ivNoData;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    BaseQuickRecycleAdapter adapter;
    /**
     * Shared by reference with the adapter; refilled in place, never replaced.
     */
    ArrayList<AddrBean> addrList = new ArrayList<>();

    /**
     * Read once in onCreate from the needResult extra and checked on each tap.
     */
    boolean needResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addr_list);
        ButterKnife.bind(this);
        // The title bar spans the status bar plus 50dp, e.g. 72 + 150 = 222px at density 3;
        // layoutStatus covers only the status bar.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        needResult = getIntent().getBooleanExtra("needResult", false);

        initViews();
    }

    private void initViews() {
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
        recyclerView.setLayoutManager(new LinearLayoutManager(AddrListActivity.this));
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picker mode returns the tapped AddrBean under "addr" with RESULT_OK; otherwise
                // AddAddrActivity opens with it under the "address" extra.
                if (needResult) {
                    //返回结果
                    Intent intent = new Intent();
                    intent.putExtra("addr", addrList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(new Intent(AddrListActivity.this, AddAddrActivity.class).putExtra("address", addrList.get(position)));
                }
            }
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Refresh starts only when the list cannot scroll any further toward its top.
                return recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
                // The spinner stops straight away; the loading dialog covers the request.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so this is the first load too; returning from
        // AddAddrActivity refetches so saved changes show.
        super.onResume();
        //获取地址列表
        loadAddressList();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // Opens AddAddrActivity with no "address" extra, unlike the edit path from a list
                // tap.
                startActivity(new Intent(AddrListActivity.this, AddAddrActivity.class));
                break;
        }
    }

    private void loadAddressList() {
        loadingDialog.show();
        apiService.getAddressList(application.getToken()).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int code, String msg, int kind) {
                // Only ERROR-kind failures get a toast; all others just close the loading dialog.
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();

            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                addrList.clear();
                // The response is turned back into JSON, decrypted by ResponseDecryptor, and read
                // as a ResultBean whose result string holds the JSON array of addresses.
                ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult(new Gson().toJson(response), baseContext), ResultBean.class);
                JsonArray array = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<AddrBean> arrayList = new ArrayList<>();
                for (JsonElement bean : array) {
                    AddrBean addrBean = gson.fromJson(bean, AddrBean.class);
                    arrayList.add(addrBean);
                }
                // The image shows only for an empty result, and the adapter is notified either
                // way, so an emptied list also clears its rows.
                ivNoData.setVisibility(arrayList.size() > 0 ? View.GONE : View.VISIBLE);
                addrList.addAll(arrayList);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }
        });
    }
}
