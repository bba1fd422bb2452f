/*
 * Each test logs a user in through TestRoseBarApplication.storeLogin, builds MainActivity with
 * Robolectric and drives it by clicks. It then checks either which activity was started next, read
 * from TestRoseBarApplication.nextStartedActivity, or that data from the backend has reached the
 * screen. Backend requests finish asynchronously, so every check on fetched data goes through
 * waitFor rather than asserting at once. Users are created through the helpers shared with
 * UserInfoJobsTest. anyListFilled lets a test wait for a list without knowing its view id.
 */
package com.cydevan.yingzi;

import static com.cydevan.yingzi.UserInfoJobsTest.findRecycler;
import static com.cydevan.yingzi.UserInfoJobsTest.tap;
import static com.cydevan.yingzi.UserInfoJobsTest.waitFor;
import static com.cydevan.yingzi.UserInfoJobsTest.woman;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.main.FilterUserActivity;
import com.cydevan.yingzi.ui.main.FunsUserActivity;
import com.cydevan.yingzi.ui.main.SearchResultActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.main.AuthenticationActivity;
import com.cydevan.yingzi.widget.CitySelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Jobs 16 to 19: the main frame and its home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Job 16: the main frame reads the feature switches (burn on) and sends an unverified woman to verification. */
    @Test
    public void mainFrame() throws Exception {
        TestRoseBarApplication.storeLogin("13721000001", 2);
        // Cleared before the activity is built, so the waitFor below passes only if starting the
        // main frame turns the switch back on.
        RoseBarApplication.IS_SHOW_BURN = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Taps the control labelled 开启认证; the next started activity must then be the verification
        // screen.
        tap("开启认证");
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> RoseBarApplication.IS_SHOW_BURN);
    }

    /** Job 17: the home tab lists users of the other sex from the backend. */
    @Test
    public void browseHomeUsers() throws Exception {
        // The backend holds a woman before the man logs in, so the home tab has someone of the
        // other sex to list.
        woman("13721000011");
        TestRoseBarApplication.storeLogin("13721000012", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The whole window is searched because the home list is not looked up by id.
        waitFor(() -> anyListFilled(main.getWindow().getDecorView()));
    }

    /** Job 17: the home title's city dialog goes into a province and back; back once more at the provinces closes it. */
    @Test
    public void cityDialogBackCloses() throws Exception {
        TestRoseBarApplication.storeLogin("13721000041", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_title).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CitySelectDialog && dialog.isShowing());
        // The first back tap returns from the province to the province list, and the second closes
        // the dialog.
        NoticeJobsTest.row(dialog.findViewById(R.id.city_content), 1).performClick(); // a province (row 0 is 附近)
        dialog.findViewById(R.id.select_back).performClick();
        dialog.findViewById(R.id.select_back).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Job 18: a VIP man taps the fans strip; FunsUserActivity lists the woman who follows him. */
    @Test
    public void whoLikesMe() throws Exception {
        Store.User her = woman("13721000021");
        TestRoseBarApplication.storeLogin("13721000022", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13721000022");
        // VIP is set both at the backend and in the app's cached login info, so that both sides
        // treat him as a VIP.
        me.vip = 1;
        // Putting his uid into her followed set makes her his one fan.
        her.followed.add(me.uid);
        UserCache.getInstance().setLoginUserInfo(UserCache.getInstance().getLoginUserInfo().toBuilder()
                .setUserAuthLabelInfo(UserCache.getInstance().getLoginUserInfo().getUserAuthLabelInfo().toBuilder().setIsVip(1)).build());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.funs_layout).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(FunsUserActivity.class.getName(), next.getComponent().getClassName());
        FunsUserActivity fans = Robolectric.buildActivity(FunsUserActivity.class, next).setup().get();
        RecyclerView list = findRecycler(fans.getWindow().getDecorView());
        // Exactly one row is expected, since only this woman follows him.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Job 19: home's search opens FilterUserActivity; searching her nickname opens the results, which list her. */
    @Test
    public void filterAndSearchUsers() throws Exception {
        woman("13721000031");
        TestRoseBarApplication.storeLogin("13721000032", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.filter_search).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(FilterUserActivity.class.getName(), next.getComponent().getClassName());
        FilterUserActivity filter = Robolectric.buildActivity(FilterUserActivity.class, next).setup().get();
        ((EditText) filter.findViewById(R.id.search_content)).setText("nick13721000031");
        filter.findViewById(R.id.btn_filter_confirm).performClick();
        next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        waitFor(() -> anyListFilled(results.getWindow().getDecorView()));
    }

    /**
     * Searches the view tree depth first and returns true at the first RecyclerView whose adapter
     * has at least one item; a RecyclerView with a null adapter counts as empty and is not
     * searched into. For example, a tree holding an empty list and then a list of 3 rows returns
     * true at the second list.
     */
    private static boolean anyListFilled(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (anyListFilled(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
