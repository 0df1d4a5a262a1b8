// Stand-in for the unserved Megvii MegLive liveness SDK: answer to MegLiveManager.preDetect.
package com.megvii.meglive_sdk.listener;

public interface PreCallback {
    void onPreStart();

    void onPreFinish(String bizToken, int errorCode, String errorMessage);
}
