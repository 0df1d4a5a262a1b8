// Stand-in for the unserved com.mrxmgd.baselib library: the {errno, errmsg} envelope of every API reply.
package com.mrxmgd.baselib.retrofit.response;

public class BaseResponse {

    private String errno;
    private String errmsg;

    public String getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
