/*
 * Shows a paged, pull-to-refresh list of supply-chain products under a header image and opens a
 * detail screen for a tapped row. loadData adds the header, attaches the adapter, creates the
 * request engine and asks for page 1. Pull-down, pull-up and the adapter's refresh click all go
 * through refreshData and share PageNum. The engine's callbacks either hand parsed rows to
 * loadingMoreData or put the adapter into a no-data state, then finish the pull indicators. The
 * detail screen can send a changed product back through onActivityResult, which passes it to the
 * adapter.
 */
package com.teltavo.sxjf.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.NewProductAdapter1;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.LogUtil;

/**
 * 供应链金融
 */
@SuppressWarnings("deprecation")
public class NewSuplyListFragment extends BaseFragment implements RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.lv_product_list, itemClick = "onItemClick")
    private PullListView mLv_product_list;
    @ViewInject(id = R.id.refreshlayout_product_list)
    private PullToRefreshLayout refreshlayout_product_list;
    /**
     * Page sent with the next request, starting at 1; page 1 means the list is replaced rather
     * than extended.
     */
    private int PageNum = 1;

    private ProductListEngin productListEngin;
    private NewProductAdapter1 adapter;
    /**
     * Set when a later page comes back empty; while set, pull-up only closes the footer and shows
     * a toast instead of sending a request.
     */
    private boolean isNoloading;

    @Override
    protected void initContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_list, null);
        setContentView(view);
    }

    @Override
    protected void loadData() {
        // The header is added before setAdapter, as older ListView versions reject addHeaderView
        // after an adapter is set; it also shifts every row position by one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_product, null);
        mLv_product_list.addHeaderView(view);
        ImageView myImageView = (ImageView) view.findViewById(R.id.im_product_image);
        myImageView.setImageResource(R.mipmap.ic_product_suplychain_title);

        refreshlayout_product_list.setOnRefreshListener(this);

        adapter = new NewProductAdapter1(getMyActivity());
        adapter.setOnRefreshClick(this);
        mLv_product_list.setAdapter(adapter);
        // initNet has to run before refreshData, which calls the engine that initNet creates.
        initNet();
        showLoading();
        refreshData();
    }

    private void initNet() {
        // The callbacks read PageNum when the reply arrives, so they act on the page that was last
        // requested.
        productListEngin = new ProductListEngin() {
            @Override
            protected void onHandleComplete(String json) {
                hideLoading();
                NetEntity netEntity = verfyState(json, getActivity());
                if (netEntity == null || netEntity.rcode == 1) {// 请求网络失败
                    // Only a failed first page wipes the list and shows no-data flag 3; a failed
                    // later page keeps the rows already shown.
                    if (PageNum == 1) {
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    refreshlayout_product_list.loadMoreFinish(true);
                    refreshlayout_product_list.refreshFinish(true);
                } else {
                    if (netEntity.rcode == 1) {//无数据
                        ;
                    } else {// 请求网络成功
                        // dataList is parsed as a JSON array of ProductEntity and handed on as one
                        // page.
                        List<ProductEntity> productList = JSON.parseArray(netEntity.dataList, ProductEntity.class);
                        loadingMoreData(productList);
                    }
                }
            }

            @Override
            protected void onNetError() {
                hideLoading();
                // A network error on page 1 shows flag 2. On a later page, PageNum is stepped back
                // so the next pull-up asks for the same page again: if page 3 fails, PageNum
                // returns to 2 and the next load-more requests 3.
                if (PageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                    refreshlayout_product_list.refreshFinish(true);
                } else {
                    PageNum--;
                    showToast(R.string.net_error);
                    refreshlayout_product_list.loadMoreFinish(true);
                }
            }
        };
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view, so rows start at 1 and map to adapter index position - 1;
        // tapping position 3 opens item 2.
        if (position < 1) return;
        ProductEntity productEntity = adapter.getItem(position - 1);
        String activity = productEntity.standardTypeName;
        String SCFNAME = activity != null ? productEntity.scfName : productEntity.scfName;
        // Id, name and type name travel in the extras; 1300 is the request code that
        // onActivityResult checks.
        getExtras().putInt("ProductEntity", productEntity.standardId);
        getExtras().putString("SCFNAME", SCFNAME);
        getExtras().putString("ACTIVITY", activity);
        startActivityForResult(NewRegulaerDetailAct.class, 1300);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        PageNum = 1;
        refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // When every page is loaded no request is sent; after 1000 ms the footer closes and the
        // toast shows. Otherwise the next page is requested.
        if (isNoloading) {
            mLv_product_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshlayout_product_list.loadMoreFinish(true);
                    showToast("已加载全部");
                }
            }, 1000);
        } else {
            PageNum++;
            refreshData();
        }
    }

    private void loadingMoreData(List<ProductEntity> myDataList) {
        // Cleared on each parsed page, so a refresh made after the end of the data lets load-more
        // work again. Example: pages 1 and 2 hold rows and page 3 is empty, so the flag is set and
        // PageNum stays at 3 until a refresh resets it.
        isNoloading = false;
        if (PageNum == 1) {
            adapter.clearData();
            if (myDataList.size() == 0) {
                // An empty first page replaces the adapter with a new one in no-data state 1 and
                // attaches it to the list, so the refresh-click listener has to be set again on
                // the new instance.
                adapter = new NewProductAdapter1(getActivity());
                adapter.setOnRefreshClick(this);
                adapter.setNoDataFlag(1);
                mLv_product_list.setAdapter(adapter);
                adapter.setPullListView(mLv_product_list);
            }
        } else {
            if (myDataList.size() == 0) {
                isNoloading = true;
            }
        }
        adapter.setData(myDataList);
        refreshlayout_product_list.loadMoreFinish(true);
        refreshlayout_product_list.refreshFinish(true);
    }

    private void refreshData() {
        productListEngin.requestProductList(PageNum, "gyl", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the detail screen started with 1300 that carry an Intent are used; a
        // serializable stored under PRODUCT is passed to the adapter so it can update its row.
        if (requestCode == 1300 && data != null) {
            Bundle bundle = data.getExtras();
            ProductEntity productEntity = (ProductEntity) bundle.getSerializable("PRODUCT");
            if (productEntity != null) {
                adapter.setmListView(mLv_product_list);
                adapter.updateItemData(productEntity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Lets the adapter cancel its timers once the fragment is destroyed.
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("onPause", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("onStop", "onStop");
    }

    @Override
    public void onRefreshClick() {
        // Called from the adapter's refresh click; it restarts from page 1 like pull-down but also
        // shows the loading view.
        PageNum = 1;
        showLoading();
        refreshData();
    }
}
