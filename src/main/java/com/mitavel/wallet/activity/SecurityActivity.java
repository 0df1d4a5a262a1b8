/*
 * Shows the status of two verification levels and runs the face liveness flow for the second
 * level. Tapping that entry, once the first level is done, fetches a biz token from the wallet
 * backend, decrypts it and starts the liveness SDK. preCallback then starts detection, and
 * detectCallback sends the captured data to a remote verify endpoint. The best image in that reply
 * is decoded to a cache file and uploaded, and its hash and the scores are submitted back to the
 * wallet backend. The sign field links the first call to the verify request. onResume and
 * pull-to-refresh reload user info and redraw both status hints.
 */
package com.mitavel.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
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
import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.FileUploadBean;
import com.mitavel.wallet.bean.MegLiveStillBean;
import com.mitavel.wallet.bean.ResultBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.ResponseDecryptor;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.retrofit.response.BaseStringResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SecurityActivity extends BaseActivity {

    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint_1)
    TextView tvHint1;
    @BindView(R.id.tv_hint_2)
    TextView tvHint2;
    @BindView(R.id.layout_security1)
    LinearLayout layoutSecurity1;
    @BindView(R.id.layout_security2)
    LinearLayout layoutSecurity2;

    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    /**
     * Set from the biz-token reply in startLivenessCheck and read in verifyFace; stays empty until
     * a token has been fetched.
     */
    private String sign = "";

    /**
     * Both callbacks are built in setupViews. preCallback reads detectCallback only when it runs,
     * so creating them in either order works.
     */
    DetectCallback detectCallback;
    PreCallback preCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        // Top bar height is the status bar height plus 50dp in pixels. For example, a 72px status
        // bar at density 3 gives 72 + 150 = 222px.
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50.0F);
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that, after returning from AuthenticationActivity, the
        // first-level hint shows the server's new state.
        refreshUserInfo();
    }

    /**
     * 初始化
     */
    private void setupViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("认证中心");
        // Draws the hints from cached user info at once; the network refresh in onResume
        // overwrites them later.
        updateAuthHints(application.getUserInfo());

        preCallback = new PreCallback() {
            @Override
            public void onPreStart() {

            }

            @Override
            public void onPreFinish(String bizToken, int errorCode, String message) {
                // Only code 1000 moves on to detection. 4200 with the unsupported-phone message is
                // reported to the backend, and every other outcome just shows a toast.
                switch (errorCode) {
                    case 1000:
                        MegLiveManager.getInstance().startDetect(detectCallback);
                        break;
                    case 4200:
                        if (message.equals("MOBILE_PHONE_NOT_SUPPORT")) {
                            Toast.makeText(baseContext, "暂不支持该手机", Toast.LENGTH_SHORT).show();
                            // A null bean sends only the token, error code, message, an empty
                            // image hash and the biz token. The success handler then shows no
                            // toast and does not refresh.
                            submitVerifyResult(null, errorCode + "", message, "", bizToken);
                            return;
                        }
                        Toast.makeText(baseContext, "认证失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 6000:
                        if (message.equals("NETWORK_ERROR")) {
                            Toast.makeText(baseContext, "请检查网络连接状态", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(baseContext, "认证失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                }
            }
        };

        detectCallback = new DetectCallback() {
            @Override
            public void onDetectFinish(String bizToken, int errorCode, String message, String meglive_data) {
                switch (errorCode) {
                    case 1000:
                        Toast.makeText(baseContext, "提交成功", Toast.LENGTH_SHORT).show();
                        // On success the raw liveness data and biz token are passed on to the
                        // remote verify request.
                        verifyFace(meglive_data, bizToken, errorCode + "", message);
                        break;
                    case 4200:
                        if (message.equals("MOBILE_PHONE_NOT_SUPPORT")) {
                            Toast.makeText(baseContext, "暂不支持该手机", Toast.LENGTH_SHORT).show();
                            submitVerifyResult(null, errorCode + "", message, "", bizToken);
                            return;
                        }
                        Toast.makeText(baseContext, "认证失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 6000:
                        if (message.equals("NETWORK_ERROR")) {
                            Toast.makeText(baseContext, "请检查网络连接状态", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (message.equals("NO_CAMERA_PERMISSION")) {
                            Toast.makeText(baseContext, "APP没有获取相机权限", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (message.equals("LIVENESS_FAILURE")) {
                            Toast.makeText(baseContext, "检测失败", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (message.equals("GO_TO_BACKGROUND")) {
                            Toast.makeText(baseContext, "应用退到后台，检测失败", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            Toast.makeText(baseContext, "认证失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case 9000:
                        // For 9000 and 6200 a toast appears only for the one expected message; any
                        // other message returns silently.
                        if (!message.equals("LIVENESS_TIME_OUT")) {
                            return;
                        }
                        Toast.makeText(baseContext, "操作超时", Toast.LENGTH_SHORT).show();
                        break;
                    case 6200:
                        if (!message.equals("ERROR_UNKNOWN")) {
                            return;
                        }
                        Toast.makeText(baseContext, "未知错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(baseContext, "认证失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        mSwipe.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipe.setColorSchemeResources(R.color.colorMain, R.color.colorMain, R.color.colorMain);

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The spinner is cleared right away, before the user-info request finishes; the
                // hints update whenever the reply lands.
                refreshUserInfo();
                //设置刷新效果为false
                mSwipe.setRefreshing(false);
            }
        });
    }

    private void updateAuthHints(UserInfoBean infoBean) {
        // Codes "0", "1" and "2" map to not verified, verified and in progress. Any other value
        // leaves the text as it was, and a null code throws NullPointerException from the String
        // switch.
        switch (infoBean.getLow_auth()) {
            case "0":
                tvHint1.setText("未认证");
                break;
            case "1":
                tvHint1.setText("已认证");
                break;
            case "2":
                tvHint1.setText("认证中");
                break;
        }

        switch (infoBean.getHigh_auth()) {
            case "0":
                tvHint2.setText("未认证");
                break;
            case "1":
                tvHint2.setText("已认证");
                break;
            case "2":
                tvHint2.setText("认证中");
                break;
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_security1, R.id.layout_security2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_security1:
                // Only an unverified first level opens the verification screen; the other known
                // states just show a toast. Toast duration 0 equals LENGTH_SHORT.
                if (application.getUserInfo().getLow_auth().equals("0")) {
                    startActivity(new Intent(this, AuthenticationActivity.class));
                } else if (application.getUserInfo().getLow_auth().equals("1")) {
                    Toast.makeText(baseContext, "已认证",0).show();
                } else if (application.getUserInfo().getLow_auth().equals("2")) {
                    Toast.makeText(baseContext, "认证中",0).show();

                }
                break;
            case R.id.layout_security2:

                if (application.getUserInfo().getHigh_auth().equals("0")) {
                    // The second level can start only when the first level is "1"; otherwise the
                    // user is asked to do name verification first.
                    if (application.getUserInfo().getLow_auth().equals("1")) {
                        startLivenessCheck();
                    } else {
                        Toast.makeText(baseContext, "请先实名认证",0).show();
                    }
                } else if (application.getUserInfo().getHigh_auth().equals("1")) {
                    Toast.makeText(baseContext, "已认证",0).show();
                } else if (application.getUserInfo().getHigh_auth().equals("2")) {
                    Toast.makeText(baseContext, "认证中",0).show();

                }
                break;
        }
    }

    private void startLivenessCheck() {
        // The dialog is dismissed in both callbacks below, so it closes whichever way the token
        // request ends.
        loadingDialog.show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", application.getToken());
        walletManager.getBizToken(map).enqueue(new ApiCallback<BaseStringResponse>(baseContext) {
            @Override
            public void onError(int statusCode, String msg, int kind) {
                loadingDialog.dismiss();
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseStringResponse response) {

                // The token reply arrives encrypted; it is decrypted to JSON first and then parsed
                // into the bean.
                String result = ResponseDecryptor.decryptString(response.getResult(), baseContext);
                MegLiveStillBean megLiveStillBean = new Gson().fromJson(result, MegLiveStillBean.class);

                // Pre-detection runs inside the SDK, and its outcome comes back through
                // preCallback, which starts the actual detection.
                MegLiveManager.getInstance().preDetect(baseContext, megLiveStillBean.getBiz_token(), "ch", "https://api.megvii.com", preCallback);

                // The sign is kept for verifyFace, which sends it alongside the biz token in the
                // verify form.
                sign = megLiveStillBean.getSign();
                loadingDialog.dismiss();
            }
        });

    }

    private void verifyFace(String data, String token, String errno, String errmsg) {
        loadingDialog.show();
        // The form carries the saved sign, the fixed signing and liveness types, the biz token,
        // and the raw liveness data as a file part.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("sign", sign)
                .addFormDataPart("sign_version", "hmac_sha1")
                .addFormDataPart("liveness_type", "meglive")
                .addFormDataPart("biz_token", token)
                .addFormDataPart("meglive_data", "meglive_data",
                        RequestBody.create(MediaType.parse("text"), data.getBytes()))
                .build();
        apiService.post("https://api.megvii.com/faceid/v3/sdk/verify", body).enqueue(new ApiCallback<String>(baseContext) {
            @Override
            public void onError(int statusCode, String msg, int kind) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
            }

            // Overriding onResponse means a successful reply skips onSuccess. The body is parsed,
            // and the best image is decoded and handed to the upload step while the loading dialog
            // stays up. Failed responses go to the base class handling.
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                    MegLiveStillBean megLiveStillBean = new Gson().fromJson(result, MegLiveStillBean.class);
                    File file = decodeToFile(megLiveStillBean.getImages().getImage_best());
                    uploadImage(file, megLiveStillBean, errno, errmsg, token);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    private void uploadImage(File file, final MegLiveStillBean megLiveStillBean, String errno, String errmsg, String token) {
        loadingDialog.show();
        // The MIME type for the part is worked out from the file's path.
        RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        dataManager.uploadFile(formData).enqueue(new ApiCallback<BaseDictResponse<FileUploadBean>>(baseContext) {
            @Override
            public void onError(int statusCode, String msg, int kind) {
                // The temporary image file is deleted on both outcomes once the upload request has
                // finished.
                file.delete();
                if (kind == ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse<FileUploadBean> response) {
                file.delete();
                // The upload returns a hash, which is sent as the img value in place of the image
                // itself.
                submitVerifyResult(megLiveStillBean, errno, errmsg, response.getResult().getHash(), token);
            }
        });
    }

    /**
     * Builds the final report for the wallet backend. It is called with a bean after a full
     * liveness run, or with null when the phone is unsupported.
     */
    private void submitVerifyResult(MegLiveStillBean megLiveStillBean, String errno, String errmsg, String content, String token) {
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", application.getToken());
        params.put("errno", errno);
        params.put("errmsg", errmsg);
        params.put("img", content);
        params.put("biz_token", token);
        if (megLiveStillBean != null) {
            // The ID-card confidence, the four threshold values and the request id are added only
            // when the result code is "1000". The timing, attack score, threshold, result, biz_no
            // and result message/code are added for any non-null bean.
            if (megLiveStillBean.getResult_code().equals("1000")) {
                params.put("confidence", megLiveStillBean.getVerification().getIdcard().getConfidence());
                // Threshold keys are copied from the thresholds map unchanged, so the request
                // parameter names match the map keys exactly.
                params.put("1e-3", megLiveStillBean.getVerification().getIdcard().getThresholds().get("1e-3"));
                params.put("1e-4", megLiveStillBean.getVerification().getIdcard().getThresholds().get("1e-4"));
                params.put("1e-5", megLiveStillBean.getVerification().getIdcard().getThresholds().get("1e-5"));
                params.put("1e-6", megLiveStillBean.getVerification().getIdcard().getThresholds().get("1e-6"));
                params.put("request_id", megLiveStillBean.getRequest_id());
            }
            params.put("time_used", megLiveStillBean.getTime_used());
            params.put("score", megLiveStillBean.getAttack_result().getScore());
            params.put("threshold", megLiveStillBean.getAttack_result().getThreshold());
            params.put("result", megLiveStillBean.getAttack_result().getResult());

            params.put("biz_no", megLiveStillBean.getBiz_no());
            params.put("result_message", megLiveStillBean.getResult_message());
            params.put("result_code", megLiveStillBean.getResult_code());
        }
        walletManager.submitFaceVerify(params).enqueue(new ApiCallback<BaseResponse>(baseContext) {
            @Override
            public void onError(int statusCode, String msg, int kind) {
                loadingDialog.dismiss();
                if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, msg,0).show();
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Only a full liveness submission confirms success and reloads user info; the
                // unsupported-phone report finishes quietly.
                if (megLiveStillBean != null) {
                    Toast.makeText(baseContext, "提交成功",0).show();
                    refreshUserInfo();
                }
                loadingDialog.dismiss();
            }

        });
    }

    private File decodeToFile(String base64) {
        // The file name inside the cache directory is fixed, so each decode overwrites the
        // previous image.
        File imageFile = new File(getCacheDir(), "meglive_data");
        ByteArrayInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            byte[] decoded = Base64.decode(base64, Base64.DEFAULT);
            inputStream = new ByteArrayInputStream(decoded);
            byte[] buffer = new byte[1024];
            outputStream = new FileOutputStream(imageFile);
            // Copies the decoded bytes in 1024-byte chunks. For example, 2500 bytes are written as
            // 1024, 1024 and 452, and then read returns -1.
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        return imageFile;
    }

    private void refreshUserInfo() {
        // This request takes its token from the stored user info, while the other requests use
        // application.getToken().
        walletManager.getUserInfo(application.getUserInfo().getToken())
                .enqueue(new ApiCallback<BaseDictResponse>(baseContext) {

                    @Override
                    public void onError(int statusCode, String msg, int kind) {
                        loadingDialog.dismiss();
                        if (kind == ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, msg,0).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseDictResponse response) {
                        // The response is turned back into JSON, decrypted and parsed into a
                        // ResultBean. Its result string is then parsed as UserInfoBean and saved,
                        // so the following updateAuthHints call reads fresh values.
                        ResultBean resultBean = new Gson().fromJson(ResponseDecryptor.decryptResult
                                (new Gson().toJson(response),
                                        baseContext), ResultBean.class);
                        application.saveUserInfo(new Gson().fromJson(resultBean.getResult(),
                                UserInfoBean.class));
                        updateAuthHints(application.getUserInfo());
                        loadingDialog.dismiss();
                    }

                });
    }
}
