/*
 * Static helpers shared across the app's screens. They cover navigation to its activities and
 * router paths, toasts and dialogs, chat preview and rich-text building, payment and share
 * hand-offs to third-party SDKs, media pickers and camera launches behind runtime permission
 * checks, and conversions such as dp to px, cents to yuan, file sizes and JSON to protobuf. No
 * instance state exists; the only shared state is three static fields that throttle message alerts
 * and camera launches for all callers. Logout tears the session down in a fixed order before it
 * shows the login screen. Some helpers block on the network or on payment, so they are either run
 * on a pool thread here or must be called off the main thread.
 */
package com.cydevan.yingzi.ui.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.log.XLog;

import com.alipay.sdk.app.PayTask;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.MessagesInfo;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.telvivio.messagelibs.utils.CommonUtil;
import com.telvivio.rosebar.protobuf.RosebarBroadcast;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.RouteCallback;
import com.chenenyu.router.RouteResult;
import com.chenenyu.router.Router;
import com.cjt2325.cameralibrary.CameraActivity;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.norveto.one.push.OnePush;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.adapter.MessageAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.dao.UserDbManager;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.ui.login.LoginActivity;
import com.cydevan.yingzi.ui.login.OpenVipActivity;
import com.cydevan.yingzi.ui.main.AuthenticationActivity;
import com.cydevan.yingzi.ui.main.SuperAuthenticationActivity;
import com.cydevan.yingzi.ui.main.UserInfoActivity;
import com.cydevan.yingzi.ui.main.VideoImageShowActivity;
import com.cydevan.yingzi.ui.main.VideoPlayerActivity;
import com.cydevan.yingzi.ui.main.WalletActivity;
import com.cydevan.yingzi.ui.main.WebViewActivity;
import com.cydevan.yingzi.ui.message.CustomerMessageActivity;
import com.cydevan.yingzi.ui.message.MessageActivity;
import com.cydevan.yingzi.ui.photoselector.ui.PhotoSelectorActivity;
import com.cydevan.yingzi.widget.MessageClickableSpan;
import com.cydevan.yingzi.widget.UIAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every member is static and no instance is ever needed; the static fields below are shared by all
 * callers in the process.
 */
public class CommonUtils {
    /**
     * Time of the last message alert that actually played. It is updated only after the in-call
     * and interval checks pass, so a suppressed alert does not extend the quiet window.
     */
    private static long lastNoticeTime = 0;
    /**
     * Minimum gap between alerts in milliseconds: with 1000, a second message arriving 700 ms
     * after the first gets no sound or vibration.
     */
    private static int noticeIntervalMillis = 1000;
    /**
     * Shared by both camera launchers, takeVideo and the videoType form of takeCamera, so a tap on
     * either one within 500 ms of a launch by the other is also ignored.
     */
    private static long lastCameraLaunchTime = 0;

