/*
 * Retrofit interface: login POSTs the map as a JSON body to login/ and is answered as
 * LoginResponse.
 */
package com.dorvalia.lora.apis;

import com.dorvalia.lora.models.LoginResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("login/")
    Call<LoginResponse> login(@Body Map<String, String> jsonParams);
}
