/*
 * Shows the help center: question groups fetched from the server, all expanded and kept open, plus
 * two cards and two rows that open feedback or a customer-service dialog. onCreate sets the layout
 * and sizes the cards through intView. initData then builds the request engine in initNet, starts
 * the load and shows a loading indicator. The engine's callback parses the reply into list and the
 * adapter, and onChildClick later reads list to pass the chosen child's id to HelpContentAct. The
 * dialog field holds the last opened service dialog so onDestroy can dismiss it.
 */
package com.teltavo.sxjf.ui.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.HelpExpandableListViewAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.HelpEntity;
import com.teltavo.sxjf.net.discover.HelpCenterListEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.dialog.QQServiceDialog;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * Description :帮助中心
 */
public class HelpCenterAct extends YTZBaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * 二级列表
     */
    @ViewInject(id = R.id.expendlist)
    private ExpandableListView expendlist;
    /**
     * 一级问题集合
     */
    private List<HelpEntity> list;
    /**
     * 帮助中心一级列表网络请求
     */
    private HelpCenterListEngin helpCenterListEngin;
    /**
     * Built only after a non-empty reply arrives, so it stays null until then.
     */
    private HelpExpandableListViewAdapter adapter;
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
    /**
     * Clickable card that opens feedback; it shares onClickToFeedback with mll_help_feedback.
     */
    @ViewInject(id = R.id.card1,click = "onClickToFeedback")
    RelativeLayout card1;
    /**
     * Clickable card that opens the service dialog; it shares onClickToService with
     * mll_help_service.
     */
    @ViewInject(id = R.id.card2,click = "onClickToService")
    RelativeLayout card2;
    /**
     * 意见反馈
     */
    @ViewInject(id = R.id.iv_head)
    ImageView iv_head;
    @ViewInject(id = R.id.tv_name)
    TextView tv_name;
    @ViewInject(id = R.id.tv_age)
    TextView tv_age;

    /**
     * Views inside card2, laid out the same way as iv_head, tv_name and tv_age in card1.
     */
    @ViewInject(id = R.id.iv_head1)
    ImageView iv_head1;
    @ViewInject(id = R.id.tv_name1)
    TextView tv_name1;
    @ViewInject(id = R.id.tv_age1)
    TextView tv_age1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("帮助中心", false, R.string.empty);
        setContentLayout(R.layout.act_help_center);
        intView();
    }

    /***
     * 适配
     */
    private void intView(){
        // Sizes, margins and paddings are given to ScreenAdapter2 as fractions. card1 takes its
        // 0.026 margin on the left and card2 takes it on the right, so the two 0.46-wide cards
        // mirror each other.
        ScreenAdapter2 screenAdapter = new ScreenAdapter2(this);
        screenAdapter.setLayoutSize(card1, 0.46f, 0.214f);
        screenAdapter.setScaledMargins(card1, 0.026f, 0.024f, 0f, 0f);
        screenAdapter.setScaledPadding(card1, 0f, 0f, 0f, 0f);

        screenAdapter.setLayoutSize(card2, 0.46f, 0.214f);
        screenAdapter.setScaledMargins(card2, 0f, 0.024f, 0.026f, 0f);
        screenAdapter.setScaledPadding(card2, 0f, 0f, 0f, 0f);

        screenAdapter.setLayoutSize(iv_head, 0.155f, 0.13f);
        screenAdapter.setScaledMargins(iv_head, 0.026f, 0f, 0f, 0f);
        screenAdapter.setScaledPadding(iv_head, 0f, 0f, 0f, 0f);


        screenAdapter.setScaledMargins(tv_name, 0.027f, 0f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_name, 15);
        tv_name.setText("意见反馈");

        // The subtitle sits 0.006 below the title and uses size 11 against the title's 15.
        screenAdapter.setScaledMargins(tv_age, 0.027f, 0.006f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_age, 11);
        tv_age.setText("留下您宝贵意见");

        screenAdapter.setLayoutSize(iv_head1, 0.155f, 0.13f);
        screenAdapter.setScaledMargins(iv_head1, 0.026f, 0f, 0f, 0f);
        screenAdapter.setScaledPadding(iv_head1, 0f, 0f, 0f, 0f);

        screenAdapter.setScaledMargins(tv_name1, 0.027f, 0f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_name1, 15);
        tv_name1.setText("电话客服");

        screenAdapter.setScaledMargins(tv_age1, 0.027f, 0.006f, 0f, 0f);
        screenAdapter.setScaledTextSize(tv_age1, 11);
        tv_age1.setText("拨打客服热线");
    }

    @Override
    protected void initData() {
        // initNet must run first because it creates helpCenterListEngin, which the load call two
        // lines below uses.
        initNet();
        // Removes the default expand arrow; onGroupClick stops the user from toggling group
        // headers.
        expendlist.setGroupIndicator(null);
        helpCenterListEngin.loadHelpCenterParents();
        showCustomLoading();
        expendlist.setOnGroupClickListener(this);
        expendlist.setOnChildClickListener(this);
    }

    /**
     * 初始化接口
     */
    private void initNet() {
        helpCenterListEngin = new HelpCenterListEngin() {

            @Override
            protected void onHandleComplete(String strResult) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(strResult, HelpCenterAct.this);
                // Stops when verfyState gives no entity or rcode is 1. The loader is already
                // hidden, so the list just stays empty.
                if (netEntity == null || netEntity.rcode == 1) return;
                // dataList holds a JSON array; each element becomes a HelpEntity whose sonList
                // supplies the child rows read in onChildClick.
                list = JSON.parseArray(netEntity.dataList, HelpEntity.class);
                if (list == null || list.size() == 0) return;
                adapter = new HelpExpandableListViewAdapter(HelpCenterAct.this, list);
                expendlist.setAdapter(adapter);
                // Expands every group; for example, three groups give expandGroup(0), (1) and (2).
                for (int i = 0; i < adapter.getGroupCount(); i++)
                    expendlist.expandGroup(i);
            }

            @Override
            protected void onNetError() {
                // Hides the loader and shows the network-error toast; list keeps whatever value it
                // had before.
                hideCustomLoading();
                showToast(R.string.net_error);
            }
        };

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the click as handled, so the list skips its own expand/collapse and
        // the groups opened after loading stay open.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Guards against clicks that come before a reply has filled list.
        if (list == null || list.size() <= 0) return false;
        // Passes the child's id under the key "HELPID", which HelpContentAct reads from its intent
        // extras.
        getExtras().putString("HELPID", list.get(groupPosition).sonList.get(childPosition).id);
        startActivity(HelpContentAct.class);
        return false;
    }

    /**
     * 询问电话客服
     *
     * @param view
     */
    public void onClickToService(View view) {
        //事件ID : 帮助中心_电话客服
        Properties pro = new Properties();
        // Reports a custom analytics event with this id; the property carries the same id with an
        // empty value.
        pro.setProperty("fx.bzzx.dhkf", "");
        StatService.trackCustomKVEvent(this, "fx.bzzx.dhkf", pro);

        // Each tap makes a new dialog and stores it in dialog, replacing the earlier reference;
        // onDestroy dismisses only the stored one.
        dialog = new QQServiceDialog(this);
        dialog.show();
    }

    /**
     * 问题反馈
     *
     * @param view
     */
    public void onClickToFeedback(View view) {
        //事件ID : 帮助中心_意见反馈
        Properties pro = new Properties();
        pro.setProperty("fx.bzzx.yjfk", "");
        StatService.trackCustomKVEvent(this, "fx.bzzx.yjfk", pro);
        startActivity(FeedbackAct.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the service dialog, if one was opened, when the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
