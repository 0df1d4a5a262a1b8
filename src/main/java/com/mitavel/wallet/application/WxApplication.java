package com.mitavel.wallet.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiService;
import com.mitavel.wallet.api.SystemService;
import com.mitavel.wallet.api.UrlPostService;
import com.mitavel.wallet.bean.UpgradeBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the API services and Gson, registers with the push service, and keeps the signed-in user,
 * the app config and the push user id in SharedPreferences as JSON, so they survive a restart.
 */
public class WxApplication extends Application {

    private static final String KEY_USER = "user_info";
    private static final String KEY_CONFIG = "app_config";
    private static final String KEY_PUSH_USER_ID = "push_user_id";

    public Gson gson;
    public ApiService hawthornApi;
    public UrlPostService faceApi;
    public SystemService plainApi;
    public UpgradeBean upgradeBean;

    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        preferences = getSharedPreferences("wallet", MODE_PRIVATE);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .client(new OkHttpClient())
                // Callbacks update views, so they always run on the main thread.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                // UrlPostService.post reads its reply as text; every other body is JSON.
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        if (type != String.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, String>() {
                            @Override
                            public String convert(ResponseBody body) throws IOException {
                                return body.string();
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        hawthornApi = retrofit.create(ApiService.class);
        faceApi = retrofit.create(UrlPostService.class);
        plainApi = retrofit.create(SystemService.class);
        // The push service answers with a register result, which MiPushReceiver saves as the
        // push user id.
        MiPushClient.registerPush(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public UserInfoBean getUserInfo() {
        return gson.fromJson(preferences.getString(KEY_USER, null), UserInfoBean.class);
    }

    /**
     * Saving null signs out.
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        save(KEY_USER, userInfo);
    }

    public String getToken() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getToken();
    }

    /**
     * The config from the last upgrade check, or null before the first one.
     */
    public UpgradeBean getAppConfig() {
        return gson.fromJson(preferences.getString(KEY_CONFIG, null), UpgradeBean.class);
    }

    public void saveUpgradeInfo(UpgradeBean upgradeInfo) {
        save(KEY_CONFIG, upgradeInfo);
    }

    public void savePushUserId(String pushUserId) {
        preferences.edit().putString(KEY_PUSH_USER_ID, pushUserId).apply();
    }

    public String getPushUserId() {
        return preferences.getString(KEY_PUSH_USER_ID, null);
    }

    // A null value removes the key.
    private void save(String key, Object value) {
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }
}
