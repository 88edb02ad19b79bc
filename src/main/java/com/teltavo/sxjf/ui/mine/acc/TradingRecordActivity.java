/*
 * Shows a paged list of transaction records, filtered by a date range and a type chosen in a
 * popup. Every request goes through refreshData, which sends the current filter and pageNum; the
 * TradingRecordEngin callback then fills or clears the adapter and ends the refresh and load-more
 * animations. Pull-down and filtering reset pageNum to 1, and load-more raises it. A failed later
 * page lowers it again so the same page is asked for next time. isNoloading marks an empty later
 * page, and while it is set, load-more sends no request.
 */
package com.teltavo.sxjf.ui.mine.acc;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.TradingRecordAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.util.DateUtil;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.TransEntity;
import com.teltavo.sxjf.net.mine.TradingRecordEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.poup.ScreenListener;
import com.teltavo.sxjf.widget.poup.TradingScreenPoup;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 交易记录
 */
public class TradingRecordActivity extends YTZBaseActivity implements PopupWindow.OnDismissListener, RefreshClickListener, ScreenListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.tradRecordLv, itemClick = "onItemClick")
    private PullListView tradingRecordLv;
    @ViewInject(id = R.id.refreshlayout_trading)
    private PullToRefreshLayout refreshLayoutTrading;

    private TradingRecordAdapter adapter;
    /**
     * The page being requested now; the callbacks read it to tell a first-page result from an
     * appended page.
     */
    private int pageNum = 1;
    /**
     * Set when a page after the first comes back empty; cleared by the next successful result.
     */
    private boolean isNoloading = false;

    //筛选条件
    private String beginTime;
    private String endTime;
    /**
     * Type filter; 0 on entry, and it is passed to the popup so the popup can show the current
     * choice.
     */
    private int teadingType = 0;

    private TradingRecordEngin tradingRecordEngin;
    private TradingScreenPoup tradingPoup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightIcon(R.mipmap.ic_srceen);
        setTitleView(R.string.TradingRecord, true, R.string.screen);
        setContentLayout(R.layout.activity_tradingrecord);
    }

    @Override
    protected void initData() {
        adapter = new TradingRecordAdapter(this);
        adapter.setPullListView(tradingRecordLv);
        adapter.setOnRefreshClick(this);

        tradingRecordLv.setAdapter(adapter);
        refreshLayoutTrading.setOnRefreshListener(this);
        // The default filter runs from DateUtil.sevenDaysAgo to today.
        beginTime = DateUtil.sevenDaysAgo();
        endTime = DateUtil.today();

        initNet();
        refreshData();
        showCustomLoading();
    }

    public void onRight(View v) {
        // The popup gets the content height and is placed below the title; its y offset is the
        // screen height minus the content height, for example 1920 - 1700 = 220.
        tradingPoup = new TradingScreenPoup(TradingRecordActivity.this, contentLl.getHeight(), teadingType);
        tradingPoup.showAtLocation(titleRl, Gravity.RIGHT | Gravity.TOP, 0, ScreenUtils.getScreenHeight(this) - contentLl.getHeight());
        tradingPoup.setOnDismissListener(this);
        tradingPoup.setScreenListener(this);
        // Dimming is removed in onDismiss, which the popup calls when it closes.
        showTranslucent();
    }

    private void initNet() {
        tradingRecordEngin = new TradingRecordEngin() {
            @Override
            protected void onHandleComplete(String data) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(data, TradingRecordActivity.this);
                // Null and rcode 1 are handled the same: a first page clears the list and sets
                // no-data flag 3, while a later page keeps its rows.
                if (netEntity == null) {
                    if (pageNum == 1) {
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    refreshLayoutTrading.loadMoreFinish(true);
                    refreshLayoutTrading.refreshFinish(true);
                    return;
                }
                if (netEntity.rcode != 1) {
                    List<TransEntity> tList = JSON.parseArray(netEntity.dataList, TransEntity.class);
                    loadingMoreData(tList);
                } else {
                    if (pageNum == 1) {
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    refreshLayoutTrading.loadMoreFinish(true);
                    refreshLayoutTrading.refreshFinish(true);
                }
            }

            @Override
            protected void onNetError() {
                if (pageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                    refreshLayoutTrading.refreshFinish(true);
                } else {
                    showToast(R.string.net_error);
                    pageNum -= 1;
                    refreshLayoutTrading.loadMoreFinish(true);
                }
            }
        };
    }

    /**
     * Builds the filter from the stored fields and the current pageNum, so callers must set
     * pageNum before calling. It also turns both pull directions back on for every request.
     */
    private void refreshData() {
        TransEntity tEntity = new TransEntity();
        tEntity.beginDate = beginTime;
        tEntity.endDate = endTime;
        tEntity.type = teadingType;
        Account account = AccountHelper.loadAccount(this);
        tradingRecordEngin.requestTradingRecord(account, tEntity, pageNum);
        tradingRecordLv.setPullDownEnable(true);
        tradingRecordLv.setPullUpEnable(true);
    }

    private void loadingMoreData(List<TransEntity> tList) {
        isNoloading = false;
        // On the first page, old rows are cleared before the new ones are added. An empty first
        // page replaces the adapter with a new one that has flag 1 and wires it to the list again.
        if (pageNum == 1) {
            adapter.clearData();
            if (tList.size() == 0) {
                adapter = new TradingRecordAdapter(this);
                adapter.setNoDataFlag(1);
                adapter.setOnRefreshClick(this);
                tradingRecordLv.setAdapter(adapter);
                adapter.setPullListView(tradingRecordLv);
            }
        } else {
            if (tList.size() == 0) {
                isNoloading = true;
            }
        }
        // Appends tList to whatever the adapter holds; earlier pages stay because only the first
        // page clears.
        adapter.setData(tList);
        refreshLayoutTrading.loadMoreFinish(true);
        refreshLayoutTrading.refreshFinish(true);
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        TransEntity tEntity = adapter.getItem(position);

        // Only rows of one transaction type open the detail screen, and their tranId goes in the
        // "DEPOSIT" extra. transType must not be null here.
        if (tEntity.transType.equals("提现")) {
            getExtras().putInt("DEPOSIT", tEntity.tranId);
            startActivity(DepositDetailsAct.class);
        }
    }

    @Override
    public void onDismiss() {
        hideTranslucent();
    }

    /**
     * 交易记录筛选
     */
    @Override
    public void onTradScreenClick(String begTime, String eTime, int teaTime) {
        tradingPoup.dismiss();
        pageNum = 1;
        beginTime = begTime;
        endTime = eTime;
        teadingType = teaTime;
        refreshData();
        showCustomLoading();
    }

    @Override
    public void onRegulaerScreenClick(int state, int showType) {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageNum = 1;
        refreshData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // When the last page has been reached, no request is sent; the load-more animation is only
        // ended after a delay of 1000 ms.
        if (isNoloading) {
            tradingRecordLv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshLayoutTrading.loadMoreFinish(true);
                }
            }, 1000);
        } else {
            pageNum += 1;
            refreshData();
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onRefreshClick() {
        refreshData();
        showCustomLoading();
    }


}
