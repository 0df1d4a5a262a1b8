// Stand-in for the unserved Xiaomi MiPush SDK's client: registerPush plays the push service's part and answers
// the registration with a "register" command result, broadcast to this app's package for its PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    /**
     * Answers with result code 0 and the registration id of this install: made new at the first
     * registration and kept for the next starts.
     */
    public static void registerPush(Context context, String appID, String appKey) {
        SharedPreferences install = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = install.getString("reg_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            install.edit().putString("reg_id", regId).apply();
        }
        context.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(context.getPackageName())
                .putExtra("command", "register")
                .putStringArrayListExtra("arguments", new ArrayList<>(Collections.singletonList(regId)))
                .putExtra("result_code", 0L));
    }
}
