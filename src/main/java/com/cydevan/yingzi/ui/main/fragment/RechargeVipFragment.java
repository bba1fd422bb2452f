/*
 * Screen for buying a VIP membership: recharge items scroll horizontally, privileges are listed
 * below, and the user picks an item and pays. initData wires both lists, resolves an invite code
 * from the cache or from ShareInstall install params, and asks the presenter for items by
 * rechargeType and categoryId; the answer comes back through dealVipItem. The confirm button
 * requests a pay order, which is answered in onGetPayInfo. That method sends Alipay orders to
 * payHandler, WeChat orders to the TAG_WX_PAY_OK bus event, and queries pay type 4 at once. Each
 * successful path ends in queryPayResult2 with the stored payOrderInfo, passing code 1006 when
 * rechargeType is 2 and 1000 otherwise.
 */
package com.cydevan.yingzi.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.VipItemAdapter;
import com.cydevan.yingzi.adapter.VipPrivilegeAdapter;
import com.cydevan.yingzi.base.view.BaseFragment;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.PayResult;
import com.cydevan.yingzi.model.WxPayInfo;
import com.cydevan.yingzi.present.main.RechargeVipPresent;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;
import com.cydevan.yingzi.utils.PayUtil;
import com.cydevan.yingzi.widget.SpacesItemDecoration;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeVipFragment extends BaseFragment<RechargeVipPresent> {
    @BindView(R.id.vip_privilege)
    RecyclerView mVipPrivilege;
    @BindView(R.id.vip_item)
    RecyclerView mVipItem;
    @BindView(R.id.pay_confirm)
    Button mPayConfirm;
    @BindView(R.id.pay_amount)
    TextView mPayAmount;
    private VipPrivilegeAdapter vipPrivilegeAdapter;
    private VipItemAdapter vipItemAdapter;
    private Handler payHandler;
    // 当前支付订单
    private RosebarCommon.PayOrderInfo payOrderInfo;
    private int categoryId;
    private int rechargeType;
    private String memberInformation;
    /**
     * Starts as "" and may be overwritten later by the ShareInstall callback, so a confirm tap
     * before that callback returns sends "".
     */
    private String inviteCode="";
    /**
     * Returns this so it can be chained. categoryId and rechargeType are read in initData and at
     * payment time, so call this before the fragment initializes.
     */
    public RechargeVipFragment setData(int categoryId,int rechargeType){
        this.categoryId=categoryId;
        this.rechargeType=rechargeType;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Vertical scrolling is disabled on both lists, so vertical drags are not consumed inside
        // them.
        mVipItem.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mVipItem.addItemDecoration(new SpacesItemDecoration(CommonUtils.dip2px(10f,context),0,0,0,0,3,0));
        vipItemAdapter=new VipItemAdapter(context);
        mVipItem.setAdapter(vipItemAdapter);

        mVipPrivilege.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Clicking any item enables the confirm button. The super call keeps the base callback
        // behaviour.
        vipItemAdapter.setRecItemClick(new RecyclerItemCallback<RosebarLogin.VipRechargeItemInfo, VipItemAdapter.VipItemHolder>() {
            @Override
            public void onItemClick(int position, RosebarLogin.VipRechargeItemInfo model, int tag, VipItemAdapter.VipItemHolder holder) {
                super.onItemClick(position, model, tag, holder);
                mPayConfirm.setEnabled(true);
            }
        });
        vipPrivilegeAdapter=new VipPrivilegeAdapter(context);
        mVipPrivilege.setAdapter(vipPrivilegeAdapter);
        initPayHandler();
        // A cached invite code is preferred. Otherwise ShareInstall is asked, and its callback
        // parses the JSON and takes "inviteCode"; optString gives "" when the key is absent, and
        // malformed JSON leaves inviteCode unchanged.
        if(TextUtils.isEmpty(UserCache.getInstance().getInviteCode())) {
            ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {
                @Override
                public void onGetInstallFinish(String s) {
                    XLog.d("ShareInstall", "info = " + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        inviteCode = jsonObject.optString("inviteCode");
                        XLog.d("ShareInstall", "channel = " + s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            inviteCode=UserCache.getInstance().getInviteCode();
        }
        UserCache.getInstance().getLoginUserInfo();
        getP().getVipItem(rechargeType, categoryId);
    }
    protected void initPayHandler() {
        // A Handler created without a Looper binds to the looper of the thread that creates it, so
        // Alipay results are handled on that thread.
        payHandler = new Handler() {
            @Override
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1001: {
                        // Case 1001 expects msg.obj to be a Map<String, String> of payment result
                        // fields; PayResult reads the status from it.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // 支付宝返回码
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            getvDelegate().toastShort("支付成功");
                            // A local success is still confirmed with the server, using 1006 when
                            // rechargeType is 2 and 1000 otherwise.
                            getP().queryPayResult2(payOrderInfo,rechargeType==2?1006:1000);
                        }else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            getvDelegate().toastShort("支付失败");
                        }
                        break;
                    }
                }
            }
        };
    }

    @Override
    public RechargeVipPresent newP() {
        return new RechargeVipPresent();
    }
    public void onGetPayInfo(RosebarLogin.UserGetPayOrderInfoAns ans) {
        // The dialog is dismissed before the null check, so every outcome clears it, including a
        // null answer.
        dismissDialog();
        if (ans == null) {
            return;
        }
        if (ans.getResultCode() == 0) {
            payOrderInfo = ans.getPayOrderInfo();
            // Pay type decides the route: 1 goes to Alipay with payHandler for the result, and 2
            // goes to WeChat, whose completion comes back as a bus event.
            if (payOrderInfo.getPayType() == 1) {
                CommonUtils.sendAliPayInfo(context,payOrderInfo.getAlipayPayInfo(), payHandler);
            } else if (payOrderInfo.getPayType() == 2) {
                PayReq payReq = new PayReq();
                WxPayInfo wxPayInfo = GsonUtils.getObj(payOrderInfo.getWeixinPayInfo(), WxPayInfo.class);
                // GsonUtils yields null when the WeChat info can't be parsed, which shows a toast
                // and stops before any pay request is built.
                if (wxPayInfo == null) {
                    getvDelegate().toastShort("错误的微信支付信息");
                    return;
                }
                PayUtil.getWXPayReq(payReq, wxPayInfo);
                CommonUtils.sendWeixinPayInfo(context,payReq);
            }else if(payOrderInfo.getPayType()==4){
                // Type 4 needs no outside payment app, so the result is queried immediately.
                getP().queryPayResult2(payOrderInfo,rechargeType==2?1006:1000);
            }
        } else if(ans.getResultCode() == 4000){
            // Result code 4000 shows the coin-not-enough prompt with the server's message; any
            // other non-zero code only shows a toast.
            CommonUtils.showCoinNotEnough(context,ans.getResultString());
        } else {
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    /**
     * On success this replaces the item list, preselects the server's default item, shows and
     * stores the member information, passes it to tipsListener, and replaces the privileges. On
     * failure it shows the server message.
     */
    public void dealVipItem(RosebarLogin.UserGetVipRechargeItemInfoAns ans){
        if(ans==null){
            return;
        }
        if(ans.getResultCode()==0){
            vipItemAdapter.clearData();
            vipItemAdapter.addData(ans.getVipRechargeItemInfosList());
            vipItemAdapter.setSelect(ans.getDefaultItemId());
            for(RosebarLogin.VipRechargeItemInfo info:ans.getVipRechargeItemInfosList()){
                info.getItemId();
                ans.getDefaultItemId();
            }
            if(ans.getMemberInformation()!=null){
                mPayAmount.setText(ans.getMemberInformation());

            }
            memberInformation=ans.getMemberInformation();
            // The listener is optional and only present if setTips was called.
            if (tipsListener!=null){
                tipsListener.onGetTips(memberInformation);
            }
            vipPrivilegeAdapter.clearData();
            vipPrivilegeAdapter.setData(ans.getPrivilegeInfoList());
        }else{
            getvDelegate().toastShort(ans.getResultString());
        }
    }

    @Override
    public void onMessageEvent(CommonEvent event) {
        super.onMessageEvent(event);
        // WeChat payment completion arrives here as a bus event rather than through payHandler.
        if(event.getTag()==EventTag.TAG_WX_PAY_OK){
            getP().queryPayResult2(payOrderInfo,rechargeType==2?1006:1000);
        }
    }

    @OnClick({R.id.pay_confirm})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.pay_confirm) {
            // payWay is 4 in both branches; only the business code differs (1006 or 1000). The
            // selected item id is turned into a string with +"".
            int payWay = 4;
            if (rechargeType==2){
                getP().getPayInfo(1006, vipItemAdapter.getSelect()+"", payWay,inviteCode);
            }else {
                getP().getPayInfo(1000, vipItemAdapter.getSelect()+"", payWay,inviteCode);
            }

        }
    }

    /**
     * Null until dealVipItem has handled a successful answer.
     */
    public String getMemberInformation() {
        return memberInformation;
    }

    /**
     * Lets the host receive the member information text each time the items load.
     */
    public interface GetTips {
        void onGetTips(String tips);
    }
    private GetTips  tipsListener;
    public RechargeVipFragment setTips(GetTips getTips){
        this.tipsListener=getTips;
        return this;
    }


}
