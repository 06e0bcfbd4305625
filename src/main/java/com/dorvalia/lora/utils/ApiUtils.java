/*
 * Each call builds a new Retrofit client with a Gson converter and returns a LoginService; the
 * relative path login/ resolves under BASE_URL to .../api/mobile/login/.
 */
package com.dorvalia.lora.utils;

import com.dorvalia.lora.apis.LoginService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {

    public static final String BASE_URL = "https://api.service.example/api/mobile/";

    public static LoginService getLoginService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LoginService.class);
    }
}
