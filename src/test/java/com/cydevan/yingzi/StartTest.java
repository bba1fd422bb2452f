/*
 * Builds the launcher screen and advances the main looper's clock by 3 s so its delayed start
 * runs. It then checks that the started intent names the login screen and builds that screen from
 * the same intent, so the test also fails if the login screen throws while starting.
 */
package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydevan.yingzi.ui.login.LoginActivity;
import com.cydevan.yingzi.ui.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the launcher routes a first run to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunReachesLogin() {
        Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
    }
}
