// Replacement of the app's backend (which can't be had): accounts. Auth codes (the text message is
// written to the log), login by password, code, one-click token (it names the number) and third-party id,
// registration's profile step, tokens, phone binding, passwords, invite codes.
package backend;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import backend.Backend.Call;

class Accounts {

    static final String JUMP_MAIN = "imyingzi://platformapi/main";
    static final String JUMP_CHOOSE_SEX = "imyingzi://platformapi/chooseSix";

    /** UserPlatformInfo.login_type values the app sends. */
    static final int LOGIN_PASSWORD = 1, LOGIN_CODE = 6, LOGIN_ONE_CLICK = 8;

    static void register(Backend backend) {
        Store store = backend.store;

        backend.open("login/getAuthCode", RosebarLogin.GetAuthCodeReq.getDefaultInstance(),
                RosebarLogin.GetAuthCodeAns.getDefaultInstance(), (req, call) -> {
            String phone = req.getPhone();
            if (!phone.matches("1\\d{10}")) {
                return Backend.fail(call, "请输入正确的手机号");
            }
            Store.User owner = store.byPhone.get(phone);
            if (req.getType() == 1 && owner != null && owner != call.me) {
                return Backend.fail(call, "该手机号已绑定其他账号");
            }
            if (req.getType() == 2 && owner == null) {
                return Backend.fail(call, "该手机号未注册");
            }
            String code = store.newAuthCode(phone);
            Backend.LOG.info("text to " + phone + ": 验证码 " + code);
            return Backend.result(call.answer, Backend.OK, "验证码已发送");
        });

        backend.open("login/login", RosebarLogin.LoginReq.getDefaultInstance(),
                RosebarLogin.LoginAns.getDefaultInstance(), (req, call) -> login(store, req.getLoginInfo(), call));

        backend.open("login/addUserExtentInfo", RosebarLogin.UserAddUserExtentInfoReq.getDefaultInstance(),
                RosebarLogin.UserAddUserInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarCommon.UserDetailInfo given = req.getUserDetailInfo();
            Store.User user = store.user(given.getUserInfo().getUid());
            // During registration the app has no token yet: the uid names a user whose profile is not done.
            if (user == null || (user != call.me && user.profileDone)) {
                return Backend.result(call.answer, Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            if (!req.getInviteCode().isEmpty() && !store.inviteCodes.contains(req.getInviteCode())) {
                return Backend.fail(call, "邀请码无效");
            }
            if (given.getUserInfo().getNickname().isEmpty() || given.getUserInfo().getSex() == 0) {
                return Backend.fail(call, "请填写昵称和性别");
            }
            Users.updateProfile(user, given);
            user.detail.getUserInfoBuilder().setSex(given.getUserInfo().getSex());
            if (!user.profileDone && completeMale(user.detail)) {
                store.moveCoins(user, 100, "新用户奖励", null);
            }
            user.profileDone = true;
            return call.answer.setField(call.answer.getDescriptorForType().findFieldByName("user_login_token"),
                    store.issueToken(user));
        });

        backend.on("login/loginOut", RosebarLogin.LogOutReq.getDefaultInstance(),
                RosebarLogin.LogOutAns.getDefaultInstance(), (req, call) -> {
            store.dropTokens(call.me);
            return call.answer;
        });

        backend.open("login/authAuthCode", RosebarLogin.AuthAuthCodeReq.getDefaultInstance(),
                RosebarLogin.AuthAuthCodeAns.getDefaultInstance(), (req, call) -> {
            if (!store.takeAuthCode(req.getPhone(), req.getAuthCode())) {
                return Backend.fail(call, "验证码错误");
            }
            if (req.getType() == 1) {
                if (call.me == null) {
                    return Backend.result(call.answer, Backend.TOKEN_INVALID, "登录已失效，请重新登录");
                }
                Store.User owner = store.byPhone.get(req.getPhone());
                if (owner != null && owner != call.me) {
                    return Backend.fail(call, "该手机号已绑定其他账号");
                }
                store.byPhone.remove(call.me.phone);
                call.me.phone = req.getPhone();
                store.byPhone.put(call.me.phone, call.me);
                call.me.detail.setPhone(call.me.phone);
                if (!req.getNewPasswdMd5().isEmpty()) {
                    setPassword(call.me, req.getNewPasswdMd5());
                }
                return Backend.result(call.answer, Backend.OK, "绑定成功");
            }
            Store.User user = store.byPhone.get(req.getPhone());
            if (user == null) {
                return Backend.fail(call, "该手机号未注册");
            }
            setPassword(user, req.getNewPasswdMd5());
            return Backend.result(call.answer, Backend.OK, "密码已重置");
        });

        backend.on("login/updateLoginPassword", RosebarLogin.UserUpdateLoginPasswordReq.getDefaultInstance(),
                RosebarLogin.UserUpdateLoginPasswordAns.getDefaultInstance(), (req, call) -> {
            if (!call.me.passwordHash.isEmpty() && !call.me.passwordHash.equals(req.getOldPassword())) {
                return Backend.fail(call, "原密码错误");
            }
            if (req.getNewPassword().isEmpty()) {
                return Backend.fail(call, "请输入新密码");
            }
            setPassword(call.me, req.getNewPassword());
            return call.answer;
        });

        backend.open("login/applyInviteCode", RosebarLogin.UserApplyInviteCodeReq.getDefaultInstance(),
                RosebarLogin.UserApplyInviteCodeAns.getDefaultInstance(), (req, call) -> {
            if (req.getWeixin().isEmpty()) {
                return Backend.fail(call, "请填写微信号");
            }
            String code = store.newInviteCode();
            // The code reaches the applicant outside the app (by WeChat): it is written to the log.
            Backend.LOG.info("invite code for weixin " + req.getWeixin() + " (" + req.getCity() + "): " + code);
            Store.User inviter = req.getInviteUid().matches("\\d+") ? store.user(Integer.parseInt(req.getInviteUid())) : null;
            if (inviter != null) {
                store.notify(inviter, Store.NOTICE_SYSTEM).msg.getRoseBarMsgInfoBuilder()
                        .setNoticeContent("微信 " + req.getWeixin() + " 通过你申请了邀请码").setUpdateTime(Backend.now());
            }
            return Backend.result(call.answer, Backend.OK, "申请已提交，邀请码将通过微信发送给你");
        });

        backend.open("login/authInviteCode", RosebarLogin.UserAuthInviteCodeReq.getDefaultInstance(),
                RosebarLogin.UserAuthInviteCodeAns.getDefaultInstance(), (req, call) ->
                store.inviteCodes.contains(req.getInviteCode()) ? call.answer : Backend.fail(call, "邀请码无效"));

        backend.on("login/getInviteCode", RosebarLogin.UserGetInviteCodeReq.getDefaultInstance(),
                RosebarLogin.UserGetInviteCodeAns.getDefaultInstance(), (req, call) ->
                ((RosebarLogin.UserGetInviteCodeAns.Builder) call.answer).setInviteCode(ownInviteCode(store, call.me)));

        backend.on("user/getInviteFriendQrcode", RosebarLogin.UserGetInviteFriendQrcodeReq.getDefaultInstance(),
                RosebarLogin.UserGetInviteFriendQrcodeAns.getDefaultInstance(), (req, call) -> {
            String code = ownInviteCode(store, call.me);
            return ((RosebarLogin.UserGetInviteFriendQrcodeAns.Builder) call.answer).setInviteCode(code)
                    .setJumpUrl(call.host + "web/invite.html?invite_code=" + code);
        });

        backend.on("user/SetAgency", RosebarLogin.SetAgencyReq.getDefaultInstance(),
                RosebarLogin.SetAgencyAns.getDefaultInstance(), (req, call) -> {
            if (!call.me.agencyCode.isEmpty()) {
                return Backend.fail(call, "已绑定代理");
            }
            if (!store.inviteCodes.contains(req.getAgencyCode()) || req.getAgencyCode().equals(call.me.inviteCode)) {
                return Backend.fail(call, "代理码无效");
            }
            call.me.agencyCode = req.getAgencyCode();
            return call.answer;
        });
    }

    static com.google.protobuf.Message.Builder login(Store store, RosebarLogin.UserPlatformInfo info, Call call) {
        RosebarLogin.LoginAns.Builder answer = (RosebarLogin.LoginAns.Builder) call.answer;
        Store.User user;
        switch (info.getLoginType()) {
            case LOGIN_PASSWORD:
                user = store.byPhone.get(info.getLoginId());
                if (user == null || user.passwordHash.isEmpty() || !user.passwordHash.equals(info.getLoginPasswdToken())) {
                    return Backend.result(answer, Backend.FAILED, "手机号或密码错误");
                }
                break;
            case LOGIN_CODE:
                if (!store.takeAuthCode(info.getLoginId(), info.getLoginPasswdToken())) {
                    return Backend.result(answer, Backend.FAILED, "验证码错误");
                }
                user = byPhoneOrNew(store, info.getLoginId());
                // Registration sends the hashed password in wx_union_id.
                if (!info.getWxUnionId().isEmpty()) {
                    setPassword(user, info.getWxUnionId());
                }
                break;
            case LOGIN_ONE_CLICK:
                // The one-click service's token names the SIM's number.
                if (!info.getLoginPasswdToken().matches("\\+?\\d{5,15}")) {
                    return Backend.result(answer, Backend.FAILED, "一键登录失败，请使用其他方式登录");
                }
                user = byPhoneOrNew(store, info.getLoginPasswdToken().replaceFirst("^\\+86", ""));
                break;
            default:
                if (info.getLoginId().isEmpty()) {
                    return Backend.result(answer, Backend.FAILED, "第三方登录失败");
                }
                String key = info.getLoginType() + ":" + info.getLoginId();
                user = store.byThirdId.get(key);
                if (user == null) {
                    user = store.newUser();
                    store.byThirdId.put(key, user);
                }
        }
        if (user.disabled) {
            return Backend.result(answer, Backend.ACCOUNT_DISABLED, "账号已被禁用");
        }
        answer.setUserDetailInfo(Users.view(store, user, user));
        if (user.profileDone) {
            answer.setUserLoginToken(store.issueToken(user)).setJumpPage(JUMP_MAIN);
        } else {
            // No token until the profile is filled in (login/addUserExtentInfo answers it).
            answer.setUserLoginToken("").setJumpPage(JUMP_CHOOSE_SEX);
        }
        return Backend.result(answer, Backend.OK, "登录成功");
    }

    /** A man who fills in the whole profile at registration gets the new user's coins (the app's toast tells him). */
    private static boolean completeMale(RosebarCommon.UserDetailInfo.Builder detail) {
        RosebarCommon.UserExtentInfo extent = detail.getUserExtentInfo();
        return detail.getUserInfo().getSex() == 1 && !detail.getUserInfo().getIcon().isEmpty() && !detail.getCity().isEmpty()
                && extent.getAge() >= 18 && !extent.getConstellation().isEmpty() && !extent.getProfession().isEmpty()
                && extent.getPartyItemsCount() > 0 && extent.getExpectObjectCount() > 0;
    }

    private static Store.User byPhoneOrNew(Store store, String phone) {
        Store.User user = store.byPhone.get(phone);
        if (user == null) {
            user = store.newUser();
            user.phone = phone;
            user.detail.setPhone(phone);
            store.byPhone.put(phone, user);
        }
        return user;
    }

    private static void setPassword(Store.User user, String hash) {
        user.passwordHash = hash;
        user.detail.setIsSetPassword(hash.isEmpty() ? 2 : 1);
    }

    static String ownInviteCode(Store store, Store.User user) {
        if (user.inviteCode.isEmpty()) {
            user.inviteCode = store.newInviteCode();
        }
        return user.inviteCode;
    }
}
