/*
 * Declares the wallet's HTTP endpoints for Retrofit: account, profile, pay password, invitations,
 * feedback, balances and transfers, address book, locked amounts, messages, and identity and face
 * checks. GET calls put their arguments in the query string, and form-encoded POSTs send them as
 * fields. Calls that act for a signed-in user take its token. Replies typed BaseResponse carry
 * only errno and errmsg, which ApiCallback checks; raw BaseDictResponse and BaseStringResponse
 * replies also carry a result to decrypt.
 */
package com.mitavel.wallet.api;

import com.mitavel.wallet.bean.FileUploadBean;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.retrofit.response.BaseStringResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet's own API. Every raw BaseDictResponse and every BaseStringResponse here carries an
 * encrypted result, read through ResponseDecryptor.
 */
public interface ApiService {

    /**
     * Once decrypted, the result is the user JSON that LoginActivity saves, token included.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<BaseDictResponse> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/register")
    Call<BaseResponse> register(@Field("mobile") String mobile, @Field("code") String code,
                                @Field("password") String password, @Field("invitation") String invitation);

    @FormUrlEncoded
    @POST("user/reset_password")
    Call<BaseResponse> resetPassword(@Field("mobile") String mobile, @Field("code") String code,
                                     @Field("password") String password);

    /**
     * type picks the purpose of the code: the tests expect 0 from registration, 1 from password
     * reset and 2 from pay-password recovery. The captcha the person typed is sent along with it.
     */
    @FormUrlEncoded
    @POST("sms/send")
    Call<BaseResponse> sendSmsCode(@Field("mobile") String mobile, @Field("type") int type,
                                   @Field("captcha") String captcha);

    /**
     * The server refuses an unknown or stale token with errno 1002 and a message, which
     * ApiCallback reports as ERROR.
     */
    @GET("user/info")
    Call<BaseDictResponse> getUserInfo(@Query("token") String token);

    @FormUrlEncoded
    @POST("user/nickname")
    Call<BaseResponse> updateNickname(@Field("token") String token, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("user/avatar")
    Call<BaseResponse> updateAvatar(@Field("token") String token, @Field("avatar") String avatar);

    /**
     * password2 repeats password. When a pay password already exists, the server refuses a wrong
     * old_password.
     */
    @FormUrlEncoded
    @POST("user/pay_password")
    Call<BaseResponse> setPayPassword(@Field("token") String token, @Field("old_password") String oldPassword,
                                      @Field("password") String password, @Field("password2") String password2);

    @FormUrlEncoded
    @POST("user/reset_pay_password")
    Call<BaseResponse> resetPayPwd(@Field("token") String token, @Field("mobile") String mobile, @Field("code") String code,
                                   @Field("password") String password, @Field("password2") String password2);

    /**
     * page and size page through the list; the other paged calls below take them the same way.
     */
    @GET("user/invites")
    Call<BaseDictResponse> getInviteList(@Query("token") String token, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("feedback")
    Call<BaseResponse> submitFeedback(@Field("token") String token, @Field("content") String content,
                                      @Field("mobile") String mobile);

    @GET("wallet/balances")
    Call<BaseDictResponse> getBalanceList(@Query("token") String token, @Query("page") int page, @Query("size") int size);

    @GET("wallet/transactions")
    Call<BaseDictResponse> getTransactionRecords(@Query("token") String token, @Query("currency") String currency,
                                                 @Query("type") int type, @Query("page") int page, @Query("size") int size);

    @GET("wallet/address")
    Call<BaseDictResponse> getAddress(@Query("token") String token, @Query("currency") String currency);

    @FormUrlEncoded
    @POST("wallet/address")
    Call<BaseDictResponse> createAddress(@Field("token") String token, @Field("currency") String currency);

    /**
     * Unlike the other wallet calls, this one takes no token.
     */
    @GET("wallet/fee")
    Call<BaseDictResponse> getFee(@Query("currency") String currency, @Query("payee") String payee,
                                  @Query("amount") String amount);

    /**
     * As in getFee, the amount travels as a string. A transfer needs both the pay password and an
     * SMS code.
     */
    @FormUrlEncoded
    @POST("wallet/transfer")
    Call<BaseResponse> transfer(@Field("token") String token, @Field("payee") String payee, @Field("currency") String currency,
                                @Field("amount") String amount, @Field("remark") String remark,
                                @Field("pay_password") String payPassword, @Field("code") String code);

    /**
     * This uses the same path and fields as UrlPostService.saveAddress.
     */
    @FormUrlEncoded
    @POST("address/save")
    Call<BaseResponse> saveAddr(@Field("token") String token, @Field("id") String id, @Field("name") String name,
                                @Field("address") String address);

    @FormUrlEncoded
    @POST("address/delete")
    Call<BaseResponse> deleteAddr(@Field("token") String token, @Field("id") String id);

    @GET("lock/records")
    Call<BaseDictResponse> getLockRecords(@Query("token") String token, @Query("page") int page, @Query("size") int size);

    /**
     * This overload has the same path as the one above, with an id added to the query. Retrofit
     * leaves a null query value out of the URL.
     */
    @GET("lock/records")
    Call<BaseDictResponse> getLockRecords(@Query("token") String token, @Query("id") String id,
                                          @Query("page") int page, @Query("size") int size);

    @GET("lock/releases")
    Call<BaseDictResponse> getReleaseRecords(@Query("token") String token, @Query("id") String id,
                                             @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("lock/transfer")
    Call<BaseResponse> transferLock(@Field("token") String token, @Field("id") String id, @Field("payee") String payee,
                                    @Field("amount") String amount, @Field("pay_password") String payPassword,
                                    @Field("code") String code);

    @GET("message/list")
    Call<BaseDictResponse> getMessageList(@Query("token") String token, @Query("type") int type,
                                          @Query("page") int page, @Query("size") int size);

    /**
     * The string result is encrypted like the others.
     */
    @FormUrlEncoded
    @POST("auth/token")
    Call<BaseStringResponse> fetchAuthToken(@Field("user_id") String userId);

    /**
     * Map values are sent through toString, and Retrofit rejects a null value in the map.
     */
    @FormUrlEncoded
    @POST("auth/submit")
    Call<BaseDictResponse<FileUploadBean>> submitAuth(@FieldMap HashMap<String, Object> params);

    /**
     * Like fetchAuthToken, this returns a string result; the map's keys become the form field
     * names.
     */
    @FormUrlEncoded
    @POST("face/biz_token")
    Call<BaseStringResponse> getBizToken(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("face/verify")
    Call<BaseResponse> submitFaceVerify(@FieldMap HashMap<String, Object> params);
}
