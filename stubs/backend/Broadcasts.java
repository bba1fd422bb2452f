// Replacement of the app's backend (which can't be had): broadcasts. Publish (paid or free by VIP and
// verification), the list with the app's filters, a user's own, likes, comments and their switch, sign-ups
// and applicants, close, delete, theme objects, the daily count check.
package backend;

import com.google.protobuf.Message;
import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import backend.Backend.Call;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

class Broadcasts {

    static final int PUBLISH_MALE_PRICE = 100, PUBLISH_FEMALE_PRICE = 50, DAILY_LIMIT = 3;
    static final String[] THEMES = {"吃饭", "看电影", "唱歌", "旅游", "运动", "逛街"};
    /** City names by code: the "code name" lines the app's CityCache reads (the backend runs from the repo root). */
    static final Properties CITIES = new Properties();

    static {
        try (Reader reader = Files.newBufferedReader(Paths.get("src/main/res/raw/cities.txt"))) {
            CITIES.load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The broadcast as the viewer sees it. */
    static RosebarBroadcast.BroadcastInfo view(Store store, Store.Broadcast broadcast, Store.User viewer) {
        RosebarBroadcast.BroadcastInfo.Builder view = broadcast.info.clone();
        Store.User owner = store.user(broadcast.ownerUid);
        view.setPublishUserInfo(Users.view(store, owner, viewer)).setIsAppraised(broadcast.likes.contains(viewer.uid) ? 1 : 0)
                .setTotalAppraisedUserNum(broadcast.likes.size()).setTotalApplyUserNum(broadcast.applies.size())
                .clearAppraisedUserInfos().clearBroadcastCommentInfos().clearApplyInfos();
        boolean applied = false;
        for (RosebarBroadcast.BroadcastApplyInfo apply : broadcast.applies) {
            applied |= apply.getUserInfo().getUid() == viewer.uid;
        }
        view.setIsApplied(applied ? 1 : 0);
        // The app sends a city code and shows the city as it comes back; the store keeps the code for the list filters.
        String city = view.getBroadcastContentInfo().getBroadcastCity();
        view.getBroadcastContentInfoBuilder().setBroadcastCity(CITIES.getProperty(city, city));
        for (int uid : broadcast.likes) {
            view.addAppraisedUserInfos(store.user(uid).info());
        }
        if (view.getCommentState() != 2 || viewer == owner) {
            view.addAllBroadcastCommentInfos(broadcast.comments);
        }
        if (viewer == owner) {
            view.addAllApplyInfos(broadcast.applies);
        }
        return view.build();
    }

    static boolean visible(Store store, Store.Broadcast broadcast, Store.User viewer) {
        Store.User owner = store.user(broadcast.ownerUid);
        if (broadcast.deleted || owner == null || owner.disabled) {
            return false;
        }
        if (owner == viewer) {
            return true;
        }
        int permission = broadcast.info.getPermission();
        return !owner.blacked.contains(viewer.uid) && !viewer.blacked.contains(owner.uid)
                && (permission <= 1 || viewer.vip >= permission - 1)
                && !(broadcast.info.getSameSexHidden() == 1 && owner.sex() == viewer.sex());
    }

    static int publishedToday(Store store, Store.User user) {
        int dayStart = Backend.now() - Backend.now() % 86400;
        int count = 0;
        for (Store.Broadcast broadcast : store.broadcasts.values()) {
            count += broadcast.ownerUid == user.uid && broadcast.info.getPublishTime() >= dayStart ? 1 : 0;
        }
        return count;
    }

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("user/checkBroadcastCount", RosebarLogin.CheckBroadcastCountReq.getDefaultInstance(),
                RosebarLogin.CheckBroadcastCountAns.getDefaultInstance(), (req, call) ->
                publishedToday(store, call.me) >= DAILY_LIMIT
                        ? Backend.fail(call, "每天最多发布" + DAILY_LIMIT + "条广播") : call.answer);

        backend.on("broadcast/publishNewBroadcast", RosebarBroadcast.UserPublishNewBroadcastReq.getDefaultInstance(),
                RosebarBroadcast.UserPublishNewBroadcastAns.getDefaultInstance(), (req, call) -> {
            RosebarBroadcast.UserPublishNewBroadcastAns.Builder answer = (RosebarBroadcast.UserPublishNewBroadcastAns.Builder) call.answer;
            int operate = req.getOperateType();
            if (operate == 1 || operate == 4) {
                return publish(store, req.getBroadcastInfo(), call);
            }
            Store.Broadcast broadcast = store.broadcasts.get(req.getBroadcastInfo().getBroadcastId());
            if (broadcast == null || broadcast.deleted || broadcast.ownerUid != call.me.uid) {
                return Backend.fail(call, "广播不存在");
            }
            if (operate == 2) {
                broadcast.info.setIsStopped(2).setBroadcastState(2);
                Backend.result(answer, Backend.OK, "已结束报名");
            } else if (operate != 3) {
                return Backend.fail(call, "不支持的操作");
            }
            return answer.setMessageCode(0).setBroadcastInfo(view(store, broadcast, call.me));
        });

        backend.on("broadcast/getBroadcastListInfo", RosebarBroadcast.GetBroadcastListInfoReq.getDefaultInstance(),
                RosebarBroadcast.GetBroadcastListInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarBroadcast.GetBroadcastListInfoAns.Builder answer = (RosebarBroadcast.GetBroadcastListInfoAns.Builder) call.answer;
            List<Store.Broadcast> list = new ArrayList<>();
            int order = 0;
            for (RosebarBroadcast.BroadcastFilterInfo filter : req.getBroadcastFilterInfosList()) {
                if (filter.getFilterType() == 0 && filter.getFilterDesc().equals("1")) {
                    order = 1;
                }
            }
            for (Store.Broadcast broadcast : store.broadcasts.values()) {
                // Type 1 fetches the broadcasts named by the ids; otherwise the ids are the ones already shown.
                boolean named = req.getLocalBroadcastIdsList().contains(broadcast.info.getBroadcastId());
                if (req.getType() == 1 ? named : !named && matches(store, broadcast, req.getBroadcastFilterInfosList())) {
                    if (visible(store, broadcast, call.me)) {
                        list.add(broadcast);
                    }
                }
            }
            Comparator<Store.Broadcast> newest = Comparator.comparingInt(b -> b.info.getPublishTime());
            if (order == 1) {
                newest = Comparator.comparing(b -> b.info.getBroadcastContentInfo().getBroadcastTime());
            }
            list.sort(newest.thenComparingInt(b -> b.info.getBroadcastId()).reversed());
            for (Store.Broadcast broadcast : list.subList(0, Math.min(Users.PAGE, list.size()))) {
                answer.addBroadcastInfos(view(store, broadcast, call.me));
            }
            return answer;
        });

        backend.on("broadcast/getIndividualBroadcast", RosebarBroadcast.GetIndividualBroadcastListInfoReq.getDefaultInstance(),
                RosebarBroadcast.GetIndividualBroadcastListInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarBroadcast.GetIndividualBroadcastListInfoAns.Builder answer = (RosebarBroadcast.GetIndividualBroadcastListInfoAns.Builder) call.answer;
            int uid = req.getUid() == 0 ? call.me.uid : req.getUid();
            List<Store.Broadcast> list = new ArrayList<>(store.broadcasts.values());
            java.util.Collections.reverse(list);
            for (Store.Broadcast broadcast : list) {
                if (broadcast.ownerUid == uid && visible(store, broadcast, call.me) && answer.getBroadcastInfosCount() < Users.PAGE
                        && !req.getLocalBroadcastIdsList().contains(broadcast.info.getBroadcastId())
                        && (req.getType() == 0 || broadcast.info.getBroadcastContentInfo().getBroadcastType() == req.getType())) {
                    answer.addBroadcastInfos(view(store, broadcast, call.me));
                }
            }
            return answer;
        });

