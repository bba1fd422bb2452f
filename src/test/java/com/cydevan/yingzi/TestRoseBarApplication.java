package com.cydevan.yingzi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.cydevan.yingzi.cache.LocalCache;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.ui.utils.ShaUtils;
import com.cydevan.yingzi.ui.utils.SharedPreferencesUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.sh.sdk.shareinstall.ShareInstall;
import com.telvivio.messagelibs.MessageApi;
import com.umeng.socialize.UMShareAPI;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import backend.Backend;
import backend.BackendClient;
import backend.MessageServer;

/**
 * The app as Robolectric starts it in tests (Robolectric picks "Test" + the manifest's application class): the
 * replacement of the app's servers runs in-process on free loopback ports, and the app's hosts point at it.
 * It also serves the start command (StartApp).
 * Robolectric makes a new application for each test in the same class loader, so the app's singletons left by the
 * test before are dropped first.
 */
public class TestRoseBarApplication extends RoseBarApplication implements TestLifecycleApplication {
    public static Backend backend;
    public static MessageServer messageServer;

    @Override
    public void onCreate() {
        dropSingletons(LocalCache.class, UserCache.class, MessageCache.class, UserDbManager.class,
                SharedPreferencesUtil.class, ShareInstall.class, PhoneNumberAuthHelper.class, UMShareAPI.class);
        // ButterKnife takes one tap per frame: a tap's "enable again" left in the looper of the test before is dropped
        // with it, and would leave every later @OnClick dead.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (backend == null) {
                backend = Backend.start(0);
                messageServer = MessageServer.start(backend.store, 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        NORMAL_HTTP_HOST = "http://127.0.0.1:" + backend.port() + "/";
        NORMAL_MESSAGE_HOST = "127.0.0.1:" + messageServer.port();
        // The main screen asks for location through AndPermission, whose bridge is a bound service: Robolectric binds
        // no service by itself (it would connect with a null binder), so this phone has location allowed already.
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** The message library's connection is the JVM's: the test's user leaves it, as a logout does. */
    @Override
    public void afterTest(Method method) {
        MessageApi.getInstance().setToken("");
        MessageApi.getInstance().setUid(0);
        MessageApi.getInstance().disconnect();
    }

    /** Registers an account at the backend replacement and keeps its login in the app, as a login does. */
    public static RosebarLogin.LoginAns storeLogin(String phone, int sex) throws Exception {
        String hash = ShaUtils.shaEncrypt("pass1234");
        BackendClient.register(backend, phone, hash, sex);
        RosebarLogin.LoginAns ans = BackendClient.login(backend, 1, phone, hash, "");
        UserCache.getInstance().setUserToken(ans.getUserLoginToken());
        UserCache.getInstance().setLoginUserInfo(ans.getUserDetailInfo());
        return ans;
    }

    /** Runs the main looper until the app starts its next screen (answers come from io threads), at most 10 s. */
    public static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void dropSingletons(Class<?>... classes) {
        for (Class<?> type : classes) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && field.getType() == type) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
