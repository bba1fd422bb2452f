/*
 * Singleton entry point that must get init before any request method, or those methods throw. init
 * checks the context, reads the AppKey from manifest meta-data and starts a chain: ConfigLoader
 * calls configListener, which runs ConfigFetcher, which calls cloudListener, which verifies the
 * key and activates the install tracker. Calls to getInstallParams, getWakeUpParams and
 * reportRegister made before onAllCloudFinish only set a flag and store their arguments.
 * onAllCloudFinish then replays them if cloud control is enabled and the key is valid. All of
 * these paths share one InstallTracker, created by whichever path needs it first.
 */
package com.sh.sdk.shareinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.sh.sdk.shareinstall.config.SdkConfigFlags;
import com.sh.sdk.shareinstall.util.ManifestReader;
import com.sh.sdk.shareinstall.util.PrefsHelper;
import com.sh.sdk.shareinstall.util.SdkInitializer;
import com.sh.sdk.shareinstall.manager.ActivityRecordManager;
import com.sh.sdk.shareinstall.helper.AppKeyVerifier;
import com.sh.sdk.shareinstall.helper.ConfigFetcher;
import com.sh.sdk.shareinstall.helper.ConfigLoader;
import com.sh.sdk.shareinstall.helper.InstallParamsFetcher;
import com.sh.sdk.shareinstall.helper.WakeUpParamsFetcher;
import com.sh.sdk.shareinstall.helper.InstallTracker;
import com.sh.sdk.shareinstall.helper.EventReporter;
import com.sh.sdk.shareinstall.helper.ActivityLifecycleTracker;
import com.sh.sdk.shareinstall.listener.ActivityDestroyListener;
import com.sh.sdk.shareinstall.listener.AllCloudListener;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.CloudListener;
import com.sh.sdk.shareinstall.listener.ConfigListener;
import com.sh.sdk.shareinstall.listener.KeyStatusListener;
import com.sh.sdk.shareinstall.service.CollectAppInfoService;

/**
 * ShareInstall SDK 入口
 */
public class ShareInstall {

    private static ShareInstall sInstance;
    private String appKey;
    /**
     * Set true only in allCloudFinishListener. Until then, request methods only record their
     * request.
     */
    private boolean cloudFinished = false;
    /**
     * These three flags are never reset. Any later onAllCloudFinish call repeats each recorded
     * request.
     */
    private boolean installParamsRequested = false;
    private boolean wakeUpParamsRequested = false;
    private boolean registerReported = false;
    private Intent wakeUpIntent;
    private AppGetInstallListener installListener;
    private AppGetWakeUpListener wakeUpListener;
    private AllCloudListener allCloudListener;
    private InstallTracker installTracker;
    private Context context;
    /**
     * Stays true until a run where the cloud and key checks both pass. That run persists
     * "is_si_first" as false, and init reads it back on the next start.
     */
    private boolean firstInstall = true;
    private ShareInstall() {}
    /**
     * Creates the shared instance on first call. The second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static ShareInstall getInstance() {
        if (sInstance == null) {
            synchronized (ShareInstall.class) {
                if (sInstance == null) {
                    sInstance = new ShareInstall();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        // Only Activity or Application contexts are accepted. The application context is what gets
        // stored, so the singleton does not keep an Activity alive.
        if (!(context instanceof Activity) && !(context instanceof Application)) {
            throw new IllegalArgumentException("context不是Activity/Application的实例");
        }
        this.context = context.getApplicationContext();
        // 读取配置的 AppKey
        appKey = ManifestReader.readMetaData(this.context, "com.shareinstall.APP_KEY");
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("请在AndroidManifest.xml中配置ShareInstall提供的AppKey");
        }

        // Read before this run's config chain can persist false, so it reflects earlier runs only.
        firstInstall = PrefsHelper.get(this.context, "is_si_first", true);

        SdkInitializer.getInstance().init(this.context);

        // Instance fields are assigned during construction, so allCloudFinishListener is already
        // non-null here.
        allCloudListener = allCloudFinishListener;

        // 生命周期追踪器
        ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();

        // 拉取云控配置
        new ConfigLoader().load(appKey, configListener);

        // 安装追踪器
        if (installTracker == null) {
            // Built only if no tracker exists yet, so a repeated init keeps the first one. The
            // other paths build it without the lifecycle tracker.
            installTracker = new InstallTracker(this.context, appKey,lifecycleTracker);
        }
        // 注册生命周期监听
        lifecycleTracker.init(this.context, installTracker);

        // Removes the destroyed activity's token from ActivityRecordManager. Exceptions are
        // printed, not rethrown.
        lifecycleTracker.addListener(new ActivityDestroyListener() {
            @Override
            public void onActivityDestroy(String token) {
                try {
                    ActivityRecordManager.getInstance().remove(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 仅在 Android 8 以下直接启动
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installTracker.startTracking();
        }
    }

    /**
     * Runs the report at once only when the cloud has finished and both flags hold. Otherwise the
     * recorded flag lets onAllCloudFinish send it later, if the flags hold then.
     */
    public void reportRegister() {
        if (context==null) throw new IllegalStateException("请先调用 init(Context) 初始化");
        registerReported = true;
        if (cloudFinished && SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
            if (installTracker == null) {
                installTracker = new InstallTracker(this.context, appKey);
            }
            installTracker.reportRegister();
        }
    }
    public String getPackageName(){
        return context.getPackageName();
    }

