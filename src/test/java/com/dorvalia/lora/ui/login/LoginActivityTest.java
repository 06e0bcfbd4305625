/*
 * End-to-end Robolectric test in which LoginServer answers as the login API with one account. The
 * activity's form is driven through its child views, and the JSON the app sent is checked key by
 * key. signIn waits until the result text changes, so successive calls must produce different
 * texts.
 */
package com.dorvalia.lora.ui.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvalia.lora.data.LoginRepository;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signsInAgainstTheStandInServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new LoginServer(Map.of("alice", "secret")));
        System.setProperty("lora.base.url", server.url("/api/mobile/").toString());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Child 0 of the content frame is the activity's LinearLayout; signIn reaches its fields
        // by index 0 to 3.
        ViewGroup form = (ViewGroup)
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        assertEquals("Invalid username or password", signIn(form, "wrong"));
        // Takes the rejected request off the queue, so the next takeRequest returns the successful
        // one.
        server.takeRequest();
        assertEquals("Welcome alice", signIn(form, "secret"));
        JSONObject sent = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("android", sent.getString("app_type"));
        assertEquals("alice", sent.getString("username"));
        assertEquals("secret", sent.getString("password"));
        assertEquals("", sent.getString("token"));
        assertEquals("-uuid-", sent.getString("uuid"));

        // The null argument is not expected to be used: the test relies on getInstance returning
        // the repository the activity signed in with.
        LoginRepository repository = LoginRepository.getInstance(null);
        assertTrue(repository.isLoggedIn());
        repository.logout();
        assertFalse(repository.isLoggedIn());
    }

    private static String signIn(ViewGroup form, String password) throws InterruptedException {
        ((TextView) form.getChildAt(0)).setText("alice");
        ((TextView) form.getChildAt(1)).setText(password);
        TextView result = (TextView) form.getChildAt(3);
        String before = result.getText().toString();
        form.getChildAt(2).performClick();
        // Up to 500 rounds of 10 ms; if the text never changes, the old text is returned and the
        // calling assert fails.
        for (int i = 0; i < 500 && result.getText().toString().equals(before); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return result.getText().toString();
    }
}
