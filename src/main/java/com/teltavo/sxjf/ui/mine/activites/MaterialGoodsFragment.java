/*
 * Physical-goods tab of the exchange records: it loads records page by page from GoodsRecordEngin
 * into a GoodsRecordAdapter, with pull-down refresh and pull-up load-more. loadData wires the
 * listener, adapter and engine, shows the loading view and asks for page 1. Each response goes
 * through loadingMoreData, which replaces the list on page 1 and appends otherwise, while failures
 * on later pages roll pageNum back.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.GoodsRecordAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.GoodsRecordsEntity;
import com.teltavo.sxjf.net.discover.GoodsRecordEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class MaterialGoodsFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{

    /**
     * 1-based page sent with the next request. onLoadMore raises it, and failures of later pages
     * lower it back.
     */
    private int pageNum = 1;
    private GoodsRecordEngin goodsRecordEngin;
    private GoodsRecordAdapter adapter;
    /**
     * Becomes true when a later page returns no rows. onLoadMore then stops requesting until the
     * next successful response clears it.
     */
    private boolean isNoloading;

    @ViewInject(id = R.id.lv_goods)
    private PullListView mLV_goods;
    @ViewInject(id = R.id.refreshlayout_goods)
    private PullToRefreshLayout refreshLayout_goods;

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_goods, null));
    }

    @Override
    protected void loadData() {
        refreshLayout_goods.setOnRefreshListener(this);
        adapter = new GoodsRecordAdapter(getActivity());
        mLV_goods.setAdapter(adapter);
        // The engine must exist before getData uses it.
        initNet();
        // The loading view is shown first, so both the response handler and a network error hide it.
        showLoading();
        getData();
    }

    private void initNet() {
        goodsRecordEngin = new GoodsRecordEngin(){
            @Override
            protected void onHandleComplete(String result) {
                hideLoading();
                NetEntity entity = this.verfyState(result, getActivity());
                // Any rcode other than 1 is treated as data. An rcode of 1 or a failed
                // verification takes the no-data branch.
                if (entity != null&& entity.rcode!=1) {
                    List<GoodsRecordsEntity> dataList = JSON.parseArray(entity.dataList, GoodsRecordsEntity.class);
                    loadingMoreData(dataList);
                } else {
                    // With nothing on page 1 the list is cleared and shows no-data flag 3. On a
                    // later page the page number is rolled back so the next pull retries it.
                    if(pageNum == 1){
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    else{
                        pageNum--;
                        refreshLayout_goods.loadMoreFinish(true);
                    }
                }
            }

            @Override
            protected void onNetError() {
                hideLoading();
                // A failed first page shows no-data flag 2 and closes the refresh spinner. A
                // failed later page rolls back, shows a toast and closes the load-more spinner.
                if(pageNum == 1){
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                    refreshLayout_goods.refreshFinish(true);
                }
                else{
                    pageNum--;
                    showToast(R.string.net_error);
                    refreshLayout_goods.loadMoreFinish(true);
                }
            }
        };
    }
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts from page 1, and loadingMoreData then replaces the list.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // After an empty later page, further pulls show a toast and send no request.
        if (isNoloading) {
            showToast("没有更多数据");
            refreshLayout_goods.loadMoreFinish(true);
        } else {
            pageNum++;
            getData();
        }
    }
    private void loadingMoreData(List<GoodsRecordsEntity> result) {
        isNoloading = false;
        // Page 1 replaces the list. An empty result installs a fresh adapter with no-data flag 1,
        // bound to the list view.
        if(pageNum == 1){
            adapter.clearData();
            if(result.size() == 0){
                adapter = new GoodsRecordAdapter(getActivity());
                adapter.setNoDataFlag(1);
                mLV_goods.setAdapter(adapter);
                adapter.setPullListView(mLV_goods);
            }
        } else if(result.size() == 0)
        {
            isNoloading = true;
        }
        adapter.setData(result);
        // The same handler serves both refresh and load-more, so both spinners are closed.
        refreshLayout_goods.loadMoreFinish(true);
        refreshLayout_goods.refreshFinish(true);
    }

    private void getData() {
        // Sends the current page for the logged-in account. The middle argument is fixed at 2 in
        // this tab.
        goodsRecordEngin.loadExchangeRecords(pageNum,2, AccountHelper.loadAccount(getActivity()));
    }
}
