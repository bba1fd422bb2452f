package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.ui.main.ServerMsgActivity;
import com.cydevan.yingzi.ui.main.fragment.RecentContactFragment;
import com.cydevan.yingzi.ui.message.CustomerMessageActivity;
import com.cydevan.yingzi.ui.message.MessageActivity;
import com.cydevan.yingzi.ui.message.SendAliRedPacketActivity;
import com.cydevan.yingzi.ui.photoselector.model.PhotoModel;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.MessageHelper;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import backend.Chats;
import backend.Store;

/** Jobs 44, 48, 49, 51 and 53: recent chats, a private chat sent and received, a red packet and the customer-service chat through the message server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Job 48: a text typed in the private chat reaches the server, which answers it; the chat becomes a recent contact. */
    @Test
    public void privateChatSendsText() throws Exception {
        connect("13748000001");
        Store.User other = TestRoseBarApplication.backend.store.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("uid", other.uid);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        ((EditText) chat.findViewById(R.id.message_text)).setText("你好");
        chat.findViewById(R.id.send_message_btn).performClick();
        // The server's answer gives the message its id.
        NoticeJobsTest.waitFor(() -> MessageCache.getInstant().getMessages(other.uid) != null
                && MessageCache.getInstant().getMessages(other.uid).get(0).getMsgId() > 0);
        assertEquals("你好", MessageCache.getInstant().getRecentContact(other.uid).getLastMessageContent());
    }

    /** Job 48: two album pictures and two burn-after-read photos sent in the private chat reach the other user through
     *  the message server, the burn photos with show type 3. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as on a device (the legacy mode gives no mime type)
    public void privateChatSendsPictures() throws Exception {
        connect("13748000006");
        Store.User other = TestRoseBarApplication.backend.store.newUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("uid", other.uid);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();

        chat.findViewById(R.id.take_photo_btn).performClick();
        ArrayList<LocalMedia> album = new ArrayList<>(Arrays.asList(new LocalMedia(picture(0xFF2266AA), "image/png"),
                new LocalMedia(picture(0xFF2266AB), "image/png")));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, album));
        NoticeJobsTest.waitFor(() -> Chats.kept(TestRoseBarApplication.messageServer, other.uid).size() == 2);

        chat.findViewById(R.id.burn_after_read_btn).performClick();
        ArrayList<PhotoModel> burn = new ArrayList<>(Arrays.asList(new PhotoModel(picture(0xFF2266AC)), new PhotoModel(picture(0xFF2266AD))));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photos", burn));
        NoticeJobsTest.waitFor(() -> Chats.kept(TestRoseBarApplication.messageServer, other.uid).size() == 4);
        assertEquals(Arrays.asList(1, 1, 3, 3), Chats.kept(TestRoseBarApplication.messageServer, other.uid).stream()
                .map(AoelailiaoMessage.MsgInfo::getMsgShowType).collect(Collectors.toList()));
    }

    /** A png of one colour (pictures are named by their content). */
    private static String picture(int color) throws Exception {
        File file = File.createTempFile("picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Job 53: the customer-service chat opens with the online servicer and shows its automatic questions. */
    @Test
    public void customerServiceChatShowsQuestions() throws Exception {
        connect("13748000002");
        ServerMsgActivity host = Robolectric.buildActivity(ServerMsgActivity.class).setup().get();
        CommonUtils.jumpToCustomer(host);
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(CustomerMessageActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(0, next.getIntExtra("uid", 0));

        Robolectric.buildActivity(CustomerMessageActivity.class, next).setup();
        NoticeJobsTest.waitFor(() -> !MessageCache.getInstant().getCustomerMessages().isEmpty());
    }

    /** Job 44: the recent chats list shows a conversation, its row opens the private chat with that user, and a delete
     *  confirmed takes it off the list at once. */
    @Test
    public void recentChatOpensPrivateChat() throws Exception {
        TestRoseBarApplication.storeLogin("13748000003", 1);
        Store.User other = TestRoseBarApplication.backend.store.newUser();
        MessageCache.getInstant().addMessage(MessageHelper.obtainTextMessage(other.uid, "在吗", 0, 1), true, true);

        ServerMsgActivity host = Robolectric.buildActivity(ServerMsgActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new RecentContactFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        NoticeJobsTest.row(list, 0).performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.uid, next.getIntExtra("uid", 0));

        NoticeJobsTest.row(list, 0).findViewById(R.id.delete_contact).performClick();
        UserInfoJobsTest.tap("确定");
        NoticeJobsTest.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Job 51: a red packet paid with coins leaves the sender's balance at the backend. */
    @Test
    public void sendRedPacketWithCoins() throws Exception {
        int uid = connect("13748000004").getUserDetailInfo().getUserInfo().getUid();
        Store.User me = TestRoseBarApplication.backend.store.user(uid);
        me.coins = 100;
        RecentContact contact = new RecentContact();
        contact.setContactId(TestRoseBarApplication.backend.store.newUser().uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendAliRedPacketActivity.class).putExtra("recent_contact", contact);
        SendAliRedPacketActivity send = Robolectric.buildActivity(SendAliRedPacketActivity.class, intent).setup().get();

        ((EditText) send.findViewById(R.id.ali_red_packet_money_count)).setText("10");
        send.findViewById(R.id.ali_red_packet_commit).performClick();
        NoticeJobsTest.waitFor(() -> me.coins == 90);
    }

    /** Job 49: a message another user sends reaches the connected app in the background and is kept as an unread chat. */
    @Test
    public void receiveMessageInBackground() throws Exception {
        int uid = connect("13748000005").getUserDetailInfo().getUserInfo().getUid();
        Store.User other = TestRoseBarApplication.backend.store.newUser();
        AtomicBoolean online = new AtomicBoolean(); // an answered request: the app is logged in at the message server
        MessageApi.getInstance().sendAppInfo(0, (code, desc, answer) -> online.set(code == 0));
        NoticeJobsTest.waitFor(online::get);
        Chats.deliver(TestRoseBarApplication.messageServer, AoelailiaoMessage.MsgInfo.newBuilder().setFromId(other.uid).setToId(uid)
                .setMsgShowType(1).setClientMsgUuid("in-" + uid)
                .setMsgContent(AoelailiaoMessage.MsgContentInfo.newBuilder().setMsgContentType(1).setStringContent("晚上好")));
        NoticeJobsTest.waitFor(() -> MessageCache.getInstant().getRecentContact(other.uid) != null);
        assertEquals(1, MessageCache.getInstant().getRecentContact(other.uid).getUnreadCnt());
    }

    /** Job 49: with more than 15 messages unread, the private chat opens with the jump to the first of them, counting them. */
    @Test
    public void privateChatCountsUnread() throws Exception {
        int uid = connect("13748000007").getUserDetailInfo().getUserInfo().getUid();
        Store.User other = TestRoseBarApplication.backend.store.newUser();
        AtomicBoolean online = new AtomicBoolean();
        MessageApi.getInstance().sendAppInfo(0, (code, desc, answer) -> online.set(code == 0));
        NoticeJobsTest.waitFor(online::get);
        for (int i = 0; i < 16; i++) {
            Chats.deliver(TestRoseBarApplication.messageServer, AoelailiaoMessage.MsgInfo.newBuilder().setFromId(other.uid).setToId(uid)
                    .setMsgShowType(1).setClientMsgUuid("in-" + uid + "-" + i)
                    .setMsgContent(AoelailiaoMessage.MsgContentInfo.newBuilder().setMsgContentType(1).setStringContent("在吗" + i)));
        }
        NoticeJobsTest.waitFor(() -> MessageCache.getInstant().getRecentContact(other.uid) != null
                && MessageCache.getInstant().getRecentContact(other.uid).getUnreadCnt() == 16);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("uid", other.uid);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals("<<16条消息", ((TextView) chat.findViewById(R.id.scroll_to_old)).getText().toString());
    }

    /** Logs a new user in and connects the message library, as BaseLoginActivity.dealLoginResult does. */
    static RosebarLogin.LoginAns connect(String phone) throws Exception {
        RosebarLogin.LoginAns login = TestRoseBarApplication.storeLogin(phone, 1);
        MessageApi.getInstance().setUid(login.getUserDetailInfo().getUserInfo().getUid());
        MessageApi.getInstance().setToken(login.getUserLoginToken());
        return login;
    }
}
