/*
 * Base class for the app's fragments. In onCreate it applies the same font-scale override as
 * BaseActivity and copies one API client, Gson and a loading dialog from the host's WxApplication.
 * It does not register with AppManager and does not take the other two services.
 */
package com.mitavel.wallet.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.mitavel.wallet.api.ApiService;
import com.mitavel.wallet.application.WxApplication;
import com.mrxmgd.baselib.dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    public ApiService walletManager;
    public Gson gson;
    public Context baseContext;
    public WxApplication application;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayMetrics.scaledDensity = displayMetrics.density;
        // getActivity() is non-null here because a fragment is attached before onCreate runs.
        application = (WxApplication) getActivity().getApplication();
        walletManager = application.hawthornApi;
        gson = application.gson;
        baseContext = getActivity().getBaseContext();
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The support Fragment default returns null, so a subclass shows no view unless it
        // overrides this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
