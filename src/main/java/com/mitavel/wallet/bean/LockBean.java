package com.mitavel.wallet.bean;

import java.io.Serializable;

/**
 * One class serves lock records, release records and invited users, so each list fills only the
 * fields it has and leaves the others null.
 */
public class LockBean implements Serializable {

    private String id;
    private String type;
    private String name;
    private String quantity;
    private String time;
    private String str;
    private String mobile;
    private String ctime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTime() {
        return time;
    }

    public String getStr() {
        return str;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCtime() {
        return ctime;
    }
}
