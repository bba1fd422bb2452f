/*
 * Two login routes are checked, and both must end at MainActivity. The first registers an account
 * at the backend, then types its phone and password into LoginPhoneActivity. The second has a
 * login already stored and starts StartActivity with no typing.
 */
package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.login.LoginPhoneActivity;
import com.cydevan.yingzi.ui.login.RegisterActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.main.StartActivity;
import com.cydevan.yingzi.ui.utils.ShaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.BackendClient;

/** Jobs 3 and 1: phone-and-password login reaches the main screen; a stored login starts straight into it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void phoneAndPasswordLoginReachesMain() throws Exception {
        // The backend keeps the SHA form of the password made by ShaUtils, while the screen is
        // given the plain text.
        BackendClient.register(TestRoseBarApplication.backend, "13700000001", ShaUtils.shaEncrypt("pass1234"), 1);
        RegisterActivity.isRead = true; // the user has agreed to the privacy policy
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_phone)).setText("13700000001");
        ((EditText) login.findViewById(R.id.input_auth_code)).setText("pass1234");
        login.findViewById(R.id.login_confirm).performClick();

        // The login screen does not open the main screen directly; the test reads the intent it
        // started and checks its target.
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000001", UserCache.getInstance().getLoginUserInfo().getPhone());
        // Building MainActivity from that intent checks that it starts with the cached login.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    @Test
    public void storedLoginStartsIntoMain() throws Exception {
        // Only the stored login decides the route here, so StartActivity must go straight to the
        // main screen.
        TestRoseBarApplication.storeLogin("13700000002", 2);

        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
