/*
 * Plain holder pairing a float amount with the name shown for it, read and written through
 * accessors. The amount defaults to 0 until set.
 */
package com.mitavel.wallet.bean;

public class PieEntry {
    //金额
    private float mVal;
    //金额名
    private String mData;

    public String getmData() {
        return mData;
    }

    public float getmVal() {
        return mVal;
    }

    public void setmData(String mData) {
        this.mData = mData;
    }

    public void setmVal(float mVal) {
        this.mVal = mVal;
    }
}
