// Replacement of the app's message server (which can't be had): red packets on the message socket. A red packet
// is created unpaid; its pay order by coins (pay type 4) is settled from the sender's balance and the red packet
// goes to both users as a message; Alipay and WeChat orders stay unpaid here (nothing fakes a payment). The
// receiver opens it within 24 hours and gets the coins; after that it has expired and goes back to the sender.
package backend;

import com.telvivio.aoelailiao.protobuf.AoelailiaoCommon;
import com.telvivio.aoelailiao.protobuf.AoelailiaoEnvelope;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.proto.ProtoBufPacket;

import java.util.LinkedHashMap;
import java.util.Map;

class Envelopes {

    /** envelope_state: 0 not paid yet, 1 can be opened, 2 opened, 3 expired. */
    static final int UNPAID = 0, CAN_OPEN = 1, OPENED = 2, EXPIRED = 3;
    static final int MAX_AMOUNT = 9990;
    static final int EXPIRY_SECONDS = 24 * 3600;

    static class Envelope {
        final AoelailiaoCommon.EnvelopeDetailInfo.Builder detail;
        String tradeNo, payOrderNo = "";

        Envelope(AoelailiaoCommon.EnvelopeDetailInfo.Builder detail) {
            this.detail = detail;
        }

        int id() {
            return detail.getEnvelopeInfo().getEnvelopeId();
        }

        int owner() {
            return detail.getEnvelopeInfo().getEnvelopeOwnerUid();
        }

        int amount() {
            return detail.getEnvelopeTotalAmount();
        }
    }

