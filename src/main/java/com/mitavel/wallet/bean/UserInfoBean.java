/*
 * Serializable holder for a user's profile and account figures: twenty String fields, one int and
 * a String-to-String map. Values are read or written through plain accessors where they exist.
 * Gson sets fields directly without calling setters, so cover, which has only a getter, is still
 * filled from JSON. Balances and totals stay as text and are never parsed here.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;
import java.util.HashMap;

public class UserInfoBean implements Serializable {

    private String address;
    private String avatar;
    /**
     * Parse balances with BigDecimal before summing, since double addition drifts: 1.1 + 2.2 gives
     * 3.3000000000000003.
     */
    private String balance;
    private String nickname;
    private String notes;
    private String token;
    private String total_balance;
    private String total_lock;
    private String all_money;
    private String all_money_nomal;
    private String lock_balance;
    private String lock_return;
    /**
     * The invite url and invite code are separate fields, and nothing here derives one from the
     * other.
     */
    private String my_invite_url;
    private String my_invite_code;
    private String high_auth;
    private String low_auth;
    private String exchange_rule;
    private String name;
    private String cover;
    private String mobile;

    public String getTotal_lock() {
        return total_lock;
    }

    public String getCover() {
        return cover;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAll_money() {
        return all_money;
    }

    public String getExchange_rule() {
        return exchange_rule;
    }

    public String getHigh_auth() {
        return high_auth;
    }

    public String getLock_balance() {
        return lock_balance;
    }

    public String getLock_return() {
        return lock_return;
    }

    public String getLow_auth() {
        return low_auth;
    }

    public String getMy_invite_code() {
        return my_invite_code;
    }

    public String getAll_money_nomal() {
        return all_money_nomal;
    }

    public String getMy_invite_url() {
        return my_invite_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public void setExchange_rule(String exchange_rule) {
        this.exchange_rule = exchange_rule;
    }

    public void setHigh_auth(String high_auth) {
        this.high_auth = high_auth;
    }

    public void setLock_balance(String lock_balance) {
        this.lock_balance = lock_balance;
    }

    public void setLock_return(String lock_return) {
        this.lock_return = lock_return;
    }

    public void setLow_auth(String low_auth) {
        this.low_auth = low_auth;
    }

    public void setMy_invite_code(String my_invite_code) {
        this.my_invite_code = my_invite_code;
    }

    public void setAll_money_nomal(String all_money_nomal) {
        this.all_money_nomal = all_money_nomal;
    }

    public void setMy_invite_url(String my_invite_url) {
        this.my_invite_url = my_invite_url;
    }

    public void setTotal_lock(String total_lock) {
        this.total_lock = total_lock;
    }

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * This getter reads a field declared near the end of the class, which Java allows.
     */
    public int getSet_pay_password() {
        return set_pay_password;
    }

    public String getToken() {
        return token;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSet_pay_password(int set_pay_password) {
        this.set_pay_password = set_pay_password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    /**
     * An absent key leaves this at 0, so 0 also covers the case where nothing was sent.
     */
    private int set_pay_password;
    /**
     * The getter and setter pass the map itself with no copy, so edits on either side change the
     * bean. It stays null when the input lacks the key.
     */
    private HashMap<String,String> address_list;

    public HashMap<String, String> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(HashMap<String, String> address_list) {
        this.address_list = address_list;
    }
}
