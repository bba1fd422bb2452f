// Replacement of the app's backend (which can't be had): profiles, the user lists (home page, search,
// follows, fans, black list, visitors), remarks, reports, ratings and appeals, access requests, album and
// photo operations, privacy and contact switches, photo, super and real-name verification, sharing, banners,
// functional switches.
package backend;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Users {

    static final int PAGE = 20;
    /** Auth labels as the app's badges read them: 0 none, 2 verified, 5 super verified. */
    static final int AUTH_PASSED = 2, AUTH_SUPER = 5;
    /** Verification states as the verification screens read them: 1 none, 2 in review, 3 refused, 4 passed. */
    static final int STATE_NONE = 1, STATE_REVIEW = 2, STATE_PASSED = 4;
    /** is_vip values: 1 VIP, 3 SVIP. */
    static final int VIP = 1, SVIP = 3;
    /** Pay item types, chosen here and handed back by the app in the dialogs' pay_params. */
    static final int ITEM_VIP = 1000, ITEM_PUBLISH = 1001, ITEM_ALBUM = 1002, ITEM_CONTACT = 1003,
            ITEM_PHOTO = 1004, ITEM_CHAT = 1005, ITEM_SVIP = 1006;
    static final int CONTACT_PRICE = 20, CHAT_PRICE = 10;

    /** The user as the viewer sees them. */
    static RosebarCommon.UserDetailInfo view(Store store, Store.User user, Store.User viewer) {
        RosebarCommon.UserDetailInfo.Builder view = user.detail.clone();
        boolean self = viewer == user;
        view.getUserInfoBuilder().setRename(viewer == null ? "" : viewer.remarks.getOrDefault(user.uid, ""))
                .setState(user.disabled ? 2 : 1);
        int fans = 0;
        for (Store.User other : store.users.values()) {
            fans += other.followed.contains(user.uid) ? 1 : 0;
        }
        view.setTotalFansUserNum(fans).setTotalFollowedUserNum(user.followed.size())
                .setTotalVisitorNum(user.visitors.size()).setTotalEvaluateNum(user.evaluations.size())
                .setIsMyFollowedUser(viewer != null && viewer.followed.contains(user.uid) ? 1 : 0)
                .setIsContactSwitch(user.contactSwitch).setIsAuthenticationSwitch(user.authenticationSwitch);
        int label = view.getUserAuthLabelInfo().getAuthLabel();
        view.getUserAuthLabelInfoBuilder().setIsVip(user.vip)
                .setAuthLabelDesc(label == AUTH_SUPER ? "超级认证" : label == AUTH_PASSED ? "已认证" : "未认证");
        view.setOnlineStateDesc(store.byToken.containsValue(user) ? "在线" : "离线");
        view.setDistance(user.detail.getIsHideDistance() == 1 && !self ? "" : "<1km");
        if (!self) {
            view.clearPhone();
            // The screens offer a contact only when its field is non-empty: a hidden contact stays non-empty, masked.
            RosebarCommon.UserExtentInfo.Builder extent = view.getUserExtentInfoBuilder();
            extent.setContactQq(extent.getContactQq().isEmpty() ? "" : "******")
                    .setContactWeixin(extent.getContactWeixin().isEmpty() ? "" : "******");
            // A user who was let in, or who unlocked the paid album, sees the profile as public.
            if (viewer != null && (viewer.rights.contains("access:" + user.uid)
                    || view.getAccessPrivilege() == 1 && viewer.rights.contains("album:" + user.uid))) {
                view.setAccessPrivilege(0);
            }
        }
        for (RosebarCommon.PhotoInfo.Builder photo : view.hasAlbumInfo()
                ? view.getAlbumInfoBuilder().getAlbumPhotoInfosBuilderList() : new ArrayList<RosebarCommon.PhotoInfo.Builder>()) {
            photo.setIsMe(self ? 1 : 0).setPhotoIsDestoryed(viewer != null && !self
                    && viewer.rights.contains("burned:" + photo.getPhotoId()) ? 1 : 0);
        }
        return view.build();
    }

    /** Copies the fields a user edits from the given details. */
    static void updateProfile(Store.User user, RosebarCommon.UserDetailInfo given) {
        RosebarCommon.UserInfo info = given.getUserInfo();
        RosebarCommon.UserInfo.Builder own = user.detail.getUserInfoBuilder();
        if (!info.getNickname().isEmpty()) {
            own.setNickname(info.getNickname());
        }
        if (!info.getIcon().isEmpty()) {
            own.setIcon(info.getIcon());
        }
        if (given.hasUserExtentInfo()) {
            user.detail.setUserExtentInfo(given.getUserExtentInfo());
        }
        if (given.hasCity()) {
            user.detail.setCity(given.getCity());
        }
        if (given.hasPersonalDesc()) {
            user.detail.setPersonalDesc(given.getPersonalDesc());
        }
        if (given.getDynamicUrlCount() > 0) {
            user.detail.clearDynamicUrl().addAllDynamicUrl(given.getDynamicUrlList());
        }
    }

    static RosebarCommon.UserListInfo listItem(Store store, Store.User user, Store.User viewer) {
        return RosebarCommon.UserListInfo.newBuilder().setUserDetailInfo(view(store, user, viewer))
                .setAuthState(authState(user)).build();
    }

    /** The list badge: 4 super verified, 2 verified, 5 SVIP, 3 VIP, 0 none. */
    static int authState(Store.User user) {
        int label = user.detail.getUserAuthLabelInfo().getAuthLabel();
        return label == AUTH_SUPER ? 4 : label == AUTH_PASSED ? 2 : user.vip == SVIP ? 5 : user.vip == VIP ? 3 : 0;
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("user/getMyUserDetailInfo", RosebarLogin.UserGetMyUserDetailInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetMyUserDetailInfoAns.getDefaultInstance(), (req, call) ->
                ((RosebarLogin.UserGetMyUserDetailInfoAns.Builder) call.answer).setUserDetailInfo(view(store, call.me, call.me)));

        backend.on("user/getUserInfo", RosebarLogin.UserGetUserInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetUserInfoAns.getDefaultInstance(), (req, call) -> {
            Store.User user = store.user(req.getUid());
            return user == null ? Backend.fail(call, "用户不存在")
                    : ((RosebarLogin.UserGetUserInfoAns.Builder) call.answer).setUserInfo(view(store, user, call.me).getUserInfo());
        });

        backend.on("user/getUserDetailInfo", RosebarLogin.UserGetUserDetailInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetUserDetailInfoAns.getDefaultInstance(), (req, call) -> {
            Store.User user = store.user(req.getUid());
            if (user == null) {
                return Backend.fail(call, "用户不存在");
            }
            if (user.blacked.contains(call.me.uid)) {
                return Backend.fail(call, "对方已将你拉黑");
            }
            if (user != call.me) {
                user.visitors.remove(call.me.uid);
                user.visitors.put(call.me.uid, (long) Backend.now());
            }
            return ((RosebarLogin.UserGetUserDetailInfoAns.Builder) call.answer).setMessageCode(0)
                    .setUserDetailInfo(view(store, user, call.me));
        });

        Backend.Handler<RosebarLogin.UserUpdateMyUserInfoReq> update = (req, call) -> {
            updateProfile(call.me, req.getUserDetailInfo());
            return call.answer;
        };
        backend.on("user/updateMyUserDetailInfo", RosebarLogin.UserUpdateMyUserInfoReq.getDefaultInstance(),
                RosebarLogin.UserUpdateMyUserInfoAns.getDefaultInstance(), update);

        backend.open("login/getExtentInfoItemList", RosebarLogin.UserGetExtentInfoItemListReq.getDefaultInstance(),
                RosebarLogin.UserGetExtentInfoItemListAns.getDefaultInstance(), (req, call) ->
                ((RosebarLogin.UserGetExtentInfoItemListAns.Builder) call.answer)
                        .addAllDateProgram(Arrays.asList("吃饭", "看电影", "唱歌", "旅游", "运动", "逛街"))
                        .addAllEducation(Arrays.asList("高中", "大专", "本科", "硕士", "博士"))
                        .addAllExpectObject(Arrays.asList("颜值", "身材", "性格", "经济条件", "学历"))
                        .addAllIncome(Arrays.asList("5万以下", "5-10万", "10-30万", "30-100万", "100万以上"))
                        .addAllProfessionItems(Arrays.asList("学生", "白领", "模特", "教师", "医生", "企业主", "自由职业")));

        backend.on("user/getHomePageUserList", RosebarLogin.GetHomePageUserListReq.getDefaultInstance(),
                RosebarLogin.GetHomePageUserListAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.GetHomePageUserListAns.Builder answer = (RosebarLogin.GetHomePageUserListAns.Builder) call.answer;
            // The detailed filters (height, weight, age, programs, conditions, constellation) are for SVIP and super verified users.
            boolean detailed = req.getUserFilterInfosList().stream().anyMatch(filter -> filter.getFilterType() >= 31 && filter.getFilterType() <= 41
                    && filter.getFilterType() != 36);
            if (detailed && call.me.vip != SVIP && call.me.detail.getUserAuthLabelInfo().getAuthLabel() != AUTH_SUPER) {
                return answer.setMessageCode(40702).setMessageString(Backend.dialog("高级筛选", "开通超级会员使用高级筛选",
                        "", ITEM_SVIP, ""));
            }
            for (Store.User user : store.users.values()) {
                if (answer.getUserListInfoCount() >= PAGE) {
                    break;
                }
                if (user != call.me && user.profileDone && !user.disabled && !req.getLocalUidList().contains(user.uid)
                        && !call.me.blacked.contains(user.uid) && user.detail.getStealthSettings() != 1
                        && matches(store, user, req.getUserFilterInfosList())) {
                    answer.addUserListInfo(listItem(store, user, call.me));
                }
            }
            return answer.setMessageCode(0);
        });

        backend.on("user/getMyFollowedUserInfo", RosebarLogin.GetMyFollowedUserInfoReq.getDefaultInstance(),
                RosebarLogin.GetMyFollowedUserInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.GetMyFollowedUserInfoAns.Builder answer = (RosebarLogin.GetMyFollowedUserInfoAns.Builder) call.answer;
            Store.User other = store.user(req.getBeOperatedUid());
            switch (req.getOperateType()) {
                case 2:
                    if (other == null || other == call.me) {
                        return Backend.fail(call, "用户不存在");
                    }
                    if (call.me.followed.add(other.uid)) {
                        store.notify(other, Store.NOTICE_CONTACT).msg.getContactMsgInfoBuilder().setUid(call.me.uid)
                                .setIcon(call.me.info().getIcon()).setNickName(call.me.nickname())
                                .setNoticeContent("关注了你").setUpdateTime(Backend.now());
                    }
                    return Backend.result(answer, Backend.OK, "关注成功");
                case 3:
                    call.me.followed.remove(req.getBeOperatedUid());
                    return Backend.result(answer, Backend.OK, "已取消关注");
                default:
                    List<Store.User> list = new ArrayList<>();
                    for (Store.User user : store.users.values()) {
                        boolean fan = user.followed.contains(call.me.uid);
                        if (req.getOperateType() == 4 ? fan : call.me.followed.contains(user.uid)) {
                            list.add(user);
                        }
                    }
                    for (Store.User user : list) {
                        if (!req.getLocalUidList().contains(user.uid) && answer.getUserInfosCount() < PAGE) {
                            answer.addUserInfos(listItem(store, user, call.me));
                        }
                    }
                    return answer;
            }
        });

        backend.on("user/getMyBlackListUserInfo", RosebarLogin.GetMyBlackListUserInfoReq.getDefaultInstance(),
                RosebarLogin.GetMyBlackListUserInfoAns.getDefaultInstance(), (req, call) -> {
            if (req.getOperateType() == 1) {
                RosebarLogin.GetMyBlackListUserInfoAns.Builder answer = (RosebarLogin.GetMyBlackListUserInfoAns.Builder) call.answer;
                for (int uid : call.me.blacked) {
                    answer.addUserInfos(store.user(uid).info());
                }
                return answer;
            }
            if (req.getOperateType() == 2) {
                if (store.user(req.getBeOperatedUid()) == null || req.getBeOperatedUid() == call.me.uid) {
                    return Backend.fail(call, "用户不存在");
                }
                call.me.blacked.add(req.getBeOperatedUid());
                call.me.followed.remove(req.getBeOperatedUid());
                return Backend.result(call.answer, Backend.OK, "已拉黑");
            }
            call.me.blacked.remove(req.getBeOperatedUid());
            return Backend.result(call.answer, Backend.OK, "已移出黑名单");
        });

        backend.on("user/getVisitoerUserDetails", RosebarLogin.GetVisitoerUserDetailsReq.getDefaultInstance(),
                RosebarLogin.GetVisitoerUserDetailsAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.GetVisitoerUserDetailsAns.Builder answer = (RosebarLogin.GetVisitoerUserDetailsAns.Builder) call.answer;
            long before = req.getTotle().matches("\\d+") ? Long.parseLong(req.getTotle()) : Long.MAX_VALUE;
            List<Map.Entry<Integer, Long>> visits = new ArrayList<>(call.me.visitors.entrySet());
            visits.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
            for (Map.Entry<Integer, Long> visit : visits) {
                if (visit.getValue() < before && answer.getUserInfoCount() < PAGE) {
                    answer.addUserInfo(RosebarLogin.RedBurnUserInfo.newBuilder()
                            .setUserDetailInfo(view(store, store.user(visit.getKey()), call.me))
                            .setOrderDate(String.valueOf(visit.getValue())));
                }
            }
            return answer;
        });

        backend.on("user/getRedBurnUserList", RosebarLogin.GetRedBurnUserListReq.getDefaultInstance(),
                RosebarLogin.GetVisitoerUserDetailsAns.getDefaultInstance(), (req, call) -> {
            // The users who paid the red packet of one of my photos.
            RosebarLogin.GetVisitoerUserDetailsAns.Builder answer = (RosebarLogin.GetVisitoerUserDetailsAns.Builder) call.answer;
            for (Store.User user : store.users.values()) {
                for (RosebarCommon.PhotoInfo photo : call.me.detail.getAlbumInfo().getAlbumPhotoInfosList()) {
                    if (user.rights.contains("photo:" + photo.getPhotoId())) {
                        answer.addUserInfo(RosebarLogin.RedBurnUserInfo.newBuilder()
                                .setUserDetailInfo(view(store, user, call.me)).setOrderDate(""));
                        break;
                    }
                }
            }
            return answer;
        });

        backend.on("user/saveRemark", RosebarLogin.SaveRemarkReq.getDefaultInstance(),
                RosebarLogin.SaveRemarkAns.getDefaultInstance(), (req, call) -> {
            if (store.user(req.getRemarkUid()) == null) {
                return Backend.fail(call, "用户不存在");
            }
            call.me.remarks.put(req.getRemarkUid(), req.getRemark());
            return call.answer;
        });

        backend.on("user/tipOffUser", RosebarLogin.UserTipoffUserReq.getDefaultInstance(),
                RosebarLogin.UserTipoffUserAns.getDefaultInstance(), (req, call) -> {
            if (store.user(req.getUid()) == null) {
                return Backend.fail(call, "用户不存在");
            }
            Backend.LOG.info("report by " + call.me.uid + " on " + req.getUid() + ": " + req.getReason() + " " + req.getTipoffDesc());
            return Backend.result(call.answer, Backend.OK, "举报成功，我们会尽快处理");
        });

        backend.on("user/getEvaluateEntry", RosebarLogin.UserGetEvaluationEntryReq.getDefaultInstance(),
                RosebarLogin.UserGetEvaluationEntryAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.UserGetEvaluationEntryAns.Builder answer = (RosebarLogin.UserGetEvaluationEntryAns.Builder) call.answer;
            Store.User user = store.user(req.getUid());
            if (user == null) {
                return Backend.fail(call, "用户不存在");
            }
            // Rating needs a chat first: the rater followed the user or was followed back.
            boolean known = call.me.followed.contains(user.uid) || user.followed.contains(call.me.uid);
            return known ? answer.setMessageCode(0) : answer.setMessageCode(40601)
                    .setMessageString(Backend.dialog("无法评价", "互相关注或聊过天后才能评价", "", 0, ""));
        });

        backend.on("user/evaluateUser ", RosebarLogin.UserEvaluateUserReq.getDefaultInstance(),
                RosebarLogin.UserEvaluateUserAns.getDefaultInstance(), (req, call) -> {
            Store.User user = store.user(req.getUid());
            if (user == null || user == call.me) {
                return Backend.fail(call, "不能评价该用户");
            }
            StringBuilder desc = new StringBuilder();
            for (RosebarCommon.EvaluationInfo evaluation : req.getEvaluationInfosList()) {
                user.evaluations.add(evaluation);
                desc.append(desc.length() == 0 ? "" : "、").append(evaluation.getEvaluationDesc());
            }
            store.notify(user, Store.NOTICE_EVALUATION).msg.getEvaluationMsgInfoBuilder().setNoticeImage(call.me.info().getIcon())
                    .setNoticeContent(call.me.nickname() + " 评价了你").setEvaluationDesc(desc.toString())
                    .setHasAppealed(0).setUpdateTime(Backend.now());
            return Backend.result(call.answer, Backend.OK, "评价成功");
        });

        backend.on("user/getEvaluationInfo", RosebarLogin.UserGetEvaluationInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetEvaluationInfoAns.getDefaultInstance(), (req, call) -> {
            Store.User user = req.getUid() == 0 ? call.me : store.user(req.getUid());
            if (user == null) {
                return Backend.fail(call, "用户不存在");
            }
            // One line per rating type, with how many times it was given.
            Map<Integer, RosebarCommon.EvaluationInfo.Builder> byType = new java.util.TreeMap<>();
            for (RosebarCommon.EvaluationInfo evaluation : user.evaluations) {
                byType.computeIfAbsent(evaluation.getEvaluationId(), id -> evaluation.toBuilder().setEvaluationNum(0));
                RosebarCommon.EvaluationInfo.Builder line = byType.get(evaluation.getEvaluationId());
                line.setEvaluationNum(line.getEvaluationNum() + 1);
            }
            RosebarLogin.UserGetEvaluationInfoAns.Builder answer = (RosebarLogin.UserGetEvaluationInfoAns.Builder) call.answer;
            byType.values().forEach(answer::addEvaluationInfos);
            return answer;
        });

        backend.on("user/appealEvaluation", RosebarLogin.UserAppealEvaluationReq.getDefaultInstance(),
                RosebarLogin.UserAppealEvaluationAns.getDefaultInstance(), (req, call) -> {
            Store.Notice notice = findNotice(call.me, req.getMsgId());
            if (notice == null || !notice.msg.hasEvaluationMsgInfo()) {
                return Backend.fail(call, "消息不存在");
            }
            if (notice.msg.getEvaluationMsgInfo().getHasAppealed() == 1) {
                return Backend.fail(call, "已申诉过");
            }
            notice.msg.getEvaluationMsgInfoBuilder().setHasAppealed(1);
            return Backend.result(call.answer, Backend.OK, "申诉已提交");
        });

        backend.on("user/applyAccessUserInfo", RosebarLogin.UserApplyAccessUserInfoReq.getDefaultInstance(),
                RosebarLogin.UserApplyAccessUserInfoAns.getDefaultInstance(), (req, call) -> {
            Store.User user = store.user(req.getAccessUid());
            if (user == null || user == call.me) {
                return Backend.fail(call, "用户不存在");
            }
            store.notify(user, Store.NOTICE_ACCESS).msg.getApplyAccessUserMsgInfoBuilder().setUid(call.me.uid)
                    .setIcon(call.me.info().getIcon()).setNickName(call.me.nickname()).setMsgContentType(1)
                    .setApplyState(1).setApplyPhotoUrl(req.getPhotoUrl()).setUpdateTime(Backend.now());
            return Backend.result(call.answer, Backend.OK, "申请已发送");
        });

        backend.on("user/operateApplyAccessUserInfo", RosebarLogin.UserOperateApplyAccessUserInfoReq.getDefaultInstance(),
                RosebarLogin.UserOperateApplyAccessUserInfoAns.getDefaultInstance(), (req, call) -> {
            Store.Notice notice = findNotice(call.me, req.getMsgId());
            Store.User applicant = store.user(req.getObjectUid());
            if (notice == null || applicant == null || notice.msg.getApplyAccessUserMsgInfo().getApplyState() != 1) {
                return Backend.fail(call, "申请不存在或已处理");
            }
            boolean allowed = req.getOperateType() == 1;
            notice.msg.getApplyAccessUserMsgInfoBuilder().setApplyState(allowed ? 2 : 3);
            if (allowed) {
                applicant.rights.add("access:" + call.me.uid);
            }
            store.notify(applicant, Store.NOTICE_ACCESS).msg.getApplyAccessUserMsgInfoBuilder().setUid(call.me.uid)
                    .setIcon(call.me.info().getIcon()).setNickName(call.me.nickname()).setMsgContentType(2)
                    .setApplyState(allowed ? 2 : 3).setApplyResultDesc(allowed ? "同意了你的查看申请" : "拒绝了你的查看申请")
                    .setUpdateTime(Backend.now());
            return call.answer;
        });

        backend.on("user/getUserAlbumInfo", RosebarLogin.UserGetUserAlbumInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetUserAlbumInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.UserGetUserAlbumInfoAns.Builder answer = (RosebarLogin.UserGetUserAlbumInfoAns.Builder) call.answer;
            Store.User user = store.user(req.getUid());
            if (user == null) {
                return Backend.fail(call, "用户不存在");
            }
            int price = user.detail.getAlbumInfo().getPayAmount();
            boolean open = user == call.me || call.me.vip > 0 || price == 0 || call.me.rights.contains("album:" + user.uid);
            if (!open) {
                return answer.setMessageCode(40103).setMessageString(Backend.dialog("解锁相册",
                        "开通会员免费查看", "支付" + price + "金币查看", ITEM_ALBUM, String.valueOf(user.uid)));
            }
            call.me.rights.add("album:" + user.uid);
            return answer.setMessageCode(0).setUserAlbumInfo(view(store, user, call.me).getAlbumInfo());
        });

        backend.on("user/getUserContactInfo", RosebarLogin.UserGetUserContactInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetUserContactInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.UserGetUserContactInfoAns.Builder answer = (RosebarLogin.UserGetUserContactInfoAns.Builder) call.answer;
            Store.User user = store.user(req.getUid());
            if (user == null) {
                return Backend.fail(call, "用户不存在");
            }
            if (user.contactSwitch == 2 && user != call.me) {
                return Backend.fail(call, "对方已隐藏联系方式");
            }
            if (user != call.me && call.me.vip == 0 && !call.me.rights.contains("contact:" + user.uid)) {
                return answer.setMessageCode(40303).setMessageString(Backend.dialog("查看联系方式",
                        "开通会员免费查看", "支付" + CONTACT_PRICE + "金币查看", ITEM_CONTACT, String.valueOf(user.uid)));
            }
            RosebarCommon.UserExtentInfo extent = user.detail.getUserExtentInfo();
            return answer.setMessageCode(0).setUserExtentInfo(RosebarCommon.UserExtentInfo.newBuilder()
                    .setContactQq(extent.getContactQq()).setContactWeixin(extent.getContactWeixin()));
        });

        backend.on("user/getUserIMEntery", RosebarLogin.UserGetUserIMEnteryReq.getDefaultInstance(),
                RosebarLogin.UserGetUserIMEnteryAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.UserGetUserIMEnteryAns.Builder answer = (RosebarLogin.UserGetUserIMEnteryAns.Builder) call.answer;
            Store.User user = store.user(req.getUid());
            if (user == null) {
                return Backend.fail(call, "用户不存在");
            }
            if (user.blacked.contains(call.me.uid)) {
                return Backend.fail(call, "对方已将你拉黑");
            }
            // Men without VIP pay once per woman they write to.
            if (call.me.sex() == 1 && call.me.vip == 0 && !call.me.rights.contains("chat:" + user.uid)) {
                return answer.setMessageCode(40203).setMessageString(Backend.dialog("私聊",
                        "开通会员免费私聊", "支付" + CHAT_PRICE + "金币私聊", ITEM_CHAT, String.valueOf(user.uid)));
            }
            return answer.setMessageCode(0);
        });

        backend.on("user/operateAlbumPhoto", RosebarLogin.UserOperateAlbumPhotoReq.getDefaultInstance(),
                RosebarLogin.UserOperateAlbumPhotoAns.getDefaultInstance(), (req, call) -> {
            RosebarCommon.AlbumInfo.Builder album = call.me.detail.getAlbumInfoBuilder();
            RosebarCommon.PhotoInfo given = req.getPhotoInfo();
            if (req.getOperateType() == 1) {
                if (given.getPhotoUrl().isEmpty()) {
                    return Backend.fail(call, "请选择照片");
                }
                album.addAlbumPhotoInfos(given.toBuilder().setPhotoId(String.valueOf(store.newFlowId()))
                        .setPhotoType(given.getPhotoType() == 0 ? 1 : given.getPhotoType()));
                return call.answer;
            }
            int index = photoIndex(album, given.getPhotoId());
            if (index < 0) {
                return Backend.fail(call, "照片不存在");
            }
            RosebarCommon.PhotoInfo.Builder photo = album.getAlbumPhotoInfosBuilder(index);
            switch (req.getOperateType()) {
                case 2:
                    album.removeAlbumPhotoInfos(index);
                    break;
                case 3:
                    album.setAlbumPhotoInfos(index, given.toBuilder().setPhotoId(photo.getPhotoId()));
                    break;
                case 4:
                case 5:
                    photo.setPhotoType(req.getOperateType() == 4 ? 2 : 1);
                    break;
                case 6:
                    photo.setPhotoNeedRedpacket(1).setPhotoRedpacketAmount(given.getPhotoRedpacketAmount());
                    break;
                case 7:
                    photo.setPhotoNeedRedpacket(0).setPhotoRedpacketAmount(0);
                    break;
                default:
                    return Backend.fail(call, "不支持的操作");
            }
            return call.answer;
        });

        backend.on("user/resetAlbumReadedStatus", RosebarLogin.UserResetAlbumReadedStatusReq.getDefaultInstance(),
                RosebarLogin.UserResetAlbumReadedStatusAns.getDefaultInstance(), (req, call) -> {
            // Every viewer may see my burn-after-reading photos once again.
            for (RosebarCommon.PhotoInfo photo : call.me.detail.getAlbumInfo().getAlbumPhotoInfosList()) {
                for (Store.User user : store.users.values()) {
                    user.rights.remove("burned:" + photo.getPhotoId());
                }
            }
            call.me.detail.setTotalDestoryUserNum(0);
            return call.answer;
        });

        backend.on("user/setPhotoAlbumOrder", RosebarLogin.SetPhotoAlbumOrderReq.getDefaultInstance(),
                RosebarLogin.SetPhotoAlbumOrderAns.getDefaultInstance(), (req, call) -> {
            RosebarCommon.AlbumInfo.Builder album = call.me.detail.getAlbumInfoBuilder();
            List<RosebarCommon.PhotoInfo> photos = new ArrayList<>(album.getAlbumPhotoInfosList());
            photos.sort(Comparator.comparingInt(photo -> {
                int at = req.getPhotoIdList().indexOf(photo.getPhotoId());
                return at < 0 ? Integer.MAX_VALUE : at;
            }));
            album.clearAlbumPhotoInfos().addAllAlbumPhotoInfos(photos);
            return call.answer;
        });

        backend.on("user/setAccessPrivileges", RosebarLogin.UserSetAccessPrivilegesReq.getDefaultInstance(),
                RosebarLogin.UserSetAccessPrivilegesAns.getDefaultInstance(), (req, call) -> {
            if (req.hasIsHideDistance()) {
                call.me.detail.setIsHideDistance(req.getIsHideDistance());
            }
            if (req.hasNewPrivilegeId()) {
                if (req.getNewPrivilegeId() == 1 && req.getAlbumAmount() == 0) {
                    return Backend.fail(call, "请设置相册价格");
                }
                call.me.detail.setAccessPrivilege(req.getNewPrivilegeId());
                call.me.detail.getAlbumInfoBuilder().setPayAmount(req.getNewPrivilegeId() == 1 ? req.getAlbumAmount() : 0);
            }
            return call.answer;
        });

        backend.on("user/setContactSwitch", RosebarLogin.SetContactSwitchReq.getDefaultInstance(),
                RosebarLogin.SetContactSwitchAns.getDefaultInstance(), (req, call) -> {
            switch (req.getType()) {
                case 1:
                    call.me.contactSwitch = req.getState();
                    call.me.detail.setIsContactSwitch(req.getState());
                    break;
                case 2:
                    call.me.authenticationSwitch = req.getState();
                    call.me.detail.setIsAuthenticationSwitch(req.getState());
                    break;
                case 3:
                    call.me.detail.setStealthSettings(req.getState());
                    break;
                default:
                    return Backend.fail(call, "不支持的设置");
            }
            return call.answer;
        });

        registerVerification(backend, store);

        backend.on("user/shareInfo", RosebarLogin.UserShareInfoReq.getDefaultInstance(),
                RosebarLogin.UserShareInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.UserShareInfoAns.Builder answer = (RosebarLogin.UserShareInfoAns.Builder) call.answer;
            String code = Accounts.ownInviteCode(store, call.me);
            if (req.getShareType() == 1) {
                Store.User user = req.getObjectInfo().matches("\\d+") ? store.user(Integer.parseInt(req.getObjectInfo())) : call.me;
                if (user == null) {
                    return Backend.fail(call, "用户不存在");
                }
                return answer.setTitle(user.nickname() + "的个人主页").setDesc(user.detail.getPersonalDesc())
                        .setImageUrl(user.info().getIcon())
                        .setJumpUrl(call.host + "web/user.html?uid=" + user.uid + "&invite_code=" + code);
            }
            return answer.setTitle("邀请你加入").setDesc(call.me.nickname() + "邀请你一起来玩，邀请码 " + code)
                    .setImageUrl(call.me.info().getIcon()).setJumpUrl(call.host + "web/invite.html?invite_code=" + code);
        });

        backend.open("user/getBannerInfos", RosebarLogin.UserGetBannerInfosReq.getDefaultInstance(),
                RosebarLogin.UserGetBannerInfosAns.getDefaultInstance(), (req, call) ->
                ((RosebarLogin.UserGetBannerInfosAns.Builder) call.answer).addBannerInfos(RosebarLogin.BannerInfo.newBuilder()
                        .setBannerImageUrl(call.host + "files/banner.png").setBannerJumpUrl(call.host + "web/agreement.html")));

        backend.open("utils/getFunctionalOpen", RosebarLogin.GetFunctionalOpenReq.getDefaultInstance(),
                RosebarLogin.GetFunctionalOpenAns.getDefaultInstance(), (req, call) ->
                // Function 1 (burn after reading) is on (status 2).
                ((RosebarLogin.GetFunctionalOpenAns.Builder) call.answer).addConfigFunctional(
                        RosebarLogin.ConfigFunctionalEntity.newBuilder().setId(1).setStatus(2)));
    }

    private static void registerVerification(Backend backend, Store store) {
        backend.on("user/GetUserAuthStatus", RosebarLogin.UserGetAuthStatusReq.getDefaultInstance(),
                RosebarLogin.UserGetAuthStatusAns.getDefaultInstance(), (req, call) -> {
            Store.User me = call.me;
            return ((RosebarLogin.UserGetAuthStatusAns.Builder) call.answer).setAuthStatus(me.photoAuthStatus)
                    .setAuthFailReason("").setAttestationPhotoUrl(me.authPhotoUrl)
                    .setAttestationUrl(me.authVideoUrl).setPhotoAuthCode(String.valueOf(1000 + me.uid % 9000));
        });

        backend.on("user/upoladAuthPhoto", RosebarLogin.UserUpoladAuthPhotoReq.getDefaultInstance(),
                RosebarLogin.UserUpoladAuthPhotoAns.getDefaultInstance(), (req, call) -> {
            if (req.getAttestationPhotoUrl().isEmpty() && req.getAttestationUrl().isEmpty()) {
                return Backend.fail(call, "请上传认证照片");
            }
            call.me.authPhotoUrl = req.getAttestationPhotoUrl();
            call.me.authVideoUrl = req.getAttestationUrl();
            // A photo holding the code together with the video passes; a photo alone waits for review.
            boolean complete = !req.getAttestationPhotoUrl().isEmpty() && !req.getAttestationUrl().isEmpty();
            call.me.photoAuthStatus = complete ? STATE_PASSED : STATE_REVIEW;
            if (complete) {
                passVerification(call.me, AUTH_PASSED);
            }
            call.me.detail.clearAuthenticationPhotos().addAuthenticationPhotos(
                    RosebarCommon.AuthenticationPhotoInfo.newBuilder().setUserUploadUrl(req.getAttestationPhotoUrl()));
            return Backend.result(call.answer, Backend.OK, complete ? "认证成功" : "已提交，等待审核");
        });

        backend.on("user/getSuperAuthStatus", RosebarLogin.GetSuperAuthStatusReq.getDefaultInstance(),
                RosebarLogin.GetSuperAuthStatusAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.GetSuperAuthStatusAns.Builder answer = (RosebarLogin.GetSuperAuthStatusAns.Builder) call.answer;
            answer.setAuthStatus(call.me.superAuthStatus).setCueWords("请按示例拍摄照片");
            for (int type = 1; type <= 3; type++) {
                RosebarLogin.SuperAuthExampleInfo.Builder example = RosebarLogin.SuperAuthExampleInfo.newBuilder().setType(type)
                        .setExampleUrl(call.host + "files/super_example_" + type + ".png")
                        .setSuperAuthExamplePhoto(call.host + "files/super_example_" + type + ".png");
                for (RosebarLogin.SuperAuthExampleInfo sent : call.me.superAuthPhotos) {
                    if (sent.getType() == type) {
                        example.setUserPhotoUrl(sent.getUserPhotoUrl()).setUserUploadUrl(sent.getUserUploadUrl());
                    }
                }
                answer.addSuperAuthExample(example);
            }
            return answer;
        });

        backend.on("user/uploadSuperAuth", RosebarLogin.UploadSuperAuthReq.getDefaultInstance(),
                RosebarLogin.UploadSuperAuthAns.getDefaultInstance(), (req, call) -> {
            if (call.me.photoAuthStatus != STATE_PASSED) {
                return Backend.fail(call, "请先完成真人认证");
            }
            // Super verification passes with an upload for each of the three examples.
            java.util.Set<Integer> types = new java.util.HashSet<>();
            for (RosebarLogin.SuperAuthExampleInfo sent : req.getSuperAuthExampleList()) {
                if (!sent.getUserUploadUrl().isEmpty() || !sent.getUserPhotoUrl().isEmpty()) {
                    types.add(sent.getType());
                }
            }
            if (!types.containsAll(Arrays.asList(1, 2, 3))) {
                return Backend.fail(call, "请按示例上传全部照片");
            }
            call.me.superAuthPhotos.clear();
            call.me.superAuthPhotos.addAll(req.getSuperAuthExampleList());
            call.me.superAuthStatus = STATE_PASSED;
            passVerification(call.me, AUTH_SUPER);
            return Backend.result(call.answer, Backend.OK, "认证成功");
        });

        backend.on("user/realNameAuthentication", RosebarLogin.RealNameAuthenticationReq.getDefaultInstance(),
                RosebarLogin.RealNameAuthenticationAns.getDefaultInstance(), (req, call) -> {
            // The identity service's token for this user's check; its stand-in passes the check.
            call.me.verifyId = "verify" + store.newFlowId();
            if (!req.getImageUrl().isEmpty()) {
                call.me.authPhotoUrl = req.getImageUrl();
            }
            return ((RosebarLogin.RealNameAuthenticationAns.Builder) call.answer).setVerifyId(call.me.verifyId)
                    .setVerifyToken(call.me.verifyId + "-" + call.me.uid);
        });

        backend.on("user/getRealNameAuthenResultReq", RosebarLogin.GetRealNameAuthenResultReq.getDefaultInstance(),
                RosebarLogin.GetRealNameAuthenResultAns.getDefaultInstance(), (req, call) -> {
            if (call.me.verifyId.isEmpty() || !call.me.verifyId.equals(req.getVerifyId())) {
                return Backend.fail(call, "认证记录不存在");
            }
            // The check ran on the device through the identity service: its verify id passes.
            call.me.realNameState = 1;
            call.me.photoAuthStatus = STATE_PASSED;
            passVerification(call.me, AUTH_PASSED);
            return ((RosebarLogin.GetRealNameAuthenResultAns.Builder) call.answer).setVerifyState(1);
        });
    }

    private static void passVerification(Store.User user, int label) {
        if (user.detail.getUserAuthLabelInfo().getAuthLabel() != AUTH_SUPER) {
            user.detail.getUserAuthLabelInfoBuilder().setAuthLabel(label);
        }
    }

    /** The home page filters: 1-10 women, 11-20 men (4 verified women, 12 VIP men), 0 city, 21 name, ranges. */
    static boolean matches(Store store, Store.User user, List<RosebarLogin.UserFilterInfo> filters) {
        RosebarCommon.UserExtentInfo extent = user.detail.getUserExtentInfo();
        for (RosebarLogin.UserFilterInfo filter : filters) {
            int type = filter.getFilterType();
            String desc = filter.getFilterDesc();
            boolean ok;
            if (type >= 1 && type <= 20) {
                ok = user.sex() == (type <= 10 ? 2 : 1) && (type != 4 || user.detail.getUserAuthLabelInfo().getAuthLabel() >= AUTH_PASSED)
                        && (type != 12 || user.vip > 0);
            } else if (type == 0) {
                ok = desc.isEmpty() || user.detail.getCity().contains(desc) || desc.contains(user.detail.getCity()) && !user.detail.getCity().isEmpty();
            } else if (type == 21) {
                ok = desc.isEmpty() || user.nickname().contains(desc) || String.valueOf(user.uid).equals(desc);
            } else if (type == 31 || type == 37 || type == 38) {
                int value = type == 31 ? extent.getHeight() : type == 37 ? extent.getAge() : extent.getWeight();
                ok = inRange(value, desc);
            } else if (type == 36) {
                ok = store.byToken.containsValue(user);
            } else if (type == 34 || type == 35) {
                List<String> own = type == 34 ? extent.getPartyItemsList() : extent.getExpectObjectList();
                ok = Arrays.stream(desc.split(",")).anyMatch(own::contains);
            } else if (type == 41) {
                ok = Arrays.asList(desc.split(",")).contains(extent.getConstellation());
            } else {
                ok = true;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean inRange(int value, String range) {
        String[] ends = range.split(",");
        try {
            int low = Integer.parseInt(ends[0].replaceAll("\\D", "").isEmpty() ? "0" : ends[0].replaceAll("\\D", ""));
            String high = ends.length > 1 ? ends[1].replaceAll("\\D", "") : "";
            return value >= low && (high.isEmpty() || value <= Integer.parseInt(high));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    static Store.Notice findNotice(Store.User user, String msgId) {
        for (Store.Notice notice : user.notices) {
            if (String.valueOf(notice.id).equals(msgId)) {
                return notice;
            }
        }
        return null;
    }

    static int photoIndex(RosebarCommon.AlbumInfo.Builder album, String photoId) {
        for (int i = 0; i < album.getAlbumPhotoInfosCount(); i++) {
            if (album.getAlbumPhotoInfos(i).getPhotoId().equals(photoId)) {
                return i;
            }
        }
        return -1;
    }
}