    static void register(MessageServer server) {
        Store store = server.store;
        Map<Integer, Envelope> envelopes = new LinkedHashMap<>();

        server.on(ProtoBufPacket.CID_GRANT_ENVELOPE_REQ, AoelailiaoEnvelope.UserGrantEnvelopeInfoReq.getDefaultInstance(),
                AoelailiaoEnvelope.UserGrantEnvelopeInfoAns.getDefaultInstance(), (req, from, answer) -> {
            AoelailiaoCommon.EnvelopeDetailInfo given = req.getEnvelopeDetailInfo();
            Store.User me = from.user();
            Store.User receiver = store.user(given.getEnvelopeReceiver());
            if (receiver == null || receiver == me) {
                return Backend.result(answer, Backend.FAILED, "请选择红包的接收人");
            }
            if (given.getEnvelopeTotalAmount() <= 0 || given.getEnvelopeTotalAmount() > MAX_AMOUNT) {
                return Backend.result(answer, Backend.FAILED, "红包金额须在1到" + MAX_AMOUNT + "金币之间");
            }
            if (me.coins < given.getEnvelopeTotalAmount()) {
                return Backend.result(answer, Backend.NOT_ENOUGH_COIN, "金币不足，请先充值");
            }
            Envelope envelope = new Envelope(given.toBuilder().setEnvelopeState(UNPAID).setEnvelopeCreateTime(Backend.now())
                    .clearEnvelopeUserGetInfos());
            envelope.detail.getEnvelopeInfoBuilder().setEnvelopeId(envelopes.size() + 1).setEnvelopeOwnerUid(me.uid);
            envelope.tradeNo = "E" + envelope.id();
            envelopes.put(envelope.id(), envelope);
            return ((AoelailiaoEnvelope.UserGrantEnvelopeInfoAns.Builder) answer).setEnvelopeTradeNo(envelope.tradeNo);
        });

        server.on(ProtoBufPacket.CID_GET_ENVELOPE_PAY_ORDER_REQ, AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoReq.getDefaultInstance(),
                AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns.getDefaultInstance(), (req, from, answer) -> {
            Envelope envelope = null;
            for (Envelope each : envelopes.values()) {
                envelope = each.tradeNo.equals(req.getEnvelopeTradeNo()) && each.owner() == from.uid ? each : envelope;
            }
            if (envelope == null) {
                return Backend.result(answer, Backend.FAILED, "红包不存在");
            }
            if (envelope.detail.getEnvelopeState() != UNPAID) {
                return Backend.result(answer, Backend.FAILED, "红包已支付");
            }
            AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns.Builder order = (AoelailiaoEnvelope.UserGetEnvelopePayOrderInfoAns.Builder) answer;
            envelope.payOrderNo = envelope.tradeNo + "P" + store.newFlowId();
            order.setPayType(req.getPayType()).setPayOrderNo(envelope.payOrderNo);
            if (req.getPayType() == Wallet.PAY_ALIPAY) {
                // An order string for the Alipay SDK; nothing here settles it, so the red packet stays unpaid.
                return order.setPayOrderInfo("out_trade_no=" + envelope.payOrderNo + "&total_amount="
                        + envelope.amount() / (double) Wallet.COINS_PER_YUAN + "&subject=红包");
            } else if (req.getPayType() == Wallet.PAY_WEIXIN) {
                return order.setPayOrderInfo("{\"appid\":\"\",\"partnerid\":\"\",\"prepayid\":\"" + envelope.payOrderNo
                        + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + envelope.payOrderNo + "\",\"timestamp\":\""
                        + Backend.now() + "\",\"sign\":\"\"}");
            } else if (req.getPayType() != Wallet.PAY_COIN) {
                return Backend.result(answer, Backend.FAILED, "不支持的支付方式");
            }
            Store.User receiver = store.user(envelope.detail.getEnvelopeReceiver());
            if (!store.moveCoins(from.user(), -envelope.amount(), "发红包", receiver)) {
                return Backend.result(answer, Backend.NOT_ENOUGH_COIN, "金币不足，请先充值");
            }
            envelope.detail.setEnvelopeState(CAN_OPEN).setEnvelopeCreateTime(Backend.now());
            AoelailiaoMessage.MsgInfo message = server.newMessage(AoelailiaoMessage.MsgInfo.newBuilder().setFromId(from.uid)
                    .setToId(receiver.uid).setMsgShowType(MessageServer.SHOW_NORMAL).setClientMsgUuid(envelope.tradeNo)
                    .setMsgContent(AoelailiaoMessage.MsgContentInfo.newBuilder().setMsgContentType(MessageServer.CONTENT_RED_PACKET)
                            .setRedPacketInfo(envelope.detail.getEnvelopeInfo())));
            server.deliver(receiver.uid, message);
            server.deliver(from.uid, message);
            return order;
        });

        server.on(ProtoBufPacket.CID_QUERY_ENVELOPE_PAY_RESULT_REQ, AoelailiaoEnvelope.UserQueryEnvelopePayResultReq.getDefaultInstance(),
                AoelailiaoEnvelope.UserQueryEnvelopePayResultAns.getDefaultInstance(), (req, from, answer) -> {
            for (Envelope envelope : envelopes.values()) {
                if (envelope.owner() == from.uid && envelope.payOrderNo.equals(req.getPayOrderNo())) {
                    return envelope.detail.getEnvelopeState() == UNPAID ? Backend.result(answer, 2, "订单未支付")
                            : Backend.result(answer, Backend.OK, "支付成功");
                }
            }
            return Backend.result(answer, Backend.FAILED, "订单不存在");
        });

        server.on(ProtoBufPacket.CID_GET_ENVELOPE_DETAIL_REQ, AoelailiaoEnvelope.UserGetEnvelopeDetailInfoReq.getDefaultInstance(),
                AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns.getDefaultInstance(), (req, from, answer) -> {
            Envelope envelope = envelopes.get(req.getEnvelopeId());
            if (envelope == null || (envelope.owner() != from.uid && envelope.detail.getEnvelopeReceiver() != from.uid)) {
                return Backend.result(answer, Backend.FAILED, "红包不存在");
            }
            expire(store, envelope);
            return ((AoelailiaoEnvelope.UserGetEnvelopeDetailInfoAns.Builder) answer).setEnvelopeDetailInfo(envelope.detail);
        });

        server.on(ProtoBufPacket.CID_OPEN_ENVELOPE_REQ, AoelailiaoEnvelope.UserOpenEnvelopeReq.getDefaultInstance(),
                AoelailiaoEnvelope.UserOpenEnvelopeAns.getDefaultInstance(), (req, from, answer) -> {
            Envelope envelope = envelopes.get(req.getEnvelopeId());
            if (envelope == null || envelope.detail.getEnvelopeReceiver() != from.uid) {
                return Backend.result(answer, Backend.FAILED, "这个红包不是发给你的");
            }
            expire(store, envelope);
            int state = envelope.detail.getEnvelopeState();
            if (state != CAN_OPEN) {
                return Backend.result(answer, Backend.FAILED, state == OPENED ? "红包已领取" : state == EXPIRED ? "红包已过期" : "红包未支付");
            }
            Store.User me = from.user();
            store.moveCoins(me, envelope.amount(), "领取红包", store.user(envelope.owner()));
            me.earned += envelope.amount();
            envelope.detail.setEnvelopeState(OPENED).addEnvelopeUserGetInfos(AoelailiaoCommon.EnvelopeUserGetInfo.newBuilder()
                    .setUserId(me.uid).setAmount(envelope.amount()).setTime(Backend.now()));
            return ((AoelailiaoEnvelope.UserOpenEnvelopeAns.Builder) answer).setEnvelopeDetailInfo(envelope.detail);
        });
    }

    /** A red packet not opened within 24 hours has expired: its coins go back to the sender. */
    private static void expire(Store store, Envelope envelope) {
        if (envelope.detail.getEnvelopeState() == CAN_OPEN && Backend.now() - envelope.detail.getEnvelopeCreateTime() > EXPIRY_SECONDS) {
            envelope.detail.setEnvelopeState(EXPIRED);
            store.moveCoins(store.user(envelope.owner()), envelope.amount(), "红包退回", null);
        }
    }
}
