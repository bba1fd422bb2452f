package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevan.yingzi.ui.main.EditActivity;
import com.cydevan.yingzi.ui.main.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Store;

/** Jobs 20 to 32: what a user does on another user's profile (UserInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobsTest {

    /** Job 22: a man opens a woman's profile; her details load from the backend into the screen. */
    @Test
    public void viewAnotherUsersProfile() throws Exception {
        Store.User her = woman("13720000001");
        UserInfoActivity profile = openProfile("13720000002", her);
        assertEquals("nick13720000001", ((TextView) profile.findViewById(R.id.user_info_name)).getText().toString());
        assertTrue(her.visitors.containsKey(TestRoseBarApplication.backend.store.byPhone.get("13720000002").uid));
    }

    /** Job 20: the follow button on a profile follows her, and a second tap unfollows. */
    @Test
    public void followAndUnfollowUser() throws Exception {
        Store.User her = woman("13720000011");
        UserInfoActivity profile = openProfile("13720000012", her);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13720000012");
        profile.findViewById(R.id.user_info_followed).performClick();
        waitFor(() -> me.followed.contains(her.uid));
        profile.findViewById(R.id.user_info_followed).performClick();
        waitFor(() -> !me.followed.contains(her.uid));
    }

    /** Job 29: the profile menu's remark item opens EditActivity, whose confirm saves the remark at the backend. */
    @Test
    public void setRemarkName() throws Exception {
        Store.User her = woman("13720000021");
        UserInfoActivity profile = openProfile("13720000022", her);
        menuItem(profile, 2);
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.remark_edit)).setText("小红");
        ((com.cydevan.yingzi.widget.HeaderView) edit.findViewById(R.id.headerView)).getRightContainer().performClick();
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13720000022");
        waitFor(() -> "小红".equals(me.remarks.get(her.uid)));
        waitFor(edit::isFinishing);
    }

    static Store.User woman(String phone) throws Exception {
        backend.BackendClient.register(TestRoseBarApplication.backend, phone, "x", 2);
        return TestRoseBarApplication.backend.store.byPhone.get(phone);
    }

    /** Logs in a man with this phone and opens the other user's profile as jumpToUser does; waits until it shows. */
    static UserInfoActivity openProfile(String phone, Store.User other) throws Exception {
        TestRoseBarApplication.storeLogin(phone, 1);
        Intent intent = new Intent().putExtra("uid", other.uid).putExtra("sex", other.sex());
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TextView name = profile.findViewById(R.id.user_info_name);
        waitFor(() -> name.getText().length() > 0);
        return profile;
    }

    /** Taps an item of the profile's "more" menu (0 share, 1 block, 2 remark, 3 report). */
    static void menuItem(UserInfoActivity profile, int position) throws Exception {
        java.lang.reflect.Field field = UserInfoActivity.class.getDeclaredField("mOnItemClickListener");
        field.setAccessible(true);
        ((com.cydevan.yingzi.widget.sheet.UIActionSheetDialog.OnItemClickListener) field.get(profile))
                .onClick(null, new TextView(profile), position);
    }

    /** Idles the main looper until the condition holds (answers come from io threads), at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
