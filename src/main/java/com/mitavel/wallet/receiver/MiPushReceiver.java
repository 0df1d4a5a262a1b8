package com.mitavel.wallet.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitavel.wallet.activity.LoginActivity;
import com.mitavel.wallet.activity.SplashActivity;
import com.mitavel.wallet.application.WxApplication;
import com.mrxmgd.baselib.manager.AppManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the latest push fields in this receiver and handles the forced-logout message.
 */
public class MiPushReceiver extends PushMessageReceiver {
    private String content;
    private String alias;
    private String acceptStart;
    private String acceptEnd;
    private long msgId = -1L;
    private String topic;
    private String userAccount;
    private String regId;
    // A message with this type and value forces a logout
    private final int messageTypeFlag = 1;
    private final int messageValueFlag = 7;

    // Stores the first command argument of each successful command
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();

        List<String> arguments = message.getCommandArguments();
        // Arguments may be null or fewer than two. Any missing argument becomes null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // The value is kept only when the result code is 0. This check repeats for each command
            // below. Only a registration id becomes the saved push user id.
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
                ((WxApplication) context.getApplicationContext()).savePushUserId(cmdArg1);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        content = message.getContent();
        // Only the first non-empty of topic, alias and user account is stored, checked in that
        // order. The others are ignored.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    // Only a successful "register" command is recorded here
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                regId = cmdArg1;
            }
        }
    }

    // Opens the splash screen with the "msg" flag set
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        try {
            // Content that is not JSON throws JSONException, which is only logged, and no screen
            // is opened.
            JSONObject obj = new JSONObject(message.getContent());
            int msg_type = -1;
            if (obj.has("msg_type")) {
                msg_type = obj.getInt("msg_type");
            }
            Intent intent = new Intent(context, SplashActivity.class).putExtra("msg", true);
            // NEW_TASK is required to start an activity from a non-activity context such as a
            // receiver.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Clears the saved user and returns to login when the logout message arrives
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();
        WxApplication app = (WxApplication) context.getApplicationContext();
        try {
            JSONObject obj = new JSONObject(message.getContent());
            // Missing keys stay 0, so a message without both keys never matches the logout pair.
            int message_type = 0, message_value = 0;
            if (obj.has("message_type")) {
                message_type = obj.getInt("message_type");
            }
            if (obj.has("message_value")) {
                message_value = obj.getInt("message_value");
            }
            if (message_type == messageTypeFlag && message_value == messageValueFlag) {
                // The saved user is cleared even if the app is not running. The login screen opens
                // only when it is running.
                app.saveUserInfo(null);
                if (AppManager.getAppManager().isRunning(context)) {
                    AppManager.getAppManager().finishAllActivity();
                    Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSON failure, so topic, alias or user account is still recorded.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

    }
}
