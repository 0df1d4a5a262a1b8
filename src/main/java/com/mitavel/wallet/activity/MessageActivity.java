/*
 * Shows a paged, pull-to-refresh list of messages of two kinds, switched by two tabs. loadMessages
 * fetches page pageIndex of ten items of type messageType, decrypts the response, parses it into
 * MessageBean rows and hands them to the adapter. A refresh or a tab switch resets pageIndex to 1
 * so the next result replaces the list, while load-more keeps the current page number and appends.
 * pageIndex, messageType and adapter are shared by the tab listener, the list listeners and the
 * response callback.
 */
package com.mitavel.wallet.activity;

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
import com.mitavel.wallet.bean.MessageBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {


    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_nodata)
    ImageView ivNoData;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;

    //Tab
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    //Message
    BaseQuickLRecyclerAdapter<MessageBean> adapter;
    /**
     * Next page to request, counted from 1; each successful load advances it.
     */
    int pageIndex = 1;
    boolean isFirstLoad = true;
    /**
     * Message type sent with each request: 2 for the first tab and 1 for the second, so the
     * starting value 2 matches the first tab.
     */
    int messageType = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // The top bar is sized as the status bar plus 50 dp, and layoutStatus covers only the
        // status-bar part. For example, a 72 px status bar at density 3 gives 72 + 150 = 222 px.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initView();
    }

    private void initView() {
        loadMessages();
        initTabs();

        adapter = new BaseQuickLRecyclerAdapter<MessageBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_message;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);

                MessageBean bean = getDataList().get(position);

                tv_title.setText(bean.getTitle() + "");
                tv_time.setText(bean.getCtime() + "");
                tv_content.setText(bean.getContent() + "");
            }
        };

        recyclerView = LRecyclerViewUtils.setStyle(baseContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // A pull-to-refresh restarts at page 1 so that onSuccess clears the adapter before adding
        // rows.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadMessages();
            }
        });
        // Load-more reuses the current pageIndex, which onSuccess has already moved past the last
        // loaded page.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    private void loadMessages() {
        loadingDialog.show();
        // Asks for ten items per page; both callbacks pass the same 10 to refreshComplete.
        walletManager.getMessageList(application.getToken(), messageType, pageIndex, 10).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int code, String message, int kind) {
                // Only errors of kind ERROR show a toast, but every failure dismisses the loading
                // dialog and ends the refresh so the list does not stay in a loading state.
                if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, message, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
                recyclerView.refreshComplete(10);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                isFirstLoad = false;
                // The response is turned back into JSON and decrypted, which gives a ResultBean
                // whose result string holds a JSON array of messages.
                ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult(new Gson().toJson(response), baseContext), ResultBean.class);
                JsonArray jsonArray = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<MessageBean> messageBeans = new ArrayList<>();

                for (JsonElement element : jsonArray) {
                    //使用GSON，直接转成Bean对象
                    MessageBean messageBean = gson.fromJson(element, MessageBean.class);
                    messageBeans.add(messageBean);
                }

                // Only page 1 clears the old rows and sets the no-data image, which shows when
                // that first page is empty.
                if (pageIndex == 1) {
                    adapter.clear();
                    ivNoData.setVisibility(messageBeans.size() == 0 ? View.VISIBLE : View.GONE);
                }

                adapter.addAll(messageBeans);
                // pageIndex is incremented even after an empty page. In that case the empty page
                // also marks the list as having no more below, and a page with rows clears that
                // mark, as after a tab switch or refresh.
                pageIndex++;

                recyclerView.refreshComplete(10);
                if (messageBeans.size() == 0) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setNoMore(false);
                }

                loadingDialog.dismiss();
            }
        });
    }

    private void initTabs() {
        tabItems.clear();
        tabItems.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "通知消息";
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
        tabItems.add(new CustomTabEntity() {

            public String getTabTitle() {
                return "系统消息";
            }

            public int getTabSelectedIcon() {
                return 0;
            }

            public int getTabUnselectedIcon() {
                return 0;
            }
        });
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs resets to page 1 and reloads, so the list is replaced by the
                // first page of the other type.
                if (position == 0) {
                    messageType = 2;
                    pageIndex = 1;
                } else {
                    pageIndex = 1;
                    messageType = 1;
                }
                loadMessages();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        commonTabLayout.setTabData(tabItems);
    }

    @OnClick(R.id.titleBar_iv_left)
    public void onViewClicked(View view) {
        // Only the back arrow is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }
}
