/*
 * A result callback; onFail receives either a Retrofit Response or a Throwable.
 */
package com.selvitia.moviesdownloadapp.mainpac.ret;

public  interface  ResponseChecker {
    void onSuccess(Object response);
    void onFail(Object response);
}
