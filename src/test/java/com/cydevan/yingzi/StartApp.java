package com.cydevan.yingzi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevan.yingzi.ui.utils.ShaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendClient;

/**
 * The README's start command: the app launched as the launcher does, on Robolectric as the phone. It runs in the test
 * application (TestRoseBarApplication, the manifest's RoseBarApplication with the servers' replacement started
 * in-process and the app's hosts pointed at it). It follows the screens the app opens: the launcher activity, the
 * login screen, and, with an account registered at the backend replacement, the phone login typed in as a user does
 * and the main screen it leads to. For each screen it prints the class and the visible text, and writes a PNG under
 * target/screens/. Its name is not one surefire runs by default: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "yingzi123";
    private static final File SCREENS = new File("target/screens");

    private final Application application = RuntimeEnvironment.getApplication();
    private int shown;

    @Test
    public void start() throws Exception {
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", launch);
        open(launch);
        // StartActivity's splash waits 2 s before it opens the next screen.
        Activity login = open(next(Duration.ofSeconds(3)));

        // The privacy prompt comes first: the user reads the agreement and agrees.
        tap(login, "本机号码一键登录");
        Dialog prompt = ShadowDialog.getLatestDialog();
        show("dialog over " + login.getClass().getSimpleName(), prompt.getWindow().getDecorView());
        tap(prompt.getWindow().getDecorView(), "查看详情");
        Activity agreement = open(next(Duration.ofSeconds(1)));
        tap(agreement, "同意");

        // No number on this phone: one-click login falls back to the phone login screen.
        tap(login, "本机号码一键登录");
        Activity phoneLogin = open(next(Duration.ofSeconds(1)));

        // An account at the backend replacement, registered as the app's register screens do (the texted code, the
        // password hashed as the app hashes it, then the profile step).
        BackendClient.register(TestRoseBarApplication.backend, PHONE, ShaUtils.shaEncrypt(PASSWORD), 1);
        EditText phone = phoneLogin.findViewById(R.id.input_phone);
        EditText password = phoneLogin.findViewById(R.id.input_auth_code);
        phone.setText(PHONE);
        password.setText(PASSWORD);
        show(phoneLogin);
        // The login answer comes on an io thread: the router then opens imyingzi://platformapi/main.
        phoneLogin.findViewById(R.id.login_confirm).performClick();
        open(next(Duration.ofSeconds(10)));
    }

    /** Starts the activity the intent names, lets its posted work run, and shows it. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        show(activity);
        return activity;
    }

    /** The next activity the app starts, waiting (idling the main looper) at most the given time. */
    private Intent next(Duration wait) throws InterruptedException {
        long end = System.nanoTime() + wait.toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(application).getNextStartedActivity();
            if (intent != null || System.nanoTime() > end) {
                assertNotNull("the app opened no next screen", intent);
                return intent;
            }
            Thread.sleep(50);
        }
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void show(Activity activity) throws Exception {
        settle();
        String name = activity.getClass().getName();
        if (activity instanceof FragmentActivity) {
            // The tab (or page) the screen shows.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                    name += " / " + fragment.getClass().getSimpleName();
                }
            }
        }
        show(name, activity.getWindow().getDecorView());
    }

    /** Prints the screen's name and visible texts and writes its PNG. */
    private void show(String name, View decor) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("== " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        SCREENS.mkdirs();
        String simpleName = name.replaceAll(" / .*", "").replaceAll(".*\\.", "").replace(' ', '-');
        File png = new File(SCREENS, String.format("%02d-%s.png", ++shown, simpleName));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + png.getPath());
    }

    /** The shown TextViews' texts in drawing order (on screen: a pager's other pages are left out) (an empty field shows its hint; a password shows its dots). */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && textView.getHint() != null) {
                text = textView.getHint();
            } else if (textView.getTransformationMethod() != null) {
                text = textView.getTransformationMethod().getTransformation(text, textView);
            }
            String shownText = text.toString().trim();
            if (!shownText.isEmpty()) {
                texts.add(shownText.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view whose text is the given text, as a user does, and lets the app answer. */
    private void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The clickable view may be the text's parent.
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
