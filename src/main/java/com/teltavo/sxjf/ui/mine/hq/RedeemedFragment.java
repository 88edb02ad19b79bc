/*
 * Lists holdings requested with myState 3, paged the same way as RedeemShouldFragment. onResume
 * and loadData both restart from page 1, and onLoadMore advances PageNum unless a later page came
 * back empty. Replies are parsed into DemandEntity items and shown through loadingMoreData, while
 * errors clear the rows with a no-data state. Row taps open RedeemingDetailsAct with request code
 * 2006.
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
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.util.ListViewUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.DemandListEngin;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class RedeemedFragment extends BaseFragment {
    @ViewInject(id = R.id.lv_redeem, itemClick = "onItemClick")
    private PullListView redeemLv;
    private DemandListEngin demandListEngin;
    private DemandRecordAdapter adapter;
    private int PageNum = 1;
    private boolean isNoData;
    private LoadingDismissListener loadingsucceed;
    private LoadingStartListener loading;

    @Override
    @SuppressLint("InflateParams")
    protected void initContentView() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_redeem, null);
        setContentView(contentView);
        // No item-select listener or list reference is given to this adapter, unlike in
        // RedeemShouldFragment.
        adapter = new DemandRecordAdapter(getMyActivity());
        redeemLv.setFocusable(false);
        redeemLv.setAdapter(adapter);
        initNet();
    }

    private void initNet() {
        demandListEngin = new DemandListEngin() {
            @Override
            protected void onNetError() {
                // Every reply path dismisses the host's loading first, when a listener is set.
                if (loadingsucceed != null)
                    loadingsucceed.onDismisLoading();
                adapter.clearData();
                // A network failure clears the rows and marks no-data state 2.
                adapter.setNoDataFlag(2);
            }

            @Override
            protected void onHandleComplete(String data) {
                if (loadingsucceed != null)
                    loadingsucceed.onDismisLoading();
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
        // Every resume reloads from page 1.
        onRefresh();
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    private void loadingMoreData(List<DemandEntity> demandList) {
        redeemLv.setVisibility(View.VISIBLE);
        redeemLv.setPullDownEnable(false);
        isNoData = false;
        // Page 1 clears old rows and marks state 1 if empty; an empty later page sets isNoData so
        // onLoadMore stops requesting.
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

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DemandEntity demandEntity = adapter.getItem(position);
        getExtras().putSerializable("DEMAND", demandEntity);
        startActivityForResult(RedeemingDetailsAct.class, 2006);
    }

    public void onRefresh() {
        PageNum = 1;
        getData(PageNum);

    }

    public void onLoadMore() {
        if (isNoData) {
            // With no more pages, only the host's loading is dismissed, after one second, and no
            // request is sent.
            redeemLv.postDelayed(new Runnable() {
                public void run() {
                    if (loadingsucceed != null)
                        loadingsucceed.onDismisLoading();
                }
            }, 1000);
        } else {
            PageNum++;
            getData(PageNum);
        }

    }

    private void getData(int page) {
        // The host's loading is shown only when PageNum is 1.
        if (loading != null && PageNum == 1)
            loading.onBeginLoading();
        DemandEntity entity = new DemandEntity();
        // myState 3 selects this list's records; RedeemShouldFragment asks with 0.
        entity.myState = 3;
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