        backend.on("broadcast/operateAppraiseBroadcastInfo", RosebarBroadcast.UserOperateAppraiseBroadcastInfoReq.getDefaultInstance(),
                RosebarBroadcast.UserOperateAppraiseBroadcastInfoAns.getDefaultInstance(), (req, call) -> {
            Store.Broadcast broadcast = find(store, req.getBroadcastId(), call);
            if (broadcast == null) {
                return Backend.fail(call, "广播不存在");
            }
            if (req.getOperateType() == 1) {
                if (broadcast.likes.add(call.me.uid) && broadcast.ownerUid != call.me.uid) {
                    broadcastNotice(store, broadcast, call.me, "赞了你的广播", "");
                }
            } else {
                broadcast.likes.remove(call.me.uid);
            }
            return ((RosebarBroadcast.UserOperateAppraiseBroadcastInfoAns.Builder) call.answer)
                    .setBroadcastInfo(view(store, broadcast, call.me));
        });

        backend.on("broadcast/operateBroadcastCommentInfo", RosebarBroadcast.UserOperateBroadcastCommentInfoReq.getDefaultInstance(),
                RosebarBroadcast.UserOperateBroadcastCommentInfoAns.getDefaultInstance(), (req, call) -> {
            Store.Broadcast broadcast = find(store, req.getBroadcastId(), call);
            if (broadcast == null) {
                return Backend.fail(call, "广播不存在");
            }
            RosebarBroadcast.BroadcastCommentInfo given = req.getBroadcastCommentInfo();
            if (req.getOperateType() == 1) {
                if (broadcast.info.getCommentState() == 2 && broadcast.ownerUid != call.me.uid) {
                    return Backend.fail(call, "该广播已禁止评论");
                }
                if (given.getAppraiseContentInfo().trim().isEmpty()) {
                    return Backend.fail(call, "请输入评论内容");
                }
                RosebarBroadcast.BroadcastCommentInfo.Builder comment = given.toBuilder().setCommentId(store.newCommentId())
                        .setUserInfo(call.me.info());
                for (RosebarBroadcast.BroadcastCommentInfo earlier : broadcast.comments) {
                    if (earlier.getCommentId() == given.getBeCommentId() && given.getBeCommentId() != 0) {
                        comment.setBeCommentedUserInfo(earlier.getUserInfo());
                    }
                }
                broadcast.comments.add(comment.build());
                if (broadcast.ownerUid != call.me.uid) {
                    broadcastNotice(store, broadcast, call.me, "评论了你的广播：" + given.getAppraiseContentInfo(), "");
                }
            } else {
                boolean removed = broadcast.comments.removeIf(comment -> comment.getCommentId() == given.getCommentId()
                        && (comment.getUserInfo().getUid() == call.me.uid || broadcast.ownerUid == call.me.uid));
                if (!removed) {
                    return Backend.fail(call, "评论不存在");
                }
            }
            return ((RosebarBroadcast.UserOperateBroadcastCommentInfoAns.Builder) call.answer)
                    .setBroadcastInfo(view(store, broadcast, call.me));
        });

