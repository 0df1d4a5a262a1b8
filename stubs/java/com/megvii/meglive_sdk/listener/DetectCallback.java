// Stand-in for the unserved Megvii MegLive liveness SDK: answer to MegLiveManager.startDetect.
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String bizToken, int errorCode, String errorMessage, String data);
}
