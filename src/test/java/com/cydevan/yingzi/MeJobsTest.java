package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cydevan.yingzi.base.view.BaseRecyclerViewActivity;
import com.cydevan.yingzi.ui.main.LikeUserActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.main.RedBurnListActivity;
import com.cydevan.yingzi.ui.main.VisitorListActivity;
import com.cydevan.yingzi.ui.main.fragment.PersonInfoFragment;
import com.telvivio.rosebar.protobuf.RosebarCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** Jobs of section 5 (Me, the main screen's fourth tab). */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Job 59: "my likes" on the Me tab opens the list of users I follow. */
    @Test
    public void usersILike() throws Exception {
        Store.User me = login("13754000059", 1, 0);
        Store.User liked = otherUser("13754100059");
        me.followed.add(liked.uid);

        BaseRecyclerViewActivity<?> list = openFromMeTab(R.id.user_info_like_account, LikeUserActivity.class);
        assertTrue(WalletJobsTest.idleUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 60: a VIP opens the visitors list from the Me tab and sees who visited. */
    @Test
    public void visitors() throws Exception {
        Store.User me = login("13754000060", 1, 1);
        Store.User visitor = otherUser("13754100060");
        me.visitors.put(visitor.uid, 1700000000L);

        BaseRecyclerViewActivity<?> list = openFromMeTab(R.id.user_info_visit_account, VisitorListActivity.class);
        assertTrue(WalletJobsTest.idleUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Job 61: a VIP opens the list of users who paid to view her burn-after-read photo. */
    @Test
    public void burnPhotoViewers() throws Exception {
        Store.User me = login("13754000061", 2, 1);
        me.detail.getAlbumInfoBuilder().addAlbumPhotoInfos(RosebarCommon.PhotoInfo.newBuilder().setPhotoId("p61"));
        otherUser("13754100061").rights.add("photo:p61");

        BaseRecyclerViewActivity<?> list = openFromMeTab(R.id.user_info_burn_after_read, RedBurnListActivity.class);
        assertTrue(WalletJobsTest.idleUntil(() -> list.mRecyclerView.getAdapter().getItemCount() == 1));
    }

    /** Logs in a new account with the given VIP state (0 none, 1 VIP), as the backend and the app's cache know it. */
    private static Store.User login(String phone, int sex, int vip) throws Exception {
        TestRoseBarApplication.storeLogin(phone, sex);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get(phone);
        me.vip = vip;
        com.cydevan.yingzi.cache.UserCache cache = com.cydevan.yingzi.cache.UserCache.getInstance();
        RosebarCommon.UserDetailInfo info = cache.getLoginUserInfo();
        cache.setLoginUserInfo(info.toBuilder().setUserAuthLabelInfo(info.getUserAuthLabelInfo().toBuilder().setIsVip(vip)).build());
        return me;
    }

    private static Store.User otherUser(String phone) throws Exception {
        backend.BackendClient.register(TestRoseBarApplication.backend, phone,
                com.cydevan.yingzi.ui.utils.ShaUtils.shaEncrypt("pass1234"), 2);
        return TestRoseBarApplication.backend.store.byPhone.get(phone);
    }

    /** Starts the main screen, taps the view on the Me tab and starts the screen it opens. */
    private static <T extends BaseRecyclerViewActivity<?>> T openFromMeTab(int viewId, Class<T> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setFragmentIndicator(3);
        View me = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonInfoFragment) {
                me = fragment.getView();
            }
        }
        me.findViewById(viewId).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
