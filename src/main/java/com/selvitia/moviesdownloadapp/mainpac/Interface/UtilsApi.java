package com.selvitia.moviesdownloadapp.mainpac.Interface;

public class UtilsApi {

    public static final String BASE_URL_API = "http://backend.example/webAPIs/";

    /**
     * Each call asks RetrofitClient for a client and creates a new service proxy.
     */
    public static BaseApiService getAPIService() {
        return RetrofitClient.getClient(BASE_URL_API).create(BaseApiService.class);
    }
}
