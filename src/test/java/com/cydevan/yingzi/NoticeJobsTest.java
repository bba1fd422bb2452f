/*
 * Robolectric tests that drive the notice screens against the test backend's in-process store.
 * Each test logs in a fresh phone number, plants one notice of a class in the store, opens the
 * screen and taps a row. It then polls the store until the backend shows the effect. The notice
 * must exist before the screen is built, because the list is requested during setup and its answer
 * arrives later on io threads. The answers are delivered through waitFor, which idles the main
 * looper, and row, which lays the list out again.
 */
package com.cydevan.yingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydevan.yingzi.ui.main.ServerMsgActivity;
import com.cydevan.yingzi.ui.message.SystemMessageListActivity;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Store;

/** Jobs 45 to 47: system notices, answering a profile-view request, appealing a rating. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /** Job 45: the notice classes list opens a class's messages, which the backend then counts as read. */
    @Test
    public void systemNoticesOpenAClassList() throws Exception {
        Store.User me = loggedIn("13744000001");
        Store.Notice notice = TestRoseBarApplication.backend.store.notify(me, Store.NOTICE_SYSTEM);
        // The content is written on the stored notice's message builder after notify, and the
        // backend reads the same object, so the screen sees the edit.
        notice.msg.getRoseBarMsgInfoBuilder().setNoticeContent("欢迎来到玫瑰吧");

        ServerMsgActivity classes = Robolectric.buildActivity(ServerMsgActivity.class).setup().get();
        RecyclerView classList = classes.findViewById(R.id.recycler_view);
        // Row 0 of the class list is the class the click should open; the next two assertions
        // check that the system class was chosen.
        View systemRow = row(classList, 0);
        systemRow.performClick();
        Intent next = TestRoseBarApplication.nextStartedActivity();
        assertEquals(SystemMessageListActivity.class.getName(), next.getComponent().getClassName());
        // The class list hands the chosen class on as a serializable extra under this key;
        // openClass builds the same extra by hand to skip the class list.
        RosebarSysMsg.NotifyClassMsgListInfo info = (RosebarSysMsg.NotifyClassMsgListInfo) next.getSerializableExtra("system_message_info");
        assertEquals(Store.NOTICE_SYSTEM, info.getMsgClassId());

        SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class, next).setup().get();
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 1);
        // The read flag is checked only after the list has shown the notice, since it is set when
        // the backend answers the list request.
        assertTrue(notice.read);
    }

    /** Job 46: agreeing to a profile-view request grants the applicant access. */
    @Test
    public void approveProfileViewRequest() throws Exception {
        Store.User me = loggedIn("13744000002");
        Store.User applicant = TestRoseBarApplication.backend.store.newUser();
        Store.Notice notice = TestRoseBarApplication.backend.store.notify(me, Store.NOTICE_ACCESS);
        notice.msg.getApplyAccessUserMsgInfoBuilder().setUid(applicant.uid).setNickName("申请人")
                .setMsgContentType(1).setApplyState(1).setApplyPhotoUrl("http://127.0.0.1/none.jpg");

        SystemMessageListActivity list = openClass(Store.NOTICE_ACCESS);
        row(list.mRecyclerView, 0).findViewById(R.id.apply_status_agree).performClick();
        // Polls the stored message itself, because the agree tap reaches the backend on another
        // thread and only then changes the apply state.
        waitFor(() -> notice.msg.getApplyAccessUserMsgInfo().getApplyState() == 2);
        assertTrue(applicant.rights.contains("access:" + me.uid));
    }

    /** Job 47: appealing a rating marks it appealed at the backend. */
    @Test
    public void appealARating() throws Exception {
        Store.User me = loggedIn("13744000003");
        Store.Notice notice = TestRoseBarApplication.backend.store.notify(me, Store.NOTICE_EVALUATION);
        notice.msg.getEvaluationMsgInfoBuilder().setNoticeContent("有人评价了你").setEvaluationDesc("不守时");

        SystemMessageListActivity list = openClass(Store.NOTICE_EVALUATION);
        row(list.mRecyclerView, 0).findViewById(R.id.message_status_report).performClick();
        waitFor(() -> notice.msg.getEvaluationMsgInfo().getHasAppealed() == 1);
    }

    static Store.User loggedIn(String phone) throws Exception {
        // The login answer only carries app-side info, so its uid is used to fetch the backend's
        // own record, whose fields the tests inspect.
        int uid = TestRoseBarApplication.storeLogin(phone, 1).getUserDetailInfo().getUserInfo().getUid();
        return TestRoseBarApplication.backend.store.user(uid);
    }

    private static SystemMessageListActivity openClass(int classId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageListActivity.class)
                .putExtra("system_message_info", RosebarSysMsg.NotifyClassMsgListInfo.newBuilder().setMsgClassId(classId).build());
        SystemMessageListActivity list = Robolectric.buildActivity(SystemMessageListActivity.class, intent).setup().get();
        // Any item is enough here; the tests that call this plant exactly one notice.
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Lays the list out again (answers arrive after the first layout) and returns the row's view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Position 0 needs at least one item; a null adapter is waited out, not dereferenced.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without a fresh measure and layout at a fixed 1080x1920 size, rows bound after the first
        // layout have no view holder and the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Idles the main looper until the condition holds (answers come from io threads), at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 100 ms and sleeps 50 ms in real time so io threads
        // can post their answers; 100 rounds give the 10 s.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Fails with this message if the condition still does not hold after the last round.
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}
