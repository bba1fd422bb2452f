/*
 * Reports login, registration, orders and usage durations to the Tracking SDK, and builds a
 * payment report as JSON for the caller. init must run first with the application: it starts the
 * SDK under the app's channel and registers activity callbacks. Those callbacks time each
 * resumed-to-paused span per activity class, report it as a page duration and add it to a running
 * total. When an activity is destroyed with no activity resumed and no configuration change, that
 * total is reported and the SDK is shut down. getPayment gathers device and app fields on a pool
 * thread and hands the serialized bean back on the main thread.
 */
package com.cydevan.yingzi.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.telvivio.messagelibs.ActivityService;
import com.reyun.tracking.sdk.Tracking;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class TrackingUtils {
    public static final String APP_ID = "YOUR_TRACKING_APP_KEY";
    public static final String PAY_TYPE_WXPAY = "weixinpay"; //微信支付
    public static final String PAY_TYPE_ALIPAY = "alipay"; //支付宝支付
    public static final String CURRENCY_TYPE = "CNY"; //货币单位

    //登陆成功
    public static void loginSuccess() {
        Tracking.setLoginSuccessBusiness(String.valueOf(ActivityService.getUid()));
    }

    //注册成功
    public static void registerSuccess() {
        Tracking.setRegisterWithAccountID(String.valueOf(ActivityService.getUid()));
    }

    /**
     * The result comes through the callback, not a return value. The fields are filled on a pool
     * thread, which keeps the MAC and network IP lookups off the caller's thread. GsonUtils then
     * serializes the bean, and onReturn runs on the main thread.
     */
    public static void getPayment(Callback callback) {
        ThreadPoolManager.getInstance().executeThread(() -> {
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.appid = Tracking.getAppId();
            trackingBean.who = String.valueOf(ActivityService.getUid());
            trackingBean.context = new TrackingBean.ContextBean();
            // The amount, payment type and transaction id are left as literal %s placeholders. The
            // JSON handed back is therefore a template whose three slots the caller must fill.
            trackingBean.context._currencyamount = "%s";
            trackingBean.context._paymenttype = "%s";
            trackingBean.context._transactionid = "%s";
            // Both the device id and the imei field take the value of Tracking.getDeviceId().
            trackingBean.context._deviceid = Tracking.getDeviceId();
            trackingBean.context._currencytype = CURRENCY_TYPE;
            trackingBean.context._imei = Tracking.getDeviceId();
            trackingBean.context._oaid = "unknown";
            trackingBean.context._mac = CommonUtils.getMac(RoseBarApplication.getContext());
            trackingBean.context._ip = CommonUtils.getNetIp();
            trackingBean.context._ipv6 = "unknown";
            trackingBean.context._tz = "+8";
            trackingBean.context._ryos = "Android";
            trackingBean.context._rydevicetype = Build.MODEL;
            trackingBean.context._ryosversion = Build.VERSION.RELEASE;
            trackingBean.context._app_version = CommonUtils.getVersionName(RoseBarApplication.getContext());
            trackingBean.context._lib_version = "1.7.1";
            // Milliseconds since the epoch, taken when the worker builds the bean rather than when
            // getPayment was called.
            trackingBean.context._timestamp = System.currentTimeMillis();
            ThreadPoolManager.getInstance().executeMainThread(() -> {
                callback.onReturn(GsonUtils.getJsonString(trackingBean));
            });
        });
    }

    //支付事件
    public static void setOrder(String transactionid, int amount) {
        // Sends the amount in string form as the second argument, with a fixed 1.0F as the third.
        Tracking.setOrder(transactionid, String.valueOf(amount), 1.0F);
    }

    //支付事件
    public static void setOrder1(String transactionid, int amount) {
        // Unlike setOrder, this sends the literal "jb" as the second argument and the amount,
        // widened to float, as the third.
        Tracking.setOrder(transactionid, "jb", amount);
    }

    //记录APP的使用时长
    public static void setAppDuration(long duration) {
        Tracking.setAppDuration(duration); //单位为毫秒
    }

    //页面停留时长
    public static void setPageDuration(String pageName, long duration) {
        Tracking.setPageDuration(pageName, duration);
    }

    public static void exitSdk() {
        Tracking.exitSdk();
    }

    public static void init(RoseBarApplication application) {
        // When ChannelUtil finds no channel, the SDK is started under "_default_".
        String channel = ChannelUtil.getChannelOrNull(application);
        //启动热云的统计上报
        Tracking.initWithKeyAndChannelId(application, TrackingUtils.APP_ID, channel == null ? "_default_" : channel);
        //统计页面及App的使用时长
        Map<String, Long> startTimes = new HashMap<>();
        // startTimes maps an activity class name to its last resume time. It is touched only from
        // these lifecycle callbacks, which run on the main thread.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Sum in milliseconds of all completed resumed-to-paused spans since init or since the
            // last exit report.
            long osTime = 0;//运行时长

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                System.out.println(activity.getClass().getName() + " ---------> Resumed");
                // Entries are keyed by class name, so two live instances of the same activity
                // share one entry and the later resume overwrites the earlier start time.
                startTimes.put(activity.getClass().getName(), System.currentTimeMillis());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String className = activity.getClass().getName();
                System.out.println(className + " ---------> Paused");
                // This needs a resume entry for the same class name. remove also drops that entry,
                // which lets the destroy check see an empty map. Example: resumed at 10,000 ms and
                // paused at 13,500 ms gives 3,500 ms, reported for the page and added to osTime.
                long duration = (System.currentTimeMillis() - startTimes.remove(className));
                osTime += duration;
                setPageDuration(className, duration);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String className = activity.getClass().getName();
                System.out.println(className + " ---------> Destroy");
                // An empty map outside a configuration change means no activity is resumed. This
                // is taken as app exit: the total is reported, then cleared, and the SDK is shut down.
                if (startTimes.isEmpty() && !activity.isChangingConfigurations()) {
                    System.out.println("软件退出");
                    TrackingUtils.setAppDuration(osTime);
                    osTime = 0;
                    TrackingUtils.exitSdk();
                }
            }
        });
    }

    /**
     * Receives the payment JSON template from getPayment on the main thread.
     */
    public interface Callback {
        void onReturn(String json);
    }

    /**
     * Gson uses the public field names as JSON keys, so renaming a field changes the key in the
     * report.
     */
    public static class TrackingBean {

        public String appid;
        public String who;
        public ContextBean context;

        public static class ContextBean {

            public String _currencyamount;
            public String _paymenttype;
            public String _transactionid;
            public String _deviceid;
            public String _currencytype;
            public String _imei;
            public String _oaid;
            public String _mac;
            public String _ip;
            public String _ipv6;
            public String _tz;
            public String _ryos;
            public String _rydevicetype;
            public String _ryosversion;
            public String _app_version;
            public String _lib_version;
            public long _timestamp;

        }
    }
}
