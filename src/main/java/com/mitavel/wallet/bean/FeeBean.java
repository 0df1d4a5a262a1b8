/*
 * Plain holder pairing a currency with a fee, both Strings. Unlike most beans here, it is not
 * Serializable.
 */
package com.mitavel.wallet.bean;

public class FeeBean {
    private String currency;
    private String fee;

    public String getCurrency() {
        return currency;
    }

    public String getFee() {
        return fee;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
