package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.cydevan.yingzi.ui.main.EditActivity;
import com.cydevan.yingzi.ui.main.ReportActivity;
import com.cydevan.yingzi.ui.main.UserBroadcastActivity;
import com.cydevan.yingzi.ui.photo.ShowUserPhotoActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.ui.main.UserInfoActivity;
import com.cydevan.yingzi.ui.message.MessageActivity;
import com.cydevan.yingzi.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
        waitFor(() -> me.followed.contains(her.uid) && "已喜欢".equals(ShadowToast.getTextOfLatestToast()));
        profile.findViewById(R.id.user_info_followed).performClick();
        waitFor(() -> !me.followed.contains(her.uid));
    }

    /** Job 29: the profile menu's remark item opens EditActivity, whose confirm saves the remark at the backend. */
    @Test
    public void setRemarkName() throws Exception {
        Store.User her = woman("13720000021");
        UserInfoActivity profile = openProfile("13720000022", her);
        menu(profile, "备注");
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.remark_edit)).setText("小红");
        ((HeaderView) edit.findViewById(R.id.headerView)).getRightContainer().performClick();
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13720000022");
        waitFor(() -> "小红".equals(me.remarks.get(her.uid)));
        waitFor(edit::isFinishing);
    }

    /** Job 21: the profile menu's block item, confirmed, puts her on the man's black list and closes the profile. */
    @Test
    public void blockUser() throws Exception {
        Store.User her = woman("13720000031");
        UserInfoActivity profile = openProfile("13720000032", her);
        menu(profile, "拉黑(屏蔽对方)");
        tap("确定");
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13720000032");
        waitFor(() -> me.blacked.contains(her.uid));
        waitFor(profile::isFinishing);
    }

    /** Job 26: with the burn feature on and no recent contact, the chat button asks the backend and opens her chat. */
    @Test
    public void startPrivateChat() throws Exception {
        Store.User her = woman("13720000041");
        UserInfoActivity profile = openProfile("13720000042", her);
        TestRoseBarApplication.backend.store.byPhone.get("13720000042").vip = 1;
        RoseBarApplication.IS_SHOW_BURN = true;
        try {
            profile.findViewById(R.id.user_message).performClick();
            Intent next = TestRoseBarApplication.nextStartedActivity();
            assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(her.uid, next.getIntExtra("uid", 0));
        } finally {
            RoseBarApplication.IS_SHOW_BURN = false;
        }
    }

    /** Job 27: a man without VIP taps her WeChat; the backend asks him to pay, he pays in coins from the pay-or-VIP
     *  dialog, and her WeChat and QQ show in a dialog, where he copies her WeChat. */
    @Test
    public void getWomansWeChat() throws Exception {
        Store.User her = woman("13720000051");
        her.detail.getUserExtentInfoBuilder().setContactWeixin("wx_her").setContactQq("10051");
        UserInfoActivity profile = openProfile("13720000052", her);
        TestRoseBarApplication.backend.store.byPhone.get("13720000052").coins = 100;
        profile.findViewById(R.id.user_info_wechat).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看联系方式") != null);
        tap("支付20金币查看");
        // found by its view: a profile a test before left open answers the payment too, and may show a dialog after it
        Supplier<Dialog> contact = () -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.contact_wechat_copy) != null).findFirst().orElse(null);
        waitFor(() -> contact.get() != null);
        assertNotNull(findText(contact.get().getWindow().getDecorView(), "QQ：10051"));
        assertNotNull(findText(contact.get().getWindow().getDecorView(), "微信：wx_her"));
        contact.get().findViewById(R.id.contact_wechat_copy).performClick();
        assertEquals("wx_her", ((ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
    }

    /** Job 31: the menu's share item, then WeChat, gets the share info from the backend and shares it. */
    @Test
    public void shareProfile() throws Exception {
        Store.User her = woman("13720000061");
        UserInfoActivity profile = openProfile("13720000062", her);
        menu(profile, "分享");
        tap("微信好友");
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 32: her appointments row opens UserBroadcastActivity, which lists her broadcasts from the backend. */
    @Test
    public void usersBroadcasts() throws Exception {
        Store.User her = woman("13720000071");
        her.rights.add("publish");
        backend.BackendClient.post(TestRoseBarApplication.backend, "broadcast/publishNewBroadcast",
                RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder().setOperateType(1).setBroadcastInfo(
                        RosebarBroadcast.BroadcastInfo.newBuilder().setBroadcastContentInfo(RosebarBroadcast.BroadcastContentInfo
                                .newBuilder().setBroadcastDesc("周末看电影").setBroadcastType(2))).build(),
                TestRoseBarApplication.backend.store.issueToken(her), RosebarBroadcast.UserPublishNewBroadcastAns.getDefaultInstance());
        UserInfoActivity profile = openProfile("13720000072", her);
        profile.findViewById(R.id.user_info_appointment).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(UserBroadcastActivity.class.getName(), next.getComponent().getClassName());
        UserBroadcastActivity list = Robolectric.buildActivity(UserBroadcastActivity.class, next).setup().get();
        RecyclerView recycler = findRecycler(list.getWindow().getDecorView());
        waitFor(() -> recycler.getAdapter().getItemCount() == 1);
    }

    /** Job 23: her album is paid; a VIP man taps unlock, the backend answers the album and the lock cover goes, also after a refresh. */
    @Test
    public void unlockUsersAlbum() throws Exception {
        Store.User her = woman("13720000081");
        her.detail.setAccessPrivilege(1).getAlbumInfoBuilder().setPayAmount(30).addAlbumPhotoInfos(
                RosebarCommon.PhotoInfo.newBuilder().setPhotoId("p1").setPhotoUrl("p1.png").setPhotoType(1));
        UserInfoActivity profile = openProfile("13720000082", her);
        TestRoseBarApplication.backend.store.byPhone.get("13720000082").vip = 1;
        View cover = profile.findViewById(R.id.user_image_apply_layout);
        assertEquals(View.VISIBLE, cover.getVisibility());
        profile.findViewById(R.id.user_image_apply).performClick();
        waitFor(() -> cover.getVisibility() == View.GONE);
        SmartRefreshLayout refresh = profile.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(View.GONE, cover.getVisibility());
    }

    /** Job 28: the ratings button shows her ratings; "去评价" opens the rating input, whose submit rates her at the backend. */
    @Test
    public void rateUserAndSeeRatings() throws Exception {
        Store.User her = woman("13720000091");
        her.evaluations.add(RosebarCommon.EvaluationInfo.newBuilder().setEvaluationId(1).setEvaluationDesc("靠谱").build());
        UserInfoActivity profile = openProfile("13720000092", her);
        her.followed.add(TestRoseBarApplication.backend.store.byPhone.get("13720000092").uid);
        profile.findViewById(R.id.user_evaluate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去评价") != null);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "她的真实评价"));
        tap("去评价");
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "匿名评价") != null);
        tap("匿名评价");
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(her.notices.stream().anyMatch(notice -> notice.msg.hasEvaluationMsgInfo()));
    }

    /** Job 28: without a follow either way, the backend refuses the rating with its dialog. */
    @Test
    public void ratingRefused() throws Exception {
        Store.User her = woman("13720000093");
        UserInfoActivity profile = openProfile("13720000094", her);
        profile.findViewById(R.id.user_evaluate).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去评价") != null);
        tap("去评价");
        waitFor(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "互相关注或聊过天后才能评价") != null);
    }

    /** Job 30: the menu's report item opens ReportActivity; a reason and a photo, then commit, reports her. */
    @Test
    public void reportUser() throws Exception {
        Store.User her = woman("13720000101");
        UserInfoActivity profile = openProfile("13720000102", her);
        menu(profile, "匿名举报");
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) report.findViewById(R.id.report_reason)).getChildAt(0).performClick();
        ((RecyclerView) report.findViewById(R.id.report_image)).getChildAt(0).performClick();
        Intent picker = TestRoseBarApplication.nextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        report.findViewById(R.id.commit).performClick();
        waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** Job 25: her profile is limited; "apply" asks for a photo, which is uploaded and sent to her as an access request. */
    @Test
    public void askToViewPrivateProfile() throws Exception {
        Store.User her = woman("13720000111");
        her.detail.setAccessPrivilege(2);
        UserInfoActivity profile = openProfile("13720000112", her);
        profile.findViewById(R.id.user_limit_apply).performClick();
        tap("选择照片");
        Intent picker = TestRoseBarApplication.nextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, pickedPhoto());
        waitFor(() -> her.notices.stream().anyMatch(notice -> notice.msg.hasApplyAccessUserMsgInfo()));
    }

    /** Job 24: her album's red-packet photo, opened as the profile opens it; the pay button pays its price in coins. */
    @Test
    public void payToViewRedPacketPhoto() throws Exception {
        Store.User her = woman("13720000121");
        RosebarCommon.PhotoInfo photo = RosebarCommon.PhotoInfo.newBuilder().setPhotoId("rp13720000121").setPhotoUrl("rp.png")
                .setPhotoType(1).setPhotoNeedRedpacket(1).setPhotoRedpacketAmount(10).build();
        her.detail.getAlbumInfoBuilder().addAlbumPhotoInfos(photo);
        TestRoseBarApplication.storeLogin("13720000122", 1);
        Store.User me = TestRoseBarApplication.backend.store.byPhone.get("13720000122");
        me.coins = 100;
        Intent intent = new Intent().putExtra("user_photo", new ArrayList<>(Collections.singletonList(photo)))
                .putExtra("current_index", 0).putExtra("uid", her.uid);
        ShowUserPhotoActivity viewer = Robolectric.buildActivity(ShowUserPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        viewer.findViewById(R.id.photo_red_packet_pay).performClick();
        waitFor(() -> me.coins == 90);
    }

    /** The photo picker's answer: one small png. */
    static Intent pickedPhoto() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(new PhotoModel(photo.getPath()))));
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

    /** Opens the profile's menu (the header's right button) and taps the item with this text. */
    static void menu(UserInfoActivity profile, String item) {
        ((HeaderView) profile.findViewById(R.id.headerView)).getRightContainer().performClick();
        tap(item);
    }

    /** Taps the view with this text in the dialog shown last. */
    static void tap(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
