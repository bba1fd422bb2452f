package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydevan.yingzi.ui.login.ChooseSexActivity;
import com.cydevan.yingzi.ui.login.LoginActivity;
import com.cydevan.yingzi.ui.login.RegisterActivity;
import com.cydevan.yingzi.ui.main.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Jobs 2, 4, 14 and 15: the login screen's own ways in, its agreement and its hidden host settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /** Job 2: the one-click login signs the SIM's number up and goes on to choosing a sex. */
    @Test
    public void oneClickLogin() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13760000002");
        RegisterActivity.isRead = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TestRoseBarApplication.backend.store.byPhone.containsKey("13760000002"));
    }

    /** Job 4: a WeChat login makes a new account of the WeChat user and goes on to choosing a sex. */
    @Test
    public void thirdPartyLogin() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "job4device");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.third_login_weixin).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
        Store.User user = TestRoseBarApplication.backend.store.byThirdId.get("2:weixin_job4device");
        assertEquals(user.uid, com.cydevan.yingzi.cache.UserCache.getInstance().getLoginUserInfo().getUserInfo().getUid());
    }

    /** Job 14: until the agreement is read, login only offers it; agreeing lets the login through. */
    @Test
    public void readAgreement() {
        RegisterActivity.isRead = false; // a fresh process
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RoseBarApplication.SERVER_URL, next.getStringExtra("web_url"));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.tv_agreement).performClick();
        assertTrue(RegisterActivity.isRead);
        assertTrue(agreement.isFinishing());
    }

    /** Job 15: six quick logo taps show the hosts; a new http host is kept and used for the app's requests. */
    @Test
    public void hiddenHostFields() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int tap = 0; tap < 6; tap++) {
            login.findViewById(R.id.icon).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.host_layout).getVisibility());
        login.findViewById(R.id.http_host).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String host = "http://localhost:" + TestRoseBarApplication.backend.port();
        firstEditText(dialog.getWindow().getDecorView()).setText(host);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the button to its handler

        assertEquals(host + "/", RoseBarApplication.getHttpHost());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
