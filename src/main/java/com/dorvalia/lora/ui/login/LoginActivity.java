/*
 * Builds a sign-in form in code and routes it through the shared LoginRepository. A click stores
 * the username and calls login, and an observer on the repository's LiveData writes the outcome
 * into the result text. The observer is registered in onCreate and removed in onDestroy, and it
 * reads the username field when a response arrives, not when the click happened.
 */
package com.dorvalia.lora.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dorvalia.lora.data.LoginDataSource;
import com.dorvalia.lora.data.LoginRepository;
import com.dorvalia.lora.models.LoginResponse;

/**
 * Signs in through LoginRepository and shows its answer. The views are built in code.
 */
public class LoginActivity extends Activity {

    private LoginRepository loginRepository;
    private Observer<LoginResponse> loginObserver;
    /**
     * Set on each click before login is called, so the observer can name the user in its welcome.
     */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText usernameEditText = new EditText(this);
        final EditText passwordEditText = new EditText(this);
        passwordEditText.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginButton = new Button(this);
        loginButton.setText("Sign in");
        final TextView resultTextView = new TextView(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The order of these views (0 username, 1 password, 2 button, 3 result) is the order
        // LoginActivityTest uses to reach them by index.
        layout.addView(usernameEditText);
        layout.addView(passwordEditText);
        layout.addView(loginButton);
        layout.addView(resultTextView);
        setContentView(layout);

        loginRepository = LoginRepository.getInstance(new LoginDataSource());
        // A null response means the request failed before a response arrived.
        loginObserver = loginResponse -> {
            if (loginResponse == null) {
                resultTextView.setText("Login failed");
            } else if (loginResponse.getCode() == 1) {
                // The name comes from the username stored at the last click.
                resultTextView.setText("Welcome " + new LoggedInUserView(username).getDisplayName());
            } else {
                // Any other code shows the server's msg, for example "Invalid username or
                // password".
                resultTextView.setText(loginResponse.getMsg());
            }
        };
        // observeForever ignores the activity lifecycle, so the observer stays registered until
        // onDestroy removes it.
        loginRepository.getLoginResponseLiveData().observeForever(loginObserver);

        // This app registers with no messaging service, so the token is empty.
        loginButton.setOnClickListener(v -> {
            username = usernameEditText.getText().toString();
            loginRepository.login(username, passwordEditText.getText().toString(), "");
        });
    }

    @Override
    protected void onDestroy() {
        // Without this, the repository's LiveData would keep this observer and, through it, the
        // destroyed activity and its TextView.
        loginRepository.getLoginResponseLiveData().removeObserver(loginObserver);
        super.onDestroy();
    }
}
