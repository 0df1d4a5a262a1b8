/*
 * Shows the user's name, total and locked balance and avatar from the application's cached user
 * info, and opens a separate activity for each tappable item. onCreateView binds the views, sizes
 * the status strip and calls initData, which draws the cached info and registers with EventBus.
 * onDestroyView unbinds and unregisters, so the two calls stay paired for each view. A
 * "getUserInfo" string event triggers fetchUserInfo, which downloads and decrypts fresh info,
 * stores it in the application and redraws it if the view still exists.
 */
package com.mitavel.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mitavel.wallet.R;
import com.mitavel.wallet.activity.AddrListActivity;
import com.mitavel.wallet.activity.LockingV2Activity;
import com.mitavel.wallet.activity.MessageActivity;
import com.mitavel.wallet.activity.PromoteActivity;
import com.mitavel.wallet.activity.SecurityActivity;
import com.mitavel.wallet.activity.SetActivity;
import com.mitavel.wallet.activity.SetPayPwdActivity;
import com.mitavel.wallet.activity.UserInfoActivity;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseFragment;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserCenterFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.layout_setpwd)
    LinearLayout layoutSetPwd;
    @BindView(R.id.layout_promote)
    LinearLayout layoutPromote;
    @BindView(R.id.layout_locking)
    LinearLayout layoutLocking;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.tv_locking)
    TextView tvLocking;
    @BindView(R.id.layout_authentication)
    LinearLayout layoutAuthentication;
    Listener listener;
    @BindView(R.id.layout_addr)
    LinearLayout layoutAddr;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    Unbinder unbinder;

    private void initData() {
        showUserInfo(application.getUserInfo());
        // Registering here and unregistering in onDestroyView keeps one registration per view.
        // EventBus throws if an already registered subscriber registers again.
        EventBus.getDefault().register(this);
    }

    private void showUserInfo(UserInfoBean userInfoBean) {
        // Prefixing "" turns each value into text, so a null shows as null.
        tvName.setText("" + userInfoBean.getNickname());
        tvBalance.setText("" + userInfoBean.getAll_money());
        tvLocking.setText("" + userInfoBean.getLock_balance());
        // The app logo shows while the avatar loads and stays if loading fails.
        Picasso.get()
                .load(userInfoBean.getAvatar())
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo)
                .into(ivAvatar);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void fetchUserInfo() {
        loadingDialog.show();
        // Uses the cached user's token. The request runs asynchronously, and the callbacks below
        // must dismiss the dialog shown above.
        walletManager.getUserInfo(application.getUserInfo().getToken())
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {
                    @Override
                    public void onSuccess(BaseDictResponse bPlusResultBean) {
                        // The response is turned back into JSON and decrypted by
                        // ResponseDecryptor. It is then parsed into ResultBean, and that bean's
                        // result is parsed again into UserInfoBean.
                        ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult(new Gson().toJson(bPlusResultBean), baseContext), ResultBean.class);
                        // Saved before the view check, so the cache is updated even when the
                        // fragment's view is gone.
                        application.saveUserInfo(new Gson().fromJson(resultBean.getResult(), UserInfoBean.class));
                        // Once the view is destroyed there is nothing left to show it in.
                        if (getView() == null) {
                            return;
                        }
                        // Reads back from the application rather than the parsed bean, so the
                        // screen shows whatever the application now holds.
                        showUserInfo(application.getUserInfo());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg, int kind) {
                        // Only errors of kind ERROR raise a toast and other kinds stay silent. The
                        // dialog is dismissed either way.
                        if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread. Every posted String
     * reaches here, and only "getUserInfo" starts a fetch.
     */
    @Subscribe
    public void onEventMainThread(String string) {
        if (string.equals("getUserInfo")) {
            fetchUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.titleBar_iv_right, R.id.layout_addr, R.id.layout_setpwd, R.id.tv_name,
            R.id.iv_avatar, R.id.layout_promote, R.id.layout_locking, R.id.layout_message, R.id.layout_authentication})
    public void onViewClicked(View view) {
        // tv_name and iv_avatar both open UserInfoActivity. intent stays null only for an id not
        // listed, and then nothing starts.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.titleBar_iv_right:
                intent = new Intent(baseContext, SetActivity.class);
                break;
            case R.id.layout_addr:
                intent = new Intent(baseContext, AddrListActivity.class);
                break;
            case R.id.layout_setpwd:
                intent = new Intent(baseContext, SetPayPwdActivity.class);
                break;
            case R.id.tv_name:
            case R.id.iv_avatar:
                intent = new Intent(baseContext, UserInfoActivity.class);
                break;
            case R.id.layout_promote:
                intent = new Intent(baseContext, PromoteActivity.class);
                break;
            case R.id.layout_locking:
                intent = new Intent(baseContext, LockingV2Activity.class);
                break;
            case R.id.layout_message:
                intent = new Intent(baseContext,MessageActivity.class);
                break;
            case R.id.layout_authentication:
                intent = new Intent(baseContext, SecurityActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public interface Listener {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
