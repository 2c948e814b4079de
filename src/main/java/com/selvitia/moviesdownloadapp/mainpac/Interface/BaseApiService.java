/*
 * Retrofit declaration of one form-encoded POST to get_record.php that sends user, site_name and
 * link and returns the raw response body unconverted.
 */
package com.selvitia.moviesdownloadapp.mainpac.Interface;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaseApiService {
   
    @FormUrlEncoded
    @POST("get_record.php")
    Call<ResponseBody> addSite(@Field("user") String user,
                               @Field("site_name") String site_name,
                               @Field("link") String link);

}
