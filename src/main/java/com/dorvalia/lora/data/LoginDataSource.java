/*
 * Wraps a LoggedInUser in a Result for login, and turns any exception into a Result.Error around
 * an IOException. An AsyncTask assembles the login JSON body (app type, username, password, push
 * token) on a background thread. It reports a Boolean to onPostExecute, which only logs it.
 */
package com.dorvalia.lora.data;

import android.os.AsyncTask;
import android.util.Log;

import com.dorvalia.lora.apis.LoginService;
import com.dorvalia.lora.data.model.LoggedInUser;
import com.dorvalia.lora.utils.ApiUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login data source; the login calls build their requests but do not send them.
 */
public class LoginDataSource {

    private final String TAG = "LoginDataSource";
    LoggedInUser loggedInUser;

    public LoginDataSource(){
        // login returns whatever this field holds inside Result.Success, so until it is assigned
        // that Success carries null.
        loggedInUser = null;
    }
    public Result<LoggedInUser> login(String username, String password, String token) {

        try {
            LoginService loginService = ApiUtils.getLoginService();
            JSONObject jsonObject = new JSONObject();

            return new Result.Success<>(loggedInUser);
        } catch (Exception e) {
            // Any exception, including one from ApiUtils.getLoginService, reaches the caller as an
            // Error result rather than being thrown.
            return new Result.Error(new IOException("Error logging in", e));
        }
    }


    public void logout() {
    }

    /**
     * Inner, non-static class: it reads the enclosing instance's TAG and can only be created
     * through a LoginDataSource.
     */
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {

        private String mURL = "https://api.service.example/api/mobile/login/";

        private final String mUsername;
        private final String mPassword;
        private String mFCMToken;

        LoginTask(String username, String password, String fcmtoken) {
            mUsername = username;
            mPassword = password;
            mFCMToken = fcmtoken;
            Log.d(TAG,mURL);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("app_type","android");
                jsonObject.put("username",mUsername);
                jsonObject.put("password",mPassword);
                // JSONObject.put with a null value removes the key, so a null token leaves "token"
                // out of the body.
                jsonObject.put("token",mFCMToken);

                LoginService loginService = ApiUtils.getLoginService();
                JSONObject jsonResponse = new JSONObject();

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
                // A JSONException while building the body yields false, which onPostExecute does
                // not log.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            if (success) {
                Log.d(TAG, success.toString());
            }
        }
    }
}
