/*
 * Shows how much cash the user has earned from invited friends and how many friends were invited,
 * lists the invite records page by page, and offers sharing to invite more friends. initData wires
 * the record adapter and the share grid, builds the two network engines in initNet, then asks for
 * the first record page and for the share content. Invite responses feed setData (page 1 only) and
 * loadingMoreData, and PageNum is shared by loadData, onLoadMore, the error paths and the
 * stop/restart callbacks. The share response decides what shareInit shares and whether the fourth
 * grid item works, through isCode. initView scales the margins, padding, sizes and text of the
 * header views through ScreenAdapter2.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.Manifest;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.InviteFriendAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.InviteEntity;
import com.teltavo.sxjf.entity.ShareEntity;
import com.teltavo.sxjf.net.account.InviteEngin;
import com.teltavo.sxjf.net.account.ShareContentEngin;
import com.teltavo.sxjf.net.mine.ActivityRuleEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.util.ListViewUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.dialog.PostSharePopupwindow;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.StickScrollView;
import com.teltavo.sxjf.wxapi.ShareHelper;
import com.teltavo.sxjf.widget.NoScrollGridView;
import com.teltavo.sxjf.DataProvider;
import android.widget.SimpleAdapter;
import com.tencent.stat.StatService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 邀请送现金
 */
