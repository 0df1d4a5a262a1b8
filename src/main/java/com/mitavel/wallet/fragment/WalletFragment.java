/*
 * Shows the user's wallet as a paged list of per-currency balances with a total-value header, and
 * on each resume reloads page 1 and checks whether a pay password must be set. loadBalances
 * fetches ten items per page, decrypts the response into BalanceBean rows and appends them, while
 * page tracks the next page to request. Pull-to-refresh resets page to 1, load-more requests the
 * current page, and a page-1 success clears the list first. checkPayPassword runs alongside, may
 * refresh the cached user info, and opens SetPayPwdActivity when that info's flag is 1.
 */
package com.mitavel.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.mitavel.wallet.activity.SetPayPwdActivity;
import com.mitavel.wallet.activity.WalletV2Activity;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseFragment;
import com.mitavel.wallet.bean.BalanceBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.tv_value)
    TextView tvValue;
    Unbinder unbinder;

    /**
     * Holds the rows shown in the list; the click handler and the bind code read items back from
     * its data list by position.
     */
    BaseQuickLRecyclerAdapter<BalanceBean> adapter;
    /**
     * Next page to request, starting at 1; each successful load adds one, and refresh or resume
     * resets it to 1.
     */
    int page = 1;

    /**
     * Starts true and becomes false at the end of each onResume; the user-info callback saves the
     * fetched info only if it finds this false when it runs.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Sizes the placeholder view to the status bar height so the content sits below it.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initViews();
        return view;
    }

    private void initViews() {
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // registration with one removal.
        EventBus.getDefault().register(this);
        adapter = new BaseQuickLRecyclerAdapter<BalanceBean>(baseContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_currency;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                ImageView ivCurrency = holder.getView(R.id.iv_currency);
                TextView tvCurrency = holder.getView(R.id.tv_currency);
                TextView tvBalance = holder.getView(R.id.tv_balance);
                TextView tvValue = holder.getView(R.id.tv_vule);
                // Reads from the outer field rather than a parameter, so it relies on adapter
                // being assigned before any bind happens.
                BalanceBean balanceBean = adapter.getDataList().get(position);
                Picasso.get().load(balanceBean.getCover()).error(R.mipmap.ic_logo).placeholder(R.mipmap.ic_logo).into(ivCurrency);
                tvCurrency.setText(balanceBean.getShort_name());
                tvBalance.setText(balanceBean.getBalance());
                tvValue.setText("≈" + balanceBean.getValue());
            }
        };
        // setStyle's returned view replaces the field, so every later call configures that
        // returned instance.
        lRecyclerView = LRecyclerViewUtils.setStyle(baseContext, lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(baseContext));
        // The wrapper adapter hosts the refresh header and load-more footer around the plain
        // adapter; data changes go through the inner adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadBalances();
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadBalances();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped BalanceBean is passed to the detail screen under the "currency"
                // extra.
                startActivity(new Intent(baseContext, WalletV2Activity.class).putExtra("currency", adapter.getDataList().get(position)));
            }
        });
    }

    private void loadBalances() {
        // Both callbacks dismiss this dialog unless the view has already been destroyed, in which
        // case they return early.
        loadingDialog.show();
        walletManager.getBalanceList(application.getToken(), page, 10).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int code, String msg, int type) {
                // Once the view is destroyed there is no list or dialog left to update.
                if (getView() == null) {
                    return;
                }
                loadingDialog.dismiss();
                // Only errors of kind ERROR show a toast; other kinds just end the loading state.
                if (type == ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                // Ends the refresh or load-more spinner so the list accepts new gestures.
                lRecyclerView.refreshComplete(10);
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                if (getView() == null) {
                    return;
                }
                // A first-page result replaces the list; any later page is appended below the rows
                // already shown.
                if (page == 1)
                    adapter.clear();

                // The response object is turned back into JSON so ResponseDecryptor can decrypt
                // it; the decrypted ResultBean carries the balances as a JSON array string in its
                // result.
                String json = new Gson().toJson(response);
                ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult(json, baseContext), ResultBean.class);
                JsonArray json_array = new JsonParser().parse(resultBean.getResult()).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<BalanceBean> array = new ArrayList<>();
                for (JsonElement e : json_array) {
                    BalanceBean balanceBean = gson.fromJson(e, BalanceBean.class);
                    array.add(balanceBean);
                }

                // The header total comes from the cached user info, not from this balance
                // response.
                tvValue.setText(application.getUserInfo().getAll_money());

                adapter.addAll(array);
                // Example: page 1 returns 10 items, so page becomes 2 and more may load; page 2
                // returns 4, so page becomes 3 and setNoMore(true) stops further load-more calls.
                page++;
                // A page shorter than the requested size of 10 is taken as the last page.
                lRecyclerView.setNoMore(array.size() < 10);
                lRecyclerView.refreshComplete(10);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; callbacks arriving later are stopped by their getView()
        // checks.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String data) {
        data.equals("Transfer");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting to 1 makes the next successful load clear and rebuild the list instead of
        // appending.
        page = 1;
        checkPayPassword();
        loadBalances();

        firstLoad = false;
    }

    private void checkPayPassword() {
        // Uses the token stored in the cached user info, while loadBalances uses the
        // application-level token.
        walletManager.getUserInfo(application.getUserInfo().getToken()).enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
            @Override
            public void onError(int code, String msg, int type) {
                if (type == ErrorKind.ERROR.ordinal())
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseDictResponse response) {
                // The fetched info replaces the cached copy only in this branch; otherwise the
                // check below reads whatever was cached before.
                if (!firstLoad) {
                    ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult(new Gson().toJson(response), baseContext), ResultBean.class);
                    UserInfoBean userInfoBean = new Gson().fromJson(resultBean.getResult(), UserInfoBean.class);
                    application.saveUserInfo(userInfoBean);
                }
                // A value of 1 sends the user to set a pay password, opened in its forgot-password
                // mode, unless the screen has been closed meanwhile.
                if (application.getUserInfo().getSet_pay_password() == 1 && getView() != null) {
                    // Resets paging so the list rebuilds from page 1 when the user returns from
                    // the pay-password screen.
                    page = 1;

                    startActivity(new Intent(baseContext, SetPayPwdActivity.class).putExtra("isForgot", true));
                    Toast.makeText(application, "请先设置支付密码", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
