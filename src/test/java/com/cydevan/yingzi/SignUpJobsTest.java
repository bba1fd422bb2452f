/*
 * Drives the sign-up screens under Robolectric against the backend replacement in
 * TestRoseBarApplication.backend, which is started once and shared by every test. Each test then
 * checks both the screen the app opens next and the backend's Store. Views are filled by id and
 * tapped, and backend answers arrive on io threads. So results are awaited through awaitTrue or
 * TestRoseBarApplication.nextStartedActivity, which both idle the main looper between checks. A
 * texted code must be requested before the code field is filled, because the test reads it back
 * from store.authCodes. Each test uses its own phone number so accounts in the shared store never
 * clash.
 */
package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.cydevan.yingzi.cache.UserCache;

import com.cydevan.yingzi.ui.login.ApplyInviteCodeActivity;
import com.cydevan.yingzi.ui.login.BindPhoneActivity;
import com.cydevan.yingzi.ui.login.ChooseSexActivity;
import com.cydevan.yingzi.ui.login.EditUserInfoActivity;
import com.cydevan.yingzi.ui.login.ForgetPasswordActivity;
import com.cydevan.yingzi.ui.login.InputInviteCodeActivity;
import com.cydevan.yingzi.ui.login.RegisterActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.utils.ShaUtils;
import com.cydevan.yingzi.widget.WithBackgroundEditText;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendClient;
import backend.Store;

