/*
 * A new Backend is started before each test and stopped after it. Each test registers users
 * through BackendClient, then posts requests with the returned tokens and checks result codes and
 * payloads. The tests cover password, code, one-click and third-party logins, and tokens after
 * logout. They also cover broadcast list filters, follows with their notices, and paying for a
 * broadcast from the coin balance against paying by another pay type.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Message;
import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.telvivio.rosebar.protobuf.RosebarWallet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/** The backend replacement through HTTP, with the app's own message classes and JSON printer. */
public class BackendTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private <T extends Message> T post(String url, Message request, String token, T answerType) throws Exception {
        return BackendClient.post(backend, url, request, token, answerType);
    }

    private RosebarLogin.LoginAns login(int type, String loginId, String secret, String unionId) throws Exception {
        return BackendClient.login(backend, type, loginId, secret, unionId);
    }

    /** Registers by code with a password and fills in the profile; answers the token. */
    private String register(String phone, int sex) throws Exception {
        // A first login by code succeeds but gives an empty token and the chooseSix jump page.
        // Only addProfile hands out a token.
        RosebarLogin.LoginAns first = BackendClient.firstLogin(backend, phone, "hash-" + phone);
        assertEquals(0, first.getResultCode());
        assertEquals("", first.getUserLoginToken());
        assertEquals("imyingzi://platformapi/chooseSix", first.getJumpPage());
        return BackendClient.addProfile(backend, first, phone, sex);
    }

    @Test
    public void registeredUserLogsInByPasswordOnlyWithTheRightHash() throws Exception {
        // A non-empty token shows the profile step went through.
        assertNotEquals("", register("13800000001", 1));

        // Type 1 is the password login. It must match the hash that firstLogin sent, and a
        // registered user is sent to the main page.
        RosebarLogin.LoginAns ok = login(1, "13800000001", "hash-13800000001", "");
        assertEquals(0, ok.getResultCode());
        assertEquals("imyingzi://platformapi/main", ok.getJumpPage());
        assertNotEquals("", ok.getUserLoginToken());
        // The same phone with a wrong hash is refused.
        assertNotEquals(0, login(1, "13800000001", "other", "").getResultCode());
        // A used code doesn't log in twice.
        assertNotEquals(0, login(6, "13800000001", backend.store.authCodes.getOrDefault("13800000001", "123456"), "").getResultCode());
    }

    @Test
    public void oneClickTokenAndThirdPartyIdNameTheirAccounts() throws Exception {
        String token = register("13900000002", 2);
        // Type 8 takes an empty login id and the phone as its secret. It finds the registered
        // account by phone but issues a new token.
        RosebarLogin.LoginAns oneClick = login(8, "", "13900000002", "");
        assertEquals(0, oneClick.getResultCode());
        assertNotEquals(token, oneClick.getUserLoginToken());
        assertEquals("13900000002", oneClick.getUserDetailInfo().getPhone());

        // Two type 2 logins with the same open id give the same uid. Type 3 with that open id
        // gives another uid, so an account is keyed by the login type as well as the id.
        int uid = login(2, "openid-1", "access", "union").getUserDetailInfo().getUserInfo().getUid();
        assertEquals(uid, login(2, "openid-1", "access", "union").getUserDetailInfo().getUserInfo().getUid());
        assertNotEquals(uid, login(3, "openid-1", "access", "").getUserDetailInfo().getUserInfo().getUid());
    }

    @Test
    public void unknownOrLoggedOutTokenAnswers1101() throws Exception {
        String token = register("13800000003", 1);
        RosebarLogin.UserGetMyUserDetailInfoReq req = RosebarLogin.UserGetMyUserDetailInfoReq.getDefaultInstance();
        // The same request answers 0 with the registered token and 1101 with a token that was
        // never issued.
        assertEquals(0, post("user/getMyUserDetailInfo", req, token, RosebarLogin.UserGetMyUserDetailInfoAns.getDefaultInstance()).getResultCode());
        assertEquals(1101, post("user/getMyUserDetailInfo", req, "unknown", RosebarLogin.UserGetMyUserDetailInfoAns.getDefaultInstance()).getResultCode());

        // The logout's answer is not checked; the next call shows its effect.
        post("login/loginOut", RosebarLogin.LogOutReq.getDefaultInstance(), token, RosebarLogin.LogOutAns.getDefaultInstance());
        assertEquals(1101, post("user/getMyUserDetailInfo", req, token, RosebarLogin.UserGetMyUserDetailInfoAns.getDefaultInstance()).getResultCode());
    }

    @Test
    public void publishedBroadcastShowsInTheListWithItsFilters() throws Exception {
        String woman = register("13800000004", 2);
        String man = register("13800000005", 1);
        // The publisher's auth label is set in the store directly, with no request.
        backend.store.byToken(woman).detail.getUserAuthLabelInfoBuilder().setAuthLabel(Users.AUTH_PASSED);
        RosebarBroadcast.BroadcastInfo info = RosebarBroadcast.BroadcastInfo.newBuilder().setBroadcastContentInfo(
                RosebarBroadcast.BroadcastContentInfo.newBuilder().setBroadcastDesc("dinner tonight").setBroadcastType(1)).build();

        RosebarBroadcast.UserPublishNewBroadcastAns published = post("broadcast/publishNewBroadcast",
                RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder().setOperateType(4).setBroadcastInfo(info).build(), woman,
                RosebarBroadcast.UserPublishNewBroadcastAns.getDefaultInstance());
        assertEquals(0, published.getMessageCode());

        // Filter types 0 and 4 with "0" still let the one broadcast through. The type 3 filter
        // with "1" added below leaves none.
        RosebarBroadcast.GetBroadcastListInfoReq.Builder list = RosebarBroadcast.GetBroadcastListInfoReq.newBuilder()
                .addBroadcastFilterInfos(RosebarBroadcast.BroadcastFilterInfo.newBuilder().setFilterType(0).setFilterDesc("0"))
                .addBroadcastFilterInfos(RosebarBroadcast.BroadcastFilterInfo.newBuilder().setFilterType(4).setFilterDesc("0"));
        RosebarBroadcast.GetBroadcastListInfoAns all = post("broadcast/getBroadcastListInfo", list.build(), man,
                RosebarBroadcast.GetBroadcastListInfoAns.getDefaultInstance());
        assertEquals(1, all.getBroadcastInfosCount());
        assertEquals("dinner tonight", all.getBroadcastInfos(0).getBroadcastContentInfo().getBroadcastDesc());
        // Each listed broadcast carries its publisher's profile, so the nickname set by addProfile
        // comes back.
        assertEquals("nick13800000004", all.getBroadcastInfos(0).getPublishUserInfo().getUserInfo().getNickname());

        list.addBroadcastFilterInfos(RosebarBroadcast.BroadcastFilterInfo.newBuilder().setFilterType(3).setFilterDesc("1"));
        assertEquals(0, post("broadcast/getBroadcastListInfo", list.build(), man,
                RosebarBroadcast.GetBroadcastListInfoAns.getDefaultInstance()).getBroadcastInfosCount());
    }

    @Test
    public void followShowsInTheOtherUsersFansAndNotices() throws Exception {
        String fan = register("13800000007", 1);
        String star = register("13800000008", 2);
        int starUid = backend.store.byToken(star).uid;
        // Operate type 2 with starUid as the operated uid makes the fan follow the star; the
        // answer is not checked.
        post("user/getMyFollowedUserInfo", RosebarLogin.GetMyFollowedUserInfoReq.newBuilder().setOperateType(2)
                .setBeOperatedUid(starUid).build(), fan, RosebarLogin.GetMyFollowedUserInfoAns.getDefaultInstance());

        // Operate type 4, sent with the star's token, lists the star's fans.
        RosebarLogin.GetMyFollowedUserInfoAns fans = post("user/getMyFollowedUserInfo", RosebarLogin.GetMyFollowedUserInfoReq.newBuilder()
                .setOperateType(4).build(), star, RosebarLogin.GetMyFollowedUserInfoAns.getDefaultInstance());
        assertEquals(1, fans.getUserInfosCount());
        assertEquals("nick13800000007", fans.getUserInfos(0).getUserDetailInfo().getUserInfo().getNickname());
        // Notices of class Store.NOTICE_CONTACT, asked for with an empty lowest local id, show the
        // follower's nickname first.
        RosebarSysMsg.SWGetNoticeMsgContentAns notices = post("msg/getNoticeMsgContent", RosebarSysMsg.SWGetNoticeMsgContentReq.newBuilder()
                .setMsgClassId(Store.NOTICE_CONTACT).setLocalMsgIdMin("").build(), star, RosebarSysMsg.SWGetNoticeMsgContentAns.getDefaultInstance());
        assertEquals("nick13800000007", notices.getNotifyMsgInfos(0).getContactMsgInfo().getNickName());
    }

    @Test
    public void coinPaymentIsTakenFromTheBalanceAndQueriedAsPaid() throws Exception {
        String man = register("13800000006", 1);
        RosebarBroadcast.UserPublishNewBroadcastReq publish = RosebarBroadcast.UserPublishNewBroadcastReq.newBuilder().setOperateType(4)
                .setBroadcastInfo(RosebarBroadcast.BroadcastInfo.newBuilder().setBroadcastContentInfo(
                        RosebarBroadcast.BroadcastContentInfo.newBuilder().setBroadcastDesc("hello"))).build();
        // Before any payment, publishing is refused with 40401. The message string names item type
        // 1001 in JSON form.
        RosebarBroadcast.UserPublishNewBroadcastAns refused = post("broadcast/publishNewBroadcast", publish, man,
                RosebarBroadcast.UserPublishNewBroadcastAns.getDefaultInstance());
        assertEquals(40401, refused.getMessageCode());
        assertTrue(refused.getMessageString().contains("\"item_type\":1001"));

        // Pay type 4 for item 1001 pays from the coin balance. The paid order is queried as 0, the
        // balance then reads "0", and the same publish goes through.
        RosebarLogin.UserGetPayOrderInfoReq order = RosebarLogin.UserGetPayOrderInfoReq.newBuilder().setItemType(1001)
                .setObjectInfo("").setPayType(4).build();
        RosebarLogin.UserGetPayOrderInfoAns paid = post("pay/getPayOrderInfo", order, man, RosebarLogin.UserGetPayOrderInfoAns.getDefaultInstance());
        assertEquals(0, paid.getResultCode());
        assertEquals(0, post("pay/queryPayResult", RosebarLogin.UserQueryPayResultReq.newBuilder().setOrderInfo(paid.getPayOrderInfo()).build(),
                man, RosebarLogin.SWClientQueryPayResultAns.getDefaultInstance()).getResultCode());
        assertEquals("0", post("wallet/getWalletBalance", RosebarWallet.GetIMWalletBalanceReq.getDefaultInstance(), man,
                RosebarWallet.GetIMWalletBalanceAns.getDefaultInstance()).getTotalBalance());
        assertEquals(0, post("broadcast/publishNewBroadcast", publish, man,
                RosebarBroadcast.UserPublishNewBroadcastAns.getDefaultInstance()).getMessageCode());

        // The same coin order again, with the balance at "0", answers 4000.
        assertEquals(4000, post("pay/getPayOrderInfo", order, man, RosebarLogin.UserGetPayOrderInfoAns.getDefaultInstance()).getResultCode());
        // An order for the same item with pay type 1 is issued, but querying it does not answer 0.
        RosebarLogin.UserGetPayOrderInfoAns alipay = post("pay/getPayOrderInfo", order.toBuilder().setPayType(1).build(), man,
                RosebarLogin.UserGetPayOrderInfoAns.getDefaultInstance());
        assertNotEquals(0, post("pay/queryPayResult", RosebarLogin.UserQueryPayResultReq.newBuilder().setOrderInfo(alipay.getPayOrderInfo()).build(),
                man, RosebarLogin.SWClientQueryPayResultAns.getDefaultInstance()).getResultCode());
    }
}
