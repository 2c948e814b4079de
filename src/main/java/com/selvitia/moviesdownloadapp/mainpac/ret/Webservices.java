/*
 * Retrofit declarations for two form-encoded POSTs relative to the base address: report.php with
 * id and category, and get_links.php with magnet. Both return raw response bodies.
 */
package com.selvitia.moviesdownloadapp.mainpac.ret;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Webservices {

    @FormUrlEncoded
    @POST("report.php")
    Call<ResponseBody> postMyReport(@Field("id") String id,
                                    @Field("category") String category);


    /**
     * The Java parameter is named link, but it is sent as the form field magnet.
     */
    @FormUrlEncoded
    @POST("get_links.php")
    Call<ResponseBody> postMyTorrent(@Field("magnet") String link);



}
