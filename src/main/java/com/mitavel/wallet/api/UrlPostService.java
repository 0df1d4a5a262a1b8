package com.mitavel.wallet.api;

import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Address-book calls and a plain multipart post to any full URL, whose reply is read as text.
 * getAddressList's result is encrypted.
 */
public interface UrlPostService {

    @GET("address/list")
    Call<BaseDictResponse> getAddressList(@Query("token") String token);

    @FormUrlEncoded
    @POST("address/save")
    Call<BaseResponse> saveAddress(@Field("token") String token, @Field("id") String id, @Field("name") String name,
                                   @Field("address") String address);

    @FormUrlEncoded
    @POST("address/delete")
    Call<BaseResponse> deleteAddress(@Field("token") String token, @Field("id") String id);

    @POST
    Call<String> post(@Url String url, @Body MultipartBody body);
}
