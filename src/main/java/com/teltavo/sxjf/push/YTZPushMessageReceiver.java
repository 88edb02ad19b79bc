/*
 * Receives callbacks from the Baidu push service and reacts to them. A successful bind for a
 * logged-in account reports the new channel id through a PushEngin subclass. A clicked
 * notification is passed to PushNoticeUtil and then opens a page chosen from its custom JSON
 * content. The tag list result is stored on the application object. The remaining callbacks only
 * log.
 */
package com.teltavo.sxjf.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.net.push.PushEngin;
import com.teltavo.sxjf.entity.PushEntity;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.ui.main.MainActivity;
import com.teltavo.sxjf.util.PushNoticeUtil;

import java.util.List;

import net.teltavo.common.util.LogUtil;

public class YTZPushMessageReceiver extends PushMessageReceiver {

    /**
     * 绑定成功且已登录时，把channel id上报到服务器
     */
    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        LogUtil.e("绑定成功", "errorCode:" +  errorCode  +"channelId"+channelId);

        // An account id of 0 means no one is logged in, so nothing is reported. The account is
        // loaded again for the report rather than reused from this check.
        if(errorCode == 0 && AccountHelper.loadAccount(context).id != 0){
            PushEngin engin = createPushEngine(context);
            PushEntity pushEntity = new PushEntity();
            pushEntity.channelId = channelId;
            engin.reportEquipment(pushEntity,AccountHelper.loadAccount(context));
        }
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        LogUtil.d(TAG, messageString);
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        LogUtil.d(TAG, notifyString);
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 onNotificationClicked title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        LogUtil.d(TAG, notifyString);
        // PushNoticeUtil.onNoticeClicked runs before the page is opened, so its work is done
        // before the new activity starts.
        PushNoticeUtil.onNoticeClicked(context);
        openTargetPage(context, customContentString);
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtil.d(TAG, responseString);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        LogUtil.d(TAG, responseString);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        // The whole tag list from the push service replaces the application's history list,
        // including when the list call failed.
        YTZApplication.getInstance().setHistoryList(tags);
        LogUtil.d(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        LogUtil.d(TAG, responseString);
        if (errorCode == 0) {
            // 解绑定成功
            LogUtil.d(TAG, "解绑成功");
        }
    }

    /**
     * Opens the web page for a custom content that parses to an entity with a non-empty url,
     * passing that url as "htmlData" under the title "活动". Any other content, including an empty
     * url, opens MainActivity. NEW_TASK is required because the activity is started from the
     * application context, which is not an activity.
     */
    private void openTargetPage(Context context, String content){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PushEntity entity = JSON.parseObject(content, PushEntity.class);
        if(entity != null && !TextUtils.isEmpty(entity.url)){
            intent.setClass(context.getApplicationContext(), BannerWebViewAct.class);
            intent.putExtra("titleName","活动");
            intent.putExtra("htmlData",entity.url);
        }else {
            intent.setClass(context.getApplicationContext(),MainActivity.class);
        }
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Each bind creates a new anonymous engine that captures the context for verfyState on
     * completion. Network errors are ignored, so a failed report is neither retried nor shown.
     */
    private PushEngin createPushEngine(final Context context) {
        return new PushEngin() {
            @Override
            protected void onHandleComplete(String json) {
                verfyState(json, context);
            }

            @Override
            protected void onNetError() {
            }
        };
    }
}
