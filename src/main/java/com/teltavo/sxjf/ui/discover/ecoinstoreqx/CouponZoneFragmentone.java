/*
 * Shows a paged, pull-to-refresh list of store goods that StoreRewardListEnginQx loads with first
 * argument 1, and opens a goods detail screen for a tapped row. loadData wires the list and
 * adapter, builds the engine in initNet and requests the first page; the engine's callbacks feed
 * loadingMoreData or the error views. The fields page, isLoadingMore and isNoloading are shared
 * across these callbacks: onLoadMore advances page, a failed load-more rolls it back, and an empty
 * later page stops further requests. An optional loadingCallBack is shown when a request starts
 * and hidden when it ends.
 */
package com.teltavo.sxjf.ui.discover.ecoinstoreqx;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.PhysicalZoneAdapterQx;
import com.teltavo.sxjf.util.ViewUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.EcionStoreGoodsEntityQx;
import com.teltavo.sxjf.entity.StoreGoodsEntityQx;
import com.teltavo.sxjf.net.discover.StoreRewardListEnginQx;
import com.teltavo.sxjf.ui.discover.ecoinstore.CouponZoneFragment;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/*****************************************************************************
 * 优惠券
 *
 */
public class CouponZoneFragmentone extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * Injected by id; itemClick routes row taps to onItemClick, which loadData also sets directly
     * as the listener.
     */
    @ViewInject(id = R.id.id_stickynavlayout_innerscrollview, itemClick = "onItemClick")
    private PullListView mGv_physicalZone;// 数据部分
    @ViewInject(id = R.id.refreshlayout_shop)
    private PullToRefreshLayout refreshlayout_shop;
    private PhysicalZoneAdapterQx adapter;// 数据适配器
    private StoreRewardListEnginQx storeRewardListEngin;
    @ViewInject(id = R.id.im_nodata)
    private ImageView noDataIm;// 没有数据、网络错误时图片
    @ViewInject(id = R.id.tv_noData)
    private TextView noDataTv;// 没有数据、网络错误时文字
    /**
     * Tapping the no-data or error view calls refreshData, which requests the current page again.
     */
    @ViewInject(click = "refreshData", id = R.id.include_noData)
    private View noDataView;// 没有数据、网络错误时View
    /**
     * 当前页数
     */
    private int page = 1;
    /**
     * 是否不再加载
     */
    private boolean isNoloading = false;
    /**
     * 是否正在加载下一页
     */
    private boolean isLoadingMore = false;
    /**
     * Set through setLoadingCallBack and may stay null, so every use is null-checked.
     */
    private CouponZoneFragment.onLoadingCallBack loadingCallBack;

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_physicalzone, null));
    }

    @Override
    protected void loadData() {
        refreshlayout_shop.setOnRefreshListener(this);
        mGv_physicalZone.setOnItemClickListener(this);
        mGv_physicalZone.setFocusable(false);
        adapter = new PhysicalZoneAdapterQx(getActivity());
        mGv_physicalZone.setAdapter(adapter);
        // initNet must run before getData, because getData calls the engine that initNet creates.
        initNet();
        getData();
        // The indicator is shown after the request is sent and hidden by whichever engine callback
        // fires.
        if (loadingCallBack != null) {
            loadingCallBack.onShowLoadingCallBack();
        }
    }

    private void initNet() {
        storeRewardListEngin = new StoreRewardListEnginQx() {
            @Override
            protected void onHandleComplete(String result) {
                // verfyState turns the raw result into a NetEntity or null; rcode 0 carries a
                // dataList, rcode 1 and null go to the last branch, and any other code goes to the
                // load-error branch.
                NetEntity netEntity = verfyState(result, getActivity());
                if (loadingCallBack != null) {
                    loadingCallBack.onHideLoadingCallBack();
                }
                if (netEntity != null && netEntity.rcode != 1) {
                    if (netEntity.rcode == 0) {
                        List<StoreGoodsEntityQx> list = JSON.parseArray(netEntity.dataList, StoreGoodsEntityQx.class);
                        loadingMoreData(list);
                    } else {
                        // A failed load-more undoes the page++ from onLoadMore, so the next pull
                        // asks for the same page again; e.g. page 3 fails and page returns to 2.
                        if (isLoadingMore) {
                            page--;
                        }
                        ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                        refreshlayout_shop.loadMoreFinish(true);
                        refreshlayout_shop.refreshFinish(true);
                    }
                } else {
                    refreshlayout_shop.loadMoreFinish(true);
                    refreshlayout_shop.refreshFinish(true);
                    // Only a failed first-page load empties the list; rows from earlier pages stay
                    // on screen.
                    if (page == 1) {
                        // 加载数据错误
                        adapter.clearData();
                    }
                }
                // Cleared on every completion so a later failure is not taken for a load-more.
                isLoadingMore = false;
            }

            @Override
            protected void onNetError() {
                // A network failure shows the net-error view and stops both spinners.
                if (loadingCallBack != null) {
                    loadingCallBack.onHideLoadingCallBack();
                }
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                if (isLoadingMore) {
                    page--;
                    isLoadingMore = false;
                }
                refreshlayout_shop.loadMoreFinish(true);
                refreshlayout_shop.refreshFinish(true);
            }
        };
    }

    /**
     * 加载数据
     *
     */
    private void loadingMoreData(List<StoreGoodsEntityQx> list) {
        // Pull-down on the list is turned off once any successful page arrives.
        mGv_physicalZone.setPullDownEnable(false);
        // Reset first so any non-empty page re-enables loading more.
        isNoloading = false;
        // Page 1 always starts from an empty adapter; an empty later page marks the end, e.g. page
        // 3 with no items sets isNoloading and later pulls send no request.
        if (page == 1 && list.size() == 0) {
            adapter.clearData();
        } else {
            if (page == 1) {
                adapter.clearData();
            }
            if (list.size() == 0) {
                // 没有数据
                isNoloading = true;
            }
        }
        // Runs for every page after any clear, so page 1 shows only its own rows.
        adapter.setData(list);
        refreshlayout_shop.loadMoreFinish(true);
        refreshlayout_shop.refreshFinish(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's list directly because this list has no header rows.
        getExtras().putSerializable("GOODS_DETAILS", adapter.getList().get(position).id);
        getExtras().putString("tixianyangshi", "0");
        // Request code 2001 is the one onActivityResult checks before reloading page 1.
        startActivityForResult(GoodsDetailsActqx.class, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 matches the request code used in onItemClick. Result code 0 reloads the first page.
        if (requestCode == 2001 && resultCode == 0) {
            page = 1;
            getData();
        }
    }

    /**
     * 查询商户列表
     *
     */
    private void getData() {
        new EcionStoreGoodsEntityQx().listType = 0;
        // Sends the current page with first argument 1; the answer arrives in onHandleComplete or
        // onNetError.
        storeRewardListEngin.loadShopStoreList(1, page);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down refresh re-requests the current value of page, not page 1.
        storeRewardListEngin.loadShopStoreList(1, page);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // After an empty page no request is sent; the load-more footer is just closed after 1000
        // ms.
        if (isNoloading) {
            mGv_physicalZone.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshlayout_shop.loadMoreFinish(true);
                }
            }, 1 * 1000);
        } else {
            // Advance and mark the load as load-more so a failure can roll page back, e.g. 1
            // becomes 2, and returns to 1 if the request fails.
            page++;
            isLoadingMore = true;
            referData();
        }
    }

    private void referData() {
        storeRewardListEngin.loadShopStoreList(1, page);
    }

    public interface onLoadingCallBack {
        /**
         * 显示加载数据
         */
        public void onShowLoadingCallBack();

        /**
         * 隐藏加载数据
         */
        public void onHideLoadingCallBack();
    }

    /**
     * Must be called before loadData for the first show call to reach the host.
     */
    public void setLoadingCallBack(CouponZoneFragment.onLoadingCallBack loadingCallBack) {
        this.loadingCallBack = loadingCallBack;
    }

    /**
     * 刷新数据
     *
     */
    public void refreshData(View v) {
        if (loadingCallBack != null) {
            loadingCallBack.onShowLoadingCallBack();
        }
        // page is not reset here, so the retry asks for whatever page was last set.
        getData();
    }
}
