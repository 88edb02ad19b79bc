/*
 * Shows the answers for one help question. It reads the id passed under "HELPID", requests the
 * contents for that id and shows them in an expandable list with only the first group open. It
 * reuses the help-center layout and hides its header, keeping the feedback and service rows, which
 * open FeedbackAct or a service dialog.
 */
package com.teltavo.sxjf.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.HelpContentAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.HelpContentEntity;
import com.teltavo.sxjf.net.discover.HelpContentEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.dialog.QQServiceDialog;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * Description :帮助中心二级界面
 */
public class HelpContentAct extends YTZBaseActivity {

    @ViewInject(id = R.id.rl_head)
    private RelativeLayout rl_head;
    /**
     * 二级列表
     */
    @ViewInject(id = R.id.expendlist)
    private ExpandableListView expendlist;
    /**
     * 帮助内容集合
     */
    private List<HelpContentEntity> list = new ArrayList<>();
    /**
     * 帮助内容网络请求
     */
    private HelpContentEngin helpContentEngin;
    private HelpContentAdapter adapter;
    /**
     * 问题反馈
     */
    @ViewInject(id = R.id.ll_help_feedback, click = "onClickToFeedback")
    private LinearLayout mll_help_feedback;

    /**
     * 电话客服
     */
    @ViewInject(id = R.id.ll_help_service, click = "onClickToService")
    private LinearLayout mll_help_service;
    /**
     * QQ客服dialog
     */
    private QQServiceDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("帮助中心", false, R.string.empty);
        setContentLayout(R.layout.act_help_center);
        // rl_head belongs to the shared act_help_center layout; hiding it leaves only the list and
        // the two bottom rows.
        rl_head.setVisibility(View.GONE);

    }


    @Override
    protected void initData() {
        // Reads the id that HelpCenterAct puts under "HELPID"; the intent's extras must be
        // non-null here.
        String helpId = getIntent().getExtras().getString("HELPID");
        // initNet has to come before loadHelpContents because it creates helpContentEngin.
        initNet();
        expendlist.setGroupIndicator(null);
        helpContentEngin.loadHelpContents(helpId);
        showCustomLoading();


    }

    /**
     * 初始化接口
     */
    private void initNet() {
        helpContentEngin = new HelpContentEngin() {

            @Override
            protected void onHandleComplete(String strResult) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(strResult, HelpContentAct.this);
                if (netEntity == null || netEntity.rcode == 1) return;
                List<HelpContentEntity> helps = JSON.parseArray(netEntity.dataList, HelpContentEntity.class);
                if (helps == null || helps.size() == 0) return;
                // Each item's setContent() result is stored in contentList before the item is
                // appended to list. Since list starts empty and is only appended to, each reply
                // adds to earlier ones.
                for(int i=0;i<helps.size();i++)
                {
                    HelpContentEntity content=helps.get(i);
                    content.contentList = content.setContent();
                    list.add(content);
                }

                if (list == null || list.size() <= 0)
                    return;
                adapter = new HelpContentAdapter(HelpContentAct.this, list);
                expendlist.setAdapter(adapter);
                // Only group 0 is opened. No group click listener is set, so the user can open or
                // close the other groups.
                expendlist.expandGroup(0);


            }

            @Override
            protected void onNetError() {

            }
        };

    }

    /**
     * 询问电话客服
     *
     * @param view
     */
    public void onClickToService(View view) {
        // Each tap makes a new dialog and stores it, replacing the earlier reference; onDestroy
        // dismisses only the stored one.
        dialog = new QQServiceDialog(this);
        dialog.show();
    }

    /**
     * 问题反馈
     *
     * @param view
     */
    public void onClickToFeedback(View view) {
        startActivity(FeedbackAct.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