    public boolean isFirstInstall() {
        return firstInstall;
    }

    /**
     * Example: if called before the cloud finishes, nothing is fetched yet. When onAllCloudFinish
     * later sees cloudEnabled and keyValid true, it fetches with the stored listener. A second
     * call replaces the stored listener.
     */
    public void getInstallParams(AppGetInstallListener listener) {
        // 保存监听器
        if (context==null) throw new IllegalStateException("请先调用 init(Context) 初始化");
        installParamsRequested = true;
        installListener = listener;
        if (cloudFinished && SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
            new InstallParamsFetcher(context, appKey).fetch(installListener);
        }
    }

    /**
     * Works like getInstallParams. The intent is also kept so that a later replay can build the
     * fetcher from it.
     */
    public void getWakeUpParams(Intent intent, AppGetWakeUpListener appGetWakeUpListener) {
        if (context==null) throw new IllegalStateException("请先调用 init(Context) 初始化");
        wakeUpParamsRequested = true;
        wakeUpIntent = intent;
        wakeUpListener = appGetWakeUpListener;

        if (cloudFinished && SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
            new WakeUpParamsFetcher(context, wakeUpIntent, appKey).fetch(wakeUpListener);
        }
    }

    /**
     * 回调监听
     */
    private ConfigListener configListener =new ConfigListener() {

        // A successful config load is the only route to ConfigFetcher and so to cloudListener.
        @Override
        public void onGetConfigSuccess() {
            new ConfigFetcher().fetch(cloudListener);
        }

        // Nothing happens on failure, so the chain stops and the verifier is not reached from
        // here.
        @Override
        public void onGetConfigFail() {

        }
    };

    private CloudListener cloudListener =new CloudListener() {
        // The key is verified only when cloud control is enabled. onSuccess still checks keyValid
        // before creating or activating the tracker.
        @Override
        public void onGetCloudFinish() {
            // 云控开启时校验 AppKey
            if (SdkConfigFlags.cloudEnabled) {
                AppKeyVerifier verifier = new AppKeyVerifier();
                verifier.verify(appKey, new KeyStatusListener() {

                    @Override
                    public void onSuccess() {
                        if(SdkConfigFlags.keyValid){
                            if (installTracker == null) {
                                installTracker = new InstallTracker(context, appKey);
                            }
                            installTracker.activate();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        if(!TextUtils.isEmpty(errorMsg))Log.e("shareinstall",errorMsg);
                    }
                });
            }
        }
    };

    private AllCloudListener allCloudFinishListener =new AllCloudListener() {
        // Replays each recorded request, then runs the first-run actions, all gated on
        // cloudEnabled and keyValid as read at this moment.
        @Override
        public void onAllCloudFinish() {
            cloudFinished = true;

            if (installParamsRequested&& SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
                new InstallParamsFetcher(context, appKey).fetch(installListener);
            }

            if (wakeUpParamsRequested&& SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
                new WakeUpParamsFetcher(context, wakeUpIntent, appKey).fetch(wakeUpListener);
            }

            if (registerReported&& SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
                if (installTracker == null) {
                    installTracker = new InstallTracker(context, appKey);
                }
                installTracker.reportRegister();
            }
            // When both flags hold, this persists "is_si_first" as false and reports event 0 with
            // null extras. If collectAppInfoMode is 1, it also starts CollectAppInfoService with
            // the AppKey in its extras.
            if(SdkConfigFlags.cloudEnabled && SdkConfigFlags.keyValid) {
                PrefsHelper.put(context, "is_si_first", false);
                EventReporter eventReporter = new EventReporter(context, appKey);
                eventReporter.report(0, null,null);
                if(1 == SdkConfigFlags.collectAppInfoMode){
                    Intent intent = new Intent(context, CollectAppInfoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("appkey",appKey);
                    intent.putExtras(bundle);
                    ContextCompat.startForegroundService(context, intent);
                }
            }

        }
    };

    /**
     * Only the listener is dropped. installParamsRequested stays set, so a replay would pass a
     * null listener to the fetcher.
     */
    public void clearAppGetInstallListener() {
        if(installListener != null) {
            installListener = null;
        }
    }

    /**
     * Like clearAppGetInstallListener: wakeUpParamsRequested and the stored intent stay as they
     * are.
     */
    public void clearAppGetWakeUpListener() {
        if(wakeUpListener != null) {
            wakeUpListener = null;
        }

    }

    public AppGetInstallListener getInstallListener() {
        return installListener;
    }

    /**
     * Hands out allCloudFinishListener, which stays null until init assigns it.
     */
    public AllCloudListener getAllCloudListener() {
        return allCloudListener;
    }

    public String getAppkey(){
        return appKey;
    }
}
