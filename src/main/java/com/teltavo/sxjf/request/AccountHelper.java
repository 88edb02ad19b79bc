/*
 * Persists login data, device identity and UI switches in Android SharedPreferences, using a
 * separate private file for each group and committing every write synchronously. Account fields
 * live in USER_INFO, splash data in Splash, and the session uuid in the default preferences file.
 * getToken combines three of these stores: the stored account id, the gesture password and the
 * identity uuid that initSession creates when it is absent. openMainPage starts MainActivity and
 * adds the flags that the caller's context requires.
 */
package com.teltavo.sxjf.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.SplashPageEntity;
import com.teltavo.sxjf.ui.main.MainActivity;

import java.util.UUID;

/**
 * All members are static; state lives only in the preference files, so values persist across
 * process restarts until cleared.
 */
public class AccountHelper {
    // 用户信息文件
    public static final String USER_INFO_FILE = "USER_INFO";

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_MOBILE_NUMBER = "mobile_number";
    public static final String KEY_AVAILABLE_BALANCE = "available_balance";//可用余额
    public static final String KEY_SUM_INTEGRAL = "sumintegral";
    public static final String KEY_ALL_EARNING = "allearning";//累计收益
    public static final String KEY_FROZEN = "frozen";//冻结资金
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_CURRENT_HEADIMG = "currentHeadimg";//头像
    public static final String KEY_PAY_PASS = "xinlang_mima";//支付密码保存;

