/*
 * Declares one Retrofit POST call whose relative path comes from the caller; it emits the raw
 * response body as a String Flowable.
 */
package com.cydevan.yingzi.net;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MessageService {

    @POST("{url}")
    Flowable<String> postMessage( @Path("url") String url, @Body RequestBody body);

}
