// Stand-in for the unserved Xiaomi MiPush SDK: base receiver that hands the push service's broadcasts, read from their extras, to the app's overrides.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Extras: a command result has "command", "arguments" (ArrayList of String) and "result_code" (long, 0 = success; an ERROR broadcast without it failed);
 * a message has "content", "alias", "user_account", "topic" and "notified" (true when the user tapped its notification).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean error = "com.xiaomi.mipush.ERROR".equals(action);
        if (error || intent.hasExtra("command")) {
            MiPushCommandMessage command = new MiPushCommandMessage(intent.getStringExtra("command"),
                    intent.getStringArrayListExtra("arguments"), intent.getLongExtra("result_code", error ? -1L : 0L));
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("content"), intent.getStringExtra("alias"),
                intent.getStringExtra("user_account"), intent.getStringExtra("topic"));
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(action)) {
            onNotificationMessageArrived(context, message);
        } else if (intent.getBooleanExtra("notified", false)) {
            onNotificationMessageClicked(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    /** Result of any command (register, set-alias, subscribe-topic, ...). */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /** Result of the register command. */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /** Pass-through message. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /** Notification tapped by the user. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** Notification arrived. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