        backend.on("broadcast/setComments", RosebarBroadcast.SetCommentsReq.getDefaultInstance(),
                RosebarBroadcast.SetCommentAns.getDefaultInstance(), (req, call) -> {
            Store.Broadcast broadcast = store.broadcasts.get(req.getBroadcastId());
            if (broadcast == null || broadcast.deleted || broadcast.ownerUid != call.me.uid) {
                return Backend.fail(call, "广播不存在");
            }
            broadcast.info.setCommentState(req.getState() == 2 ? 2 : 1);
            return call.answer;
        });

        backend.on("broadcast/applyBroadcast", RosebarBroadcast.UserApplyBroadcastReq.getDefaultInstance(),
                RosebarBroadcast.UserApplyBroadcastAns.getDefaultInstance(), (req, call) -> {
            Store.Broadcast broadcast = find(store, req.getBroadcastId(), call);
            if (broadcast == null) {
                return Backend.fail(call, "广播不存在");
            }
            if (broadcast.ownerUid == call.me.uid) {
                return Backend.fail(call, "不能报名自己的广播");
            }
            if (broadcast.info.getIsStopped() == 2 || broadcast.info.getBroadcastState() == 2) {
                return Backend.fail(call, "报名已结束");
            }
            for (RosebarBroadcast.BroadcastApplyInfo apply : broadcast.applies) {
                if (apply.getUserInfo().getUid() == call.me.uid) {
                    return Backend.fail(call, "你已报名");
                }
            }
            broadcast.applies.add(RosebarBroadcast.BroadcastApplyInfo.newBuilder().setUserInfo(call.me.info())
                    .setApplyPhotoUrl(req.getUserPhotoUrl()).setApplyTime(Backend.dateTime(Backend.now())).build());
            broadcastNotice(store, broadcast, call.me, "报名了你的广播", req.getUserPhotoUrl());
            return ((RosebarBroadcast.UserApplyBroadcastAns.Builder) call.answer).setBroadcastInfo(view(store, broadcast, call.me));
        });

