// Stand-in for the unserved Xiaomi MiPush SDK: one push message as delivered to PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Holds only content, alias, user account and topic; the real MiPush message also carries title,
 * description and extras.
 */
public class MiPushMessage implements Serializable {
    private final String content;
    private final String alias;
    private final String userAccount;
    private final String topic;

    MiPushMessage(String content, String alias, String userAccount, String topic) {
        this.content = content;
        this.alias = alias;
        this.userAccount = userAccount;
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTopic() {
        return topic;
    }
}
