/*
 * Application subclass that sets up shared helpers at startup and tracks foreground and background
 * switches to decide when to show the gesture-password screen. It registers itself for activity
 * lifecycle callbacks, and onActivityStarted and onActivityStopped share activeCount and stopTime.
 * stopTime is -2 before the first check, -1 while no background timing is pending, and otherwise
 * the millisecond time the app last went to the background. A separate static list holds
 * activities added through addActivity so they can be finished together. onCreate also configures
 * the statistics library and its crash reporting.
 */
package com.teltavo.sxjf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.GestureVerifyActivity;
import com.teltavo.sxjf.util.DoubleMath;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.wxapi.WxApiManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatCrashCallback;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.teltavo.common.qqmta.MTACrashModule;
import net.teltavo.common.util.LogUtil;

public class YTZApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static YTZApplication instance;
    public List<String> historyList;
    public static Context appContext;
    /**
     * Static flags; isDebugMode follows BuildConfig.DEBUG and picks between debug and periodic
     * statistics modes.
     */
    public static boolean isDebugMode = BuildConfig.DEBUG, logEnabled = true, isDebugReport = false, isCrashReportEnabled
            = true;
    /**
     * Filled only through addActivity and removeActivity; finishAllActivities finishes each entry
     * but leaves the list intact.
     */
    private static List<Activity> activityStack = new LinkedList<Activity>();
    public long currentTime;
    private long stopTime = -2;//初始化为-2，表示刚打开应用
    /**
     * Counts activities started and not yet stopped, so a change between 0 and 1 marks a switch
     * between background and foreground.
     */
    public int activeCount = 0;

    //添加Acitivty到容器中
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static references are set first so the helpers initialized below can reach the
        // application.
        appContext = this;
        instance = this;

        ImageLoaderHelper.init(getApplicationContext());
        // Installs the file-logging crash handler before the statistics crash reporter is
        // configured.
        CrashHandler.getInstance().init(getApplicationContext());

        registerActivityLifecycleCallbacks(this);

        WxApiManager.getInstance().register(this);

        //----------- qq统计start ------------//
        StatConfig.setDebugEnable(isDebugMode);//设置是否打印debug日志，false关闭日志，true打开日志
        StatService.setContext(this);
        // Release builds apply the periodic send and auto exception settings in configStatistics;
        // debug builds keep debug logging on.
        configStatistics(isDebugMode);// 配置统计
        StatService.registerActivityLifecycleCallbacks(this);// 注册Activity生命周期监控
        MTACrashModule.initMtaCrashModule(this);
        //用户id设为手机号
        StatConfig.setCustomUserId(this, AccountHelper.loadAccount(this).mobileNumber);
        //----------- qq统计end ------------//
    }



    public static synchronized YTZApplication getInstance() {
        return instance;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public List<String> getHistoryList() {
        if (historyList == null)
            historyList = new ArrayList<String>();
        return historyList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // On a cold start the first activity sees activeCount 0 and stopTime -2, so
        // showGestureVerify runs and skips it if it is SplashActivity; stopTime stays -2 until the
        // next activity starts while the first is still counted, which takes the else branch,
        // shows the gesture screen and sets -1.
        if (activeCount == 0) {//应用从后台切换到前台
            LogUtil.e("dev", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            if (-2 == stopTime) {//如果刚打开应用
                showGestureVerify(activity);
            } else {
                currentTime = new Date().getTime();
                BigDecimal currentTimeBigDecimal = new BigDecimal(currentTime);
                BigDecimal stopTimeBigDecimal = new BigDecimal(stopTime);
                // stopTime holds the millisecond timestamp from onActivityStopped. A gap below the
                // threshold of 10 seconds skips the check.
                if (DoubleMath.subtract(currentTimeBigDecimal, stopTimeBigDecimal) >= 10 * 1000.0) {//距上次离开超过阈值，需要重新展示手势密码
                    // stopTime keeps T here until the next start or stop overwrites it.
                    showGestureVerify(activity);
                } else {
                    stopTime = -1;
                }
            }
        } else {
            if (-2 == stopTime) {
                showGestureVerify(activity);
            }
            stopTime = -1;
        }
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Moving between activities starts the new one before stopping the old one, so the count
        // stays above 0 and stopTime becomes -1 instead of a timestamp.
        activeCount--;
        if (activeCount == 0) {//应用从前台切换到后台
            LogUtil.e("tag", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
            stopTime = new Date().getTime();
        } else {
            stopTime = -1;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void showGestureVerify(Activity activity) {
        // Skipped when there is no token, for GestureVerifyActivity itself, and for SplashActivity,
        // which is matched by its full class name; renaming that class ends the skip.
        if (!TextUtils.isEmpty(AccountHelper.getToken(appContext))) {//如果登录了则展示手势密码
            LogUtil.e("ACTIVITY", activity.getClass().getName());
            if (!activity.getClass().getName().equals("com.teltavo.sxjf.ui.account.SplashActivity")
                    && !(activity instanceof GestureVerifyActivity)) {
                Intent localIntent = new Intent();
                localIntent.setClass(this, GestureVerifyActivity.class);
                // NEW_TASK is required because the launch comes from the application context, not
                // from an activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(localIntent);
            }
        }
    }

    /**
     * 配置统计，并添加crash回调打印crash信息
     */
    private void configStatistics(boolean isDebugable) {
        // This sets the same debug flag onCreate already set; only the release branch changes
        // capture and send strategy.
        if (isDebugable) {// 调试时，使用实时发送
            StatConfig.setDebugEnable(true);
        } else {// 发布后，定期发送
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            // 按周期发送，每10分钟一次
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatConfig.setSendPeriodMinutes(10);
        }

        // 设置捕获Java crash的状态
        StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJavaCrashHandlerStatus(true);
        // 设置捕获Native Crash的状态
        StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJniNativeCrashStatus(true);
        // 添加自定义的crash回调
        StatCrashReporter.getStatCrashReporter(getApplicationContext()).addCrashCallback(new StatCrashCallback() {
            // Both callbacks only write to logcat and add no handling of their own.
            @Override
            public void onJniNativeCrash(String crashType) { // crashType为native crash后的tombstone信息
                Log.d("Test", "Native crash happened, tombstone message:" + crashType);
            }

            @Override
            public void onJavaCrash(Thread thread, Throwable throwable) {
                Log.d("Test", "Java crash happened, thread: " + thread + ",Throwable:" + throwable.toString());
            }
        });
    }

}
