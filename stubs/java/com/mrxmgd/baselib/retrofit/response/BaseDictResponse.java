// Stand-in for the unserved com.mrxmgd.baselib library: an API reply whose result is an object.
package com.mrxmgd.baselib.retrofit.response;

public class BaseDictResponse<T> extends BaseResponse {

    private T result;
    private String total_amount;
    private String auth_num;
    private String invite_num;

    public T getResult() {
        return result;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getAuth_num() {
        return auth_num;
    }

    public String getInvite_num() {
        return invite_num;
    }
}
