/*
 * Serializable holder for a response status: an error message, an error number and a result, all
 * Strings.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class ResultBean implements Serializable{

    private String errmsg;
    /**
     * errno is text, so test it with equals rather than ==.
     */
    private String errno;
    /**
     * A JSON object or array under this key makes Gson fail, since only a primitive fits a String.
     */
    private String result;

    public String getErrmsg() {
        return errmsg;
    }

    public String getErrno() {
        return errno;
    }

    public String getResult() {
        return result;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
