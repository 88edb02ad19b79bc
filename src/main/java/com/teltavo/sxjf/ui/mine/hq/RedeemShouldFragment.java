/*
 * Lists the holdings that can be redeemed, requested with myState 0, page by page in a
 * PullListView. getData sends the current page through DemandListEngin; the reply is parsed into
 * DemandEntity items, and loadingMoreData clears the adapter for page 1 or passes later pages on.
 * Tapping a row opens DemandDetailsAct, while the adapter's item-select action opens
 * RedeemDetailsAct, both with request code 2006. The host supplies the start and dismiss loading
 * listeners for its own progress display.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.DemandRecordAdapter;
import com.teltavo.sxjf.listener.ItemSelectListener;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.util.ListViewUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.DemandListEngin;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Properties;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class RedeemShouldFragment extends BaseFragment implements ItemSelectListener {
    @ViewInject(id = R.id.lv_redeem, itemClick = "onItemClick")
    private PullListView redeemLv;
    private DemandListEngin demandListEngin;
    private DemandRecordAdapter adapter;

    /**
     * One-based page; page 1 means a fresh list, higher values come only from onLoadMore.
     */
    private int PageNum = 1;//开始请求的页
    /**
     * Set when a later page comes back empty; onLoadMore then sends no further requests.
     */
    private boolean isNoData;
    /**
     * Optional; when set, every reply, success or network error, calls it.
     */
    private LoadingDismissListener loadingsucceed;

    private LoadingStartListener loading;

    @Override
    @SuppressLint("InflateParams")
    protected void initContentView() {

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_redeem, null);
        setContentView(contentView);
        adapter = new DemandRecordAdapter(getMyActivity());
        // The adapter calls onItemSelectClick for its redeem action, which is separate from the
        // row tap handled by onItemClick.
        adapter.setItemClickListener(this);
        adapter.setPullListView(redeemLv);
        redeemLv.setFocusable(false);
        redeemLv.setAdapter(adapter);
        initNet();
    }

    private void initNet() {
        demandListEngin = new DemandListEngin() {

            @Override
            protected void onNetError() {
                // A network failure clears the rows and marks no-data state 2.
                if (loadingsucceed != null) loadingsucceed.onDismisLoading();
                adapter.clearData();
                adapter.setNoDataFlag(2);
            }

            @Override
            protected void onHandleComplete(String data) {
                if (loadingsucceed != null) loadingsucceed.onDismisLoading();
                NetEntity netEntity = verfyState(data, getActivity());
                // Any parsed reply whose rcode is not 1 is treated as data; a null reply or rcode
                // 1 clears the rows and marks no-data state 3.
                if (netEntity != null && netEntity.rcode != 1) {
                    if (netEntity.rcode != 1) {
                        List<DemandEntity> demandList = JSON.parseArray(netEntity.dataList, DemandEntity.class);
                        loadingMoreData(demandList);
                    }
                } else {
                    adapter.clearData();
                    adapter.setNoDataFlag(3);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 1, so a redeem finished in
        // RedeemDetailsAct shows on return.
        PageNum = 1;
        getData();
    }

    @Override
    protected void loadData() {
       onRefresh();
    }

    private void loadingMoreData(List<DemandEntity> demandList) {
        redeemLv.setPullDownEnable(false);
        redeemLv.setVisibility(View.VISIBLE);
        isNoData = false;
        // Page 1 clears old rows first and marks state 1 if empty; an empty later page only sets
        // isNoData and keeps the earlier rows.
        if (PageNum == 1) {
            adapter.clearData();
            if (demandList.size() == 0) {
                adapter.setNoDataFlag(1);
            }
        } else {
            if (demandList.size() == 0) {
                isNoData = true;
            }
        }
        adapter.setData(demandList);
        // Resizes the list to its rows after setData.
        ListViewUtil.fitListViewHeight(redeemLv);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DemandEntity demandEntity = adapter.getItem(position);
        getExtras().putSerializable("DEMAND", demandEntity);
        startActivityForResult(DemandDetailsAct.class, 2006);
    }

    @Override
    public void onItemSelectClick(int position) {
        // 统计赎回点击事件
        Properties prop = new Properties();
        // Records a custom analytics event for the redeem tap before opening the redeem screen.
        prop.setProperty("yhzx.xqb.sh", "");
        StatService.trackCustomKVEvent(getActivity(), "yhzx.xqb.sh", prop);
        DemandEntity demandEntity = adapter.getItem(position);
        getExtras().putSerializable("redeemdemand", demandEntity);
        startActivityForResult(RedeemDetailsAct.class, 2006);
    }

    public void onRefresh() {
        PageNum = 1;
        getData();
    }

    public void onLoadMore() {
        // With no more pages, only the host's loading is dismissed, after one second, and no
        // request is sent.
        if (isNoData) {
            redeemLv.postDelayed(new Runnable() {
                public void run() {
                    if (loadingsucceed != null) loadingsucceed.onDismisLoading();
                }
            }, 1000);
        } else {

            PageNum++;
            getData();
        }

    }

    private void getData() {
        // The host's loading is shown only for page 1, not for load-more.
        if (loading != null && PageNum == 1)
            loading.onBeginLoading();
        DemandEntity entity = new DemandEntity();
        // myState 0 selects this list's records; RedeemedFragment asks with 3.
        entity.myState = 0;
        Account account = AccountHelper.loadAccount(getActivity());
        demandListEngin.loadDemandList(PageNum, account, entity, -1);
    }

    public void setLoadingsucceed(LoadingDismissListener loadingsucceed) {
        this.loadingsucceed = loadingsucceed;
    }

    public void setLoading(LoadingStartListener l) {
        this.loading = l;
    }

}
