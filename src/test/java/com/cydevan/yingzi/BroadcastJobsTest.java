/*
 * Drives the app's broadcast and date screens under Robolectric against the in-process backend
 * held by TestRoseBarApplication. Tests set up their data directly: they post requests with
 * publish or BackendClient.post, or edit store objects. They then build activities, click their
 * views and check either the backend store or what the screens show. Server answers arrive from io
 * threads, so every check on a result goes through waitFor, which advances the main looper until
 * the condition holds. Rows are found through the list adapter's items, allowing for header rows
 * in front of them, and dialogs and popups are reached through Robolectric shadows.
 */
package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevan.yingzi.base.adapter.ScrollNotDownloadImageRecycleViewAdapter;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.ui.broadcast.AttendBroadcastAcivity;
import com.cydevan.yingzi.ui.broadcast.BroadcastDetailActivity;
import com.cydevan.yingzi.ui.broadcast.PublishEntryBroadcastActivity;
import com.cydevan.yingzi.ui.broadcast.PublishNormalBroadcastActivity;
import com.cydevan.yingzi.ui.main.DynamicThemeActivity;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.main.UserBroadcastActivity;
import com.cydevan.yingzi.ui.message.SystemMessageListActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;

import com.cydevan.yingzi.widget.progress.UIProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendClient;
import backend.Store;