public class InviteFriendAct extends YTZBaseActivity implements RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Share payload parsed from the share response. It stays null until that response arrives with
     * data, and only the fourth grid item reads it, behind isCode.
     */
    private ShareEntity shareEntity;
    private InviteFriendAdapter adapter2;
    private ActivityRuleEngin activityRuleEngin;
    private InviteEngin inviteEngin;
    /**
     * Set true when a page after the first comes back empty, so onLoadMore stops requesting. Every
     * successful response clears it first.
     */
    private boolean isNoloading = false;
    /**
     * 1-based page to request next. onLoadMore raises it before the request, and failures of later
     * pages lower it again, so a retry asks for the same page.
     */
    private int PageNum = 1;


    @ViewInject(id = R.id.refreshlayout_invitefriend)
    private PullToRefreshLayout refreshlayoutInviteFriend;

    @ViewInject(id = R.id.myscroll)
    private StickScrollView myscroll;

    @ViewInject(id = R.id.tv_invitefriend_money)
    private TextView invitefriendMoneyTv;//已赚取现金

    @ViewInject(id = R.id.tv_invitefriend_count)
    private TextView invitefriendPersonTv;//已邀请人数

    @ViewInject(id = R.id.inviteRecordLv)
    private PullListView inviteRecordLv;

    @ViewInject(click = "toYaoGuizeClik", id = R.id.tv_guize)
    TextView tv_guize;
    @ViewInject(click = "toFenXiangoClik", id = R.id.tv_ljyq)
    TextView tv_ljyq;
    @ViewInject(id = R.id.ll_yaoqingbeijing)
    private RelativeLayout ll_yaoqingbeijing;
    @ViewInject(id = R.id.ll_yqtitle)
    LinearLayout ll_yqtitle;
    @ViewInject(id = R.id.tv_weixin)
    TextView tv_weixin;
    @ViewInject(id = R.id.tv_pengyou)
    TextView tv_pengyou;
    @ViewInject(id = R.id.tv_qq)
    TextView tv_qq;
    @ViewInject(id = R.id.iv_weixin)
    ImageView iv_weixin;
    @ViewInject(id = R.id.iv_pengyou)
    ImageView iv_pengyou;
    @ViewInject(id = R.id.iv_qq)
    ImageView iv_qq;
    @ViewInject(id = R.id.vi_xian)
    View vi_xian;
    @ViewInject(id = R.id.ll_inviteRecordLv)
    private LinearLayout ll_inviteRecordLv;
    @ViewInject(id = R.id.tv_byq)
    TextView tv_byq;
    @ViewInject(id = R.id.tv_bsy)
    TextView tv_bsy;
    @ViewInject(id = R.id.vi_xian1)
    View vi_xian1;

    @ViewInject(click = "toPengyou", id = R.id.ll_pengyou)
    private LinearLayout ll_pengyou;
    @ViewInject(click = "toWeixin", id = R.id.ll_weixin)
    private LinearLayout ll_weixin;
    @ViewInject(click = "toQQ", id = R.id.ll_qq)
    private LinearLayout ll_qq;
    @ViewInject(id = R.id.gv_share, itemClick = "onItemClick")
    private NoScrollGridView shareGv;

    /**
     * Built lazily with no content by the share handlers if the share response has not arrived
     * yet. It is replaced when that response is handled.
     */
    private ShareHelper shareInit;

    private ShareContentEngin shareContentEngin;
    private PostSharePopupwindow shareWindow;
    View rootView;
    /**
     * True only after the share data parses into a non-null ShareEntity, which guarantees
     * shareEntity is set when the fourth grid item reads it.
     */
    private boolean isCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleView("邀请送现金", true, R.string.empty);
        setContentLayout(R.layout.activity_invitefriend);

        // Anchor view for the share popup shown in toFenXiangoClik.
        rootView = getWindow().getDecorView();
        this.initView();
    }


    @Override
    protected void initData() {

        adapter2 = new InviteFriendAdapter(this);
        // The adapter is tied to the scroll view, and its refresh click calls back into
        // onRefreshClick, which reloads from page 1.
        adapter2.setPullableScrollView(myscroll);
        adapter2.setOnRefreshClick(this);

        inviteRecordLv.setAdapter(adapter2);
        // 分享方式：微信好友、朋友圈、QQ、二维码（onItemClick 按位置处理）
        shareGv.setAdapter(new SimpleAdapter(this, DataProvider.getShareItems(this), R.layout.item_share,
                new String[]{"image", "text"}, new int[]{R.id.im_shareIcon, R.id.tv_shareName}));
        refreshlayoutInviteFriend.setOnRefreshListener(this);

        // initNet must come first: loadData and the share request below both use engines that only
        // exist after it runs.
        this.initNet();
        this.loadData();
        // Share content is requested once per creation. Until it is answered, every share button
        // uses a ShareHelper with null content.
        shareContentEngin.requestShareContent(AccountHelper.loadAccount(InviteFriendAct.this));
    }

    private void initNet() {

        inviteEngin = new InviteEngin() {

            @Override
            protected void onNetError() {
                hideCustomLoading();
                // Undo the increment made by onLoadMore so the next pull retries the same page.
                // Page 1 is never lowered below 1.
                if (PageNum > 1) {
                    PageNum--;
                }
                refreshlayoutInviteFriend.loadMoreFinish(false);
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                hideCustomLoading();
                NetEntity entity = this.verfyState(result, InviteFriendAct.this);
                // rcode 0 counts as success. Any other code, or a failed verification, takes the
                // no-data branch.
                if (entity != null && entity.rcode == 0) {
                    //有数据
                    if (PageNum == 1) {
                        // Header totals are refreshed only when page 1 is loaded.
                        setData(JSON.parseObject(entity.data, InviteEntity.class));
                    }
                    List<InviteEntity> dataList = JSON.parseArray(entity.dataList, InviteEntity.class);
                    loadingMoreData(dataList);
                } else {
                    //没有数据
                    if (PageNum == 1) {
                        // An empty or failed first page clears the list and shows no-data flag 3.
                        // A failed later page instead rolls back PageNum and ends the spinner as
                        // failed.
                        adapter2.clearData();
                        adapter2.setNoDataFlag(3);
                    } else {
                        PageNum--;
                        refreshlayoutInviteFriend.loadMoreFinish(false);
                    }

                }

            }
        };

        shareContentEngin = new ShareContentEngin() {

            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {

                NetEntity entity = this.verfyState(result, InviteFriendAct.this);

                // A null entity leaves shareInit and isCode as they were.
                if (entity != null) {
                    if (TextUtils.isEmpty(entity.data)) {
                        // Empty data still yields a ShareHelper, but with no content, and isCode
                        // keeps its previous value.
                        shareInit = new ShareHelper(InviteFriendAct.this, null, null, null);
                    } else {
                        shareEntity = JSON.parseObject(entity.data, ShareEntity.class);
                        if (shareEntity == null) {
                            isCode = false;
                            shareInit = new ShareHelper(InviteFriendAct.this, null, null, null);
                        } else {
                            isCode = true;
                            shareInit = new ShareHelper(InviteFriendAct.this, shareEntity.content, shareEntity.title, shareEntity.pictureurl);
                        }
                    }
                }
            }
        };
    }

    private void setData(InviteEntity entity) {
        // Both numbers are turned into text by string concatenation. The money value is then
        // passed through PriceTextFormatter.
        invitefriendMoneyTv.setText(PriceTextFormatter.formatMoney(entity.myFriendMoney + ""));
        invitefriendPersonTv.setText(entity.myFriendCount + "");
    }


    public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {

        // Same lazy fallback as the three share buttons, so a click before the share response
        // arrives still shares, only without server content.
        if (shareInit == null) {
            shareInit = new ShareHelper(InviteFriendAct.this, null, null, null);
        }

        switch (position) {
            case 0:
                shareInit.share(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareInit.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                shareInit.share(SHARE_MEDIA.QQ);
                break;
            case 3:
                // Without parsed share data the fourth item does nothing. With it, the picture URL
                // is handed to SharedCodeActivity under the key SHARE_URL.
                if (isCode) {
                    getExtras().putString("SHARE_URL", shareEntity.pictureurl);
                    startActivity(SharedCodeActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resetting the page here makes the loadData in onRestart fetch page 1 again, which
        // refreshes the header totals and replaces the list.
        PageNum = 1;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // The full-screen loading view is shown only for the first page. Later pages rely on the
        // pull layout's own load-more spinner.
        if (PageNum == 1) {
            showCustomLoading();
        }

        Account account = AccountHelper.loadAccount(InviteFriendAct.this);
        inviteEngin.requestInviteList(account, PageNum);

        // Only pull-up is enabled, so paging goes through onLoadMore, and onRefresh is never
        // triggered by a pull.
        myscroll.setPullUpEnable(true);
        myscroll.setPullDownEnable(false);
    }


    /**
     * 邀请以送现金规则
     */
    public void inviteActivityClick(View v) {
        //未登录
        Account account = AccountHelper.loadAccount(InviteFriendAct.this);
        // With no logged-in account (null or id 0) the click is ignored.
        if (account == null || account.id == 0) {
            return;
        }

        showCustomLoading();
        activityRuleEngin.loadActivityRule(account);
    }


    private void loadingMoreData(List<InviteEntity> result) {

        myscroll.setPullDownEnable(false);
        isNoloading = false;
        // Page 1 replaces the list. If it is empty, a fresh adapter showing no-data flag 1 is
        // installed and tied to the scroll view.
        if (PageNum == 1) {
            adapter2.clearData();
            if (result.size() == 0) {
                adapter2 = new InviteFriendAdapter(this);
                adapter2.setNoDataFlag(1);
                inviteRecordLv.setAdapter(adapter2);
                adapter2.setPullableScrollView(myscroll);
            }
        } else if (result.size() == 0) {
            // An empty later page marks the end. PageNum stays on that page, and further pulls
            // only close the spinner.
            isNoloading = true;
        }
        adapter2.setData(result);
        // The records list sits inside the scroll view, so its height is refit to its rows after
        // every change.
        ListViewUtil.fitListViewHeight(inviteRecordLv);
        refreshlayoutInviteFriend.loadMoreFinish(true);
    }

    /**
     * Left empty because pull-down is disabled in loadData.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // After the end is reached, no request is sent. The spinner is closed after 1000 ms
        // instead. For example, if page 3 came back empty, each later pull just waits and finishes
        // with PageNum still 3.
        if (isNoloading) {
            refreshlayoutInviteFriend.postDelayed(new Runnable() {
                @Override
                public void run() {

                    refreshlayoutInviteFriend.loadMoreFinish(true);
                }
            }, 1000);
        } else {
            PageNum++;
            loadData();
        }
    }

    @Override
    public void onRefreshClick() {
        // Called by the adapter's refresh action. Restarting from page 1 brings back the loading
        // view and the header totals.
        PageNum = 1;
        loadData();
    }


    /**
     * This handler and toWeixin and toQQ below all use the same lazy ShareHelper fallback as
     * onItemClick, each with its own platform.
     */
    public void toPengyou(View v) {
        if (shareInit == null) {
            shareInit = new ShareHelper(InviteFriendAct.this, null, null, null);
        }
        shareInit.share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void toWeixin(View v) {
        if (shareInit == null) {
            shareInit = new ShareHelper(InviteFriendAct.this, null, null, null);
        }
        shareInit.share(SHARE_MEDIA.WEIXIN);
    }

    public void toQQ(View v) {
        if (shareInit == null) {
            shareInit = new ShareHelper(InviteFriendAct.this, null, null, null);
        }
        shareInit.share(SHARE_MEDIA.QQ);
    }

    private void initView() {
        // Each call passes scaled values for left, top, right and bottom (or width and height) to
        // ScreenAdapter2, which applies them to the given view.
        ScreenAdapter2 screenAdapter2 = new ScreenAdapter2(InviteFriendAct.this);
        screenAdapter2.setScaledMargins(ll_yaoqingbeijing, 0.027f, 0.027f, 0.027f, 0);
        screenAdapter2.setScaledMargins(invitefriendPersonTv, 0.137f, 0.825f, 0, 0);
        // The count and money text start empty until setData fills them from the first page.
        invitefriendPersonTv.setText("");
        screenAdapter2.setScaledPadding(invitefriendPersonTv, 0.018f, 0.018f, 0.018f, 0.018f);
        screenAdapter2.setLayoutSize(invitefriendPersonTv, 0.254f, 0.083f);
        screenAdapter2.setScaledMargins(invitefriendMoneyTv, 0, 0.825f, 0.148f, 0);
        invitefriendMoneyTv.setText("");
        screenAdapter2.setScaledPadding(invitefriendMoneyTv, 0.018f, 0.018f, 0.018f, 0.018f);
        screenAdapter2.setLayoutSize(invitefriendMoneyTv, 0.254f, 0.083f);
        screenAdapter2.setScaledMargins(tv_ljyq, 0, 0.044f, 0, 0);
        tv_ljyq.setText("立即邀请");
        screenAdapter2.setScaledTextSize(tv_ljyq, 18);
        screenAdapter2.setScaledPadding(tv_ljyq, 0.316f, 0.034f, 0.316f, 0.039f);
        screenAdapter2.setScaledMargins(tv_guize, 0, 0.025f, 0, 0);
        tv_guize.setText("邀请规则");
        screenAdapter2.setLayoutSize(vi_xian, 0.163f, 0.005f);
        screenAdapter2.setScaledMargins(vi_xian, 0.000f, 0.025f, 0.000f, 0.09f);
        screenAdapter2.setScaledMargins(ll_yqtitle, 0.027f, 0, 0.027f, 0);
        screenAdapter2.setScaledMargins(inviteRecordLv, 0.001f, 0.001f, 0.001f, 0.008f);
        screenAdapter2.setScaledMargins(ll_inviteRecordLv, 0.027f, 0, 0.027f, 0.129f);
        screenAdapter2.setScaledMargins(tv_byq, 0, 0.041f, 0, 0.032f);
        tv_byq.setText("被邀请的用户");
        screenAdapter2.setScaledTextSize(tv_byq, 13);
        screenAdapter2.setScaledMargins(tv_bsy, 0, 0.041f, 0, 0.032f);
        tv_bsy.setText("帮您赚取收益");
        screenAdapter2.setScaledTextSize(tv_bsy, 13);
        screenAdapter2.setScaledMargins(vi_xian1, 0, 0.039f, 0, 0.03f);
    }

    public void Umfen() {
        // android6.0級以上才需動態獲取權限
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // All listed permissions are requested in one batch under request code 123.
            ActivityCompat.requestPermissions(this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_LOGS,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.SET_DEBUG_APP,
                            Manifest.permission.SYSTEM_ALERT_WINDOW,
                            Manifest.permission.GET_ACCOUNTS,
                            Manifest.permission.WRITE_APN_SETTINGS}
                    , 123);

        }
    }

    public void onRight(View v) {
    }

    /**
     * 邀请规则
     */
    public void toYaoGuizeClik(View v) {
        // AboutUsAct reads the title, the page address under isHtml, and htmlData 0 from these
        // extras.
        getExtras().putString("titleName", "邀请规则");
        getExtras().putString("isHtml", "https://www.app.example/html5/bannerDetails/invite.jsp");
        getExtras().putInt("htmlData", 0);
        startActivity(AboutUsAct.class);
    }

    /**
     * 立即邀请
     */
    public void toFenXiangoClik(View v) {
        Properties prop = new Properties();
        // A custom stats event is recorded before the popup opens. Its id doubles as the single
        // property key, with an empty value.
        prop.setProperty("fx.yqhy.fx", "");
        StatService.trackCustomKVEvent(InviteFriendAct.this, "fx.yqhy.fx", prop);
        shareWindow = new PostSharePopupwindow(this, "share", null, "推荐给好友", null, null, false);
        // The navigation bar height is used as the vertical offset, so the bottom-anchored popup
        // sits above the navigation bar.
        Point p = PostSharePopupwindow.getNavigationBarSize(this);
        shareWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, p.y);
    }
}
