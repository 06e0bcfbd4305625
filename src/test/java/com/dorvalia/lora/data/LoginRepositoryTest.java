/*
 * Drives the shared LoginRepository against a MockWebServer and records every value its LiveData
 * posts. An HTTP 500 must post nothing even with a code-1 body, and a connection dropped at the
 * start must post one null and leave isLoggedIn false.
 */
package com.dorvalia.lora.data;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.dorvalia.lora.models.LoginResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryTest {

    @Test
    public void http500PostsNothingAndDroppedConnectionPostsNull() throws Exception {
        MockWebServer server = new MockWebServer();
        // takeRequest below blocks until a request arrives, so the test relies on logins reaching
        // this URL.
        System.setProperty("lora.base.url", server.url("/api/mobile/").toString());
        LoginRepository repository = LoginRepository.getInstance(new LoginDataSource());
        List<LoginResponse> posted = new ArrayList<>();
        repository.getLoginResponseLiveData().observeForever(posted::add);

        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"code\":1}"));
        repository.login("alice", "secret", "");
        server.takeRequest();
        // An empty list can't end the wait early, so this waits a fixed 50 rounds of 10 ms and
        // runs the main looper's tasks each round.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(0, posted.size());

        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        repository.login("alice", "secret", "");
        // Stops as soon as a value is posted, after at most 500 rounds, about 5 seconds.
        for (int i = 0; i < 500 && posted.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Collections.singletonList(null), posted);
        assertFalse(repository.isLoggedIn());
    }
}
