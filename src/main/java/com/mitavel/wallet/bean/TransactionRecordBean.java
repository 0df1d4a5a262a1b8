/*
 * Serializable holder for one transaction record. Ids, addresses, times and amounts are Strings,
 * and type, category_id and status are int codes. It only stores values through plain get/set
 * pairs, so callers must parse amounts, decode the int codes and format times. Field names are
 * snake_case, so with Gson's default naming each binds to the JSON key spelled the same way.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class TransactionRecordBean implements Serializable {

    private String id;
    private String user_id;
    /**
     * An int absent from the input stays 0, so 0 cannot be told apart from a missing value. The
     * same holds for category_id and status.
     */
    private int type;
    /**
     * Amounts stay as text, so storage loses no precision. Sum them with BigDecimal: as doubles,
     * 0.1 + 0.2 gives 0.30000000000000004, while BigDecimal gives 0.3.
     */
    private String amount;
    private String currency;
    private String gas;
    private int category_id;
    private String notes;
    private String extra;
    private String str;
    private String balance;
    /**
     * Both times are kept as text with no parsing here. Compared as Strings, "999" sorts after
     * "1000", so parse them before ordering records.
     */
    private String mtime;
    private String ctime;
    private String cover;
    private String from_user_id;
    private String project_id;
    private int status;
    private String my_address;
    private String other_address;

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCover() {
        return cover;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtra() {
        return extra;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getGas() {
        return gas;
    }

    public String getId() {
        return id;
    }

    public String getMtime() {
        return mtime;
    }

    public String getMy_address() {
        return my_address;
    }

    public String getNotes() {
        return notes;
    }

    public String getOther_address() {
        return other_address;
    }

    public String getProject_id() {
        return project_id;
    }

    public int getStatus() {
        return status;
    }

    public String getStr() {
        return str;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setMy_address(String my_address) {
        this.my_address = my_address;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOther_address(String other_address) {
        this.other_address = other_address;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
