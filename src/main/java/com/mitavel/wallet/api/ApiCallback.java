package com.mitavel.wallet.api;

import android.content.Context;

import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a call's outcome in two: onSuccess gets a body whose errno is "0" (or a body without an
 * errno, such as a plain String), and onError gets everything else with its ErrorKind ordinal.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    public enum ErrorKind {
        /** The server answered with an errno other than "0"; the message is its errmsg. */
        ERROR,
        /** The HTTP status was not 2xx. */
        HTTP,
        /** No answer: no connection, a timeout, or a body that could not be read. */
        NETWORK
    }

    /**
     * The callers pass their context; the checks here need none.
     */
    public ApiCallback(Context context) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            onError(response.code(), response.message(), ErrorKind.HTTP.ordinal());
            return;
        }
        T body = response.body();
        if (body instanceof BaseResponse && !"0".equals(((BaseResponse) body).getErrno())) {
            BaseResponse result = (BaseResponse) body;
            int code;
            try {
                code = Integer.parseInt(result.getErrno());
            } catch (NumberFormatException e) {
                code = -1;
            }
            onError(code, result.getErrmsg(), ErrorKind.ERROR.ordinal());
            return;
        }
        onSuccess(body);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t.getMessage(), ErrorKind.NETWORK.ordinal());
    }

    public abstract void onSuccess(T response);

    public abstract void onError(int code, String message, int kind);
}
