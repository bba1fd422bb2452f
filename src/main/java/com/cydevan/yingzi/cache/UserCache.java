/*
 * Keeps the signed-in user's state in one lazily created shared instance: the token, the login
 * user's detail record, other users' basic info by uid, @-notify message ids, a recent-phone list,
 * a session id, platform info and an invite code. The token, the login record (as protobuf JSON
 * text) and the phone list are saved to LocalCache under "token", "login_user_info" and
 * "phone_list". When the in-memory field is null, the getters fall back to those keys. Loading the
 * login record from storage also initialises MessageCache with the stored context and registers
 * the uid and push token with MessageApi, so initData should run first. exitUser clears the user
 * maps and writes an empty login record.
 */
package com.cydevan.yingzi.cache;

import android.content.Context;
import android.text.TextUtils;

import com.telvivio.messagelibs.MessageApi;
import com.telvivio.rosebar.protobuf.RosebarCommon.PayOrderInfo;
import com.telvivio.rosebar.protobuf.RosebarCommon.UserDetailInfo;
import com.telvivio.rosebar.protobuf.RosebarCommon.UserExtentInfo;
import com.telvivio.rosebar.protobuf.RosebarCommon.UserInfo;
import com.telvivio.rosebar.protobuf.RosebarLogin.UserPlatformInfo;
import com.googlecode.protobuf.format.JsonFormat;
import com.norveto.one.push.OnePush;
import com.cydevan.yingzi.config.Constant;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserCache {
    /**
     * Returned by getLoginUserId when no login user is found in memory or in storage.
     */
    public static final int USERID_ERROR = 0;
    /**
     * Joined with a uid to form atNotifyMap keys, e.g. uid 42 gives "user_42".
     */
    public static final String AT_NOTIFY_USER_BUFF = "user_";
    private static UserCache instance = null;

    private int sessionId;
    /**
     * Other users' basic info keyed by uid, filled by addUserInfo, read by getUserInfo and emptied
     * by exitUser.
     */
    private Map<Integer, UserInfo> userInfos = new ConcurrentHashMap<>();
    private Map<String, Integer> atNotifyMap = new ConcurrentHashMap<>();
    private Map<Integer, UserDetailInfo> userDetailInfos = new ConcurrentHashMap<>();
    /**
     * Null until setLoginUserInfo is called or getLoginUserInfo restores it from the saved JSON.
     */
    private UserDetailInfo loginUserInfo;
    private UserPlatformInfo userPlatformInfo;
    /**
     * Handed to MessageCache.initData when the login record is loaded from storage, so it must be
     * set before that load.
     */
    private Context context;
    private String token;
    /**
     * Most recent number first, and saved whole after every change.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    private String inviteCode;

    private UserCache() {
    }

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    /**
     * Tries memory first, then getLoginUserInfo, which may load from storage and register with
     * MessageApi as a side effect; falls back to USERID_ERROR (0).
     */
    public int getLoginUserId() {
        if (loginUserInfo != null) {
            return loginUserInfo.getUserInfo().getUid();
        } else {
            loginUserInfo = getLoginUserInfo();
            if (loginUserInfo != null) {
                return loginUserInfo.getUserInfo().getUid();
            }
        }
        return USERID_ERROR;
    }

    /**
     * Also replaces the in-memory phone list with the one saved under "phone_list".
     */
    public void setContext(Context context) {
        this.context = context;
        //获取查询的手机号列表
        phoneList = (ArrayList<String>) LocalCache.getInstance().getAsSerializable("phone_list");
        // Nothing saved yet gives null, which is swapped for an empty list so addPhone and
        // removePhone can use it.
        if (phoneList == null) {
            phoneList = new ArrayList<>();
        }
    }

    /**
     * Stores the token for getUserToken to restore later; it is not passed to MessageApi here.
     */
    public void setUserToken(String token) {
        this.token = token;
        LocalCache.getInstance().put("token", token);
    }

    public String getUserToken() {
        // Only the storage path hands the token to MessageApi; while the stored value is also
        // null, every call repeats the read.
        if (token == null) {
            token = (String) LocalCache.getInstance().getAsSerializable("token");
            MessageApi.getInstance().setToken(token);
            return token;
        } else {
            return token;
        }
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Saves a null token and an empty login record, so getLoginUserInfo later finds empty text and
     * returns null; the phone list, session id, platform info and invite code are kept.
     */
    public void exitUser(Context context) {
        userInfos.clear();
        userDetailInfos.clear();
        setUserToken(null);
        setLoginUserInfo(null);
    }

    /**
     * The context is set first because getLoginUserId may load the login record and pass the
     * context to MessageCache; the token is then restored and handed to MessageApi.
     */
    public void initData(Context context) {
        setContext(context);
        getLoginUserId();
        getUserToken();
    }


    public void setOrder(PayOrderInfo order, int payType) {
    }

    /**
     * Keeps only the latest msgId per uid, e.g. uid 7 maps "user_7" to the newest id.
     */
    public void setUserAtNotify(int uid, int msgId) {
        String key = AT_NOTIFY_USER_BUFF + uid;
        atNotifyMap.remove(key);
        atNotifyMap.put(key, msgId);
    }


    /**
     * Returns the cached record if there is one; otherwise it parses the JSON saved by
     * setLoginUserInfo. Empty or missing text returns null. On a parse error the trace is printed
     * and null is returned, because loginUserInfo is assigned only after merge succeeds.
     */
    public UserDetailInfo getLoginUserInfo() {
        if (loginUserInfo != null) {
            return loginUserInfo;
        } else {
            String text = (String) LocalCache.getInstance().getAsSerializable("login_user_info");
            if (TextUtils.isEmpty(text)) {
                return loginUserInfo;
            } else {
                try {
                    UserDetailInfo.Builder builder = UserDetailInfo.newBuilder();
                    JsonFormat.merge(text, builder);
                    loginUserInfo = builder.build();
                    MessageCache.getInstant().initData(context);
                    //上传 uid 和推送 token
                    MessageApi.getInstance().setUid(loginUserInfo.getUserInfo().getUid());
                    MessageApi.getInstance().setPushToken(OnePush.getDeviceToken(), 1, OnePush.getPushPlatFormCode());

                    return loginUserInfo;
                } catch (JsonFormat.ParseException e) {
                    e.printStackTrace();
                }
                return loginUserInfo;
            }
        }
    }

    //是否需要弹出资料填写引导
    public boolean isNeedShowDialog() {
        UserDetailInfo info = getLoginUserInfo();
        UserInfo userInfo = info.getUserInfo();
        UserExtentInfo extentInfo = info.getUserExtentInfo();
        // Only male users are prompted; any other sex value returns false before the profile
        // checks.
        if (userInfo.getSex() != Constant.SEX_MALE) {
            return false;
        }
        // Returns true at the first gap: icon, nickname, city, age under 18, constellation,
        // profession, empty party items or empty expect-object list. A male user with an icon and
        // nickname but no city gives true.
        if (TextUtils.isEmpty(userInfo.getIcon())) {
            return true;
        }
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            return true;
        }
        if (TextUtils.isEmpty(info.getCity())) {
            return true;
        }
        if (extentInfo.getAge() < 18) {
            return true;
        }
        if (TextUtils.isEmpty(extentInfo.getConstellation())) {
            return true;
        }
        if (TextUtils.isEmpty(extentInfo.getProfession())) {
            return true;
        }
        if (extentInfo.getPartyItemsList() == null || extentInfo.getPartyItemsList().isEmpty()) {
            return true;
        }
        if (extentInfo.getExpectObjectList() == null || extentInfo.getExpectObjectList().isEmpty()) {
            return true;
        }

        return false;
    }

    //是否需要弹Toast提示信息完整
    public boolean isNeedShowToast(UserDetailInfo info) {
        UserInfo userInfo = info.getUserInfo();
        UserExtentInfo extentInfo = info.getUserExtentInfo();
        // For a male user this is the opposite of isNeedShowDialog on the same record: true only
        // when every check passes. For any other sex, both methods return false.
        if (userInfo.getSex() != Constant.SEX_MALE) {
            return false;
        }
        if (TextUtils.isEmpty(userInfo.getIcon())) {
            return false;
        }
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            return false;
        }
        if (TextUtils.isEmpty(info.getCity())) {
            return false;
        }
        if (extentInfo.getAge() < 18) {
            return false;
        }
        if (TextUtils.isEmpty(extentInfo.getConstellation())) {
            return false;
        }
        if (TextUtils.isEmpty(extentInfo.getProfession())) {
            return false;
        }
        if (extentInfo.getPartyItemsList() == null || extentInfo.getPartyItemsList().isEmpty()) {
            return false;
        }
        if (extentInfo.getExpectObjectList() == null || extentInfo.getExpectObjectList().isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Null is saved as "" so getLoginUserInfo treats it as logged out; a non-null record is saved
     * in the JSON format that merge reads back. Unlike a load from storage, this does not touch
     * MessageCache or MessageApi.
     */
    public void setLoginUserInfo(UserDetailInfo loginUserInfo1) {
        loginUserInfo = loginUserInfo1;
        if (loginUserInfo != null) {
            String info = JsonFormat.printToString(loginUserInfo);
            LocalCache.getInstance().put("login_user_info", info);
        } else {
            LocalCache.getInstance().put("login_user_info", "");
        }
    }

    public UserInfo getUserInfo(int uid) {
        // The login uid is answered from loginUserInfo; any other uid comes from userInfos and is
        // null if it was never added.
        if (uid == getLoginUserId()) {
            return loginUserInfo.getUserInfo();
        } else {
            return userInfos.get(uid);
        }
    }

    public void addUserInfo(UserInfo info) {
        // A later call with the same uid replaces the earlier entry.
        userInfos.put(info.getUid(), info);
    }


    public int getSessionId() {
        return sessionId;
    }

    public void addPhone(String phone) {
        // Moves a known number to the front instead of duplicating it, e.g. [a, b, c] plus b gives
        // [b, a, c].
        if (phoneList.contains(phone)) {
            phoneList.remove(phone);
        }
        phoneList.add(0, phone);
        LocalCache.getInstance().put("phone_list", phoneList);
    }

    public void removePhone(String phone) {
        // Removes the first match and saves the list even when the number was absent.
        phoneList.remove(phone);
        LocalCache.getInstance().put("phone_list", phoneList);
    }

    public ArrayList<String> getPhone() {
        // Returns the live list; caller edits show up here but are saved only on the next addPhone
        // or removePhone.
        return phoneList;
    }

    public UserPlatformInfo getUserPlatformInfo() {
        return userPlatformInfo;
    }

    public void setUserPlatformInfo(UserPlatformInfo userPlatformInfo) {
        // Kept in memory only, like sessionId and inviteCode, so it is lost on restart.
        this.userPlatformInfo = userPlatformInfo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
