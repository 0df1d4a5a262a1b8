// Stand-in for the unserved Xiaomi MiPush SDK: one push message as delivered to PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;
    private final String alias;
    private final String extra;
    private final String topic;

    MiPushMessage(String content, String alias, String extra, String topic) {
        this.content = content;
        this.alias = alias;
        this.extra = extra;
        this.topic = topic;
    }

    public String c() {
        return content;
    }

    public String d() {
        return alias;
    }

    public String e() {
        return extra;
    }

    public String f() {
        return topic;
    }
}
