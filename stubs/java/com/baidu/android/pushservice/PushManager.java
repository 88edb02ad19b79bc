// Stand-in for Baidu push (com.baidu.android.pushservice.PushManager): no server is contacted.
// Results go to the app's PushMessageReceiver, found with PackageManager.queryBroadcastReceivers
// for ACTION inside the app's package (the manifest declares the receiver with an intent-filter
// for ACTION) and called at once, on the caller's thread, through its onReceive.
//   startWork(context, loginType, apiKey)  issues a channel id (kept for the process), calls onBind
//   setTags / delTags(context, tags)        change the tag set kept in memory, call onSetTags / onDelTags
//   getTags(), getChannelId()                what a test or the start harness can read
//   deliverMessage / deliverNotificationArrived / deliverNotificationClicked(context, ...)
//                                            hand a pushed message or notification event to the receiver
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class PushManager {

    public static final String ACTION = "com.baidu.android.pushservice.action.STAND_IN";

    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_SUCCESS_TAGS = "success_tags";
    static final String EXTRA_FAIL_TAGS = "fail_tags";

    static final String METHOD_BIND = "onBind";
    static final String METHOD_MESSAGE = "onMessage";
    static final String METHOD_NOTIFICATION_ARRIVED = "onNotificationArrived";
    static final String METHOD_NOTIFICATION_CLICKED = "onNotificationClicked";
    static final String METHOD_SET_TAGS = "onSetTags";
    static final String METHOD_DEL_TAGS = "onDelTags";

    private static final Set<String> tags = new LinkedHashSet<String>();
    private static String channelId;
    private static String userId;
    private static int requestCount;

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        if (channelId == null) {
            Random random = new Random();
            channelId = String.valueOf(1000000000000000000L + (random.nextLong() & 0x7fffffffffffffffL) % 8000000000000000000L);
            userId = String.valueOf(100000000L + random.nextInt(900000000));
        }
        Intent intent = newIntent(METHOD_BIND);
        intent.putExtra(EXTRA_APP_ID, apiKey);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        deliver(context, intent);
    }

    public static void setTags(Context context, List<String> tagList) {
        changeTags(context, tagList, true);
    }

    public static void delTags(Context context, List<String> tagList) {
        changeTags(context, tagList, false);
    }

    /** The tags set and not deleted since the process started, in the order first set. */
    public static synchronized List<String> getTags() {
        return new ArrayList<String>(tags);
    }

    /** The channel id startWork issued, or null before it. */
    public static synchronized String getChannelId() {
        return channelId;
    }

    public static void deliverMessage(Context context, String message, String customContent) {
        Intent intent = newIntent(METHOD_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        deliver(context, intent);
    }

    public static void deliverNotificationArrived(Context context, String title, String description,
                                                  String customContent) {
        deliver(context, notificationIntent(METHOD_NOTIFICATION_ARRIVED, title, description, customContent));
    }

    public static void deliverNotificationClicked(Context context, String title, String description,
                                                  String customContent) {
        deliver(context, notificationIntent(METHOD_NOTIFICATION_CLICKED, title, description, customContent));
    }

    /** A null or empty tag fails; every other tag is added to (or removed from) the set. */
    private static void changeTags(Context context, List<String> tagList, boolean add) {
        ArrayList<String> success = new ArrayList<String>();
        ArrayList<String> fail = new ArrayList<String>();
        synchronized (PushManager.class) {
            if (tagList != null) {
                for (String tag : tagList) {
                    if (TextUtils.isEmpty(tag)) {
                        fail.add(tag);
                        continue;
                    }
                    if (add) {
                        tags.add(tag);
                    } else {
                        tags.remove(tag);
                    }
                    success.add(tag);
                }
            }
        }
        Intent intent = newIntent(add ? METHOD_SET_TAGS : METHOD_DEL_TAGS);
        intent.putStringArrayListExtra(EXTRA_SUCCESS_TAGS, success);
        intent.putStringArrayListExtra(EXTRA_FAIL_TAGS, fail);
        deliver(context, intent);
    }

    private static Intent notificationIntent(String method, String title, String description, String customContent) {
        Intent intent = newIntent(method);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        return intent;
    }

    private static synchronized Intent newIntent(String method) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_METHOD, method);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        intent.putExtra(EXTRA_REQUEST_ID, String.valueOf(++requestCount));
        return intent;
    }

    private static void deliver(Context context, Intent intent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        intent.setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            Log.w(PushMessageReceiver.TAG, "no receiver declared for " + ACTION);
            return;
        }
        for (ResolveInfo info : receivers) {
            try {
                Object receiver = Class.forName(info.activityInfo.name, true, app.getClassLoader()).newInstance();
                if (receiver instanceof PushMessageReceiver) {
                    ((PushMessageReceiver) receiver).onReceive(app, intent);
                }
            } catch (ReflectiveOperationException e) {
                Log.w(PushMessageReceiver.TAG, "cannot create " + info.activityInfo.name, e);
            }
        }
    }
}
