/*
 * Shows a paged list of invited users with summary totals, fetched from the wallet service twenty
 * rows at a time. loadData sends the token and the shared pageNum; its success callback turns the
 * response back into JSON, runs it through ResponseDecryptor, reads the result string as a JSON
 * array of LockBean rows, then updates the header and the list. Pull-to-refresh resets pageNum to
 * 1 before loading, load-more reuses the current value, and each successful page increments it, so
 * pageNum names the next page to ask for. Only the first load, from setupViews, passes isRefresh
 * true and so chooses which of the two header layouts is shown.
 */
package com.mitavel.wallet.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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

public class PromoteDataActivity extends BaseActivity {


    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_margin)
    TextView tvMargin;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.iv_nodata)
    ImageView ivNoData;
    @BindView(R.id.total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.invite_num)
    TextView tvInviteNum;
    @BindView(R.id.auth_num)
    TextView tvAuthNum;
    @BindView(R.id.layout_data_1)
    LinearLayout layoutData1;
    @BindView(R.id.layout_data_2)
    LinearLayout layoutData2;
    @BindView(R.id.tv_invite_num)
    TextView inviteNum;

    /**
     * Holds the rows of every loaded page: a page 1 response clears it, later pages append to it.
     */
    BaseQuickLRecyclerAdapter<LockBean> adapter;

    /**
     * Next page to request, starting at 1; it advances only in onSuccess, so a failed load asks
     * for the same page again.
     */
    private int pageNum=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_data);
        ButterKnife.bind(this);
        // The header is the status bar height plus 195 dp, and the spacer below is exactly the
        // status bar height, so both follow the device's status bar.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 195);
        layoutStatus.getLayoutParams().height= ScreenUtils.getStatusHeight(baseContext);
        setupViews();
    }

    private void setupViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("推广用户");
        // The only call with isRefresh true, so only this first load picks between the two header
        // layouts.
        loadData(true);

        adapter = new BaseQuickLRecyclerAdapter<LockBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_promote;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvStatus = holder.getView(R.id.tv_status);
                // Each row shows the str, mobile and ctime fields of the bean at the bound
                // position in the adapter's own data list.
                tvStatus.setText(adapter.getDataList().get(position).getStr());
                tvName.setText(adapter.getDataList().get(position).getMobile());
                tvTime.setText(adapter.getDataList().get(position).getCtime());
            }
        };
        // The field is replaced by the view setStyle returns, and all later calls go to that
        // instance.
        recyclerView = LRecyclerViewUtils.setStyle(baseContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        // The LRecyclerView is given this wrapper, while rows are added to and cleared from the
        // inner adapter.
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear the rows and decide the
                // empty image again; isRefresh stays false, so the header layout is not chosen
                // again.
                pageNum=1;
                loadData(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses pageNum as left by the last successful load.
                loadData(false);
            }
        });
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    private void loadData(final boolean isRefresh) {
        // Both callbacks dismiss this dialog, so it cannot stay up after a finished request.
        loadingDialog.show();
        // Page size 20 here matches the 20 used by setNoMore and refreshComplete below.
        walletManager.getInviteList(application.getToken(),pageNum,20)
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
                    @Override
                    public void onError(int error, String message, int kind) {
                        loadingDialog.dismiss();
                        // Only errors of kind ERROR show a toast; for every kind the dialog and
                        // the refresh indicator are still cleared, so the list can be pulled
                        // again.
                        if (kind == ErrorKind.ERROR.ordinal())
                            Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                        recyclerView.refreshComplete(20);
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {

                        // The typed response is turned back into JSON text for the decryptor, and
                        // the decrypted text is read as a ResultBean whose result string holds the
                        // rows.
                        String data = new Gson().toJson(response);
                        String decryptData = ResponseDecryptor.decryptResult(data, baseContext);
                        ResultBean resultBean = new Gson().fromJson(decryptData, ResultBean.class);


                        // The result must parse as a JSON array; each element becomes one
                        // LockBean, kept in server order.
                        JsonArray jsonArray = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                        Gson gson = new Gson();

                        final ArrayList<LockBean> list = new ArrayList<>();
                        for (JsonElement us : jsonArray) {
                            LockBean bean = gson.fromJson(us, LockBean.class);
                            list.add(bean);
                        }

                        // The total amount is updated on every page, not only the first.
                        tvTotalAmount.setText(response.getTotal_amount());

                        if (isRefresh) {

                            // A non-empty auth_num selects the second layout with separate invite
                            // and auth counts and a 135 dp margin; a null or empty one selects the
                            // first layout with one formatted invite count and a 155 dp margin.
                            if (!TextUtils.isEmpty(response.getAuth_num())) {
                                tvMargin.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext)+ DensityUtils.dip2px(baseContext, 135);
                                layoutData1.setVisibility(View.GONE);
                                layoutData2.setVisibility(View.VISIBLE);
                                tvInviteNum.setText(response.getInvite_num());
                                tvAuthNum.setText(response.getAuth_num());
                            } else {
                                tvMargin.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext)+ DensityUtils.dip2px(baseContext, 155);
                                layoutData1.setVisibility(View.VISIBLE);
                                layoutData2.setVisibility(View.GONE);
                                inviteNum.setText(String.format("推荐好友数量 %s",response.getInvite_num()));
                            }
                        } else {
                            // Later loads only refresh the texts, again choosing by auth_num, and
                            // leave visibility and margin as the first load set them.
                            if (!TextUtils.isEmpty(response.getAuth_num())) {
                                tvInviteNum.setText(response.getInvite_num());
                                tvAuthNum.setText(response.getAuth_num());
                            } else {
                                inviteNum.setText(String.format("推荐好友数量 %s",response.getInvite_num()));
                            }
                        }

                        // As on the other list screens, page 1 alone decides the empty image, so
                        // an empty later page keeps the rows shown.
                        if (pageNum == 1) {
                            if (list.size() > 0) {
                                ivNoData.setVisibility(View.GONE);
                            } else {
                                ivNoData.setVisibility(View.VISIBLE);
                            }
                        }

                        // Clearing on page 1 makes a refresh replace the rows rather than append a
                        // second copy of the first page.
                        if (pageNum == 1) adapter.clear();
                        loadingDialog.dismiss();
                        adapter.addAll(list);
                        // Advanced after the rows are added, so the next load-more asks for the
                        // following page.
                        pageNum++;
                        // A short page ends paging: 20 rows leave load-more on, while 7 rows mean
                        // no more pages.
                        recyclerView.setNoMore(list.size() < 20);
                        recyclerView.refreshComplete(20);
                        loadingDialog.dismiss();

                    }
                });
    }

}