        backend.on("broadcast/deleteBroadcast", RosebarBroadcast.deleteBroadcastReq.getDefaultInstance(),
                RosebarBroadcast.deleteBroadcastAns.getDefaultInstance(), (req, call) -> {
            Store.Broadcast broadcast = store.broadcasts.get(req.getBroadcastId());
            if (broadcast == null || broadcast.deleted || broadcast.ownerUid != call.me.uid) {
                return Backend.fail(call, "广播不存在");
            }
            broadcast.deleted = true;
            return Backend.result(call.answer, Backend.OK, "已删除");
        });

        backend.on("broadcast/getUserThemeObject", RosebarBroadcast.GetTUserThemeObjectReq.getDefaultInstance(),
                RosebarBroadcast.GetTUserThemeObjectAns.getDefaultInstance(), (req, call) -> {
            RosebarBroadcast.GetTUserThemeObjectAns.Builder answer = (RosebarBroadcast.GetTUserThemeObjectAns.Builder) call.answer;
            for (int i = 0; i < THEMES.length; i++) {
                answer.addUserThemeObject(RosebarBroadcast.TUserThemeObject.newBuilder().setId(i + 1).setContent(THEMES[i])
                        .setPhotoUrl(call.host + "files/theme_" + (i + 1) + ".png"));
            }
            return answer;
        });
    }

    private static Message.Builder publish(Store store, RosebarBroadcast.BroadcastInfo given, Call call) {
        RosebarBroadcast.UserPublishNewBroadcastAns.Builder answer = (RosebarBroadcast.UserPublishNewBroadcastAns.Builder) call.answer;
        Store.User me = call.me;
        RosebarBroadcast.BroadcastContentInfo content = given.getBroadcastContentInfo();
        if (content.getBroadcastDesc().trim().isEmpty() && content.getBroadcastImageInfosCount() == 0) {
            return Backend.fail(call, "请输入广播内容");
        }
        if (publishedToday(store, me) >= DAILY_LIMIT) {
            return Backend.fail(call, "每天最多发布" + DAILY_LIMIT + "条广播");
        }
        // Men with VIP and verified women publish free; the others pay once per broadcast.
        boolean male = me.sex() == 1;
        boolean free = male ? me.vip > 0 : me.detail.getUserAuthLabelInfo().getAuthLabel() >= Users.AUTH_PASSED;
        if (!free && !me.rights.remove("publish")) {
            if (male) {
                return answer.setMessageCode(40401).setMessageString(Backend.dialog("发布广播", "开通会员免费发布",
                        "支付" + PUBLISH_MALE_PRICE + "金币发布", Users.ITEM_PUBLISH, ""));
            }
            return answer.setMessageCode(40402).setMessageString(Backend.dialog("发布广播", "完成认证免费发布",
                    "支付" + PUBLISH_FEMALE_PRICE + "金币发布", Users.ITEM_PUBLISH, ""));
        }
        int id = store.newBroadcastId();
        RosebarBroadcast.BroadcastInfo.Builder info = given.toBuilder().setBroadcastId(id).setPublishTime(Backend.now())
                .setBroadcastState(1).setIsStopped(1).setCommentState(given.getCommentState() == 2 ? 2 : 1)
                .clearPublishUserInfo().clearAppraisedUserInfos().clearBroadcastCommentInfos().clearApplyInfos();
        if (info.getBroadcastContentInfo().getBroadcastCity().isEmpty()) {
            info.getBroadcastContentInfoBuilder().setBroadcastCity(me.detail.getCity());
        }
        Store.Broadcast broadcast = new Store.Broadcast(me.uid, info);
        store.broadcasts.put(id, broadcast);
        me.detail.setBroadcastType(1);
        Backend.result(answer, Backend.OK, "发布成功");
        return answer.setMessageCode(0).setBroadcastInfo(view(store, broadcast, me));
    }

    /** The list filters: 0 order, 1 users (1 verified, 2 VIP or goddess), 2 city codes, 3 sex, 4 theme id. */
    static boolean matches(Store store, Store.Broadcast broadcast, List<RosebarBroadcast.BroadcastFilterInfo> filters) {
        Store.User owner = store.user(broadcast.ownerUid);
        for (RosebarBroadcast.BroadcastFilterInfo filter : filters) {
            String desc = filter.getFilterDesc();
            boolean ok;
            switch (filter.getFilterType()) {
                case 1:
                    int label = owner.detail.getUserAuthLabelInfo().getAuthLabel();
                    ok = desc.equals("1") ? label >= Users.AUTH_PASSED
                            : !desc.equals("2") || owner.vip > 0 || (owner.sex() == 2 && label >= Users.AUTH_PASSED);
                    break;
                case 2:
                    String city = broadcast.info.getBroadcastContentInfo().getBroadcastCity();
                    ok = desc.isEmpty() || Arrays.stream(desc.split(",")).anyMatch(code -> !city.isEmpty() && (city.contains(code) || code.contains(city)));
                    break;
                case 3:
                    ok = desc.equals("0") || desc.isEmpty() || owner.sex() == Integer.parseInt(desc);
                    break;
                case 4:
                    ok = desc.equals("0") || desc.isEmpty() || desc.matches("\\d+") && Integer.parseInt(desc) <= THEMES.length
                            && broadcast.info.getThemes().contains(THEMES[Integer.parseInt(desc) - 1])
                            || broadcast.info.getBroadcastContentInfo().getBroadcastThemeList().contains(desc);
                    break;
                default:
                    ok = true;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static Store.Broadcast find(Store store, int id, Call call) {
        Store.Broadcast broadcast = store.broadcasts.get(id);
        return broadcast != null && visible(store, broadcast, call.me) ? broadcast : null;
    }

    private static void broadcastNotice(Store store, Store.Broadcast broadcast, Store.User from, String text, String photo) {
        store.notify(store.user(broadcast.ownerUid), Store.NOTICE_BROADCAST).msg.getBroadCastingMsgInfoBuilder()
                .setUid(from.uid).setIcon(from.info().getIcon()).setNickName(from.nickname()).setNoticeDes(text)
                .setUserApplyPhoto(photo).setBroadcastId(broadcast.info.getBroadcastId()).setUpdateTime(Backend.now());
    }
}
