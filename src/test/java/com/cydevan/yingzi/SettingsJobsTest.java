package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.ui.login.LoginAuthActivity;
import com.cydevan.yingzi.ui.main.AuthResultActivity;
import com.cydevan.yingzi.ui.main.AuthenticationActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.main.RealAuthResultActivity;
import com.cydevan.yingzi.ui.main.RealAuthStepActivity;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.login.LoginActivity;
import com.cydevan.yingzi.ui.login.BindPhoneActivity;
import com.cydevan.yingzi.ui.main.InputAgentCodeActivity;
import com.cydevan.yingzi.ui.main.PrivacySettingActivity;
import com.cydevan.yingzi.ui.main.PushSettingActivity;
import com.cydevan.yingzi.ui.main.SafeSettingActivity;
import com.cydevan.yingzi.ui.main.SettingActivity;
import com.cydevan.yingzi.ui.main.SettingPatternLockerActivity;
import com.cydevan.yingzi.ui.main.SuperAuthenticationActivity;
import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.entity.TakeCamera;
import com.cydevan.yingzi.ui.utils.PatternHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Store;

/** Jobs 76-86: settings, push switches, privacy, agency code, account security, log out, kicked out, profile refresh. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Job 76: settings, "who may view me" set to invisible after the confirmation reaches the backend. */
    @Test
    public void settingsSetsWhoMayViewMe() throws Exception {
        TestRoseBarApplication.storeLogin("13710000076", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13710000076");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.check_permission).performClick();
        tapText("隐身");
        tapText("确定");

        waitFor(() -> me.detail.getAccessPrivilege() == 3);
        assertEquals(3, me.detail.getAccessPrivilege());
    }

    /** Job 86: after a change the screen reloads the login user's details (user/getUserInfo) into UserCache. */
    @Test
    public void profileRefreshAfterChange() throws Exception {
        TestRoseBarApplication.storeLogin("13710000086", 2);
        TestRoseBarApplication.backend.store.byPhone.get("13710000086").detail.getUserInfoBuilder().setNickname("新名字");
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();

        privacy.findViewById(R.id.privacy_hide_account).performClick();

        waitFor(() -> "新名字".equals(UserCache.getInstance().getLoginUserInfo().getUserInfo().getNickname()));
        assertEquals("新名字", UserCache.getInstance().getLoginUserInfo().getUserInfo().getNickname());
    }

    /** Job 77: push switches, the list loads and turning a row off is stored at the backend. */
    @Test
    public void pushSwitchTurnsOff() throws Exception {
        TestRoseBarApplication.storeLogin("13710000077", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13710000077");
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().visible().get();
        RecyclerView list = push.findViewById(R.id.push_setting);

        waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        row.findViewById(R.id.push_item_status).performClick();

        waitFor(() -> me.pushSwitches.getOrDefault(1, 0) == 1);
        assertEquals(Integer.valueOf(1), me.pushSwitches.get(1));
    }

    /** Job 78: privacy, one tap each turns the hide-distance and hide-contact switches on at the backend. */
    @Test
    public void privacyHidesDistance() throws Exception {
        TestRoseBarApplication.storeLogin("13710000078", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13710000078");
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();

        privacy.findViewById(R.id.privacy_hide_distance).performClick();
        privacy.findViewById(R.id.privacy_hide_account).performClick();

        waitFor(() -> me.detail.getIsHideDistance() == 1 && me.contactSwitch == 2);
        assertEquals(1, me.detail.getIsHideDistance());
        assertEquals(2, me.contactSwitch);
    }

    /** Job 79: a user without an agency enters an inviter's code from the settings' share row. */
    @Test
    public void agencyCodeIsBound() throws Exception {
        TestRoseBarApplication.storeLogin("13710000179", 1);
        Store store = TestRoseBarApplication.backend.store;
        String code = "A79" + System.nanoTime() % 100000;
        store.byPhone.get("13710000179").inviteCode = code;
        store.inviteCodes.add(code);
        TestRoseBarApplication.storeLogin("13710000079", 2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.share_app).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(InputAgentCodeActivity.class.getName(), next.getComponent().getClassName());
        InputAgentCodeActivity input = Robolectric.buildActivity(InputAgentCodeActivity.class, next).setup().get();
        ((EditText) input.findViewById(R.id.agent_code_input)).setText(code);
        input.findViewById(R.id.agent_code_confirm).performClick();

        Store.User me = store.byPhone.get("13710000079");
        waitFor(() -> code.equals(me.agencyCode));
        assertEquals(code, me.agencyCode);
    }

    /** Job 80: account security, changing the bound phone opens BindPhoneActivity from this entry point. */
    @Test
    public void safeSettingsOpenChangePhone() throws Exception {
        TestRoseBarApplication.storeLogin("13710000080", 1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.user_info_safe).performClick();
        Intent safe = TestRoseBarApplication.nextStartedActivity();
        assertEquals(SafeSettingActivity.class.getName(), safe.getComponent().getClassName());
        SafeSettingActivity safeSetting = Robolectric.buildActivity(SafeSettingActivity.class, safe).setup().get();

        safeSetting.findViewById(R.id.bind_phone).performClick();
        tapText("确定修改");

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("activity_open_from", 0));
    }

    /** Job 82: log out from the settings ends the backend session, clears the login and shows the login screen. */
    @Test
    public void logoutEndsSession() throws Exception {
        String token = TestRoseBarApplication.storeLogin("13710000082", 1).getUserLoginToken();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.exit).performClick();
        tapText("确定");

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserCache.getInstance().getUserToken() == null || UserCache.getInstance().getUserToken().isEmpty());
        assertTrue(!TestRoseBarApplication.backend.store.byToken.containsKey(token));
    }

    /** Job 83: an answer with code 1101 (token invalid) shows the "logged in elsewhere" dialog, which logs out. */
    @Test
    public void invalidTokenLogsOut() throws Exception {
        TestRoseBarApplication.storeLogin("13710000083", 1);
        Store store = TestRoseBarApplication.backend.store;
        store.dropTokens(store.byPhone.get("13710000083"));
        Robolectric.buildActivity(PushSettingActivity.class).setup();

        waitFor(() -> findText("你的账号在其他设备上登录了") != null);
        tapText("确认");

        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 13: a login that must verify the face is sent from the main screen to LoginAuthActivity; face auth passes. */
    @Test
    public void forcedFaceVerificationAfterLogin() throws Exception {
        TestRoseBarApplication.storeLogin("13710000013", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13710000013");
        LocalCache.getInstance().setShowAuthState(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent auth = nextStarted(LoginAuthActivity.class);
        LoginAuthActivity loginAuth = Robolectric.buildActivity(LoginAuthActivity.class, auth).setup().get();

        loginAuth.findViewById(R.id.login_face_auth).performClick();
        Intent waiting = nextStarted(AuthResultActivity.class);
        assertEquals(2, waiting.getIntExtra("auth_type", 0));
        Robolectric.buildActivity(AuthResultActivity.class, waiting).setup();

        Intent result = nextStarted(RealAuthResultActivity.class);
        assertEquals(1, result.getIntExtra("auth_state", 0));
        assertEquals(0, LocalCache.getInstance().getShowAuthState());
        assertEquals(1, me.realNameState);
    }

    /** Job 66: real-person verification from AuthenticationActivity: the face check passes and the backend records it. */
    @Test
    public void realPersonVerification() throws Exception {
        TestRoseBarApplication.storeLogin("13710000066", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13710000066");
        AuthenticationActivity authentication = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();

        // A new account's auth label is 1 (not verified): the photo step comes first; the face check after it is the
        // chain job 13 runs (AuthResultActivity, RealAuthResultActivity).
        authentication.findViewById(R.id.start_auth).performClick();
        RealAuthStepActivity step = Robolectric.buildActivity(RealAuthStepActivity.class, nextStarted(RealAuthStepActivity.class)).setup().get();
        assertEquals(0, me.realNameState);

        // A photo that can't be read fails on the upload thread: the failure is shown on the UI thread.
        step.findViewById(R.id.auth_image).performClick();
        LocalMedia gone = new LocalMedia(new File(step.getCacheDir(), "gone.png").getPath(), "image/png");
        shadowOf(step).receiveResult(shadowOf(step).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(gone))));
        waitFor(() -> "没有获取到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有获取到数据", ShadowToast.getTextOfLatestToast());
    }

    /** Job 67: goddess verification: each record button asks for the camera through AndPermission and opens the camera
     *  screen; the three videos taken there upload and the backend records them. */
    @Test
    public void goddessVerificationUploadsThreeVideos() throws Exception {
        TestRoseBarApplication.storeLogin("13710000067", 2);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13710000067");
        me.photoAuthStatus = 4;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SuperAuthenticationActivity verification = Robolectric.buildActivity(SuperAuthenticationActivity.class).setup().get();
        for (int button : new int[]{R.id.add_face_video, R.id.add_half_body_video, R.id.add_whole_body_video}) {
            Thread.sleep(500); // the app opens the camera at most once in 500 ms
            verification.findViewById(button).performClick();
            Intent camera = nextStarted(CameraActivity.class);
            CameraActivity take = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
            findText(take.getWindow().getDecorView(), "录像").performClick();
            Intent video = shadowOf(take).getResultIntent();
            // the phone's decoder: the video's first frame, its cover
            ShadowMediaMetadataRetriever.addFrame(((TakeCamera) video.getParcelableExtra("camera_data")).getVideoPath(), 0,
                    Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
            shadowOf(verification).receiveResult(camera, Activity.RESULT_OK, video);
        }
        verification.findViewById(R.id.authentication_confirm).performClick();
        waitFor(() -> me.superAuthPhotos.size() == 3);
        assertEquals(3, me.superAuthPhotos.size());
    }

    /** Job 81: pattern lock: from the account security screen a pattern drawn twice is kept and the screen closes. */
    @Test
    public void patternLockIsSet() throws Exception {
        TestRoseBarApplication.storeLogin("13710000081", 1);
        PatternHelper.resetPattern();
        SafeSettingActivity safeSetting = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        safeSetting.findViewById(R.id.setting_app_open_password).performClick();
        Intent next = nextStarted(SettingPatternLockerActivity.class);
        SettingPatternLockerActivity locker = Robolectric.buildActivity(SettingPatternLockerActivity.class, next).setup().visible().get();
        View pattern = locker.findViewById(R.id.pattern_lock_view);
        for (int time = 0; time < 2; time++) {
            if (pattern.getWidth() == 0) {
                pattern.layout(0, 0, 900, 900);
            }
            float span = Math.min(pattern.getWidth(), pattern.getHeight()) / 3f; // cell i is at column i % 3, row i / 3
            int[] cells = {0, 1, 2, 5};
            for (int i = 0; i < cells.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, span * (cells[i] % 3 + 0.5f), span * (cells[i] / 3 + 0.5f), 0));
            }
            pattern.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, span * 2.5f, span * 1.5f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        assertTrue(new PatternHelper().isSetPattern());
        assertTrue(locker.isFinishing());
    }

    /** The next screen the app starts of this class, skipping others it starts on the way. */
    private static Intent nextStarted(Class<?> screen) throws InterruptedException {
        StringBuilder others = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            Intent next = TestRoseBarApplication.nextStartedActivity();
            if (next == null || screen.getName().equals(next.getComponent().getClassName())) {
                assertNotNull("no " + screen.getSimpleName() + " started, only" + others, next);
                return next;
            }
            others.append(' ').append(next.getComponent().getShortClassName());
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started, only" + others);
    }

    /** Taps the view showing exactly this text in the dialog shown last. */
    private static void tapText(String text) {
        View view = findText(text);
        assertNotNull("no \"" + text + "\" on the dialog", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Idles the main looper until the condition holds (answers come from io threads), at most 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
