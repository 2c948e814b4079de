/*
 * Keeps one lazily built Retrofit proxy for PostServicesite in a static field and hands it out
 * from getService. The base address is copied from UtilsApi.BASE_URL_API into url when the class
 * initializes. The proxy is created on the first getService call and reused afterwards, so
 * changing url after that first call has no effect on requests.
 */
package com.selvitia.moviesdownloadapp.mainpac.Interface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class GetSite {
    public static String url = UtilsApi.BASE_URL_API;

    public static PostServicesite postService;

    public static PostServicesite getService() {
        // The null check is the only guard. The first caller builds the client, and every later
        // call returns the same cached postService.
        if (postService == null) {
            Gson gson = new GsonBuilder().setLenient().create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            postService = retrofit.create(PostServicesite.class);
        }

        return postService;
    }

    /**
     * Same endpoint and field names as BaseApiService.addSite.
     */
    public interface PostServicesite {

        @FormUrlEncoded
        @POST("get_record.php")
        Call<ResponseBody> addSite(@Field("user") String user,
                                   @Field("site_name") String site_name,
                                   @Field("link") String link);

    }
}
