/*
 * Calls LoginDataSource directly, with no mock server or base URL property set, and expects login
 * to give Result.Success and a LoginTask to end with true.
 */
package com.dorvalia.lora.data;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDataSourceTest {

    @Test
    public void loginGivesSuccessAndLoginTaskEndsInTrue() throws Exception {
        LoginDataSource dataSource = new LoginDataSource();
        assertTrue(dataSource.login("alice", "secret", "") instanceof Result.Success);
        // LoginTask is a non-static inner class, hence dataSource.new.
        assertTrue(dataSource.new LoginTask("alice", "secret", "").execute().get());
    }
}
