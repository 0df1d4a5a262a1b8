// Stand-in for the unserved Megvii MegLive liveness SDK and the device's camera: codes 1000 = success, 6000 = failure (message says why).
package com.megvii.meglive_sdk.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {

    /** The camera's part: the liveness data the run supplies for the next startDetect (the Base64 text of the face picture, as the verification host reads it); null means the face check failed. */
    public static String capturedData = "";

    private static MegLiveManager instance;
    private Context context;
    private String bizToken;

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    public void preDetect(final Context context, final String bizToken, String language, String host, final PreCallback callback) {
        callback.onPreStart();
        // Like the SDK, which checks with its host first, the answer comes later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    callback.onPreFinish(bizToken, 6000, "NETWORK_ERROR");
                    return;
                }
                MegLiveManager.this.context = context.getApplicationContext();
                MegLiveManager.this.bizToken = bizToken;
                callback.onPreFinish(bizToken, 1000, "SUCCESS");
            }
        });
    }

    public void startDetect(final DetectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    callback.onDetectFinish(bizToken, 6000, "NO_CAMERA_PERMISSION", null);
                } else if (capturedData == null) {
                    callback.onDetectFinish(bizToken, 6000, "LIVENESS_FAILURE", null);
                } else {
                    callback.onDetectFinish(bizToken, 1000, "SUCCESS", capturedData);
                }
            }
        });
    }
}
