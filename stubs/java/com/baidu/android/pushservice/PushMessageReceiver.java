// Stand-in for Baidu push (com.baidu.android.pushservice.PushMessageReceiver): the app's receiver
// extends it; onReceive turns the intents PushManager sends (action PushManager.ACTION, extra
// PushManager.EXTRA_METHOD naming the callback) into calls of the abstract callbacks. The stand-in
// never lists tags or unbinds, so onListTags and onUnbind are not called by it.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Turns the intents PushManager builds into callback calls. onReceive drops a null intent or one
 * with another action, reads every extra first, then picks the callback by the method extra, so a
 * missing or unknown method calls nothing. An absent error code reads as 0.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String TAG = "PushMessageReceiver";

    public abstract void onBind(Context context, int errorCode, String appId, String userId,
                                String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !PushManager.ACTION.equals(intent.getAction())) {
            return;
        }
        String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
        int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, 0);
        String requestId = intent.getStringExtra(PushManager.EXTRA_REQUEST_ID);
        String title = intent.getStringExtra(PushManager.EXTRA_TITLE);
        String description = intent.getStringExtra(PushManager.EXTRA_DESCRIPTION);
        String custom = intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT);
        List<String> successTags = intent.getStringArrayListExtra(PushManager.EXTRA_SUCCESS_TAGS);
        List<String> failTags = intent.getStringArrayListExtra(PushManager.EXTRA_FAIL_TAGS);
        if (PushManager.METHOD_BIND.equals(method)) {
            onBind(context, errorCode, intent.getStringExtra(PushManager.EXTRA_APP_ID),
                    intent.getStringExtra(PushManager.EXTRA_USER_ID),
                    intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID), requestId);
        } else if (PushManager.METHOD_MESSAGE.equals(method)) {
            onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE), custom);
        } else if (PushManager.METHOD_NOTIFICATION_ARRIVED.equals(method)) {
            onNotificationArrived(context, title, description, custom);
        } else if (PushManager.METHOD_NOTIFICATION_CLICKED.equals(method)) {
            onNotificationClicked(context, title, description, custom);
        } else if (PushManager.METHOD_SET_TAGS.equals(method)) {
            onSetTags(context, errorCode, successTags, failTags, requestId);
        } else if (PushManager.METHOD_DEL_TAGS.equals(method)) {
            onDelTags(context, errorCode, successTags, failTags, requestId);
        }
    }
}
