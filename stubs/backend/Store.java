// Replacement of the app's backend (which can't be had): its in-memory store, shared by the HTTP
// endpoints (Backend) and the message server. Users, tokens, coin balances, notices, broadcasts, orders.
package backend;

import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.telvivio.rosebar.protobuf.RosebarWallet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** Notice classes, as the app's SystemMessageDetailAdapter tells them apart. */
    public static final int NOTICE_SYSTEM = 1, NOTICE_BROADCAST = 2, NOTICE_ACCESS = 3, NOTICE_EVALUATION = 4,
            NOTICE_CONTACT = 5, NOTICE_INCOME = 6;
    static final String[] NOTICE_TITLES = {"", "系统消息", "广播消息", "查看申请", "评价消息", "联系消息", "收益消息"};

    public static class User {
        public final int uid;
        public String phone = "";
        public String passwordHash = "";
        /** Set once the profile is filled in (login/addUserExtentInfo); until then logins get no token. */
        public boolean profileDone;
        public boolean disabled;
        public long coins;
        /** Coins received from other users' payments: the part of the balance that can be withdrawn. */
        public long earned;
        /** 0 none, 1 VIP, 3 SVIP (the app's is_vip). */
        public int vip;
        public final RosebarCommon.UserDetailInfo.Builder detail = RosebarCommon.UserDetailInfo.newBuilder();
        public final Set<Integer> followed = new LinkedHashSet<>();
        public final Set<Integer> blacked = new LinkedHashSet<>();
        /** Visitor uid to the time of the last visit (seconds). */
        public final LinkedHashMap<Integer, Long> visitors = new LinkedHashMap<>();
        public final Map<Integer, String> remarks = new HashMap<>();
        /** What this user paid for or was granted: "album:uid", "contact:uid", "chat:uid", "photo:id", "publish". */
        public final List<String> rights = new ArrayList<>();
        public final Map<Integer, Integer> pushSwitches = new HashMap<>();
        public final List<Notice> notices = new ArrayList<>();
        public final List<RosebarCommon.EvaluationInfo> evaluations = new ArrayList<>();
        public final List<RosebarWallet.WithDrawAccountInfo> withdrawAccounts = new ArrayList<>();
        public final List<RosebarWallet.WithDrawInfo> withdrawals = new ArrayList<>();
        public final List<RosebarWallet.IMWalletBalanceExchangeInfo> statement = new ArrayList<>();
        public final List<RosebarLogin.SuperAuthExampleInfo> superAuthPhotos = new ArrayList<>();
        /** Photo (real person) and super verification: 1 none, 2 in review, 4 passed. */
        public int photoAuthStatus = 1, superAuthStatus = 1;
        public String authPhotoUrl = "", authVideoUrl = "";
        public String verifyId = "";
        public int realNameState;
        public String inviteCode = "";
        public String agencyCode = "";
        public int contactSwitch = 1, authenticationSwitch = 1;

        User(int uid) {
            this.uid = uid;
            detail.getUserInfoBuilder().setUid(uid).setNickname("用户" + uid).setState(1);
        }

        public int sex() {
            return detail.getUserInfo().getSex();
        }

        public String nickname() {
            return detail.getUserInfo().getNickname();
        }

        public RosebarCommon.UserInfo info() {
            return detail.getUserInfo();
        }
    }

    public static class Notice {
        public final long id;
        public final RosebarSysMsg.NotifyMsgInfo.Builder msg;
        public boolean read;

        Notice(long id, int classId) {
            this.id = id;
            this.msg = RosebarSysMsg.NotifyMsgInfo.newBuilder().setMsgId(String.valueOf(id)).setMsgClassId(classId);
        }
    }

    public static class Broadcast {
        public final RosebarBroadcast.BroadcastInfo.Builder info;
        public final int ownerUid;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<RosebarBroadcast.BroadcastApplyInfo> applies = new ArrayList<>();
        public final List<RosebarBroadcast.BroadcastCommentInfo> comments = new ArrayList<>();
        public boolean deleted;

        Broadcast(int ownerUid, RosebarBroadcast.BroadcastInfo.Builder info) {
            this.ownerUid = ownerUid;
            this.info = info;
        }
    }

    public static class Order {
        public final String tradeNo;
        public final int uid, itemType, payType;
        public final String objectInfo;
        public final long amount;
        public boolean paid;

        Order(String tradeNo, int uid, int itemType, int payType, String objectInfo, long amount) {
            this.tradeNo = tradeNo;
            this.uid = uid;
            this.itemType = itemType;
            this.payType = payType;
            this.objectInfo = objectInfo;
            this.amount = amount;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, User> byPhone = new HashMap<>();
    /** "type:login id" of a third-party login to its user. */
    public final Map<String, User> byThirdId = new HashMap<>();
    public final Map<String, User> byToken = new HashMap<>();
    /** Phone to the last auth code sent to it. */
    public final Map<String, String> authCodes = new HashMap<>();
    public final Map<Integer, Broadcast> broadcasts = new LinkedHashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Set<String> inviteCodes = new HashSet<>();
    private int nextUid = 10001, nextBroadcastId = 1, nextCommentId = 1, nextFlowId = 1;
    private long nextNoticeId = 1;
    /** Told of each notice added (the message server pushes its class to the user). */
    public java.util.function.BiConsumer<User, Notice> onNotice;
    private final java.util.Random random = new java.util.Random();

    public synchronized User newUser() {
        User user = new User(nextUid++);
        user.detail.setIsSetPassword(2); // the screens read 1 as set, 2 as none
        user.detail.getUserAuthLabelInfoBuilder().setAuthLabel(1); // not verified yet, as the main screen's prompt reads it
        users.put(user.uid, user);
        return user;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    /** The user a token names, or null. */
    public synchronized User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.values().removeIf(u -> u == user);
        byToken.put(token, user);
        return token;
    }

    public synchronized void dropTokens(User user) {
        byToken.values().removeIf(u -> u == user);
    }

    public synchronized String newAuthCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        authCodes.put(phone, code);
        return code;
    }

    /** Checks and uses up the code last sent to the phone. */
    public synchronized boolean takeAuthCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(authCodes.get(phone))) {
            return false;
        }
        authCodes.remove(phone);
        return true;
    }

    public synchronized String newInviteCode() {
        String code;
        do {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
        } while (!inviteCodes.add(code));
        return code;
    }

    public synchronized int newBroadcastId() {
        return nextBroadcastId++;
    }

    public synchronized int newCommentId() {
        return nextCommentId++;
    }

    public synchronized int newFlowId() {
        return nextFlowId++;
    }

    /** Adds a notice to the user's list and returns it for its content to be filled in. */
    public synchronized Notice notify(User user, int classId) {
        Notice notice = new Notice(nextNoticeId++, classId);
        user.notices.add(notice);
        if (onNotice != null) {
            onNotice.accept(user, notice);
        }
        return notice;
    }

    /** Adds to (or takes from, negative) the user's coins and writes the statement line. */
    public synchronized boolean moveCoins(User user, long amount, String desc, User other) {
        if (user.coins + amount < 0) {
            return false;
        }
        user.coins += amount;
        RosebarWallet.IMWalletBalanceExchangeInfo.Builder line = RosebarWallet.IMWalletBalanceExchangeInfo.newBuilder()
                .setFlowId(newFlowId()).setType(amount >= 0 ? 1 : 2).setAmount((int) Math.abs(amount))
                .setExchangeDesc(desc).setUpdateTime(Backend.dateTime(Backend.now()));
        if (other != null) {
            line.setOperateIcon(other.info().getIcon()).setOperateNickname(other.nickname());
        }
        user.statement.add(0, line.build());
        return true;
    }
}
