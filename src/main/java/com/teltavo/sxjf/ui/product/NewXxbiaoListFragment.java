/*
 * Shows a paged, pull-to-refresh product list of the "xx" category under a header image and opens
 * the matching detail screen for a tapped row. loadData builds the header and adapter, creates the
 * request engine and requests page 1. Every reload goes through refreshData with the shared
 * PageNum, which pull-down and the refresh click reset to 1 and pull-up advances. The engine
 * callbacks pass parsed rows to loadingMoreData or set a no-data state on the adapter. A product
 * returned by the detail screen is handed to the adapter in onActivityResult.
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

@SuppressWarnings("deprecation")
public class NewXxbiaoListFragment extends BaseFragment implements RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.lv_product_list, itemClick = "onItemClick")
    private PullListView mLv_product_list;
    @ViewInject(id = R.id.refreshlayout_product_list)
    private PullToRefreshLayout refreshlayout_product_list;
    /**
     * Next page to request, starting at 1; a reply while it is 1 replaces the list instead of
     * appending to it.
     */
    private int PageNum = 1;

    private ProductListEngin productListEngin;
    private NewProductAdapter1 adapter;
    /**
     * True once a page after the first comes back empty; it blocks further load-more requests
     * until a page is parsed again.
     */
    private boolean isNoloading;

    @Override
    protected void initContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_list, null);
        setContentView(view);
    }

    @Override
    protected void loadData() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_product, null);
        // Adding the header before setAdapter keeps older ListView versions working and makes row
        // positions start at 1.
        mLv_product_list.addHeaderView(view);
        ImageView myImageView = (ImageView) view.findViewById(R.id.im_product_image);
        myImageView.setImageResource(R.mipmap.ic_product_suplychain_title);

        refreshlayout_product_list.setOnRefreshListener(this);

        adapter = new NewProductAdapter1(getMyActivity());
        adapter.setOnRefreshClick(this);
        mLv_product_list.setAdapter(adapter);
        // The engine must exist before refreshData calls it.
        initNet();
        showLoading();
        refreshData();
    }

    private void initNet() {
        productListEngin = new ProductListEngin() {
            @Override
            protected void onHandleComplete(String json) {
                hideLoading();
                NetEntity netEntity = verfyState(json, getActivity());
                // A null or unverified reply on page 1 clears the rows and shows no-data flag 3,
                // but on later pages the rows already shown are kept; both indicators are closed
                // either way.
                if (netEntity == null || netEntity.rcode == 1) {// 请求网络失败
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
                        // The reply's dataList is read as a JSON array of ProductEntity.
                        List<ProductEntity> productList = JSON.parseArray(netEntity.dataList, ProductEntity.class);
                        loadingMoreData(productList);
                    }
                }
            }

            @Override
            protected void onNetError() {
                hideLoading();
                // For a later page, PageNum is rolled back after a network error, so a retry
                // fetches the page that failed: failing on page 4 leaves PageNum at 3, and the
                // next pull-up asks for 4 again.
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
        // The header takes position 0, so the tapped row is adapter item position - 1.
        if (position == 0) {
            return;
        }
        ProductEntity productEntity = adapter.getItem(position - 1);
        String activity = productEntity.standardTypeName;
        String SCFNAME = activity != null ? productEntity.scfName : productEntity.scfName;
        getExtras().putInt("ProductEntity", productEntity.standardId);
        getExtras().putString("SCFNAME", SCFNAME);
        getExtras().putString("ACTIVITY", activity);
        // Request code 1300 matches the check in onActivityResult.
        startActivityForResult(NewRegulaerXxbDetailAct.class, 1300);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        PageNum = 1;
        refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No request is sent once every page is loaded; the footer is closed and the toast shown
        // after 1000 ms.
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
        // Reset on every parsed page. An empty later page sets the flag, and PageNum keeps that
        // page number until a refresh sets it back to 1.
        isNoloading = false;
        if (PageNum == 1) {
            adapter.clearData();
            if (myDataList.size() == 0) {
                // On an empty first page a fresh adapter in no-data state 1 replaces the old one,
                // so its refresh-click listener and list view are set again.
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
        productListEngin.requestProductList(PageNum, "xx", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results carrying an Intent for request 1300 are used; a serializable stored under
        // PRODUCT is passed to the adapter to update its row.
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
            // Lets the adapter cancel its timers when the fragment is destroyed.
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
        // Called from the adapter's refresh click; unlike pull-down, it also shows the loading
        // view while page 1 is fetched again.
        PageNum = 1;
        showLoading();
        refreshData();
    }
}