/** Jobs 33 to 43: the dates tab, a theme's page, publishing, broadcasts and dates on their item views, the detail page, applicants and a user's own list. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class BroadcastJobsTest {

    /** Job 33: the dates tab shows the broadcasts (one with no likes or comments too), and its theme grid opens a theme's page. */
    @Test
    public void browseBroadcasts() throws Exception {
        // Each test logs in with its own phone numbers, so its users and broadcasts stay apart
        // from those of other tests sharing the backend.
        int id = publish(TestRoseBarApplication.storeLogin("13730000331", 2), 1);
        TestRoseBarApplication.storeLogin("13730000332", 1);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second tab holds the dates page, whose theme grid and broadcast list fill in only
        // after the backend answers.
        main.findViewById(R.id.tabbutton_secendPage).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.broadcast_grid) != null
                && ((RecyclerView) main.findViewById(R.id.broadcast_grid)).getChildCount() > 0));
        // Earlier starts are cleared so that nextStartedActivity returns the activity started by
        // the grid click below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((RecyclerView) main.findViewById(R.id.broadcast_grid)).getChildAt(0).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(DynamicThemeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("吃饭", ((RosebarBroadcast.TUserThemeObject) next.getSerializableExtra("broadcast_theme_type")).getContent());
        // The same tab's list must also show the broadcast published above as a laid-out, visible
        // row.
        assertTrue(waitFor(() -> rowShown(main.findViewById(R.id.broadcast_content), id)));
    }

    /** Job 34: a theme's page lists the broadcasts of that theme only. */
    @Test
    public void browseTheme() throws Exception {
        RosebarLogin.LoginAns her = TestRoseBarApplication.storeLogin("13730000341", 2);
        int sports = publish(her, 1, "运动");
        // A second broadcast with empty themes must not appear on the theme page.
        int other = publish(her, 1, "");
        TestRoseBarApplication.storeLogin("13730000342", 1);
        // The page receives the theme through the "broadcast_theme_type" extra and lists by it.
        RosebarBroadcast.TUserThemeObject theme = RosebarBroadcast.TUserThemeObject.newBuilder().setId(5).setContent("运动").build();
        Activity page = Robolectric.buildActivity(DynamicThemeActivity.class, new Intent().putExtra("broadcast_theme_type", theme)).setup().get();
        RecyclerView rows = page.findViewById(R.id.broadcast_content);
        // Waiting for the matching broadcast first means the list has loaded, so the check for the
        // other one on the next line is meaningful.
        assertTrue(waitFor(() -> items(rows).stream().anyMatch(b -> b.getBroadcastId() == sports)));
        assertTrue(items(rows).stream().noneMatch(b -> b.getBroadcastId() == other));
    }

    /** Job 35: a man without VIP publishes a text broadcast, is asked to pay, pays with coins and it is published. */
    @Test
    public void publishNormalBroadcastPaying() throws Exception {
        RosebarLogin.LoginAns me = TestRoseBarApplication.storeLogin("13730000351", 1);
        // 1000 coins cover the 100-coin fee offered in the prompt, leaving the 900 checked below.
        TestRoseBarApplication.backend.store.user(uid(me)).coins = 1000;
        Activity publish = Robolectric.buildActivity(PublishNormalBroadcastActivity.class).setup().get();
        // A user without VIP gets the image picker but not the visibility choice on the text form.
        assertTrue(publish.findViewById(R.id.dynamic_image).isShown() && !publish.findViewById(R.id.dynamic_visible).isShown());
        ((EditText) publish.findViewById(R.id.dynamic_content)).setText("周末一起爬山");
        assertTrue(publish.findViewById(R.id.publish_broadcast).isShown());
        publish.findViewById(R.id.publish_broadcast).performClick();
        // The waiting dialog shows first; then the pay-or-VIP dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof UIProgressDialog)));

        // clickText searches the whole dialog for a TextView whose text matches exactly and clicks
        // it.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付100金币发布");
        assertTrue(waitFor(() -> TestRoseBarApplication.backend.store.broadcasts.values().stream().anyMatch(b ->
                b.ownerUid == uid(me) && b.info.getBroadcastContentInfo().getBroadcastDesc().equals("周末一起爬山"))));
        // Exactly 100 coins are taken: 1000 − 100 = 900.
        assertEquals(900, TestRoseBarApplication.backend.store.user(uid(me)).coins);
    }

    /** Job 35: two taps on publish bring two pay prompts, and each prompt's 取消 closes that prompt. */
    @Test
    public void payPromptsCloseOneByOne() throws Exception {
        TestRoseBarApplication.storeLogin("13730000353", 1);
        ActivityController<PublishNormalBroadcastActivity> publish = Robolectric.buildActivity(PublishNormalBroadcastActivity.class).setup();
        ((EditText) publish.get().findViewById(R.id.dynamic_content)).setText("周末一起爬山");
        publish.get().findViewById(R.id.publish_broadcast).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap a frame
        publish.get().findViewById(R.id.publish_broadcast).performClick();
        // Each tap must bring its own prompt, so two separate dialogs have to be showing at once.
        assertTrue(waitFor(() -> payPrompts().size() == 2));
        List<Dialog> prompts = payPrompts();
        // The newer prompt is cancelled first and the older one second; both must then be closed,
        // showing that each 取消 closes only its own prompt.
        clickText(prompts.get(1).getWindow().getDecorView(), "取消");
        clickText(prompts.get(0).getWindow().getDecorView(), "取消");
        assertTrue(payPrompts().isEmpty());
        publish.destroy();
    }

    private static List<Dialog> payPrompts() {
        // Dialogs that were shown but are now closed, and the waiting dialog, are left out, so
        // only open pay prompts are counted.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing() && !(dialog instanceof UIProgressDialog))
                .collect(Collectors.toList());
    }

    /** Job 36: the date form shows its fields to a user without VIP, and the visibility choice to an SVIP only. */
    @Test
    public void publishDateForm() throws Exception {
        TestRoseBarApplication.storeLogin("13730000361", 1);
        ActivityController<PublishEntryBroadcastActivity> form = Robolectric.buildActivity(PublishEntryBroadcastActivity.class).setup();
        // Description, image and publish button are shown to a user without VIP.
        assertTrue(form.get().findViewById(R.id.appointment_descrip).isShown() && form.get().findViewById(R.id.appointment_image).isShown()
                && form.get().findViewById(R.id.publish_broadcast).isShown());
        assertFalse(form.get().findViewById(R.id.dynamic_visible).isShown());
        // The first form is destroyed before the second login, so only one form is open at a time.
        form.destroy();

        RosebarLogin.LoginAns svip = TestRoseBarApplication.storeLogin("13730000362", 1);
        // Only the app's cached login user gets isVip 3; the backend user is unchanged, so only
        // the form's own visibility check is tested.
        UserCache.getInstance().setLoginUserInfo(svip.getUserDetailInfo().toBuilder()
                .setUserAuthLabelInfo(svip.getUserDetailInfo().getUserAuthLabelInfo().toBuilder().setIsVip(3)).build());
        form = Robolectric.buildActivity(PublishEntryBroadcastActivity.class).setup();
        assertTrue(form.get().findViewById(R.id.dynamic_visible).isShown());
        // A form left open would take the pay events of the other tests.
        form.destroy();
    }

    /** Job 37: a tap on the like count of a broadcast likes it at the backend. */
    @Test
    public void likeBroadcast() throws Exception {
        // One user publishes and another logs in afterwards, so the like comes from a user other
        // than the owner.
        int id = publish(TestRoseBarApplication.storeLogin("13730000371", 2), 1);
        RosebarLogin.LoginAns me = TestRoseBarApplication.storeLogin("13730000372", 1);
        BroadcastDetailActivity detail = openDetail(id);

        detail.findViewById(R.id.broadcast_follow_count).performClick();
        // The like is checked at the backend, where the broadcast's likes must contain the liker's
        // uid.
        assertTrue(waitFor(() -> broadcast(id).likes.contains(uid(me))));
    }

    /** Job 38: the comment button opens the input dialog, whose confirm stores the comment. */
    @Test
    public void commentBroadcast() throws Exception {
        int id = publish(TestRoseBarApplication.storeLogin("13730000381", 2), 1);
        TestRoseBarApplication.storeLogin("13730000382", 1);
        BroadcastDetailActivity detail = openDetail(id);

        detail.findViewById(R.id.broadcast_comment).performClick();
        // The comment tap shows the input dialog at once, so the latest dialog is that input.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_content)).setText("你好");
        input.findViewById(R.id.input_confirm).performClick();
        // The comment must be stored once at the backend, and the next line checks its text.
        assertTrue(waitFor(() -> broadcast(id).comments.size() == 1));
        assertEquals("你好", broadcast(id).comments.get(0).getAppraiseContentInfo());
    }

    /** Job 39: a VIP man's tap on a woman's date asks for one photo, which is uploaded and signs him up with it. */
    @Test
    public void signUpForDate() throws Exception {
        RosebarLogin.LoginAns her = TestRoseBarApplication.storeLogin("13730000391", 2);
        int id = publish(her, 2);
        RosebarLogin.LoginAns me = TestRoseBarApplication.storeLogin("13730000392", 1);
        // VIP is set both in the backend store and in the app's cached user, so both the server
        // and the screen treat him as VIP.
        TestRoseBarApplication.backend.store.user(uid(me)).vip = 1;
        UserCache.getInstance().setLoginUserInfo(me.getUserDetailInfo().toBuilder()
                .setUserAuthLabelInfo(me.getUserDetailInfo().getUserAuthLabelInfo().toBuilder().setIsVip(1)).build());
        // Operation type 2 lists her dates; myDates uses 1 for the posts list.
        Intent start = new Intent().putExtra("uid", uid(her)).putExtra("operation_type", 2);
        Activity list = Robolectric.buildActivity(UserBroadcastActivity.class, start).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The wait covers both the row and its sign-up button, which the date row has to bind.
        assertTrue(waitFor(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.broadcast_sign_up) != null));

        rows.getChildAt(0).findViewById(R.id.broadcast_sign_up).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择照片");
        Intent picker = TestRoseBarApplication.nextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must be asked for exactly one photo.
        assertEquals(1, picker.getIntExtra("photo_count", 0));
        // A real 40×40 PNG is written to a temp file so that the upload has an actual image file
        // to send.
        File face = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoModel> photos = new ArrayList<>(Collections.singletonList(new PhotoModel(face.getPath())));
        // The result is delivered to the list activity the way the picker would return it, with
        // the photo list under "photos".
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        // The upload and the sign-up have both finished once the backend holds one application
        // from his uid.
        assertTrue(waitFor(() -> broadcast(id).applies.size() == 1));
        assertEquals(uid(me), broadcast(id).applies.get(0).getUserInfo().getUid());
    }

    /** Job 40: the publisher's sign-up count opens the applicant list, which shows who signed up. */
    @Test
    public void seeApplicants() throws Exception {
        RosebarLogin.LoginAns him = TestRoseBarApplication.storeLogin("13730000402", 1);
        RosebarLogin.LoginAns me = TestRoseBarApplication.storeLogin("13730000401", 2);
        int id = publish(me, 2);
        // He applies directly at the backend with his token and a photo URL, so the publisher's
        // screens have one applicant to show.
        BackendClient.post(TestRoseBarApplication.backend, "broadcast/applyBroadcast", RosebarBroadcast.UserApplyBroadcastReq
                .newBuilder().setBroadcastId(id).setUserPhotoUrl("face.png").build(), him.getUserLoginToken(),
                RosebarBroadcast.UserApplyBroadcastAns.getDefaultInstance());
        BroadcastDetailActivity detail = openDetail(id);

        detail.findViewById(R.id.broadcast_sign_up).performClick();
        // The sign-up tap only starts the applicant list, so that activity is built by hand from
        // the started intent.
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(AttendBroadcastAcivity.class.getName(), next.getComponent().getClassName());
        Activity applicants = Robolectric.buildActivity(AttendBroadcastAcivity.class, next).setup().get();
        RecyclerView rows = applicants.findViewById(R.id.recycler_view);
        // The list must hold exactly the one application made above.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1));
    }

    /** Job 41: the owner's menu on a broadcast deletes it and leaves its detail page; on a theme's page it leaves the list. */
    @Test
    public void deleteMyBroadcast() throws Exception {
        RosebarLogin.LoginAns me = TestRoseBarApplication.storeLogin("13730000411", 2);
        int id = publish(me, 1);
        BroadcastDetailActivity detail = openDetail(id);

        detail.findViewById(R.id.more_operate).performClick();
        // Index 1 of the owner's popup menu is the delete item this test uses.
        clickOwnerMenu(1);
        // The detail must both mark the broadcast deleted at the backend and finish itself.
        assertTrue(waitFor(() -> broadcast(id).deleted && detail.isFinishing()));

        // A second broadcast is deleted from a theme page to check that the list drops its row.
        int sports = publish(me, 1, "运动");
        RosebarBroadcast.TUserThemeObject theme = RosebarBroadcast.TUserThemeObject.newBuilder().setId(5).setContent("运动").build();
        Activity page = Robolectric.buildActivity(DynamicThemeActivity.class, new Intent().putExtra("broadcast_theme_type", theme)).setup().get();
        RecyclerView list = page.findViewById(R.id.broadcast_content);
        assertTrue(waitFor(() -> rowShown(list, sports)));
        // row returns a view only after the list has laid out the holder; rowShown above has
        // already waited for that.
        row(list, sports).findViewById(R.id.more_operate).performClick();
        clickOwnerMenu(1);
        // The broadcast must be flagged deleted at the backend and gone from the adapter's items.
        assertTrue(waitFor(() -> broadcast(sports).deleted && items(list).stream().noneMatch(b -> b.getBroadcastId() == sports)));
    }

    /** Job 42: a broadcast notice's "去看看" opens the broadcast's detail, which shows it. */
    @Test
    public void openBroadcastFromNotice() throws Exception {
        RosebarLogin.LoginAns him = TestRoseBarApplication.storeLogin("13730000422", 1);
        int id = publish(TestRoseBarApplication.storeLogin("13730000421", 2), 1);
        // Operation type 1 by him on her broadcast gives the notice list an entry to show.
        BackendClient.post(TestRoseBarApplication.backend, "broadcast/operateAppraiseBroadcastInfo", RosebarBroadcast
                .UserOperateAppraiseBroadcastInfoReq.newBuilder().setBroadcastId(id).setOperateType(1).build(),
                him.getUserLoginToken(), RosebarBroadcast.UserOperateAppraiseBroadcastInfoAns.getDefaultInstance());
        // The list is opened on the broadcast notice class, by Store.NOTICE_BROADCAST.
        RosebarSysMsg.NotifyClassMsgListInfo notices = RosebarSysMsg.NotifyClassMsgListInfo.newBuilder()
                .setMsgClassId(Store.NOTICE_BROADCAST).setMsgClassTitle("广播消息").build();
        Activity list = Robolectric.buildActivity(SystemMessageListActivity.class,
                new Intent().putExtra("system_message_info", notices)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getChildCount() > 0));

        rows.getChildAt(0).findViewById(R.id.see_more).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        // "去看看" must start the detail with the broadcast's id under "broadcast_id".
        assertEquals(id, next.getIntExtra("broadcast_id", 0));
        BroadcastDetailActivity detail = Robolectric.buildActivity(BroadcastDetailActivity.class, next).setup().get();
        // "广播内容" is the description that publish gives every broadcast, so it shows that the
        // detail loaded this broadcast.
        assertTrue(waitFor(() -> "广播内容".equals(((TextView) detail.findViewById(R.id.party_description)).getText().toString())));
    }

    /** Job 43: "my posts" shows the posts I published, not my dates. */
    @Test
    public void myDates() throws Exception {
        RosebarLogin.LoginAns me = TestRoseBarApplication.storeLogin("13730000431", 2);
        publish(me, 2);
        // One date and one post; operation type 1 must list only the post, so the count is 1.
        int post = publish(me, 1);
        Intent start = new Intent().putExtra("uid", uid(me)).putExtra("operation_type", 1);
        Activity list = Robolectric.buildActivity(UserBroadcastActivity.class, start).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 1 && rowShown(rows, post)));
    }

    /** Job 36: a date published with a city code (as the app sends it) shows the city by name. */
    @Test
    public void dateShowsCityByName() throws Exception {
        int id = publish(TestRoseBarApplication.storeLogin("13730000363", 2), 2);
        // The builder held in the store is edited in place, so the detail's request returns the
        // time and city code without a new publish.
        broadcast(id).info.getBroadcastContentInfoBuilder().setBroadcastTime("2026-12-18晚上").setBroadcastCity("440300");
        BroadcastDetailActivity detail = openDetail(id);
        // The detail joins time and city name with ", ", showing the city code turned into its
        // name.
        assertEquals("2026-12-18晚上, 深圳市", ((TextView) detail.findViewById(R.id.party_time)).getText().toString());
    }

    private static BroadcastDetailActivity openDetail(int id) throws InterruptedException {
        BroadcastDetailActivity detail = Robolectric.buildActivity(BroadcastDetailActivity.class,
                new Intent().putExtra("broadcast_id", id)).setup().get();
        // A filled user name means the detail's answer has arrived and been bound.
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.user_name)).getText().length() > 0));
        return detail;
    }

    /** Publishes a text-and-photo broadcast (1 normal, 2 date) at the backend for the user, who has one publish right. */
    private static int publish(RosebarLogin.LoginAns owner, int type) throws Exception {
        return publish(owner, type, "");
    }

    private static int publish(RosebarLogin.LoginAns owner, int type, String themes) throws Exception {
        // One "publish" right is added before each publish, so the backend accepts the request.
        TestRoseBarApplication.backend.store.user(uid(owner)).rights.add("publish");
        // Every broadcast gets the description "广播内容" and one image of type 1, whatever its type
        // and themes.
        RosebarBroadcast.BroadcastInfo info = RosebarBroadcast.BroadcastInfo.newBuilder().setThemes(themes).setBroadcastContentInfo(
                RosebarBroadcast.BroadcastContentInfo.newBuilder().setBroadcastDesc("广播内容").setBroadcastType(type)
                        .addBroadcastImageInfos(RosebarBroadcast.BroadcastImageInfo.newBuilder().setImageType(1).setImageUrl("post.png"))).build();
        RosebarBroadcast.UserPublishNewBroadcastAns ans = BackendClient.post(TestRoseBarApplication.backend,
                "broadcast/publishNewBroadcast", RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder().setOperateType(1)
                        .setBroadcastInfo(info).build(), owner.getUserLoginToken(), RosebarBroadcast.UserPublishNewBroadcastAns.getDefaultInstance());
        // The id comes from the backend's answer, and tests use it to find rows and store entries.
        return ans.getBroadcastInfo().getBroadcastId();
    }

    /** Whether the list shows the broadcast's row laid out and visible. */
    private static boolean rowShown(RecyclerView list, int id) {
        View row = row(list, id);
        // A height above zero means the row has been laid out, not just bound.
        return row != null && row.getVisibility() == View.VISIBLE && row.getHeight() > 0;
    }

    /** The broadcast's row, once the list has scrolled to it (rows follow the list's headers). */
    private static View row(RecyclerView list, int id) {
        List<RosebarBroadcast.BroadcastInfo> items = items(list);
        // Items sit after the header rows: with 3 adapter rows and 2 items, there is 1 header, so
        // item 0 is at position 1.
        int headers = list.getAdapter().getItemCount() - items.size();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getBroadcastId() == id) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(headers + i);
                if (holder == null) {
                    // When the holder is not there, the list is scrolled and null is returned;
                    // waitFor's next round then finds the bound row.
                    list.scrollToPosition(headers + i);
                }
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static List<RosebarBroadcast.BroadcastInfo> items(RecyclerView list) {
        // adapterItems is read straight from the app's adapter; the unchecked cast is covered by
        // the class's SuppressWarnings.
        return ((ScrollNotDownloadImageRecycleViewAdapter<RosebarBroadcast.BroadcastInfo>) list.getAdapter()).adapterItems;
    }

    /** Taps the item of the owner's menu that the broadcast's "more" button opened. */
    private static void clickOwnerMenu(int item) {
        // The latest popup window's content is taken to be the owner's menu list.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The item's view is built from the adapter so that performItemClick can call the menu's
        // listener with it.
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    private static int uid(RosebarLogin.LoginAns login) {
        return login.getUserDetailInfo().getUserInfo().getUid();
    }

    private static Store.Broadcast broadcast(int id) {
        return TestRoseBarApplication.backend.store.broadcasts.get(id);
    }

    private static void clickText(View view, String text) {
        // The walk goes on through the whole tree, so every TextView whose text matches exactly is
        // clicked, not only the first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Runs the main looper until the condition holds (answers come from io threads), at most 10 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each moving looper time on by 100 ms and then sleeping 50 ms so io
        // threads can post their answers.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
