/*
 * Retrofit call definition for sending a push message: the Sender body is posted as JSON to the
 * path fcm/send, relative to the base address of the Retrofit that builds it, and the reply is
 * parsed into MyResponse.
 */
package com.cytalio.cacmobileapp.Fragmentas;

import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.Notifications.MyResponse;
import com.cytalio.cacmobileapp.Notifications.Sender;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The push server's send call.
 */
public interface APIService {

    /**
     * These headers go with every call, and the key part is a compile-time constant from Cons.
     */
    @Headers({
            "Content-Type:application/json",
            "Authorization:key=" + Cons.LEGACY_SERVER_KEY
    })
    @POST("fcm/send")
    Call<MyResponse> sendNotification(@Body Sender body);
}
