/*
 * Lists the user's fixed-term investments page by page under a summary header. initData builds the
 * request engine and asks for page 1 with the current time and type filters. Page 1 replies fill
 * the header totals and replace the rows, while later pages are passed on through loadingMoreData,
 * and pull-up loading advances page. The filter popup and the adapter's refresh callback both
 * reset page to 1 before requesting again. The header is removed when page 1 fails and re-added on
 * the next good page 1, so list clicks shift their position by one to skip it.
 */
package com.teltavo.sxjf.ui.mine.dq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.RegulaerMangerAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.net.mine.RegulaerManagerEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.poup.RegularScreenPoup;
import com.teltavo.sxjf.widget.poup.ScreenListener;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class RegularManagerAct extends YTZBaseActivity implements View.OnClickListener ,PopupWindow.OnDismissListener,RefreshClickListener ,ScreenListener ,PullToRefreshLayout.OnRefreshListener{

    private RelativeLayout returnCanlanderRl;

    @ViewInject(id = R.id.lv_regular, itemClick = "onItemClick")
    private PullListView regularLv;
    private RegularScreenPoup regularScreenPoup;
    private View headerView;
    private RegulaerMangerAdapter adapter;
    private TextView ds_lxTv,ds_bjTv,lj_syTv,lj_bjTv;
    private RegulaerManagerEngin managerEngin;

    /**
     * 1-based number of the page last requested; onLoadMore raises it and a failed later page
     * lowers it back.
     */
    private int page = 1;
    private RegulaerEntity entity;
    /**
     * Set when a page after the first comes back empty; onLoadMore then only closes the footer
     * instead of requesting more.
     */
    private boolean isNoloading = false;

    /**
     * Both filter values are sent with every request and are replaced only by the filter popup's
     * selection.
     */
    private int timeFlag = 0;//时间
    private int typeFlag = 0;//类型
    private LinearLayout llo_shuju;
    private TextView tv_rili;
    private LinearLayout llo_shuju1,llo_shuju2;

    @ViewInject(id = R.id.refreshlayout_regulaer)
    private PullToRefreshLayout refreshLayoutRegulaer;


    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightIcon(R.mipmap.gongyingshuai);
        setTitleView("定期", true, R.string.screen1);
        setContentLayout(R.layout.act_regular_manager);

        // The header is inflated once and added to the list. A failed page 1 removes it; the next
        // good page 1 puts it back.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_regulaer_manager, null);


        returnCanlanderRl = (RelativeLayout) headerView.findViewById(R.id.rela_return_canlander);
        llo_shuju = (LinearLayout) headerView.findViewById(R.id.llo_shuju);
        tv_rili = (TextView) headerView.findViewById(R.id.tv_rili);
        llo_shuju1 = (LinearLayout) headerView.findViewById(R.id.llo_shuju1);
        llo_shuju2 = (LinearLayout) headerView.findViewById(R.id.llo_shuju2);
        // Must run after the four header views above are found, because it resizes them.
        initView();

        ds_lxTv = (TextView) headerView.findViewById(R.id.tv_ds_lx);
        ds_bjTv = (TextView) headerView.findViewById(R.id.tv_ds_bj);
        lj_bjTv = (TextView) headerView.findViewById(R.id.tv_lj_bj);
        lj_syTv = (TextView) headerView.findViewById(R.id.tv_lj_sy);

        returnCanlanderRl.setOnClickListener(this);
        refreshLayoutRegulaer.setOnRefreshListener(this);
        adapter = new RegulaerMangerAdapter(this);
        adapter.setOnRefreshClick(this);
        regularLv.addHeaderView(headerView);
        regularLv.setAdapter(adapter);

    }
    @Override
    protected void initData() {
        initNet();
        showCustomLoading();
        referData();

    }
    private void initNet(){
        managerEngin = new RegulaerManagerEngin() {

            // Rows parsed from the latest reply; replaced on every successful response.
            private List<RegulaerEntity> dataList;

            @Override
            protected void onNetError() {
                // A failed first page removes the header, clears the rows and shows no-data state
                // 2; a failed later page steps page back so the next pull-up retries the same
                // page.
                if (page == 1){
                    regularLv.removeHeaderView(headerView);//去除头部
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                }else {
                    page--;
                    refreshLayoutRegulaer.loadMoreFinish(true);
                    showToast(R.string.net_error);
                }
            }

            @Override
            protected void onHandleComplete(String json) {
                hideCustomLoading();
                NetEntity commonEntity = verfyState(json, RegularManagerAct.this);
                // A null reply or rcode 1 counts as failure: both indicators are closed, and on
                // page 1 the rows and header are removed and no-data state 3 is shown.
                if (commonEntity == null || commonEntity.rcode == 1){
                    refreshLayoutRegulaer.loadMoreFinish(true);
                    refreshLayoutRegulaer.refreshFinish(true);
                    if (page == 1){
                        adapter.clearData();
                        regularLv.removeHeaderView(headerView);//去除头部
                        adapter.setNoDataFlag(3);
                    }
                }else {
                    if (commonEntity.rcode != 1){
                        if (page == 1){
                            // Only page 1 fills the summary totals, and this entity is later
                            // passed on to the return calendar.
                            entity = JSON.parseObject(commonEntity.data,RegulaerEntity.class);
                            setData(entity);
                        }
                        dataList = JSON.parseArray(commonEntity.dataList, RegulaerEntity.class);
                        // A missing list becomes empty, so loadingMoreData sees size 0: on page 1
                        // that shows no-data state 1, and on a later page it marks the end of the
                        // data.
                        if (dataList == null){
                            dataList = new ArrayList<RegulaerEntity>();
                        }
                        loadingMoreData(dataList);


                    }
                }
            }
        };
    }
    private void referData(){
        managerEngin.requestRegulaerManager(AccountHelper.loadAccount(this), page,timeFlag,typeFlag);
    }

    private void setData(RegulaerEntity entity) {
        ds_lxTv.setText(PriceTextFormatter.formatMoney(""+entity.waitInterest));
        ds_bjTv.setText(PriceTextFormatter.formatMoney(""+entity.waitMoney));
        lj_bjTv.setText(PriceTextFormatter.formatMoney(""+entity.sumBidMoney));
        lj_syTv.setText(PriceTextFormatter.formatMoney(""+entity.sumInterest));
    }

    public void onRight(View view) {
        regularScreenPoup = new RegularScreenPoup(this,contentLl.getHeight(),timeFlag,typeFlag);
        // The y offset is the screen height minus the content height; for example 1920 minus 1700
        // places the popup 220 pixels from the top, below the title area.
        regularScreenPoup.showAtLocation(titleRl,Gravity.TOP | Gravity.RIGHT,0,ScreenUtils.getScreenHeight(this) - contentLl.getHeight());
        showTranslucent();
        regularScreenPoup.setOnDismissListener(this);
        regularScreenPoup.setScreenListener(this);
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored; otherwise it is sent to the detail page under the REGULAER key.
        RegulaerEntity entity = adapter.getItem(position - 1);//减一，因为有头布局
        if (entity != null){
            getExtras().putSerializable("REGULAER",entity);
            startActivity(RegulaerDetailsAct.class);
        }
    }

    @Override
    public void onDismiss() {
        hideTranslucent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_return_canlander://回款日历
                // Passes the page-1 summary entity, which stays null until a first page has
                // parsed.
                getExtras().putSerializable("RETURNCANLANDER",entity);
                startActivity(ReturnCanlanderAct.class);
                break;

        }

    }

    /**
     * Pull-down is switched off on every load. Page 1 clears the rows and re-adds the header if a
     * failure removed it, since getHeaderViewsCount is then 0. An empty page 1 shows no-data state
     * 1, and an empty later page sets isNoloading. The data then goes to the adapter and the
     * load-more footer is closed.
     */
    private void loadingMoreData(List<RegulaerEntity> data) {
        regularLv.setPullDownEnable(false);
        isNoloading = false;
        if (page == 1){
            adapter.clearData();
            if (regularLv.getHeaderViewsCount() == 0) {
                regularLv.addHeaderView(headerView);
            }
            if (data.size() == 0){
                adapter.setNoDataFlag(1);
            }
        }else {
            if (data.size() == 0){
                isNoloading = true;
            }
        }
        adapter.setData(data);
        refreshLayoutRegulaer.loadMoreFinish(true);
    }

    @Override
    public void onTradScreenClick(String yearnnualInterestRateSelect, String bidTimeSelect, int standardtypeSelect) {

    }

    @Override
    public void onRegulaerScreenClick(int standardtypeSelect, int bidTimeSelect) { //定期筛选
        // page is reset before referData, so the request asks for page 1 with the newly chosen
        // filters.
        regularScreenPoup.dismiss();
        page = 1;//再次查询第1页
        timeFlag = bidTimeSelect;
        typeFlag = standardtypeSelect;
        referData();
        showCustomLoading();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }



    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // At the end of the data, the footer is closed after a 1000 ms delay instead of sending a
        // request.
        if (isNoloading) {
            regularLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayoutRegulaer.loadMoreFinish(true);
                }
            }, 1000);
        } else {
            // page is raised before the request; onNetError lowers it again if this page fails.
            page++;
            referData();
        }
    }

    @Override
    public void onRefreshClick() {
        // Like the filter callback, this restarts from page 1 with the current filters and shows
        // the loading indicator.
        page = 1;//再次查询第1页
        referData();
        showCustomLoading();

    }
    //界面适配
    private void initView() {
        // The local adapter hides the list adapter field; it sizes the calendar row and scales the
        // margins and padding of the summary blocks by fixed ratios.
        ScreenAdapter2 adapter = new ScreenAdapter2(this);

        adapter.setLayoutSize(returnCanlanderRl, 1,
                0.361f);
        adapter.setScaledMargins(llo_shuju, 0.f, 0.039f, 0f, 0f);
        adapter.setScaledMargins(tv_rili, 0.f, 0.039f, 0.036f, 0f);
        adapter.setScaledPadding(llo_shuju1, 0.03f, 0f, 0f, 0f);
        adapter.setScaledPadding(llo_shuju2, 0.03f, 0f, 0f, 0f);

    }
}
