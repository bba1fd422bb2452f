/*
 * Receives WeChat payment results. Both onCreate and onNewIntent pass the intent to the WeChat
 * API, which calls back into onResp. onResp acts only on payment responses. Success posts a
 * CommonEvent on the shared bus, and errors or cancellations show a toast. Each of these three
 * branches then closes the activity.
 */
package com.cydevan.yingzi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cydevan.yingzi.ui.utils.CommonUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent() returns the latest result rather than the
        // launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        XLog.d("onPayFinish, errCode = " + resp.errCode);

        // Responses of any other type are only logged, and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errorCode = resp.errCode;
            if (errorCode == 0) {
                CommonEvent commonEvent = new CommonEvent(0x3f3);
                BusProvider.getBus().post(commonEvent);
                finish();
            } else if (errorCode == -1) {
                CommonUtils.showToast(WXPayEntryActivity.this, "微信支付结果：" + resp.errStr + ";code=" + String.valueOf(resp.errCode));
                finish();
            } else {
                // Every remaining code, not just a user cancel, is reported as a cancelled
                // payment.
                CommonUtils.showToast(WXPayEntryActivity.this, "微信支付取消");
                finish();
            }
        }
    }
}