    /**
     * Writes id, nickname, mobile number, avatar and pay password in one editor, so they land
     * together; a null string removes its key, and loadAccount then returns "" for it.
     */
    public static void saveAccount(Context context, Account entity) {
        SharedPreferences pref = context.getSharedPreferences(
                USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putInt(KEY_USER_ID, entity.id);
        edit.putString(KEY_NICKNAME, entity.nickname);
        edit.putString(KEY_MOBILE_NUMBER, entity.mobileNumber);
        edit.putString(KEY_CURRENT_HEADIMG, entity.currentHeadimg);
        edit.putString(KEY_PAY_PASS, entity.payPass);

        // commit writes to disk before returning, so a loadAccount right after this sees the new
        // values; its boolean result is ignored here.
        edit.commit();
    }

    /**
     * With a null context it returns a new Account without reading any preferences; otherwise
     * missing keys give id 0 and empty strings, except payPass.
     */
    public static Account loadAccount(Context context) {
        Account entity = new Account();
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    USER_INFO_FILE, Context.MODE_PRIVATE);
            entity.id = pref.getInt(KEY_USER_ID, 0);
            entity.mobileNumber = pref.getString(KEY_MOBILE_NUMBER, "");
            entity.nickname = pref.getString(KEY_NICKNAME, "");
            entity.currentHeadimg = pref.getString(KEY_CURRENT_HEADIMG, "");
            // When the pay password key is absent, "9" is returned instead of an empty string.
            entity.payPass = pref.getString(KEY_PAY_PASS, "9");
        }
        return entity;
    }

    /**
     * Removes every key in USER_INFO, so loadAccount afterwards returns id 0 and getToken returns
     * an empty string.
     */
    public static void clearAccount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                USER_INFO_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
    }

    // 首次启动
    private static final String FIRST_LAUNCH_FILE = "first_launch";

    /**
     * Returns false until setFirstLaunch stores a value, so a fresh install reads false here.
     */
    public static boolean isFirstLaunch(Context context) {
        return context.getSharedPreferences(FIRST_LAUNCH_FILE, Context.MODE_PRIVATE)
                .getBoolean("first_launch", false);
    }

    //眼睛显示信息
    private static final String YANJING_FILE = "X_yanjing";

    public static boolean isYanjingEnabled(Context context) {
        return context.getSharedPreferences(YANJING_FILE, Context.MODE_PRIVATE)
                .getBoolean("X_yanjing", false);
    }

    public static void setYanjingEnabled(Context context, boolean enable) {
        SharedPreferences pref = context.getSharedPreferences(YANJING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("X_yanjing", enable);
        editor.commit();
    }

    //是否显示活动
    private static final String HUODONG_FILE = "X_huodong";
    private static final String HUODONG_TEXT_KEY = "X_Thuodong";

    public static boolean isHuodongShown(Context context) {
        return context.getSharedPreferences(HUODONG_FILE, Context.MODE_PRIVATE).getBoolean("X_huodong", false);
    }

    public static String getHuodongText(Context context) {
        return context.getSharedPreferences(HUODONG_FILE, Context.MODE_PRIVATE)
                .getString(HUODONG_TEXT_KEY, "");
    }

    /**
     * Flag and text share one editor and one commit, so readers see both new values together.
     */
    public static void saveHuodong(Context context, boolean enable, String text) {
        SharedPreferences pref = context.getSharedPreferences(HUODONG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("X_huodong", enable);
        editor.putString(HUODONG_TEXT_KEY, text);
        editor.commit();
    }

    //是否显示红包功能
    private static final String REDBAG_FILE = "X_redbag";

    public static boolean isRedbagEnabled(Context context) {
        // Defaults to true, unlike the other switches in this class, which default to false, apart
        // from isGuideEnabled.
        return context.getSharedPreferences(REDBAG_FILE, Context.MODE_PRIVATE).getBoolean("X_redbag", true);
    }

    public static void setRedbagEnabled(Context context, boolean enable) {
        SharedPreferences pref = context.getSharedPreferences(REDBAG_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("X_redbag", enable);
        editor.commit();
    }

    //是否显示个人红包功能
    private static final String REDBAG_GEREN_FILE = "X_redbaggeren";

    public static boolean isRedbagGerenEnabled(Context context) {
        return context.getSharedPreferences(REDBAG_GEREN_FILE, Context.MODE_PRIVATE).getBoolean("X_redbaggeren", false);
    }

    public static void setRedbagGerenEnabled(Context context, boolean enable) {
        SharedPreferences pref = context.getSharedPreferences(REDBAG_GEREN_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("X_redbaggeren", enable);
        editor.commit();
    }

    public static void setFirstLaunch(Context context, boolean enable) {
        SharedPreferences pref = context.getSharedPreferences(
                FIRST_LAUNCH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("first_launch", enable);
        editor.commit();
    }

    private static final String IDENTITY_KEY = "code";

    //手势密码
    private static final String GESTURE_PSW_FILE = "GesturePsw";

    public static void saveGesturePsw(Context context, String psw) {
        SharedPreferences pref = context.getSharedPreferences(
                GESTURE_PSW_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // The key reuses the file name, and getGesturePsw reads it back under that same name.
        edit.putString(GESTURE_PSW_FILE, psw);
        edit.commit();
    }

    public static String getGesturePsw(Context context) {
        final SharedPreferences pref = context.getSharedPreferences(GESTURE_PSW_FILE, Context.MODE_PRIVATE);

        return pref.getString(GESTURE_PSW_FILE, "");
    }

    //密码次数
    private static final String PSW_TIMES_FILE = "PswTimes";

    public static void savePswTimes(Context context, int times) {
        SharedPreferences pref = context.getSharedPreferences(
                PSW_TIMES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(PSW_TIMES_FILE, times);
        edit.commit();
    }

    public static int getPswTimes(Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PSW_TIMES_FILE, Context.MODE_PRIVATE);

        // Returns 5 when no count has been saved yet.
        return pref.getInt(PSW_TIMES_FILE, 5);
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    //启动页
    public static final String SPLASH_FILE = "Splash";
    public static final String KEY_PICTURE_URL = "pictureUrl";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TIME = "time";
    public static final String KEY_CONTENT_URL = "contentUrl";
    public static final String KEY_STATE = "state";

    /**
     * Stores the five splash fields; a null string from the entity removes that key, which
     * loadSplash then reads as "".
     */
    public static void saveSplash(Context context, SplashPageEntity entity) {
        SharedPreferences pref = context.getSharedPreferences(
                SPLASH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();

        edit.putString(KEY_PICTURE_URL, entity.getPictureUrl());
        edit.putString(KEY_TITLE, entity.getTitle());
        edit.putString(KEY_CONTENT_URL, entity.getContentUrl());
        edit.putString(KEY_TIME, entity.getTime());
        edit.putInt(KEY_STATE, entity.getState());
        edit.commit();
    }

    /**
     * Missing keys yield empty strings and state 0, so after clearSplash this returns an entity
     * whose values are all empty or zero.
     */
    public static SplashPageEntity loadSplash(Context context) {
        SplashPageEntity entity = new SplashPageEntity();
        SharedPreferences pref = context.getSharedPreferences(SPLASH_FILE, Context.MODE_PRIVATE);

        entity.setContentUrl(pref.getString(KEY_CONTENT_URL, ""));
        entity.setPictureUrl(pref.getString(KEY_PICTURE_URL, ""));
        entity.setTime(pref.getString(KEY_TIME, ""));
        entity.setTitle(pref.getString(KEY_TITLE, ""));
        entity.setState(pref.getInt(KEY_STATE, 0));

        return entity;
    }

    public static void clearSplash(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SPLASH_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
    }

    //保存的手机号码
    private static final String PHONE_NUMBER_FILE = "PHONE_NUMBER";

    public static void savePhoneNumber(Context context, String number) {
        SharedPreferences pref = context.getSharedPreferences(
                PHONE_NUMBER_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(PHONE_NUMBER_FILE, number);
        edit.commit();
    }

    public static String getPhoneNumber(Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PHONE_NUMBER_FILE, Context.MODE_PRIVATE);

        return pref.getString(PHONE_NUMBER_FILE, "");
    }

    public static String getIdentity(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("identity", "");
    }

    public static void saveIdentity(Context context, String uuid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("identity", uuid).commit();
    }

    /**
     * Clears the whole default preferences file, not only the "identity" key, so anything else
     * stored there is lost; the next initSession then creates a fresh uuid.
     */
    public static void clearIdentity(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * 登录后的会话标识：已登录且设置了手势密码时为登录时保存的uuid，否则为空串（不用验证手势）
     */
    public static String getToken(Context context) {
        // Example: id 12 with a saved gesture password returns the stored uuid; id 0, or an empty
        // gesture password, returns "".
        return loadAccount(context).id == 0 || getGesturePsw(context).isEmpty() ? "" : getIdentity(context);
    }

    /**
     * 邀请号，与活动页的deviceNumber同一算法：(id * 3 + 5) * 2
     */
    public static String getInviteNumber(Context context) {
        // Example: id 10 gives (30 + 5) * 2 = 70, and id 0 gives 10. The arithmetic is int, so ids
        // above 357913939 wrap around.
        return String.valueOf((loadAccount(context).id * 3 + 5) * 2);
    }

    /**
     * 确保请求带有uuid：没有时生成一个并保存
     */
    public static void initSession(Context context) {
        // Only an empty identity triggers a new uuid, so repeated calls keep the same value until
        // clearIdentity runs.
        if (getIdentity(context).isEmpty()) {
            saveIdentity(context, randomUuid());
        }
    }

    /**
     * 打开主页面；clearTop为true时关闭其上的页面
     */
    public static void openMainPage(Context context, boolean clearTop) {
        Intent intent = new Intent(context, MainActivity.class);
        if (clearTop) {
            // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
            // finished instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!(context instanceof Activity)) {
            // Android rejects startActivity from a non-Activity context unless NEW_TASK is set, so
            // service or application contexts need this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //我的页面引导
    private static final String GUIDE_FILE = "X_guide";

    public static boolean isGuideEnabled(Context context) {
        // Defaults to true, so the guide shows until setGuideEnabled stores false.
        return context.getSharedPreferences(GUIDE_FILE, Context.MODE_PRIVATE).getBoolean("X_guide", true);
    }

    public static void setGuideEnabled(Context context, boolean enable) {
        SharedPreferences pref = context.getSharedPreferences(GUIDE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("X_guide", enable);
        editor.commit();
    }
}
