/*
 * Stand-in for the remote login API, which can't be had here: a MockWebServer Dispatcher that
 * answers a POST to .../login/ by checking the JSON body's username and password against the
 * accounts it was created with.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class LoginServer extends Dispatcher {

    private final Map<String, String> accounts;

    public LoginServer(Map<String, String> accounts) {
        this.accounts = accounts;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (!"POST".equals(request.getMethod()) || !request.getPath().endsWith("/login/")) {
            return new MockResponse().setResponseCode(404);
        }
        Gson gson = new Gson();
        JsonObject body = gson.fromJson(request.getBody().clone().readUtf8(), JsonObject.class);
        String password = accounts.get(body.get("username").getAsString());
        Map<String, Object> reply = new HashMap<>();
        if (password != null && password.equals(body.get("password").getAsString())) {
            reply.put("code", 1);
            reply.put("msg", "Login successful");
            reply.put("token", UUID.randomUUID().toString());
        } else {
            reply.put("code", 0);
            reply.put("msg", "Invalid username or password");
        }
        return new MockResponse().setBody(gson.toJson(reply));
    }
}
