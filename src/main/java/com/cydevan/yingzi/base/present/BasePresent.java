/*
 * Sends protobuf requests as JSON POSTs and turns the replies into cache updates and bus events
 * for presenters. Each request method builds a message and hands it, with its own subscriber, to
 * sendPacket or sendPacketWithoutLift. These serialize the message, run the call through the Api
 * transformers and scheduler, and check the common result code on the reply. They then pass the
 * raw JSON string on to that subscriber. The subscriber parses it again into the specific answer
 * type, stores it in UserCache or MessageCache, and announces it on the BusProvider bus.
 * Subclasses supply getLifecycle so that sendPacket's call ends with the view.
 */
package com.cydevan.yingzi.base.present;

import android.content.Context;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.NetError;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.telvivio.rosebar.protobuf.RosebarSysMsg;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.net.Api;
import com.cydevan.yingzi.net.StringSubscriber;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.utils.TrackingUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BasePresent<V extends IView> extends XPresent<V> {

    /**
     * Supplies the transformer sendPacket composes onto each call, so the request is dropped when
     * the bound view's lifecycle ends; sendPacketWithoutLift does not use it.
     */
    public abstract LifecycleTransformer<String> getLifecycle();

    /**
     * 获取个人信息详情接口
     */
    public void loadUserDetailInfo(final StringSubscriber<String> callback) {
        Message reqPacket = RosebarLogin.UserGetMyUserDetailInfoReq.newBuilder().build();
        // Goes through sendPacketWithoutLift, so this request is not tied to the view's lifecycle
        // and keeps running after the screen closes; its reply is first checked for 1101 before
        // reaching the subscriber below.
        sendPacketWithoutLift(reqPacket, "api/v1/user/getMyUserDetailInfo", new StringSubscriber<String>() {

            @Override
            protected void handleNetError(NetError e) {
                // The caller's callback is optional; each failure path also posts
                // TAG_GET_MY_USER_INFO_ERROR, so bus listeners hear of it even when callback is
                // null.
                if (callback != null){
                    callback.onError(e);
                }
                BusProvider.getBus().post(new CommonEvent(EventTag.TAG_GET_MY_USER_INFO_ERROR));//获取用户信息失败
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.UserGetMyUserDetailInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetMyUserDetailInfoAns.class);
                // An unparsable reply posts the error event and returns before the callback, so
                // callback.onNext runs only when the JSON parsed.
                if (ans == null) {
                    BusProvider.getBus().post(new CommonEvent(EventTag.TAG_GET_MY_USER_INFO_ERROR));//获取用户信息失败
                    return;
                }
                RosebarCommon.UserDetailInfo userDetailInfo = ans.getUserDetailInfo();
                if (userDetailInfo != null) {
                    // The cache is updated before the event is posted, so a listener reading
                    // UserCache on TAG_GET_MY_USER_INFO already sees the new details; the event
                    // also carries them under "user_info".
                    UserCache.getInstance().setLoginUserInfo(userDetailInfo);
                    CommonEvent event = new CommonEvent(EventTag.TAG_GET_MY_USER_INFO);
                    event.put("user_info", userDetailInfo);
                    BusProvider.getBus().post(event);
                } else {
                    BusProvider.getBus().post(new CommonEvent(EventTag.TAG_GET_MY_USER_INFO_ERROR));//获取用户信息失败
                }
                // Reached whether or not user details were present, passing the raw JSON through
                // unchanged.
                if (callback != null){
                    callback.onNext(s);
                }
            }
        });
    }

    /**
     * 获取个人信息接口
     */
    public void getUserInfo(int uid) {
        RosebarLogin.UserGetUserInfoReq.Builder builder = RosebarLogin.UserGetUserInfoReq.newBuilder();
        builder.setUid(uid);
        // Uses the lifecycle-bound sendPacket; another user's info is added to UserCache rather
        // than replacing the login user.
        sendPacket(builder.build(), "api/v1/user/getUserInfo", new StringSubscriber<String>() {


            @Override
            public void onNext(String s) {
                RosebarLogin.UserGetUserInfoAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.UserGetUserInfoAns.class);
                if (ans == null) {
                    return;
                }

                RosebarCommon.UserInfo userInfo = ans.getUserInfo();
                if (userInfo != null) {
                    UserCache.getInstance().addUserInfo(userInfo);
                    CommonEvent event = new CommonEvent(EventTag.TAG_GET_USER_INFO);
                    event.put("user_info", userInfo);
                    BusProvider.getBus().post(event);//更新某人的信息
                }
            }

            // Network errors are ignored here: no callback, event or error display follows a
            // failed lookup.
            @Override
            protected void handleNetError(NetError e) {

            }
        });
    }
    public void sendPacket(Message message, String url, final StringSubscriber<String> callback) {
        // The protobuf message becomes its JSON text form and is sent as a UTF-8 JSON body to the
        // relative url on the message service.
        String content = JsonFormat.printToString(message);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content);
        // Order of composes: the Api response transformer, then the thread scheduler, then the
        // view lifecycle binding from getLifecycle.
        Api.getMsgService().postMessage(url, body)
                .compose(Api.getApiTransformer())
                .compose(Api.getScheduler())
                .compose(getLifecycle())
                .subscribe(new StringSubscriber<String>() {

                    @Override
                    protected void handleNetError(NetError e) {
                        if (callback != null){
                            callback.onError(e);
                        }
                    }
                    @Override
                    public void onNext(String s) {
                        // Every reply is first parsed as CommonAns just to read its result code;
                        // after the view reacts to 1101 or 1009 the raw string still goes to the
                        // callback, so callers see those replies too.
                        RosebarCommon.CommonAns ans = CommonUtils.converterJson2Pb(s, RosebarCommon.CommonAns.class);
                        if (ans != null){
                            // 1101: token invalid, 1009: account disabled
                            if (ans.getResultCode() == 1101){
                                getV().logoutTokenError();
                            }else if (ans.getResultCode() == 1009){
                                getV().showAccountIsEnableDialog();
                            }
                        }

                        if (callback != null){
                            callback.onNext(s);
                        }
                    }
                });
    }

    /**
     * Same request path as sendPacket but without the lifecycle compose; it reacts only to 1101
     * and checks hasV first, since the reply can arrive after the view has detached.
     */
    public void sendPacketWithoutLift(Message message, String url,final StringSubscriber<String> callback){
        String content = JsonFormat.printToString(message);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content);
        Api.getMsgService().postMessage(url, body)
                .compose(Api.getApiTransformer())
                .compose(Api.getScheduler())
                .subscribe(new StringSubscriber<String>() {

                    @Override
                    protected void handleNetError(NetError e) {
                        if (callback != null){
                            callback.onError(e);
                        }
                    }
                    @Override
                    public void onNext(String s) {
                        RosebarCommon.CommonAns ans = CommonUtils.converterJson2Pb(s,RosebarCommon.CommonAns.class);
                        if (ans != null){
                            if (ans.getResultCode() == 1101 && hasV()){
                                getV().logoutTokenError();
                            }
                        }

                        if (callback != null){
                            callback.onNext(s);
                        }
                    }
                });
    }

    /**
     * 查询支付结果
     */
    public void queryPayResult(final RosebarCommon.PayOrderInfo payOrderInfo) {
        Message reqPacket = RosebarLogin.UserQueryPayResultReq.newBuilder().setOrderInfo(payOrderInfo).build();
        // The result event carries the server's code and text plus the caller's trade number under
        // "pay_order_no", letting listeners match it to their order; a network error goes to the
        // view's showError instead.
        sendPacket(reqPacket, "api/v1/pay/queryPayResult", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);

            }

            @Override
            public void onNext(String s) {
                RosebarLogin.SWClientQueryPayResultAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.SWClientQueryPayResultAns.class);

                if (ans != null) {
                    CommonEvent event = new CommonEvent(EventTag.TAG_PAY_RESULT);
                    event.put("result_code", ans.getResultCode());
                    event.put("result_string", ans.getResultString());
                    event.put("pay_order_no", payOrderInfo.getPayTradeNo());
                    BusProvider.getBus().post(event);
                }
            }
        });
    }

    /**
     * 查询支付结果
     */
    public void queryPayResult1(Context context, final RosebarCommon.PayOrderInfo payOrderInfo , final float cny) {
        Message reqPacket = RosebarLogin.UserQueryPayResultReq.newBuilder().setOrderInfo(payOrderInfo).build();
        // Same request and TAG_PAY_RESULT event as queryPayResult, after which both the order and
        // the answer are printed to standard output.
        sendPacket(reqPacket, "api/v1/pay/queryPayResult", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.SWClientQueryPayResultAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.SWClientQueryPayResultAns.class);

                if (ans != null) {
                    CommonEvent event = new CommonEvent(EventTag.TAG_PAY_RESULT);
                    event.put("result_code", ans.getResultCode());
                    event.put("result_string", ans.getResultString());
                    event.put("pay_order_no", payOrderInfo.getPayTradeNo());
                    BusProvider.getBus().post(event);

                    System.out.println(payOrderInfo.toString());
                    System.out.println(ans.toString());
                }
            }
        });
    }

    /**
     * 查询支付结果
     * <p>
     * 支付成功订单Tracking
     */
    public void queryPayResult2(final RosebarCommon.PayOrderInfo payOrderInfo, final int orderId) {
        Message reqPacket = RosebarLogin.UserQueryPayResultReq.newBuilder().setOrderInfo(payOrderInfo).build();
        // Behaves as queryPayResult and, after the event is posted, records the trade number with
        // orderId through TrackingUtils when the order's pay type is 4.
        sendPacket(reqPacket, "api/v1/pay/queryPayResult", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarLogin.SWClientQueryPayResultAns ans = CommonUtils.converterJson2Pb(s, RosebarLogin.SWClientQueryPayResultAns.class);

                if (ans != null) {
                    CommonEvent event = new CommonEvent(EventTag.TAG_PAY_RESULT);
                    event.put("result_code", ans.getResultCode());
                    event.put("result_string", ans.getResultString());
                    event.put("pay_order_no", payOrderInfo.getPayTradeNo());
                    BusProvider.getBus().post(event);
                    if (payOrderInfo.getPayType() == 4) {
                        TrackingUtils.setOrder(payOrderInfo.getPayTradeNo(), orderId);
                    }
                }
            }
        });
    }

    public void getNoticeClassMsgList(final int msgClassId) {
        RosebarSysMsg.SWGetNoticeClassMsgListReq req = RosebarSysMsg.SWGetNoticeClassMsgListReq.newBuilder().setMsgClassId(msgClassId).build();

        sendPacket(req, "api/v1/msg/getNoticeClassMsgList", new StringSubscriber<String>() {
            @Override
            protected void handleNetError(NetError e) {
                getV().showError(e);
            }

            @Override
            public void onNext(String s) {
                RosebarSysMsg.SWGetNoticeClassMsgListAns ans = CommonUtils.converterJson2Pb(s, RosebarSysMsg.SWGetNoticeClassMsgListAns.class);
                if (ans == null){
                    return;
                }
                // Only result code 0 updates the cache and posts TAG_SYSTEM_MESSAGE_UPDATE; any
                // other code shows the server's result string as a short toast.
                if (ans.getResultCode() == 0){
                    // With msgClassId 0 the reply's whole class list replaces MessageCache's list;
                    // with any other id only the first entry of the list is passed to
                    // updateSystemMsg.
                    if (msgClassId == 0) {
                        MessageCache.getInstant().setNotifyClassMsgListInfos(ans.getClassMsgInfosList());
                    } else {
                        MessageCache.getInstant().updateSystemMsg(ans.getClassMsgInfos(0));
                    }
                    BusProvider.getBus().post(new CommonEvent(EventTag.TAG_SYSTEM_MESSAGE_UPDATE));
                }else {
                    getV().getvDelegate().toastShort(ans.getResultString());
                }
            }
        });
    }

}
