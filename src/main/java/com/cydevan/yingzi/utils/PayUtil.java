/*
 * Copies the seven fields of a server-side WeChat order into the given PayReq and returns that
 * same object, which the caller then uses.
 */
package com.cydevan.yingzi.utils;

import com.cydevan.yingzi.model.WxPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Payment helpers.
 */
public class PayUtil {

    /**
     * Fills WeChat's pay request from the server's order.
     */
    public static PayReq getWXPayReq(PayReq req, WxPayInfo info) {
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.sign = info.getSign();
        return req;
    }
}