/** Jobs 7-12 of section 1: the sign-up steps after the first login, invite codes and password reset. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest {

    /** Job 5: a code sent to a new phone registers it with the password and goes on to choosing a sex. */
    @Test
    public void registerBySmsCode() throws Exception {
        Store store = TestRoseBarApplication.backend.store;
        // A static field, so it is set on the class before the screen is built and stays set for
        // later screens in this test.
        RegisterActivity.isRead = true;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.input_phone)).setText("13770000005");
        register.findViewById(R.id.get_auth_code).performClick();
        // The code is taken from the store, not from the screen, once the backend has recorded one
        // for this phone.
        awaitTrue(() -> store.authCodes.containsKey("13770000005"));
        ((EditText) register.findViewById(R.id.input_auth_code)).setText(store.authCodes.get("13770000005"));
        ((EditText) register.findViewById(R.id.input_password)).setText("regpass55");
        register.findViewById(R.id.login_confirm).performClick();

        // If nothing starts within 10 s this is null, and the next line fails the test with a
        // NullPointerException.
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(ChooseSexActivity.class.getName(), next.getComponent().getClassName());
        // Compares the stored hash with ShaUtils' hash of the typed password, so it proves the
        // backend got the password hashed as the app hashes it.
        assertEquals(ShaUtils.shaEncrypt("regpass55"), store.byPhone.get("13770000005").passwordHash);
    }

    /** Job 7: from the safety settings, a code sent to a new phone binds it to the account. */
    @Test
    public void bindPhone() throws Exception {
        Store store = TestRoseBarApplication.backend.store;
        // storeLogin registers the account and puts its token in UserCache, so the bind screen
        // acts as this user; its uid is kept for the check below.
        int uid = TestRoseBarApplication.storeLogin("13770000007", 1).getUserDetailInfo().getUserInfo().getUid();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("activity_open_from", 1);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, start).setup().get();
        ((EditText) bind.findViewById(R.id.input_phone)).setText("13770000077");
        bind.findViewById(R.id.get_auth_code).performClick();
        awaitTrue(() -> store.authCodes.containsKey("13770000077"));
        ((EditText) bind.findViewById(R.id.input_auth_code)).setText(store.authCodes.get("13770000077"));
        bind.findViewById(R.id.bind).performClick();

        // Waiting for the screen to finish, rather than polling the store, means the reply and its
        // toast have been handled on the main looper before the asserts.
        awaitTrue(bind::isFinishing);
        // The new phone maps to the uid of the logged-in account, so the bind attached it there
        // rather than creating a second account.
        assertEquals(uid, store.byPhone.get("13770000077").uid);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    /** Job 8: choosing female goes on to the profile with sex 2. */
    @Test
    public void chooseSex() {
        ChooseSexActivity choose = Robolectric.buildActivity(ChooseSexActivity.class).setup().get();
        choose.findViewById(R.id.six_type_female).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        choose.findViewById(R.id.confirm_six).performClick();

        // Read once with no waiting, so the start must happen inside the confirm tap itself.
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The default is 0, so a missing extra fails the assert instead of matching.
        assertEquals(2, next.getIntExtra("sex", 0));
    }

    /** Job 9: a man's valid invite code is checked at the backend and leads to the profile with sex 1. */
    @Test
    public void enterInviteCode() throws Exception {
        // The code is created in the store first, so the backend's check of it succeeds.
        String code = TestRoseBarApplication.backend.store.newInviteCode();
        InputInviteCodeActivity input = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        ((WithBackgroundEditText) input.findViewById(R.id.input_code)).getEditText().setText(code);
        input.findViewById(R.id.invite_code_confirm).performClick();

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The test chose no sex, so the 1 here comes from the invite screen itself.
        assertEquals(1, next.getIntExtra("sex", 0));
    }

    /** Job 10: an application names its recommender, who is told of it. */
    @Test
    public void applyInviteCode() throws Exception {
        // The recommender is a separate account; its uid goes into the recommend field, and the
        // Store.User is kept to read its notices afterwards.
        Store.User recommender = TestRoseBarApplication.backend.store.user(
                TestRoseBarApplication.storeLogin("13770000010", 2).getUserDetailInfo().getUserInfo().getUid());
        ApplyInviteCodeActivity apply = Robolectric.buildActivity(ApplyInviteCodeActivity.class).setup().get();
        ((WithBackgroundEditText) apply.findViewById(R.id.city_name)).getEditText().setText("上海");
        ((WithBackgroundEditText) apply.findViewById(R.id.channel)).getEditText().setText("朋友");
        ((WithBackgroundEditText) apply.findViewById(R.id.weixin_account)).getEditText().setText("wx10010");
        ((WithBackgroundEditText) apply.findViewById(R.id.recommend_user)).getEditText().setText(String.valueOf(recommender.uid));
        apply.findViewById(R.id.apply_invite_code).performClick();

        awaitTrue(apply::isFinishing);
        // Exactly one is expected: the recommender was created just above with its own phone, so
        // it had no notices before this application.
        assertEquals(1, recommender.notices.size());
    }

    /** Job 11: a new man's avatar, nickname and profession complete the sign-up and open the main screen. */
    @Test
    public void completeProfile() throws Exception {
        Store store = TestRoseBarApplication.backend.store;
        // firstLogin is used instead of storeLogin because this account must still lack a profile
        // when the edit screen opens.
        RosebarLogin.LoginAns first = BackendClient.firstLogin(TestRoseBarApplication.backend, "13770000011", ShaUtils.shaEncrypt("pass1234"));
        UserCache.getInstance().setUserToken(first.getUserLoginToken()); // none until the profile is done
        UserCache.getInstance().setLoginUserInfo(first.getUserDetailInfo());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class).putExtra("sex", 1);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, start).setup().get();
        edit.findViewById(R.id.user_icon).performClick();
        File picture = new File(edit.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            avatar.eraseColor(0xFF3311AA); // uploads are named by their content: a picture no other test uploads
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia(picture.getPath(), "image/png");
        // Both the original path and the cut path point at the same PNG, so the screen reads it
        // whichever path it takes.
        media.setCutPath(picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the picker
        // Taken before the result is delivered, because the store is shared: the wait below looks
        // for growth, not for an absolute count.
        int files = store.files.size();
        // Answers the request the edit screen started for a result, with the selection list in the
        // form the picker library returns.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        awaitTrue(() -> store.files.size() > files);
        ((EditText) edit.findViewById(R.id.user_nickname)).setText("阿十一");
        ((EditText) edit.findViewById(R.id.user_constellation)).setText("教师");
        // ButterKnife took the avatar tap; idling the looper lets it accept the save tap.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tab_right).performClick(); // the title bar's "保存"

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Store.User user = store.byPhone.get("13770000011");
        // Checks the flag the backend sets when the profile is saved.
        assertTrue(user.profileDone);
        assertEquals("阿十一", user.nickname());
    }

    /** Job 12: a code sent to the phone resets the password. */
    @Test
    public void resetPassword() throws Exception {
        // The account already exists with password pass1234, so the reset must replace an existing
        // hash.
        TestRoseBarApplication.storeLogin("13770000012", 1);
        Store store = TestRoseBarApplication.backend.store;
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.input_phone)).setText("13770000012");
        forget.findViewById(R.id.get_auth_code).performClick();
        awaitTrue(() -> store.authCodes.containsKey("13770000012"));
        ((EditText) forget.findViewById(R.id.input_auth_code)).setText(store.authCodes.get("13770000012"));
        ((EditText) forget.findViewById(R.id.input_password)).setText("newpass99");
        forget.findViewById(R.id.login_confirm).performClick();

        awaitTrue(forget::isFinishing);
        // The stored hash now matches the new password as ShaUtils hashes it.
        assertEquals(ShaUtils.shaEncrypt("newpass99"), store.byPhone.get("13770000012").passwordHash);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper (at least once, so the next tap counts) until the condition holds, at most 10 s. */
    static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 100 ms of looper time each, which is the 10 s limit.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                break;
            }
            // A real-time pause so the backend's io threads can answer between looper passes.
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails here as an assertion.
        assertTrue(condition.getAsBoolean());
    }
}
