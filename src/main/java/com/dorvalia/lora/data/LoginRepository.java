/*
 * Sends login requests through a Retrofit LoginService built over an OkHttp client with basic
 * request logging, and reports the outcome asynchronously. The callback posts the parsed
 * LoginResponse to a LiveData that getLoginResponseLiveData exposes. When the body code is 1, it
 * also stores a LoggedInUser, which isLoggedIn reads and logout clears. Callers get the shared
 * instance through getInstance, call login, then observe the LiveData.
 */
package com.dorvalia.lora.data;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.lora.apis.LoginService;
import com.dorvalia.lora.data.model.LoggedInUser;
import com.dorvalia.lora.models.LoginResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class that requests authentication and user information from the remote data source and
 * maintains an in-memory cache of login status and user credentials information.
 */
public class LoginRepository {

    private static final String TAG = "LoginRepository";

    private static volatile LoginRepository instance;

    private LoginService loginService;
    private MutableLiveData<LoginResponse> loginResponseLiveData;

    /**
     * The lora.base.url system property can override this base URL; Retrofit requires it to end
     * with a slash, or building the client throws IllegalArgumentException.
     */
    private static String LORA_LIVE_BASE_URL =
            System.getProperty("lora.base.url", "https://api.service.example/api/mobile/");


    // private constructor : singleton access
    private LoginRepository(LoginDataSource dataSource) {
        // Logs HTTP request and response lines, without bodies that carry credentials
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);

        loginResponseLiveData = new MutableLiveData<LoginResponse>();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(LORA_LIVE_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit turns LoginService's annotated methods into HTTP calls over this client, and
        // Gson converts response bodies into LoginResponse.
        loginService = retrofit.create(LoginService.class);

    }

    public static LoginRepository getInstance(LoginDataSource dataSource) {
        // Only the first call creates the repository; later calls return that same instance,
        // whatever data source they pass.
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // Stays false until a login callback has seen a body code of 1, because user is only set
        // there, after the request completes.
        return user != null;
    }

    public void logout() {
        user = null;
    }

    private LoggedInUser user = null;
    private void setLoggedInUser(LoggedInUser user) {
        this.user = user;
    }

    public Result<LoggedInUser> login(String username, String password,String token) {
        Map<String, String> jsonParams = new HashMap<>();

        jsonParams.put("app_type", "android");
        jsonParams.put("username", username);
        jsonParams.put("password", password);
        jsonParams.put("token", token);
        jsonParams.put("uuid", "-uuid-");

        // The result is delivered through loginResponseLiveData; this method returns null
        Call<LoginResponse> call = loginService.login(jsonParams);
        // enqueue runs the request off the calling thread; the callbacks use postValue because it
        // may be called from any thread.
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit leaves the body null for non-2xx responses, so that path only logs and
                // posts nothing to the LiveData.
                if(response.body() != null) {
                    loginResponseLiveData.postValue(response.body());
                    Log.d(TAG,"code-->" + response.code());
                    Log.d(TAG,"message-->" + response.message());
                    Log.d(TAG,"body code-->"+ response.body().getCode());
                    Log.d(TAG,"body msg-->"+ response.body().getMsg());
                    // Only code 1 counts as a successful login; the stored user keeps the
                    // username, the push token passed in, and the token the server returned.
                    if(response.body().getCode()==1)
                    {
                        setLoggedInUser(
                                new LoggedInUser(username, token, response.body().getToken()));
                    }
                }else{
                    Log.d(TAG,"response is null");
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d(TAG,"onFailure "+t.getMessage());
                // Posting null lets observers tell a network or conversion failure apart from a
                // server reply.
                loginResponseLiveData.postValue(null);
            }
        });


        return null;
    }
    public LiveData<LoginResponse> getLoginResponseLiveData() {
        return loginResponseLiveData;
    }
}
