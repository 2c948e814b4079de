/*
 * A single lazily created instance holds one Retrofit client and the Webservices proxy made from
 * it, aimed at UtilsApi.BASE_URL_API with 60-second read and connect timeouts. Both post methods
 * enqueue an asynchronous call and sort the outcome into three routes: success bodies go to the
 * caller's ResponseChecker, status codes 400 and 504 and network exceptions that NetworkUtility
 * recognises get a toast on the passed context, and everything else goes to onFail. In the toast
 * cases the checker receives no callback at all.
 */
package com.selvitia.moviesdownloadapp.mainpac.ret;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvitia.moviesdownloadapp.mainpac.Interface.UtilsApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Callingwebservices_Report {
    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static Callingwebservices_Report callingwebservices;
    private static String Tag = "debugging";
    String msg;
    Retrofit retrofit;
    Webservices webservices;
    Context context;
    /**
     * Field initializers run before the constructor body, so Base_URL already holds the address
     * when initretrofit reads it.
     */
    String Base_URL = UtilsApi.BASE_URL_API;
    Gson gson;

    private Callingwebservices_Report() {
        initretrofit();
    }

    public static Callingwebservices_Report getInstance()
    {
        // Only the first call constructs the instance and its Retrofit client; every later call
        // returns that same object.
        if (callingwebservices == null)
        {
            callingwebservices = new Callingwebservices_Report();
        }
        return callingwebservices;
    }

    public void initretrofit()
    {
        // Both the read and connect timeouts are 60 seconds, so a stalled server reaches onFailure
        // only after up to a minute.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        gson = new Gson();
        retrofit = new Retrofit.Builder()
                .baseUrl(Base_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();

        // Calling initretrofit again rebuilds retrofit and replaces webservices; requests already
        // enqueued keep their old client.
        webservices = retrofit.create(Webservices.class);

    }

    public void postMyReport(final Context context, final String id, final String cat, final ResponseChecker responseChecker)
    {


        // enqueue returns at once; the callback methods run later, after the request completes or
        // fails.
        webservices.postMyReport(id,cat).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 2xx responses reach responseChecker.onSuccess, carrying the raw
                // ResponseBody. 400 and 504 show a toast; any other code goes to
                // responseChecker.onFail.
                if (response.isSuccessful())
                {
                    responseChecker.onSuccess(response.body());

                } else {
                    // Example: a 500 response falls through both checks and reaches onFail with
                    // the Response object. A 400 response produces only the toast, and the checker
                    // is never called.
                    int code = response.code();

                    if (code == 400)
                    {
                        Toast.makeText(context, "page_end", Toast.LENGTH_LONG).show();
                    }
                    else if (code == 504)
                    {
                        Toast.makeText(context, "Server_network_Problem", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        responseChecker.onFail(response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // onFailure covers I/O and conversion errors; a toast appears when
                // NetworkUtility.isKnownException accepts the throwable, else onFail is called.
                if (NetworkUtility.isKnownException(t)) {
                    Toast.makeText(context, "check_network", Toast.LENGTH_LONG).show();
                } else {
                    responseChecker.onFail(t);
                }

            }
        });
    }

    /**
     * magnet is posted to get_links.php; success and error handling are the same as in
     * postMyReport.
     */
    public void postMyTorrent(final Context context, final String magnet, final ResponseChecker responseChecker)
    {


        // The id-and-category request is replaced by the single magnet field; the routing of
        // results below matches postMyReport.
        webservices.postMyTorrent(magnet).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful())
                {
                    responseChecker.onSuccess(response.body());

                }
                else
                {
                    int code = response.code();

                    // When the code is 400 or 504, the checker receives neither onSuccess nor
                    // onFail, so DialogAddTorrent shows no toast of its own in those cases.
                    if (code == 400)
                    {
                        Toast.makeText(context, "page_end", Toast.LENGTH_LONG).show();
                    }
                    else if (code == 504)
                    {
                        Toast.makeText(context, "Server_network_Problem", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        responseChecker.onFail(response);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                if (NetworkUtility.isKnownException(t)) {
                    Toast.makeText(context, "check_network", Toast.LENGTH_LONG).show();
                } else {
                    responseChecker.onFail(t);
                }

            }
        });
    }

}
