/*
 * Shows the user's lock totals and a paged list that holds either lock records or release records,
 * with two tabs choosing which. The two fields pageIndex and recordType are shared by the tab,
 * pull-refresh, load-more and item-click handlers, and they decide which loader runs and which
 * page it asks for. Both loaders fill the same adapter. Each successful response is turned back
 * into JSON, passed through ResponseDecryptor.decryptResult, and read as a ResultBean whose result
 * string is parsed as a JSON array of LockBean. Page 1 clears the list; every success appends rows
 * and advances the page.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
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

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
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

public class LockingV2Activity extends BaseActivity {

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.iv_nodata)
    ImageView ivNoData;
    @BindView(R.id.total_lock)
    TextView tvTotalLock;
    @BindView(R.id.lock_balance)
    TextView tvLockBalance;
    @BindView(R.id.lock_return)
    TextView tvLockReturn;

    /**
     * Tab descriptors handed to commonTabLayout; the list is cleared before filling so it holds
     * exactly the two tabs.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Single adapter reused for both record types, so switching tabs replaces its contents rather
     * than swapping adapters.
     */
    BaseQuickLRecyclerAdapter<LockBean> lockRecordAdapter;
    /**
     * Next 1-based page to request. It is reset to 1 by tab selection and pull-refresh and
     * incremented after each successful load, so after pages 1 and 2 have loaded it holds 3.
     */
    private int pageIndex = 1;
    /**
     * 1 means lock records and 2 means release records; set by the tab listener and read by
     * refresh, load-more and item clicks.
     */
    private int recordType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locking_v2);
        ButterKnife.bind(this);
        // The top block is the status-bar height plus 195 dp converted to pixels, and layoutStatus
        // gets just the status-bar height, so the header content starts below the status bar; both
        // are set in onCreate before the first layout.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 195);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initViews();
    }


    private void initViews() {
        // The request starts before lockRecordAdapter and the list listeners are set up below, and
        // its callbacks use them, so this relies on the response arriving after initViews returns.
        loadLockRecords();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("我的锁仓");
        // Totals come from the cached user info and are not reloaded by this screen.
        tvTotalLock.setText(application.getUserInfo().getTotal_lock());
        tvLockBalance.setText(application.getUserInfo().getLock_balance());
        tvLockReturn.setText(application.getUserInfo().getLock_return());
        tabEntities.clear();
        // Text-only tabs: both icon resources are 0.
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "锁仓记录";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });

        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "释放记录";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        });

        commonTabLayout.setTabData(tabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is the first tab added, lock records; any other position loads
                // release records. pageIndex goes back to 1 so the response clears the previous
                // type's rows.
                if (position == 0) {
                    pageIndex = 1;
                    recordType = 1;
                    loadLockRecords();
                } else {
                    recordType = 2;
                    pageIndex = 1;
                    loadReleaseRecords();
                }
            }

            // Reselecting the current tab does nothing and does not reload.
            @Override
            public void onTabReselect(int position) {

            }
        });

        // Each row shows time, quantity and name. Appending "" turns each value into text, so a
        // null field is shown as the text null.
        lockRecordAdapter = new BaseQuickLRecyclerAdapter<LockBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_locking_record;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder viewHolder, int position) {
                TextView tv_title = viewHolder.getView(R.id.tv_title);
                TextView tv_time = viewHolder.getView(R.id.tv_time);
                TextView tv_money = viewHolder.getView(R.id.tv_money);
                LockBean lockBean = getDataList().get(position);
                tv_time.setText(lockBean.getTime() + "");
                tv_money.setText(lockBean.getQuantity() + "");
                tv_title.setText(lockBean.getName() + "");
            }
        };

        // setStyle returns the view it styles, and the field is reassigned to that result.
        recyclerView = LRecyclerViewUtils.setStyle(baseContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        // The wrapper adapter adds the refresh header and load-more footer; the item click
        // listener is set on this wrapper, not on lockRecordAdapter.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(lockRecordAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-refresh restarts at page 1 of whichever type is shown.
                pageIndex = 1;
                if (recordType == 1) {
                    loadLockRecords();
                } else {
                    loadReleaseRecords();
                }

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps pageIndex, which the last success already advanced to the next
                // page.
                if (recordType == 1) {
                    loadLockRecords();
                } else {
                    loadReleaseRecords();
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only lock records open the detail screen; taps on release records are ignored.
                // The LockBean goes in as an intent extra, so it must be Serializable or
                // Parcelable for this putExtra call to compile.
                if (recordType == 1) {
                    startActivity(new Intent(baseContext, LockingRecordListActivity.class).putExtra("LockBean", lockRecordAdapter.getDataList().get(position)));
                }
            }
        });

    }


    /**
     * 加载锁仓记录
     */
    private void loadLockRecords() {
        // The dialog is dismissed in both callbacks, so every request closes it.
        loadingDialog.show();
        // Page size 10 must match the 10 used in the no-more check below.
        walletManager.getLockRecords(application.getToken(), pageIndex, 10).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int statusCode, String errorMessage, int errorKind) {
                loadingDialog.dismiss();
                // Ends the refresh or load-more spinner on failure as well. pageIndex is
                // unchanged, so the next load-more asks for the same page again.
                recyclerView.refreshComplete(10);
                // Only the ERROR kind shows a toast; other error kinds fail silently here.
                if (errorKind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                Gson gson = new Gson();
                // getResult must hold JSON array text, or getAsJsonArray throws before the list is
                // touched.
                String responseData = gson.toJson(response);
                responseData = ResponseDecryptor.decryptResult(responseData, baseContext);
                ResultBean resultModel = gson.fromJson(responseData, ResultBean.class);
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray = jsonParser.parse(resultModel.getResult()).getAsJsonArray();
                gson = new Gson();
                ArrayList<LockBean> orders = new ArrayList<>();
                for (JsonElement order : jsonArray)
                    orders.add(gson.fromJson(order, LockBean.class));
                // On page 1 the old rows are dropped and the empty image is shown only if this
                // page has no rows; later pages leave the image as it is.
                if (pageIndex == 1) {
                    lockRecordAdapter.clear();
                    if (orders.size() == 0) {
                        ivNoData.setVisibility(View.VISIBLE);
                    } else {
                        ivNoData.setVisibility(View.GONE);
                    }

                }
                loadingDialog.dismiss();
                lockRecordAdapter.addAll(orders);
                pageIndex++;
                // A short page ends paging: 7 rows sets no-more, while exactly 10 rows allows
                // another load-more that may return 0 rows.
                recyclerView.setNoMore(orders.size() < 10);
                recyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * 加载释放记录
     */
    private void loadReleaseRecords() {
        loadingDialog.show();
        // Same flow as loadLockRecords, but it calls getReleaseRecords with null as its second
        // argument.
        walletManager.getReleaseRecords(application.getToken(), null, pageIndex, 10).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int statusCode, String errorMessage, int errorKind) {
                loadingDialog.dismiss();
                recyclerView.refreshComplete(10);
                if (errorKind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                Gson gson = new Gson();
                String responseData = gson.toJson(response);
                responseData = ResponseDecryptor.decryptResult(responseData, baseContext);
                ResultBean resultModel = gson.fromJson(responseData, ResultBean.class);
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray = jsonParser.parse(resultModel.getResult()).getAsJsonArray();
                gson = new Gson();
                ArrayList<LockBean> lockBeans = new ArrayList<>();
                for (JsonElement order : jsonArray)
                    lockBeans.add(gson.fromJson(order, LockBean.class));
                // As with lock records: page 1 clears the list and the empty image depends on this
                // page's count.
                if (pageIndex == 1) {
                    lockRecordAdapter.clear();
                    if (lockBeans.size() == 0) {
                        ivNoData.setVisibility(View.VISIBLE);
                    } else {
                        ivNoData.setVisibility(View.GONE);
                    }

                }
                loadingDialog.dismiss();
                lockRecordAdapter.addAll(lockBeans);
                pageIndex++;
                recyclerView.setNoMore(lockBeans.size() < 10);
                recyclerView.refreshComplete(10);
            }
        });

    }

    /**
     * Only the back arrow is bound here, and it closes the screen.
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
