/*
 * Base class for the app's activities. In onCreate it makes the status bar translucent, overrides
 * the font scale, and locks portrait. It then copies three API clients and a Gson instance from
 * the WxApplication object into public fields, builds a loading dialog, and registers the activity
 * with AppManager. onDestroy removes that registration. Subclasses must call super.onCreate before
 * reading any of these fields, which stay null until then.
 */
package com.mitavel.wallet.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.mitavel.wallet.api.ApiService;
import com.mitavel.wallet.api.SystemService;
import com.mitavel.wallet.api.UrlPostService;
import com.mitavel.wallet.application.WxApplication;
import com.mrxmgd.baselib.dialog.LoadingDialog;
import com.mrxmgd.baselib.manager.AppManager;

public class BaseActivity extends AppCompatActivity {

    public UrlPostService apiService;
    public ApiService walletManager;
    public Context baseContext;
    public Gson gson;
    public WxApplication application;
    public LoadingDialog loadingDialog;
    public SystemService dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Setting scaledDensity to density drops the user's font scale, so sp sizes render like
        // dp. For example, density 3.0 with font scale 1.3 gives 3.0 instead of 3.9.
        displayMetrics.scaledDensity = displayMetrics.density;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The cast throws ClassCastException unless the application class is WxApplication, and
        // the field reads below depend on it.
        application = (WxApplication) getApplication();
        walletManager = application.hawthornApi;
        apiService=application.faceApi;
        dataManager=application.plainApi;
        gson = application.gson;
        baseContext = getBaseContext();
        loadingDialog = new LoadingDialog(BaseActivity.this);
        AppManager.getAppManager().addActivity(BaseActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(BaseActivity.this);
    }
}
