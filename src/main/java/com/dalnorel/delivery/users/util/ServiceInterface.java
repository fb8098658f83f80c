/*
 * Declares a Retrofit call that posts six payment fields as multipart form parts to new_hash.php,
 * relative to the base URL of the Retrofit instance that builds it, and returns the response body
 * as a String.
 */
package com.dalnorel.delivery.users.util;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ServiceInterface {

    @Multipart
    @POST("new_hash.php")
    Call<String> getHashCall(@Part("key") RequestBody key,
                             @Part("txnid") RequestBody txnId,
                             @Part("amount") RequestBody amount,
                             @Part("productinfo") RequestBody productInfo,
                             @Part("firstname") RequestBody firstName,
                             @Part("email") RequestBody email);

}
