// Stand-in for Aliyun's one-click login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): the SDK
// is distributed as a file, not served by any registry, and the carrier service behind it can't be had.
// It answers from the device: the token names the SIM's own number, read from TelephonyManager.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * One helper per process. getInstance hands it the listener for the next answers; the UI settings
 * it is given are kept, though the stand-in shows no authorization page: getLoginToken answers as
 * the carrier does once the user confirms the number.
 */
public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    /** A token was issued. */
    static final String CODE_SUCCESS = "600000";
    /** The device has no SIM number to sign in with. */
    static final String CODE_NO_SIM = "600007";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private AuthRegisterXmlConfig authRegisterXmlConfig;

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context);
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String authSDKInfo) {
        this.authSDKInfo = authSDKInfo;
    }

    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig authRegisterXmlConfig) {
        this.authRegisterXmlConfig = authRegisterXmlConfig;
    }

    public void removeAuthRegisterXmlConfig() {
        authRegisterXmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
        // The stand-in keeps no view configs besides the XML one.
    }

    /**
     * Answers on the main thread after this call returns, as the SDK does: success with a token
     * naming the device's own number, or failure when the device has no number to give.
     */
    public void getLoginToken(Context context, int timeoutMillis) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answerToken();
            }
        });
    }

    public void quitLoginPage() {
        // No authorization page is shown, so there is none to close.
    }

    private void answerToken() {
        String number = readOwnNumber();
        TokenResultListener target = listener;
        String json = TextUtils.isEmpty(number)
                ? TokenRet.of(CODE_NO_SIM, "未检测到sim卡", null).toJson()
                : TokenRet.of(CODE_SUCCESS, "获取token成功", number).toJson();
        if (reporter.isLoggerEnabled()) {
            Log.i(TAG, "token answer: " + json);
        }
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(number)) {
            target.onTokenFailed(json);
        } else {
            target.onTokenSuccess(json);
        }
    }

    private String readOwnNumber() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return null;
        }
        try {
            return telephony.getLine1Number();
        } catch (SecurityException e) {
            // Without the phone-number permission the number can't be read.
            return null;
        }
    }
}
