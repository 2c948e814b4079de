/*
 * Holds one lazily built Retrofit service for the backend's listing endpoints: the sites list, a
 * category's top torrents and the trending torrents. Gson parses each answer into the model
 * classes. Callers such as TopActivity call getService() and enqueue the calls it returns.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import com.selvitia.moviesdownloadapp.mainpac.Interface.UtilsApi;
import com.selvitia.moviesdownloadapp.mainpac.sitesretro.SitesApi;
import com.selvitia.moviesdownloadapp.mainpac.top_search.TopTorrent;
import com.selvitia.moviesdownloadapp.mainpac.trendmodel.TrendingTorrent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ApiSites {

    /**
     * Null until the first getService call; from then on every caller shares this instance.
     */
    public static SitesService sitesService;

    /**
     * Built on the first call, like GetSite.getService(), and cached in sitesService.
     */
    public static SitesService getService() {
        if (sitesService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UtilsApi.BASE_URL_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // The base URL is read only on this first build, and the cached service keeps it
            // afterwards.
            sitesService = retrofit.create(SitesService.class);
        }

        return sitesService;
    }

    public interface SitesService {

        /**
         * The key goes in the query string as api_key, and the JSON answer is mapped onto SitesApi
         * by field name.
         */
        @GET("get_sites.php")
        Call<SitesApi> getSites(@Query("api_key") String api_key);

        /** The category's torrents, most seeders first. */
        @GET("top.php")
        Call<List<TopTorrent>> getTop(@Query("category") String category);

        /** All torrents, most seeders first. */
        @GET("trending.php")
        Call<List<TrendingTorrent>> getTrending();
    }
}
