/*
 * Serializable holder of seven String fields describing a balance entry, set and read through
 * plain get/set pairs. Being Serializable, it can be put into an Intent or a Bundle.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class BalanceBean implements Serializable {

    /**
     * Field names are snake_case, so with Gson's default naming each one binds to the JSON key
     * spelled the same way.
     */
    private String balance;
    private String chinese_name;
    private String cover;
    private String currency;
    private String short_name;
    private String user_id;

    /**
     * Amounts stay as text, so arithmetic needs parsing first. For example, new
     * BigDecimal(getBalance()) throws NullPointerException if the field was never set.
     */
    private String value;

    public String getBalance() {
        return balance;
    }

    public String getChinese_name() {
        return chinese_name;
    }

    public String getCover() {
        return cover;
    }

    public String getCurrency() {
        return currency;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getValue() {
        return value;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setChinese_name(String chinese_name) {
        this.chinese_name = chinese_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
