// Replacement of the app's backend (which can't be had): VIP and recharge items, pay orders (Alipay and
// WeChat orders stay unpaid here: nothing fakes a payment; coins, pay type 4, are taken from the balance),
// the order query, balance, statement, withdraw accounts and withdrawals; notice classes, their messages
// and the push switches.
package backend;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.telvivio.rosebar.protobuf.RosebarWallet;

import java.util.ArrayList;
import java.util.List;

class Wallet {

    static final int PAY_ALIPAY = 1, PAY_WEIXIN = 2, PAY_COIN = 4;
    /** One yuan buys ten coins. */
    static final int COINS_PER_YUAN = 10;
    static final int MIN_WITHDRAW = 100, FEE_RATE_PERCENT = 5, MIN_FEE = 1;
    /** VIP items: id, months, price in coins; SVIP items have ids from 11. */
    static final int[][] VIP_ITEMS = {{1, 1, 980}, {2, 3, 2680}, {3, 6, 4880}, {11, 1, 1980}, {12, 3, 4980}, {13, 6, 8880}};
    /** Recharge items: id, coins, price in yuan. */
    static final int[][] RECHARGE_ITEMS = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}, {4, 2980, 298}};
    static final String[] PUSH_TYPES = {"", "系统消息", "广播消息", "私聊消息", "查看申请"};

    static void register(Backend backend) {
        Store store = backend.store;

        backend.open("login/getVipRechargeItem", RosebarLogin.UserGetVipRechargeItemInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetVipRechargeItemInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarLogin.UserGetVipRechargeItemInfoAns.Builder answer = (RosebarLogin.UserGetVipRechargeItemInfoAns.Builder) call.answer;
            boolean svip = req.getType() == 2;
            for (int[] item : VIP_ITEMS) {
                if ((item[0] > 10) == svip) {
                    answer.addVipRechargeItemInfos(RosebarLogin.VipRechargeItemInfo.newBuilder().setItemId(item[0])
                            .setItemTotalFee(item[2]).setVipRechargePrice(item[1] * VIP_ITEMS[svip ? 3 : 0][2] + "金币")
                            .setVipTimeDesc(item[1] + "个月"));
                }
            }
            return answer.setDefaultItemId(svip ? 11 : 1).setMemberInformation(svip ? "超级会员" : "会员")
                    .addPrivilegeInfo(RosebarLogin.PrivilegeInfo.newBuilder().setLabel("免费私聊").setContent("私聊不需要金币"))
                    .addPrivilegeInfo(RosebarLogin.PrivilegeInfo.newBuilder().setLabel("免费查看").setContent("相册和联系方式免费查看"))
                    .addPrivilegeInfo(RosebarLogin.PrivilegeInfo.newBuilder().setLabel("免费发布").setContent("发布广播不需要金币"));
        });

        backend.open("pay/getPayOrderInfo", RosebarLogin.UserGetPayOrderInfoReq.getDefaultInstance(),
                RosebarLogin.UserGetPayOrderInfoAns.getDefaultInstance(), (req, call) -> {
            Store.User me = call.me != null ? call.me : pendingUser(store, req.getUid());
            if (me == null) {
                return Backend.result(call.answer, Backend.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            long coins = price(store, me, req.getItemType(), req.getObjectInfo(), req.getAmount());
            if (coins < 0) {
                return Backend.fail(call, "商品不存在");
            }
            Store.Order order = order(store, me, req.getItemType(), req.getPayType(), req.getObjectInfo(), coins);
            if (order == null) {
                return Backend.fail(call, "不支持的支付方式");
            }
            if (req.getPayType() == PAY_COIN) {
                if (!store.moveCoins(me, -coins, itemName(req.getItemType()), null)) {
                    store.orders.remove(order.tradeNo);
                    return Backend.result(call.answer, Backend.NOT_ENOUGH_COIN, "金币不足，请先充值");
                }
                settle(store, order);
            }
            return ((RosebarLogin.UserGetPayOrderInfoAns.Builder) call.answer).setPayOrderInfo(orderInfo(order));
        });

        backend.open("pay/queryPayResult", RosebarLogin.UserQueryPayResultReq.getDefaultInstance(),
                RosebarLogin.SWClientQueryPayResultAns.getDefaultInstance(), (req, call) -> {
            Store.Order order = store.orders.get(req.getOrderInfo().getPayTradeNo());
            if (order == null) {
                return Backend.fail(call, "订单不存在");
            }
            return order.paid ? Backend.result(call.answer, Backend.OK, "支付成功")
                    : Backend.result(call.answer, 2, "订单未支付");
        });

        backend.on("wallet/getRechargeItem", RosebarWallet.GetRechargeItemReq.getDefaultInstance(),
                RosebarWallet.GetRechargeItemAns.getDefaultInstance(), (req, call) -> {
            RosebarWallet.GetRechargeItemAns.Builder answer = (RosebarWallet.GetRechargeItemAns.Builder) call.answer;
            for (int[] item : RECHARGE_ITEMS) {
                answer.addRechargeItems(RosebarWallet.RechargeItem.newBuilder().setItemId(item[0]).setItemName(item[1] + "金币")
                        .setPayPrice(item[2] * 100).setPreviousPrice(String.valueOf(item[2])));
            }
            return answer;
        });

        backend.on("wallet/getRechargeOrderInfo", RosebarWallet.UserGetRechargeOrderInfoReq.getDefaultInstance(),
                RosebarWallet.UserGetRechargeOrderInfoAns.getDefaultInstance(), (req, call) -> {
            int[] item = find(RECHARGE_ITEMS, req.getItemId());
            if (item == null) {
                return Backend.fail(call, "充值项不存在");
            }
            if (req.getPayType() == PAY_COIN) {
                return Backend.fail(call, "请选择支付宝或微信支付");
            }
            Store.Order order = order(store, call.me, 0, req.getPayType(), String.valueOf(item[0]), item[1]);
            if (order == null) {
                return Backend.fail(call, "不支持的支付方式");
            }
            return ((RosebarWallet.UserGetRechargeOrderInfoAns.Builder) call.answer).setPayOrderInfo(orderInfo(order));
        });

        backend.on("wallet/getWalletBalance", RosebarWallet.GetIMWalletBalanceReq.getDefaultInstance(),
                RosebarWallet.GetIMWalletBalanceAns.getDefaultInstance(), (req, call) ->
                ((RosebarWallet.GetIMWalletBalanceAns.Builder) call.answer).setTotalBalance(String.valueOf(call.me.coins))
                        .setAvaibleBalance(String.valueOf(available(call.me))));

        backend.on("wallet/getWalletAvailableBalance", RosebarWallet.UserGetWalletAvailableBalanceReq.getDefaultInstance(),
                RosebarWallet.UserGetWalletAvailableBalanceAns.getDefaultInstance(), (req, call) ->
                ((RosebarWallet.UserGetWalletAvailableBalanceAns.Builder) call.answer).setAvailableAmount((int) available(call.me))
                        .setMinWithdrawAmount(MIN_WITHDRAW).setServiceFeeRate(FEE_RATE_PERCENT).setMinServiceFee(MIN_FEE));

        backend.on("wallet/getWalletBalanceExchangeList", RosebarWallet.GetIMWalletBalanceExchangeListReq.getDefaultInstance(),
                RosebarWallet.GetIMWalletBalanceExchangeListAns.getDefaultInstance(), (req, call) -> {
            RosebarWallet.GetIMWalletBalanceExchangeListAns.Builder answer = (RosebarWallet.GetIMWalletBalanceExchangeListAns.Builder) call.answer;
            for (RosebarWallet.IMWalletBalanceExchangeInfo line : call.me.statement) {
                if ((req.getLocalFlowIdMin() == 0 || line.getFlowId() < req.getLocalFlowIdMin()) && answer.getImWalletBalanceExchangeInfosCount() < Users.PAGE) {
                    answer.addImWalletBalanceExchangeInfos(line);
                }
            }
            return answer;
        });

        backend.on("wallet/getWithdrawPlatformListInfo", RosebarWallet.GetWithdrawPlatformListInfoReq.getDefaultInstance(),
                RosebarWallet.GetWithdrawPlatformListInfoAns.getDefaultInstance(), (req, call) ->
                // 1 Alipay, 2 WeChat, 3 bank card.
                ((RosebarWallet.GetWithdrawPlatformListInfoAns.Builder) call.answer).addTypes(1).addTypes(2).addTypes(3));

        backend.on("wallet/operateWithDrawAccountListInfo", RosebarWallet.UserOperateWithDrawAccountListInfoReq.getDefaultInstance(),
                RosebarWallet.UserOperateWithDrawAccountListInfoAns.getDefaultInstance(), (req, call) -> {
            List<RosebarWallet.WithDrawAccountInfo> accounts = call.me.withdrawAccounts;
            if (req.getOperateType() == 1) {
                RosebarWallet.WithDrawAccountInfo account = req.getWithDrawAccountInfo();
                if (account.getAccountId().isEmpty()) {
                    return Backend.fail(call, "请填写账号");
                }
                accounts.removeIf(old -> old.getType() == account.getType());
                accounts.add(account);
            }
            return ((RosebarWallet.UserOperateWithDrawAccountListInfoAns.Builder) call.answer).addAllWithDrawAccountInfos(accounts);
        });

        backend.on("wallet/applyWithDraw", RosebarWallet.UserApplyWithDrawReq.getDefaultInstance(),
                RosebarWallet.UserApplyWithDrawAns.getDefaultInstance(), (req, call) -> {
            RosebarWallet.WithDrawInfo info = req.getWithDrawInfo();
            long amount;
            try {
                amount = Long.parseLong(info.getAmount().trim());
            } catch (NumberFormatException e) {
                return Backend.fail(call, "请输入提现金额");
            }
            if (amount < MIN_WITHDRAW) {
                return Backend.fail(call, "最低提现" + MIN_WITHDRAW + "金币");
            }
            if (info.getAccountId().isEmpty()) {
                return Backend.fail(call, "请填写提现账号");
            }
            if (amount > available(call.me) || !store.moveCoins(call.me, -amount, "提现", null)) {
                return Backend.result(call.answer, Backend.NOT_ENOUGH_COIN, "可提现金币不足");
            }
            call.me.earned -= amount;
            // State 1: under review.
            call.me.withdrawals.add(0, info.toBuilder().setFlowId(store.newFlowId()).setState(1)
                    .setCreateTime(Backend.dateTime(Backend.now())).build());
            return Backend.result(call.answer, Backend.OK, "提现申请已提交");
        });

        backend.on("wallet/getWithDrawListInfo", RosebarWallet.UserGetWithDrawListInfoReq.getDefaultInstance(),
                RosebarWallet.UserGetWithDrawListInfoAns.getDefaultInstance(), (req, call) -> {
            RosebarWallet.UserGetWithDrawListInfoAns.Builder answer = (RosebarWallet.UserGetWithDrawListInfoAns.Builder) call.answer;
            for (RosebarWallet.WithDrawInfo info : call.me.withdrawals) {
                if ((req.getLocalFlowIdMin() == 0 || info.getFlowId() < req.getLocalFlowIdMin()) && answer.getWithDrawInfosCount() < Users.PAGE) {
                    answer.addWithDrawInfos(info);
                }
            }
            return answer;
        });

        registerNotices(backend, store);
    }

    private static void registerNotices(Backend backend, Store store) {
        backend.on("msg/getNoticeClassMsgList", RosebarSysMsg.SWGetNoticeClassMsgListReq.getDefaultInstance(),
                RosebarSysMsg.SWGetNoticeClassMsgListAns.getDefaultInstance(), (req, call) -> {
            RosebarSysMsg.SWGetNoticeClassMsgListAns.Builder answer = (RosebarSysMsg.SWGetNoticeClassMsgListAns.Builder) call.answer;
            for (int classId = 1; classId < Store.NOTICE_TITLES.length; classId++) {
                if (req.getMsgClassId() != 0 && req.getMsgClassId() != classId) {
                    continue;
                }
                RosebarSysMsg.NotifyClassMsgListInfo.Builder line = RosebarSysMsg.NotifyClassMsgListInfo.newBuilder()
                        .setMsgClassId(classId).setMsgClassTitle(Store.NOTICE_TITLES[classId])
                        .setMsgClassIcon(call.host + "files/notice_" + classId + ".png");
                int unread = 0;
                for (Store.Notice notice : call.me.notices) {
                    if (notice.msg.getMsgClassId() == classId) {
                        unread += notice.read ? 0 : 1;
                        line.setMsgClassRecentMsgContent(summary(notice.msg)).setUpdateTime(updateTime(notice.msg));
                    }
                }
                answer.addClassMsgInfos(line.setMsgClassNewMsgNum(unread));
            }
            return answer;
        });

        backend.on("msg/getNoticeMsgContent", RosebarSysMsg.SWGetNoticeMsgContentReq.getDefaultInstance(),
                RosebarSysMsg.SWGetNoticeMsgContentAns.getDefaultInstance(), (req, call) -> {
            RosebarSysMsg.SWGetNoticeMsgContentAns.Builder answer = (RosebarSysMsg.SWGetNoticeMsgContentAns.Builder) call.answer;
            long before = req.getLocalMsgIdMin().matches("\\d+") ? Long.parseLong(req.getLocalMsgIdMin()) : Long.MAX_VALUE;
            List<Store.Notice> notices = new ArrayList<>(call.me.notices);
            java.util.Collections.reverse(notices);
            for (Store.Notice notice : notices) {
                if (notice.msg.getMsgClassId() == req.getMsgClassId() && notice.id < before && answer.getNotifyMsgInfosCount() < Users.PAGE) {
                    notice.read = true;
                    answer.addNotifyMsgInfos(notice.msg.build());
                }
            }
            return answer;
        });

        backend.on("msg/getMsgOnOffStateList", RosebarSysMsg.GetMsgOnOffStateListReq.getDefaultInstance(),
                RosebarSysMsg.GetMsgOnOffStateListAns.getDefaultInstance(), (req, call) -> {
            RosebarSysMsg.GetMsgOnOffStateListAns.Builder answer = (RosebarSysMsg.GetMsgOnOffStateListAns.Builder) call.answer;
            for (int type = 1; type < PUSH_TYPES.length; type++) {
                // State 0 is on, 1 off.
                answer.addOnOffStateInfos(RosebarSysMsg.MsgOnOffStateInfo.newBuilder().setMsgType(type)
                        .setMsgDesc(PUSH_TYPES[type]).setState(call.me.pushSwitches.getOrDefault(type, 0)));
            }
            return answer;
        });

        backend.on("msg/updateMsgOnOffState", RosebarSysMsg.UpdateMsgOnOffStateReq.getDefaultInstance(),
                RosebarSysMsg.UpdateMsgOnOffStateAns.getDefaultInstance(), (req, call) -> {
            int type = req.getOnOffStateInfo().getMsgType();
            if (type < 1 || type >= PUSH_TYPES.length) {
                return Backend.fail(call, "不支持的消息类型");
            }
            call.me.pushSwitches.put(type, req.getOnOffStateInfo().getState() == 1 ? 1 : 0);
            return call.answer;
        });
    }

    /** A user still filling in the profile pays before having a token (the VIP offer of registration). */
    private static Store.User pendingUser(Store store, int uid) {
        Store.User user = store.user(uid);
        return user != null && !user.profileDone ? user : null;
    }

    /** The price in coins of an item, or -1 when there is no such item. */
    static long price(Store store, Store.User buyer, int itemType, String objectInfo, int amount) {
        switch (itemType) {
            case Users.ITEM_VIP:
            case Users.ITEM_SVIP:
                int[] item = objectInfo.matches("\\d+") ? find(VIP_ITEMS, Integer.parseInt(objectInfo)) : null;
                return item == null || (item[0] > 10) != (itemType == Users.ITEM_SVIP) ? -1 : item[2];
            case Users.ITEM_PUBLISH:
                return buyer.sex() == 1 ? Broadcasts.PUBLISH_MALE_PRICE : Broadcasts.PUBLISH_FEMALE_PRICE;
            case Users.ITEM_ALBUM:
                Store.User owner = userOf(store, objectInfo);
                return owner == null ? -1 : owner.detail.getAlbumInfo().getPayAmount();
            case Users.ITEM_CONTACT:
                return userOf(store, objectInfo) == null ? -1 : Users.CONTACT_PRICE;
            case Users.ITEM_CHAT:
                return userOf(store, objectInfo) == null ? -1 : Users.CHAT_PRICE;
            case Users.ITEM_PHOTO:
                for (Store.User user : store.users.values()) {
                    for (RosebarCommon.PhotoInfo photo : user.detail.getAlbumInfo().getAlbumPhotoInfosList()) {
                        if (photo.getPhotoId().equals(objectInfo)) {
                            return photo.getPhotoRedpacketAmount() > 0 ? photo.getPhotoRedpacketAmount() : amount;
                        }
                    }
                }
                return -1;
            default:
                return -1;
        }
    }

    private static Store.User userOf(Store store, String uid) {
        return uid.matches("\\d+") ? store.user(Integer.parseInt(uid)) : null;
    }

    private static Store.Order order(Store store, Store.User me, int itemType, int payType, String objectInfo, long coins) {
        if (payType != PAY_ALIPAY && payType != PAY_WEIXIN && payType != PAY_COIN) {
            return null;
        }
        Store.Order order = new Store.Order("T" + System.currentTimeMillis() + store.newFlowId(), me.uid, itemType, payType, objectInfo, coins);
        store.orders.put(order.tradeNo, order);
        return order;
    }

    private static RosebarCommon.PayOrderInfo orderInfo(Store.Order order) {
        RosebarCommon.PayOrderInfo.Builder info = RosebarCommon.PayOrderInfo.newBuilder().setPayTradeNo(order.tradeNo)
                .setPayType(order.payType);
        long fen = order.amount * 100 / COINS_PER_YUAN;
        if (order.payType == PAY_ALIPAY) {
            // An order string for the Alipay SDK; nothing here settles it, so the order stays unpaid.
            info.setAlipayPayInfo("out_trade_no=" + order.tradeNo + "&total_amount=" + fen / 100.0 + "&subject=" + itemName(order.itemType));
        } else if (order.payType == PAY_WEIXIN) {
            info.setWeixinPayInfo("{\"appid\":\"\",\"partnerid\":\"\",\"prepayid\":\"" + order.tradeNo
                    + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + order.tradeNo + "\",\"timestamp\":\"" + Backend.now()
                    + "\",\"sign\":\"\"}");
        }
        return info.build();
    }

    /** Gives a paid order's goods; the coins for a user's album, contact, chat or photo go to that user. */
    private static void settle(Store store, Store.Order order) {
        order.paid = true;
        Store.User buyer = store.user(order.uid);
        Store.User seller = null;
        switch (order.itemType) {
            case Users.ITEM_VIP:
            case Users.ITEM_SVIP:
                buyer.vip = Math.max(buyer.vip, order.itemType == Users.ITEM_SVIP ? Users.SVIP : Users.VIP);
                buyer.detail.getUserAuthLabelInfoBuilder().setIsVip(buyer.vip);
                break;
            case Users.ITEM_PUBLISH:
                buyer.rights.add("publish");
                break;
            case Users.ITEM_ALBUM:
            case Users.ITEM_CONTACT:
            case Users.ITEM_CHAT:
                seller = userOf(store, order.objectInfo);
                buyer.rights.add((order.itemType == Users.ITEM_ALBUM ? "album:" : order.itemType == Users.ITEM_CONTACT
                        ? "contact:" : "chat:") + order.objectInfo);
                break;
            case Users.ITEM_PHOTO:
                buyer.rights.add("photo:" + order.objectInfo);
                for (Store.User user : store.users.values()) {
                    for (RosebarCommon.PhotoInfo photo : user.detail.getAlbumInfo().getAlbumPhotoInfosList()) {
                        seller = photo.getPhotoId().equals(order.objectInfo) ? user : seller;
                    }
                }
                break;
            default:
                break;
        }
        if (seller != null && order.amount > 0) {
            store.moveCoins(seller, order.amount, itemName(order.itemType) + "收入", buyer);
            seller.earned += order.amount;
            store.notify(seller, Store.NOTICE_INCOME).msg.getIncomeMsgInfoBuilder().setUid(buyer.uid)
                    .setIcon(buyer.info().getIcon()).setNickName(buyer.nickname())
                    .setNoticeContent(itemName(order.itemType) + "，你获得" + order.amount + "金币").setUpdateTime(Backend.now());
        }
    }

    static String itemName(int itemType) {
        switch (itemType) {
            case Users.ITEM_VIP: return "开通会员";
            case Users.ITEM_SVIP: return "开通超级会员";
            case Users.ITEM_PUBLISH: return "发布广播";
            case Users.ITEM_ALBUM: return "查看相册";
            case Users.ITEM_CONTACT: return "查看联系方式";
            case Users.ITEM_CHAT: return "私聊";
            case Users.ITEM_PHOTO: return "红包照片";
            default: return "充值金币";
        }
    }

    /** Coins earned from others can be withdrawn; recharged coins can't. */
    static long available(Store.User user) {
        return Math.max(0, Math.min(user.earned, user.coins));
    }

    private static int[] find(int[][] items, int id) {
        for (int[] item : items) {
            if (item[0] == id) {
                return item;
            }
        }
        return null;
    }

    private static String summary(RosebarSysMsg.NotifyMsgInfo.Builder msg) {
        if (msg.hasBroadCastingMsgInfo()) {
            return msg.getBroadCastingMsgInfo().getNickName() + msg.getBroadCastingMsgInfo().getNoticeDes();
        } else if (msg.hasApplyAccessUserMsgInfo()) {
            RosebarSysMsg.ApplyAccessUserMsgInfo info = msg.getApplyAccessUserMsgInfo();
            return info.getNickName() + (info.getMsgContentType() == 1 ? "申请查看你的资料" : info.getApplyResultDesc());
        } else if (msg.hasEvaluationMsgInfo()) {
            return msg.getEvaluationMsgInfo().getNoticeContent();
        } else if (msg.hasContactMsgInfo()) {
            return msg.getContactMsgInfo().getNickName() + msg.getContactMsgInfo().getNoticeContent();
        } else if (msg.hasIncomeMsgInfo()) {
            return msg.getIncomeMsgInfo().getNickName() + msg.getIncomeMsgInfo().getNoticeContent();
        }
        return msg.getRoseBarMsgInfo().getNoticeContent();
    }

    private static int updateTime(RosebarSysMsg.NotifyMsgInfo.Builder msg) {
        return Math.max(Math.max(msg.getRoseBarMsgInfo().getUpdateTime(), msg.getBroadCastingMsgInfo().getUpdateTime()),
                Math.max(Math.max(msg.getApplyAccessUserMsgInfo().getUpdateTime(), msg.getEvaluationMsgInfo().getUpdateTime()),
                        Math.max(msg.getContactMsgInfo().getUpdateTime(), msg.getIncomeMsgInfo().getUpdateTime())));
    }
}
