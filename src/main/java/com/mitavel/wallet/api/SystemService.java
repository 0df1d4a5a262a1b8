/*
 * Declares the app-level endpoints: an upgrade check whose typed UpgradeBean result ends up as the
 * stored app config, and a single-part multipart file upload.
 */
package com.mitavel.wallet.api;

import com.mitavel.wallet.bean.FileUploadBean;
import com.mitavel.wallet.bean.UpgradeBean;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * App-level calls. Their results are plain, not encrypted.
 */
public interface SystemService {

    @GET("app/upgrade")
    Call<BaseDictResponse<UpgradeBean>> checkUpgrade(@Query("token") String token, @Query("platform") String platform,
                                                     @Query("version") String version);

    @Multipart
    @POST("file/upload")
    Call<BaseDictResponse<FileUploadBean>> uploadFile(@Part MultipartBody.Part file);
}
