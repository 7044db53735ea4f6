/*
 * Application entry point that records a static instance and starts crash reporting, analytics and
 * the X5 web core on startup. It also keeps a keyed registry of open activities, which finishAll
 * and exit use to close the app.
 */
package com.branolio.importfile.common;

import android.app.Activity;

import com.branolio.importfile.tools.ContextHolder;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ImportFileApplication extends LifecycleApplication {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static ImportFileApplication instance;

    // 记录任务栈
    public Map<String, Activity> mActivitys = new HashMap<>();

    private Activity currentActivity;

    private String UmAppid = "";

    private void basicInit() {
        ContextHolder.init(this);
        initTBS();
        // 初始化bugly
        Bugly.setAppChannel(this, AnalyticsConfig.getChannel(this));
        // The channel from AnalyticsConfig is set just above, before init; the final false turns
        // Bugly's debug mode off.
        Bugly.init(getApplicationContext(), "BUGLY_APP_ID", false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, UmAppid);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(false);
        // Lets the analytics agent also capture uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before basicInit, so anything reached during SDK setup can
        // already call getInstance.
        instance = this;
        basicInit();
    }

    public static synchronized ImportFileApplication getInstance() {
        return instance;
    }

    private void initTBS() {
        //x5內核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Starts X5 core setup; setDownloadWithoutWifi(true) above allows the core download over
        // mobile data.
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }


    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    // 记录所有activity任务栈
    public void addActivity(String key, Activity activity) {
        // put replaces any activity already stored under the same key.
        mActivitys.put(key, activity);
    }

    public void removeActivity(String key) {
        mActivitys.remove(key);
    }

    // 销毁所有activity
    public void finishAll() {
        // Keys are copied into a list first, so removeActivity calls made while activities finish
        // cannot disturb iteration over the live key set.
        Set<String> keys = mActivitys.keySet();
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(keys);
        for (String key : strings) {
            mActivitys.get(key).finish();
        }
    }

    public void exit() {
        finishAll();
        // Kills this process after every registered activity has been asked to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
