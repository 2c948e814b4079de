/*
 * Keeps one shared Retrofit instance with a Gson converter. It is rebuilt whenever a caller passes
 * a base URL different from the current one, so callers alternating two URLs rebuild it on every
 * switch.
 */
package com.selvitia.moviesdownloadapp.mainpac.Interface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    /**
     * The client is built on the first call, and again only when another base URL is asked for.
     */
    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
