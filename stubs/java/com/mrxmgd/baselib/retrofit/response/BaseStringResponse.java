// Stand-in for the unserved com.mrxmgd.baselib library: an API reply whose result is a string.
package com.mrxmgd.baselib.retrofit.response;

public class BaseStringResponse extends BaseResponse {

    private String result;

    public String getResult() {
        return result;
    }
}
