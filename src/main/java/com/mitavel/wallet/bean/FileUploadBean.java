/*
 * Serializable holder for an upload's hash, size and url.
 */
package com.mitavel.wallet.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileUploadBean implements Serializable {

    /**
     * The annotation names the same key as the field, so the mapping is unchanged.
     */
    @SerializedName("hash")
    private String hash;
    /**
     * A float keeps a 24-bit mantissa, so larger sizes round: 16777217 is stored as 16777216.
     */
    private float size;
    private String url;

    public String getHash() {
        return hash;
    }

    public float getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
