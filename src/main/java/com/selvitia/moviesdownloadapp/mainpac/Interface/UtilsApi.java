package com.selvitia.moviesdownloadapp.mainpac.Interface;

public class UtilsApi {

    /** The backend's address: the system property backend.url, else the app's own backend. */
    public static final String BASE_URL_API = System.getProperty("backend.url", "http://backend.example/webAPIs/");

    /**
     * Each call asks RetrofitClient for a client and creates a new service proxy.
     */
    public static BaseApiService getAPIService() {
        return RetrofitClient.getClient(BASE_URL_API).create(BaseApiService.class);
    }
}