    public static int getColor(Context context,int id){
    	if(context!=null){
            // Below API 23 the theme-less overload is the only one available; a null context
            // returns 0, which as a color int is fully transparent.
            if (Build.VERSION.SDK_INT < 23) {
                return context.getResources().getColor(id);
            } else {
                return context.getResources().getColor(id, context.getTheme());
            }
        }
    	return 0;
    }
    public static void callPhone(Context context,String phone){

        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed, so no
        // call permission is needed.
        Intent phoneIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+phone));
        context.startActivity(phoneIntent);
    }
    /**
     * Rounds to the nearest pixel: at density 2.0, 10 dp gives 10*2+0.5 = 20.5, truncated to 20;
     * at density 1.5, 5 dp gives 8. A null context returns the dp value truncated, as if the
     * density were 1.
     */
    public static int dip2px(float dpValue,Context context) {
        if(context==null){
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    public static void jumpRouter(String url,Context context){
        // Request code 0 is passed when the caller does not need a result.
        jumpRouter(url,context,0);
    }
    public static void jumpRouter(String url,Context context,int requestCode){
        // Any URL starting with "http", https included, opens in the in-app web view under
        // "web_url"; everything else is treated as a router path.
        if(url.startsWith("http")){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        }else {
            // When the router cannot resolve the path in this build, a toast asks the user to
            // upgrade; a successful route needs no further action here.
            Router.build(url).requestCode(requestCode).go(context, new RouteCallback() {
                @Override
                public void callback(RouteResult result, Uri uri, String path) {
                    if (result != RouteResult.SUCCEED) {
                        CommonUtils.showToast(context, "该版本暂不支持该跳转,请升级版本");
                    }
                }
            });
        }
    }
    public static void showToast(Context context,String text) {
        // Long duration by default.
        showToast(context,text, Toast.LENGTH_LONG);
    }
	
	public static void showToast(Context context,String text,int length) {
        // Toasts are dropped unless this app owns the top activity, and also on a null context.
        if(context == null || !isRunningForeground(context))
        {
            return;
        }
        // Null or empty text shows nothing.
        if(text==null||TextUtils.isEmpty(text)){
            return;
        }
        Toast.makeText(context, text, length).show();
    }
    public static void showToast(Context context, int id,int length) {
        // The context must be non-null here, because the string lookup runs before the null check
        // in the overload it calls.
        showToast(context,context.getResources().getString(id),length);
    }
	/**
	 * True only when the top activity of the most recent task has a package name equal to the Java
	 * package of RoseBarApplication, so the app's package name must match that Java package. Any
	 * exception, such as an empty task list, gives false.
	 */
	public static boolean isRunningForeground (Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // getRunningTasks(1) returns at most the most recent task; an empty list makes get(0)
            // throw, which ends in false.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

            String currentPackageName = cn.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName) && RoseBarApplication.class.getPackage().getName().equals(currentPackageName)) {
                return true ;
            }
        } catch (Exception e) {
        }

        return false ;
    }
    /**
     * Returns "" rather than null when the device ID is missing or the call throws, for example
     * when the phone-state permission is absent.
     */
    public static String getIMEI(Context context) {
        String id = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            id = telephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();;
        }
        if(TextUtils.isEmpty(id)){
            id ="";
        }

        return id;
    }
    /**
     * 控制后台音乐
     * @param start
     */
    public static boolean controlBackgroudVoice(Context context,boolean start){
        // With start true, this requests short-lived focus on the music stream with no listener,
        // so other apps are told they lose focus for a while; with false it gives focus back. The
        // result reports whether the request was granted.
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if(start){
            return am.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }else {
            return am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }


    }
    /**
     * Null counts as 0: equal(null, 0) and equal(null, null) are true, equal(null, 5) is false.
     * Otherwise the int values are compared, which avoids comparing Integer objects by identity.
     */
    public static boolean equal(Integer value,Integer otherValue){
        if(value==null&&otherValue!=null){
            return otherValue==0;
        }
        if(value!=null&&otherValue==null){
            return value==0;
        }
        if(value==null&&otherValue==null){
            return true;
        }
        return value.intValue() == otherValue.intValue();
    }
    public static void copyContentToClipborad(Context context, String content,String toast) {
        // Below Honeycomb the legacy text API is used; later versions set a plain-text clip
        // labeled "data". The caller chooses the toast text, and an empty toast shows nothing.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            cmb.setText(content);
        else
            cmb.setPrimaryClip(ClipData.newPlainText("data",content));
        showToast(context,toast);
    }
    public static void copyContentToClipborad(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            cmb.setText(content);
        else
            cmb.setPrimaryClip(ClipData.newPlainText("data",content));
        // Same copy as the overload above, with a fixed "copied to clipboard" toast.
        showToast(context,"已经复制到剪切板");
    }
    /**
     * Sorts in place, oldest first by createTime; sortSearchMessages below uses the reverse order.
     */
    public static void sortMessages(List<MessagesInfo> list) {
        Collections.sort(list, new Comparator<MessagesInfo>() {
            @Override
            public int compare(MessagesInfo lhs, MessagesInfo rhs) {
                int result = lhs.getCreateTime()-rhs.getCreateTime();
                return result;
            }
        });
    }
    /**
     * Builds the one-line preview for a conversation. Show types 0, 1 and 5 look at the content
     * type: 1 gives the text itself, and 2 to 7 give bracketed labels (image, voice, red packet,
     * system notice, location, video), with any other content type falling back to the string
     * content. Show type 2 gives the system-notice label, 3 the burn-after-reading label, and any
     * other show type an empty string.
     */
    public static String getLastContactContent(MessagesInfo info,Context context){
        String contactContent = "";
        if (CommonUtil.equal(info.getMsgInfo().getMsgShowType(), 0)
                || CommonUtil
                .equal(info.getMsgInfo().getMsgShowType(), 1)
                || CommonUtil.equal(info.getMsgInfo().getMsgShowType(),
                5)) {
            if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    1)) {
                contactContent = info.getMsgContentInfo().getStringContent();
            } else if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    2)) {
                contactContent = "[图片]";
            } else if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    3)) {
                contactContent = "[语音]";
            }
            else if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    4)) {
                contactContent = "[红包]";
            }
            else if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    6)) {
                contactContent = "[位置]";
            }
            else if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    5)) {
                contactContent = "[系统通知]";
            }else if (CommonUtil.equal(info.getMsgContentInfo().getMsgContentType(),
                    7)) {
                contactContent = "[视频]";
            }
            else {
                contactContent = info.getMsgContentInfo().getStringContent();
            }
        }else if (CommonUtil
                .equal(info.getMsgInfo().getMsgShowType(), 2)) {
            contactContent = "[系统通知]";
        }
        else if (CommonUtil
                .equal(info.getMsgInfo().getMsgShowType(), 3)) {
            contactContent = "[阅后即焚]";
        }
        return contactContent;

    }
    /**
     * Chooses the notice text for the logged-in user. The first group whose user ID list contains
     * the login uid wins; if no group matches, the text meant for everyone else is returned.
     */
    public static AoelailiaoMessage.ReplaceMsgInfo getShowReplaceInfo(AoelailiaoMessage.SystemNotifyInfo systemNotifyInfo){
        if(systemNotifyInfo.getAppointUserSystemNotifyInfosList()!=null){
            for(AoelailiaoMessage.AppointUserSystemNotifyInfo item :systemNotifyInfo.getAppointUserSystemNotifyInfosList()){
                if(isInReceive(item.getUserIdsList(), UserCache.getInstance().getLoginUserId())){
                    return item.getAppointUserNotifyInfo();
                }
            }
        }
        return systemNotifyInfo.getOtherUserNotifyInfo();
    }
    /**
     * Linear scan in list order; an empty list gives false.
     */
    public static boolean isInReceive(List<Integer> userIdsList,int uid){
        for(Integer item:userIdsList){
            if(CommonUtil.equal(item, uid)){
                return true;
            }
        }
        return false;
    }
    /**
     * Fills placeholders in order: msgText holds spileText once per item, and each item's
     * clickable text replaces the next occurrence. With msgText "A#B#C", spileText "#" and items X
     * and Y, the first pass appends "A" then X and keeps "B#C", the second appends "B" then Y and
     * keeps "C", and "C" is appended at the end.
     */
    public static SpannableStringBuilder getReplaceMsgContent(AoelailiaoMessage.ReplaceMsgInfo replaceMsgInfo,Context context){
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
        String replaceText = replaceMsgInfo.getSpileText();
        String deniedText = replaceMsgInfo.getMsgText();
        for(int i=0;i<replaceMsgInfo.getReplaceMsgItemsList().size();i++) {
            AoelailiaoMessage.ReplaceMsgItem item = (AoelailiaoMessage.ReplaceMsgItem) replaceMsgInfo.getReplaceMsgItemsList().get(i);
            if (item != null) {
                SpannableString spannableText = new SpannableString(item.getShowContent());
                // An item without its own color uses the app link color. Otherwise its color
                // string goes to Color.parseColor, which throws IllegalArgumentException for a
                // string it cannot parse.
                if(TextUtils.isEmpty(item.getShowContentColor())){
                    spannableText.setSpan(new MessageClickableSpan(item.getJumpUrl(),
                            CommonUtils.getColor(context,R.color.link_text_color),
                            context),
                            0,
                            spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    spannableText.setSpan(new MessageClickableSpan(item.getJumpUrl(),
                            Color.parseColor(item.getShowContentColor()),
                            context),
                            0,
                            spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Takes the text before the next placeholder and drops the placeholder itself, so
                // the next item searches only the remainder.
                int start = deniedText.indexOf(replaceText);
                String appendText = deniedText.substring(0, start);
                deniedText = deniedText.substring(start + replaceText.length());

                stringBuilder.append(appendText);
                stringBuilder.append(spannableText);
            } else {
                // A null item ends the loop, and the rest of the text is then appended as plain
                // text with any placeholders left in it.
                break;
            }
        }
        stringBuilder.append(deniedText);
        return stringBuilder;
    }
    /**
     * Rebuilds the layout from scratch on each call: an optional grey title, then one TextView per
     * non-null answer. Only answers of type 1 become tappable, link-colored rows, and only while
     * clickLink is false; with clickLink true every answer is plain grey text.
     */
    public static void getQuestionContent(Context context,AoelailiaoMessage.AutomaticCustomerServiceInfo automaticCustomerServiceInfo,MessageAdapter.QuestionItemClick clickCallback,boolean clickLink,LinearLayout _contentLayout){
        _contentLayout.removeAllViews();
        if(!TextUtils.isEmpty(automaticCustomerServiceInfo.getTitle())) {
            TextView textView = new TextView(context);
            textView.setText(automaticCustomerServiceInfo.getTitle());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            textView.setTextColor(CommonUtils.getColor(context,R.color.gray_c5));
            _contentLayout.addView(textView);
        }
        for(AoelailiaoMessage.CustomerServiceInfo customerServiceInfo:automaticCustomerServiceInfo.getCustomerAnsList()){
            if(customerServiceInfo==null){
                continue;
            }
            if(customerServiceInfo.getType()==1&&!clickLink){
                TextView textView = new TextView(context);
                textView.setText(customerServiceInfo.getContent());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                textView.setTextColor(CommonUtils.getColor(context,R.color.question_link));
                // A tap hands the answer object to clickCallback, which may be null. The row also
                // gets 5 dp of padding above and below.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(clickCallback!=null){
                            clickCallback.onClickItem(customerServiceInfo);
                        }
                    }
                });
                textView.setPadding(0,CommonUtils.dip2px(5,context),0,CommonUtils.dip2px(5,context));
                _contentLayout.addView(textView);
            }else {
                TextView textView = new TextView(context);
                textView.setText(customerServiceInfo.getContent());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                textView.setTextColor(CommonUtils.getColor(context,R.color.gray_c5));
                _contentLayout.addView(textView);
            }
        }
    }
    /**
     * Newest first: negating the difference puts larger createTime values ahead.
     */
    public static void sortSearchMessages(List<MessagesInfo> list) {
        Collections.sort(list, new Comparator<MessagesInfo>() {
            @Override
            public int compare(MessagesInfo lhs, MessagesInfo rhs) {
                int result = lhs.getCreateTime()-rhs.getCreateTime();
                return -result;
            }
        });
    }
    /**
     * Stands in for a plain URL span, so a tapped link opens WebViewActivity with the URL under
     * "web_url" rather than going through the default link handling.
     */
    public static class MyURLSpan extends ClickableSpan {
        private Context mContext;
        private String url;

        MyURLSpan(String url, Context context) {
            mContext = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            XLog.i("url_span",url);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("web_url", url);
            mContext.startActivity(intent);
        }
    }
    /**
     * Must be called after the text is set, because it rewrites the current text. The movement
     * method is what lets ClickableSpans receive taps. Only Spannable text is rewritten; plain
     * text keeps its content and only gets the movement method.
     */
    public static void textHtmlClick(Context context,TextView textView){
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length(); 
            Spannable sp = (Spannable)text;  
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);      
            SpannableStringBuilder style=new SpannableStringBuilder(text);      
            // Clearing removes every span from the copy, styling included, so only the rebuilt
            // link spans remain. Their positions are read from sp, which still holds the old
            // spans.
            style.clearSpans();//should clear old spans  
            for(URLSpan url : urls){  
                XLog.i("url_span",url.getURL());
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(),context);       
                // EXCLUSIVE_INCLUSIVE makes text inserted right after a link part of that link.
                style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }   
            textView.setText(style);  
        }  
    }
    /**
     * Does nothing for the logged-in user's own profile, and shows a toast instead of opening a
     * profile whose sex equals the login user's. Otherwise it opens the profile with uid and sex,
     * so the login user info must already be cached.
     */
    public static void jumpToUser(Context context,RosebarCommon.UserInfo userInfo){
        if(userInfo.getUid()==UserCache.getInstance().getLoginUserId()){
            return;
        }
        if(UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex()==userInfo.getSex()){
            CommonUtils.showToast(context,"不能查看同性");
            return;
        }
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid",userInfo.getUid());
        intent.putExtra("sex",userInfo.getSex());
        context.startActivity(intent);
    }
    public static void jumpToUser(Context context,int uid){
        // Opens the profile without the self and same-sex checks and without the "sex" extra.
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid",uid);
        context.startActivity(intent);
    }
    public static void jumpToLogin(Context context,String phone){
        Intent intent = new Intent(context, LoginActivity.class);
        // The phone is handed to the login screen as "contract_phone".
        intent.putExtra("contract_phone",phone);
        context.startActivity(intent);
    }
    public static void jumpToLogin(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * A fresh random UUID in its canonical 36-character form, for example with 8-4-4-4-12 hex
     * groups.
     */
    public static String getRandnum(){
        UUID uuid = UUID.randomUUID();
        String randnum = uuid.toString();
        return randnum;
    }
    /**
     * Gives the sequence number that the next message follows. The last cached message of the
     * conversation, keyed by toId, supplies its msgId, or its preMsgId while msgId is 0. No cached
     * messages gives 0.
     */
    public static long getPreSeqNo(MessagesInfo messagesInfo) {
        List<MessagesInfo> list = MessageCache.getInstant().getMessages(
                messagesInfo.getToId());
        if (list == null || list.isEmpty()) {
            return 0;
        }
        MessagesInfo preMessage = list.get(list.size() - 1);
        if (preMessage.getMsgId() != 0) {
            return preMessage.getMsgId();
        } else {
            return preMessage.getPreMsgId();
        }

    }
    public static void refreshRecentContact(Context mContext){
        // The context is not used; the refresh goes out as an event on the app bus with
        // TAG_REFRESH_CONTACT.
        CommonEvent event = new CommonEvent(EventTag.TAG_REFRESH_CONTACT);
        RxBusImpl.get().post(event);
    }
    /**
     * Cents to a two-decimal yuan string: 1234 gives "12.34", 5 gives "0.05", -250 gives "-2.50".
     */
    public static String getPrice(int priceCents) {
        double result = priceCents / 100.00;
        return getNumberFormat(result, "#0.00");
    }

    public static String getNumberFormat(Object number, String format) {
        // DecimalFormat.format accepts any Number; a non-numeric object throws
        // IllegalArgumentException.
        DecimalFormat df = new DecimalFormat(format);
        return df.format(number);
    }
    /**
     * With type 1 the model's code is compared with each selected city's province code, so a
     * province counts as selected if any of its cities is; any other type compares with the city
     * code itself. A null list or model gives false, and model.getCode() must be non-null.
     */
    public static boolean isCitySelect(List<CityModel> selectCityList,CityModel model,int type){
        if(selectCityList==null||model==null){
            return false;
        }
        for(CityModel item:selectCityList){
            if(type==1){
                if(model.getCode().equals(item.getProvinceCode())){
                    return true;
                }
            }else {
                if(model.getCode().equals(item.getCode())){
                    return true;
                }
            }
        }

        return false;
    }
    public static void jumpToOpenVip(Context context){
        context.startActivity(new Intent(context,OpenVipActivity.class));
    }
    public static void jumpToOpenSVip(Context context){
        Intent intent = new Intent(context,OpenVipActivity.class);
        intent.putExtra("activity_open_state",2);
        context.startActivity(intent);
    }
    public static void jumpToAuthentication(Context context){
        context.startActivity(new Intent(context,AuthenticationActivity.class));
    }
    public static void jumpToSuperAuthentication(Context context){
        context.startActivity(new Intent(context,SuperAuthenticationActivity.class));
    }
    public static void JumpToMessage(Activity activity,int uid){
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra("uid",uid);
        activity.startActivity(intent);
    }
    public static void sendWeixinPayInfo(Activity context,PayReq req){
        // This only hands the request to the WeChat SDK after registering the app ID; the payment
        // result is not returned by this method.
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }
    public static void gotoWechatApp(Context context) {
        // Starts the WeChat launcher activity by explicit component. NEW_TASK lets a non-activity
        // context start it. A missing app raises ActivityNotFoundException, which becomes a
        // "please install" toast.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds hd=1 with the right separator: "a.jpg" becomes "a.jpg?hd=1" and "a.jpg?w=1" becomes
     * "a.jpg?w=1&hd=1". The url must be non-null.
     */
    public static String getPhotoUrl(String url){
        if(url.contains("?")){
            return url+"&hd=1";
        }
        return url+"?hd=1";
    }
    /**
     * Same separator rule as getPhotoUrl, adding thumb=1.
     */
    public static String getPhotoThumbUrl(String url){
        if(url.contains("?")){
            return url+"&thumb=1";
        }
        return url+"?thumb=1";
    }
    public static void logout(Context context){
        // Clears the prohibit flag before the shared teardown, then passes an empty phone on to
        // the login screen.
        RoseBarApplication.isShowProhibit = false;
        logout(context,"");

    }
    /**
     * Teardown order matters. The push-token call with mode 2 runs first, while the message API
     * still holds the user's token and uid, which are cleared only afterwards. The user and
     * message caches are reset, the message connection is closed, the local user database is
     * reset, the login screen opens with the phone, and PatternHelper.resetPattern runs last.
     */
    public static void logout(Context context,String phone){
        MessageApi.getInstance().setPushToken(OnePush.getDeviceToken(), 2, OnePush.getPushPlatFormCode());
        UserCache.getInstance().exitUser(context);
        MessageCache.getInstant().reset(context);
        MessageApi.getInstance().setToken("");
        MessageApi.getInstance().setUid(0);
        MessageApi.getInstance().disconnect();
        UserDbManager.getInstant().reset();
        jumpToLogin(context,phone);

        PatternHelper.resetPattern();
    }
    public static void jumpToCustomer(BaseActivity activity){
        // A waiting dialog stays up until the online-customer request answers. The callback may
        // arrive off the main thread, so the dialog and navigation work is posted with
        // runOnUiThread.
        activity.showWaitingDialog();
        MessageApi.getInstance().getActivityService().getMessageInfoManager().getOnlineCustomer(new SendPacketCallBack() {
            @Override
            public void onSendPacketCallBack(int errorCode, final String desc, Message message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissDialog();
                        // Error codes: 0 opens the customer chat with the returned servicer uid,
                        // 2009 means no servicer is online, any negative code is treated as a
                        // timeout, and any other code shows the server's description.
                        if(errorCode==0){
                            AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns ans = (AoelailiaoMessage.ClientGetOnlineCustomerServicerUidAns)message;
                            Intent intent = new Intent(activity, CustomerMessageActivity.class);
                            intent.putExtra("uid",ans.getCustomerServicerUid());
                            activity.startActivity(intent);
                        }else if(errorCode==2009){
                            activity.getvDelegate().toastShort("暂无在线客服，请稍后再试");
                        }else if(errorCode <0){
                            activity.getvDelegate().toastShort("获取在线客服超时，请稍后再试");
                        }else {
                            activity.getvDelegate().toastShort(desc);
                        }
                    }
                });
            }
        });
    }
    /**
     * Shares a web card built from the answer, with title, description and thumbnail, through the
     * social share library. A null answer returns without sharing.
     */
    public static void share(BaseActivity activity,RosebarLogin.UserShareInfoAns userShareInfoAns,int type){
        if(userShareInfoAns==null){
            return;
        }
        UMImage thumb=new UMImage(activity,userShareInfoAns.getImageUrl());
        UMWeb web = new UMWeb(userShareInfoAns.getJumpUrl());
        web.setTitle(userShareInfoAns.getTitle());//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(userShareInfoAns.getDesc());//描述

        SHARE_MEDIA share_media = null;
        // Types 1 to 5 map to the platform constants below; any other type leaves the platform
        // null.
        if(type==1){
            share_media = SHARE_MEDIA.WEIXIN;
        }else if(type==2){
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(type==3){
            share_media = SHARE_MEDIA.QQ;
        }else if(type==4){
            share_media = SHARE_MEDIA.SINA;
        }else if(type==5){
            share_media = SHARE_MEDIA.QZONE;
        }
        new ShareAction(activity)
                .withText(userShareInfoAns.getDesc())
                .setPlatform(share_media)
                .withMedia(web)
                .share();
    }
    public static void playVideo(Context context,String url){
        // Reuses the multi-video player with a one-item list at position 0.
        ArrayList<String> videos = new ArrayList<>();
        videos.add(url);
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_urls", videos);
        intent.putExtra("position", 0);
        context.startActivity(intent);
    }
    public static void jumpToBroadcastImage(Context context, List<RosebarBroadcast.BroadcastImageInfo> images, int position){
        // The position must be a valid index. Image type 1 plays that item's video; any other type
        // opens the viewer with a copy of the whole list and the tapped position.
        RosebarBroadcast.BroadcastImageInfo imageInfo = images.get(position);
        if(imageInfo.getImageType()==1){
            playVideo(context, imageInfo.getVedioUrl());
        }else {
            Intent intent = new Intent(context, VideoImageShowActivity.class);
            intent.putExtra("pic_md5", new ArrayList<>(images));
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    public static void clearCookiesAndCache(Context context) {
        // On API 22 and later, all cookies are removed and flushed to storage. Older versions go
        // through CookieSyncManager, which must be created before CookieManager is used there.
        if (Build.VERSION.SDK_INT >= 22) {
            XLog.d("Using clearCookies code for API >=" + String.valueOf(22));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            XLog.d("Using clearCookies code for API <" + String.valueOf(22));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * 同步一下cookie
     */
    public static void synCookies(Context context, String url) {
        // An empty URL is only logged.
        if (TextUtils.isEmpty(url)) {
            XLog.e("空网页链接");
            return;
        }
        // The cookie carries the login uid with path "/", so every path on the URL's host receives
        // it: uid 1024 gives "activityid=1024;path=/;".
        String cookieString = "activityid=" + UserCache.getInstance().getLoginUserId() + ";path=" + "/" + ";";

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieString);
        // Below API 21, cookies reach storage only through an explicit sync.
        if (Build.VERSION.SDK_INT < 21) CookieSyncManager.createInstance(context).sync();
    }
    public static int getAudioPxSize(int duration,Context context){
        // The bubble width in dp is half the table value: duration 3 gives 160, then 80 dp, which
        // is 160 px at density 2. Integer division runs before the dp conversion, so an odd width
        // loses half a dp.
        int width = getAudioBubbleWidth(duration,context);
        return dip2px(width/2,context);
    }
    public static void hideInputMethod(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);//打开或者隐藏键盘
        // Hides the keyboard for whatever view has focus by using the decor view's window token;
        // if the service is missing, nothing happens.
        if(imm!=null){
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    public static void updateMeida(String path,String name,Context context) {

        // Inserts the file into the system image gallery under the given title and then broadcasts
        // a media scan; a missing file is only logged.
        try {
            File file = new File(path);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),name , null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //更新相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+name)));
    }
    public static int getScreenHeight(Context context){
        // The height comes from the default display's metrics, while getScreenWidth below reads
        // the resource display metrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    public static int getScreenWidth(Context context){
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return width;
    }
    /**
     * Returns the first non-loopback IPv4 address across all network interfaces, in enumeration
     * order. IPv6 addresses are skipped, and "" is returned when none is found or enumeration
     * fails.
     */
    public static String getIpAddressString(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds a message of type cls from JSON: the static newBuilder is called by reflection, the
     * JSON is merged with unknown fields ignored, and the result is built. Any failure, such as
     * malformed JSON or a class without newBuilder, is logged and returns null.
     */
    public static <T extends Message> T converterJson2Pb(String json, Class<T> cls) {
        try {
            Message.Builder builder = (Message.Builder)cls.getMethod("newBuilder").invoke(null);
            JsonFormat.parser().ignoringUnknownFields().merge(json, builder);
            return (T)builder.build();
        } catch (Exception e) {
            XLog.e("converter message error :" + e.toString());
            return null;
        }
    }

    /**
     * 判斷手机是否锁屏
     */
    public static final boolean isScreenLocked(Context context) {
        // inKeyguardRestrictedInputMode is true while the keyguard is showing.
        KeyguardManager km = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 显示收到消息提示
     */
    public static void showMessageNotice(Context context) {
        // Plays the default notification sound (only in normal ringer mode) and vibrates for 100
        // ms. It fires at most once per noticeIntervalMillis and not while a call is active or
        // ringing.
        long now = System.currentTimeMillis();
        long interval = now - lastNoticeTime;
        if (isInCall(context)) {
            XLog.i( "正在通话中！");
            return;
        } else if (interval < noticeIntervalMillis) {
            XLog.i("1s內连续收到播放提示，不提示");
            return;
        }
        // Stamped only here, after both checks pass, so a burst of messages gives one alert per
        // interval, measured from the last alert that played.
        lastNoticeTime = now;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            playDefaultRingtone(context);
        }
        // The vibration happens in every ringer mode, silent included.
        vibrate(context, 100);
    }

    /**
     * 是否正在通话中
     * @param context
     */
    private static boolean isInCall(Context context) {
        // Any call state other than idle, unknown values included, counts as being in a call.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            XLog.d("call state idle...");
            return false;
        } else if (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
            XLog.d( "call state offhook...");
            return true;
        } else if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
            XLog.d("call state ringing...");
            return true;
        }
        return true;
    }
    private static void vibrate(Context context, long duration) {
        // Vibrating requires the VIBRATE permission in the manifest.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }
    /**
     * Uses the application context so the ringtone does not hold on to the caller. A phone without a
     * notification sound (getRingtone gives null) stays silent.
     */
    private static void playDefaultRingtone(Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
        if (r != null) {
            r.play();
        }
    }
    /**
     * Reads an asset file as one string. Null context or name, or a missing or unreadable asset,
     * gives null.
     */
    public static String getJson(Context context, String fileName) {
        if(context==null||fileName==null)
            return null;
        StringBuilder sb = new StringBuilder();
        sb.append(fileName);
        String f = sb.toString();
        InputStream in = null;
        try {
            in = context.getAssets().open(f);
            return readStreamAsString(in);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }
    /**
     * Decodes UTF-8 and joins lines without their terminators, so "a\nb" becomes "ab"; a JSON
     * asset still parses, but multi-line string values run together. The stream is closed here on
     * success, and any read error returns null.
     */
    private static String readStreamAsString(InputStream in) {
        StringBuffer fileContent = new StringBuffer();
        try {
            BufferedReader is = new BufferedReader(new InputStreamReader(
                    in, "UTF-8"));
            String line = null;
            while ((line = is.readLine()) != null) {
                fileContent.append(line);
            }
            is.close();
            in.close();
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
        return fileContent.toString();

    }
    public static void sendAliPayInfo(final Activity activity, final String alipay_info, final Handler handler){
        // PayTask.payV2 blocks until the user finishes paying, so it runs on a pool thread. The
        // result map is posted to handler as message 1001, which the caller's handler must
        // recognise on its own thread.
        Runnable payRunnable = new Runnable(){

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(alipay_info,true);
                Log.i("msp", result.toString());
                android.os.Message msg = new android.os.Message();
                // 1001 is the code the caller's handler checks for; obj holds the SDK's result
                // map.
                msg.what = 1001;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        ThreadPoolManager.getInstance().executeThread(payRunnable);
    }
    /**
     * Same flow as sendAliPayInfo, typed for WalletActivity; the handler again receives what 1001.
     */
    public static void sendAliPayInfoByWallet(final WalletActivity activity, final String alipay_info, final Handler handler){
        Runnable payRunnable = new Runnable(){

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String,String> result = alipay.payV2(alipay_info,true);
                Log.i("msp", result.toString());
                android.os.Message msg = new android.os.Message();
                msg.what = 1001;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        ThreadPoolManager.getInstance().executeThread(payRunnable);
    }

    /**
     * 判断activity是否在前台
     * @param context
     * @param className
     * @return
     */
    public static boolean isForeground(Context context, String className) {
        // A null context or an empty class name gives false.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        // Compares the fully qualified class name of the top activity of the most recent task.
        // takeVideo and takeCamera use this to skip launching when the camera screen is already on
        // top.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Appends secondString at an absolute size in dp (the true flag) and leaves firstString at the
     * view's size: ("¥", "12", 20) gives "¥12" with "12" at 20 dp.
     */
    public static SpannableStringBuilder getDiffTextSize(String firstString,String secondString, int size){
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
        stringBuilder.append(firstString);
        SpannableString spannableText = new SpannableString(secondString);
        spannableText.setSpan(new AbsoluteSizeSpan(size, true),0,spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableText);
        return stringBuilder;
    }
    /**
     * Strips all whitespace, line breaks included: "a b\nc" becomes "abc", and null gives "".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
    public static void takeCamera(Activity activity, int requestCode, String path){
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)){
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = null;
            if (Build.VERSION.SDK_INT <= 23) {
                imageUri = Uri.fromFile(new File(path));
            } else {
                imageUri =  FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName()+".fileProvider",
                        new File(path));
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
            activity.startActivityForResult(openCameraIntent, requestCode);
        }else{
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            EasyPermissions.requestPermissions(activity, "需要访问你的摄像头", 2001, Manifest.permission.CAMERA);
        }
    }

    /**
     * 将元转换为分
     * @param yuan
     * @return
     */
    public static int getPriceCents(String yuan) {
        // Null or unparseable input leaves the value at 0, giving 0 cents.
        double yuanFloat = 0;
        try {
            yuanFloat = Double.valueOf(yuan);
        } catch (Exception e) {

        }
        // Rounding absorbs binary error: "12.34" parses to a double just under 12.34, and times
        // 100 gives 1233.9999999999998, which a plain cast would cut to 1233; rounding gives 1234.
        return (int) Math.round(yuanFloat * 100);
    }
    public static HttpClient getNewHttpClient() {
        try {
            // system trust store and default hostname verification
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            // Uses HTTP/1.1 with UTF-8 content on ports 80 and 443, behind a thread-safe
            // connection manager so one client can serve several threads. Any setup failure falls
            // back to a default client.
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Opens the in-app camera for video (video_type 258) with the tips text once camera and
     * microphone permissions are granted. It returns early when the camera screen is already on
     * top or any camera launch happened in the last 500 ms, so a double tap 200 ms apart opens one
     * camera. The timestamp is set before the permission flow, so a denied request also blocks for
     * 500 ms.
     */
    public static void takeVideo(final Activity activity,  int requestCode,String videoTips){
        if(isForeground(activity,CameraActivity.class.getName())){
            return;
        }
        if((System.currentTimeMillis()-lastCameraLaunchTime)<500){
            return;
        }
        lastCameraLaunchTime = System.currentTimeMillis();
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.MICROPHONE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent videoIntent = new Intent(activity, CameraActivity.class);
                        videoIntent.putExtra("video_type", 258);
                        videoIntent.putExtra("video_tips",videoTips);
                        activity.startActivityForResult(videoIntent,requestCode);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The settings dialog appears only for a permanent "don't ask again"
                        // denial; a plain denial does nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            showSettingDialog(activity, permissions);
                        }
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        // The rationale step continues the request right away without showing an
                        // explanation.
                        executor.execute();
                    }
                })
                .start();
    }

    /**
     * Lists the denied permissions by readable name, one per line, in a dialog that cannot be
     * cancelled by back or outside taps. The settings button opens the app's permission settings
     * with request code 2012; cancel just closes.
     */
    public static void showSettingDialog(Context context, final List<String> permissions) {
        final String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissions)));
        new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.title_dialog).setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AndPermission.with(context).runtime().setting().start(2012);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }

    public static void showCoinNotEnough(final Activity activity){
        // Uses the default "not enough coins" text.
        showCoinNotEnough(activity,"你的金币不足");
    }
    public static void showCoinNotEnough(final Activity activity,String note){
        // An empty or null note falls back to the default text. The positive button opens
        // WalletActivity, and the negative one only closes the dialog.
        if(TextUtils.isEmpty(note)){
            note = "你的金币不足";
        }
        new UIAlertDialog.DividerIOSBuilder(activity)
                .setTitle("提示")
                .setMessage(note)
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, WalletActivity.class);
                        activity.startActivity(intent);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create()
                .setDimAmount(0.6f)
                .show();
    }
    public static void showAccountIsEnableDialog(final Activity activity){
        // Frozen-account notice with appeal contact details; its single button only dismisses the
        // dialog.
        new UIAlertDialog.DividerIOSBuilder(activity)
        .setTitle("你的账号已被冻结")
        .setMessage("需申诉，可以通过关注微信公众号：示例应用添加客服微信或发送你的注册账号和申诉理由到客服邮箱：\nsupport@mail.example")
        .setMessageTextColorResource(R.color.gray_c5)
        .setMessageTextGravity(Gravity.CENTER_HORIZONTAL)
        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
        .setPositiveButtonTextColorResource(R.color.normal_text_color)
        .create()
        .setDimAmount(0.6f)
        .show();
    }

    /**
     * The prompt before a sign-up to a date: the photo chosen in it comes back to the activity
     * under request 2007.
     */
    public static void showApplyBroadcastDialog(final Activity activity) {
        // A login user with sex 2 gets 他 in the message; any other value gets 她.
        String occupation = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex() == 2 ? "他" : "她";
        new UIAlertDialog.DividerIOSBuilder(activity)
                .setTitle("提示")
                .setMessage("报名需发送你的正脸照(只有" + occupation + "能看到)")
                .setMessageTextColorResource(R.color.gray_c5)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButtonTextColorResource(R.color.gray_c7)
                .setPositiveButton("选择照片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent selectIntent = new Intent(activity, PhotoSelectorActivity.class);
                        selectIntent.putExtra("photo_count", 1);
                        activity.startActivityForResult(selectIntent, 2007);
                    }
                })
                .setPositiveButtonTextColorResource(R.color.normal_text_color)
                .create().setDimAmount(0.6f).show();
    }

    public static void sendEvent(Intent intent, Context context) {
    }
    /**
     * Scales by powers of 1024 with the "#.00" pattern: 0 gives "0B", 500 gives "500.00B", 1536
     * gives "1.50KB", 1048576 gives "1.00MB".
     */
    public static String FormetFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if(fileSize==0){
            return "0B";
        }
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * Opens the gallery picker for an activity, showing images only unless showVideo is true. A
     * maxSelectCount of 1 switches to single select; larger values allow multi-select with at
     * least one item. Cropping, when enabled, is fixed at 1:1, and results come back through
     * onActivityResult with requestCode.
     */
    public static void takePicture(Activity activity,int requestCode,int maxSelectCount,boolean showVideo,boolean isCrop){
        PictureSelector.create(activity)
                .openGallery(showVideo?PictureMimeType.ofAll():PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectPhotoNum(maxSelectCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxSelectCount==1?PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(isCrop)// 是否裁剪
                .compress(true)// 是否压
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .forResult(requestCode);//结果回调onActivityResult code
    }
    /**
     * Same options as the activity form, with results delivered to the fragment's
     * onActivityResult.
     */
    public static void takePicture(Fragment fragment,int requestCode,int maxSelectCount,boolean showVideo,boolean isCrop){
        PictureSelector.create(fragment)
                .openGallery(showVideo?PictureMimeType.ofAll():PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectPhotoNum(maxSelectCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxSelectCount==1?PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(isCrop)// 是否裁剪
                .compress(true)// 是否压
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .forResult(requestCode);//结果回调onActivityResult code
    }
    public static void takePicture(Activity activity, int requestCode, int maxSelectCount, boolean showVideo, boolean isCrop, List<LocalMedia> selectList){
        // A null list becomes empty, so nothing is preselected; otherwise those items start out
        // marked in the picker.
        if(selectList==null){
            selectList = new ArrayList<>();
        }
        PictureSelector.create(activity)
                .openGallery(showVideo?PictureMimeType.ofAll():PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectPhotoNum(maxSelectCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(maxSelectCount==1?PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(isCrop)// 是否裁剪
                .compress(true)// 是否压
                .selectionMedia(selectList)//是否传入已选图片
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .withAspectRatio(1, 1)// 裁剪比例
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .forResult(requestCode);//结果回调onActivityResult code
    }
    /**
     * Same guards and permission flow as takeVideo, but the caller chooses video_type and no tips
     * extra is sent.
     */
    public static void takeCamera(final Activity activity,  int requestCode,int videoType){
        if(isForeground(activity,CameraActivity.class.getName())){
            return;
        }
        if((System.currentTimeMillis()-lastCameraLaunchTime)<500){
            return;
        }
        lastCameraLaunchTime = System.currentTimeMillis();
        AndPermission.with(activity)
                .runtime()
                .permission(Permission.Group.CAMERA, Permission.Group.MICROPHONE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent videoIntent = new Intent(activity, CameraActivity.class);
                        videoIntent.putExtra("video_type", videoType);
                        activity.startActivityForResult(videoIntent,requestCode);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            showSettingDialog(activity, permissions);
                        }
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .start();
    }
    /**
     * Puts split only between items: ["a","b","c"] with "," gives "a,b,c", and an empty list gives
     * "".
     */
    public static String listToString(List<String> list, String split) {
        StringBuilder stringBuilder= new StringBuilder();
        for(int i = 0; i < list.size(); i++) {
            if(i != 0) {
                stringBuilder.append(split);
            }
            stringBuilder.append(list.get(i));
        }
        return stringBuilder.toString();
    }
    /**
     * The first match wins, checked in this order: uid 99999 gets the system badge, VIP level 1 or
     * 3 the VIP badge, auth label 2 the certified badge, auth label 5 the super badge, and VIP
     * level 5 the system badge; 0 means no badge. So a user with VIP 5 and auth label 2 gets the
     * certified badge.
     */
    public static int getUserAuthOrVipLabel(RosebarCommon.UserDetailInfo info){
        if(info.getUserInfo().getUid()==99999){
            return R.drawable.icon_certify_system;
        }else if(info.getUserAuthLabelInfo().getIsVip() == 1){
            return R.drawable.icon_certify_vip;
        }else if(info.getUserAuthLabelInfo().getIsVip() == 3){
            return R.drawable.icon_certify_vip;
        }else if(info.getUserAuthLabelInfo().getAuthLabel() == 2){
            return R.drawable.icon_certify;
        }else if(info.getUserAuthLabelInfo().getAuthLabel() == 5){
            return R.drawable.icon_certify_super;
        }else if(info.getUserAuthLabelInfo().getIsVip() == 5){
            return R.drawable.icon_certify_system;
        }
        return 0;
    }

    /**
     * Returns "" when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Checks only the GPS provider, so network-only location counts as off.
     */
    public static boolean isLocServiceEnable(@NotNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }
    /**
     * Truncates to a display width where characters below 128 count 1 and all others count 2. With
     * "ab中文" and len 4, the width reaches 4 at index 2, so "ab中" is returned. A wide character
     * that crosses the limit by one is kept: "a中文" with len 2 gives "a中", width 3. Text within the
     * limit comes back unchanged.
     */
    public static String handleText(String text, int len) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int indexLen = 0;
        int temLen = 0;
        int nickNameLen = 0;
        for (int i = 0; i < text.length(); i++) {
            char temp = text.charAt(i);
            if (temp < 128) {
                nickNameLen = nickNameLen + 1;
            } else {
                nickNameLen = nickNameLen + 2;
            }
            if (len == nickNameLen) {
                temLen = i;
            } else if (temp >= 128) {
                if (len + 1 == nickNameLen) {
                    temLen = i;
                }
            }
        }
        indexLen = temLen;
        if (nickNameLen <= len) {
            return text;
        }
        // Adding 1 turns the last kept index into the exclusive end of the substring.
        return text.substring(0, indexLen + 1);
    }
    /**
     * Blocking network call; it must not run on the main thread, where Android throws
     * NetworkOnMainThreadException. It asks a fixed public endpoint for the device's public
     * address, with a 5 s connect timeout, and takes the first dotted IPv4 quad from the reply. A
     * non-200 status or an I/O error gives "".
     */
    public static String getNetIp() {
        String path="https://pv.sohu.com/cityjson?ie=utf-8";
        InputStream is = null;
        HttpURLConnection con = null;
        String result ="";
        URL url = null;
        try {
            url = new URL(path);
            URLConnection urlConnection;
            urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            con = (HttpURLConnection)urlConnection;
            if (con.getResponseCode() == 200) {
                is = con.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is,"utf-8"));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = br.readLine()) != null) {
                    builder.append(line+"\n");
                }
                String regex = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(builder.toString());
                if(matcher.find()) {
                    result = matcher.group();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally{
            try {
                if (is != null) is.close();
                if (con != null) con.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("getNetIp",result);
        return result;
    }
    /**
     * Upper-cased Wi-Fi MAC address from the current connection info; any exception, such as a
     * null address, gives "".
     */
    public  static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String macAddress = info.getMacAddress();
            return macAddress.toUpperCase();
        }catch (Exception e){

        }
        return "";

    }
    /**
     * 音频气泡宽度
     *
     * @param duration
     * @param context
     * @return
     */
    private static int getAudioBubbleWidth(int duration, Context context) {
        // A step table for durations up to 9 s. From 10 s on, the width grows by 2 per second from
        // 270, so 10 gives 290 and 30 gives 330. Durations of 2 or less, 0 and negatives included,
        // give 150.
        if (duration <= 2) {
            return 150;
        } else if (duration == 3) {
            return 160;
        } else if (duration == 4) {
            return 186;
        } else if (duration == 5) {
            return 200;
        } else if (duration == 6) {
            return 220;
        } else if (duration == 7) {
            return 234;
        } else if (duration == 8) {
            return 252;
        } else if (duration == 9) {
            return 264;
        }
        return duration * 2 + 270;
    }

}
