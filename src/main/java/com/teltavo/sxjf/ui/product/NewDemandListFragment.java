/*
 * Shows a paged, pull-to-refresh list of products fetched by ProductListEngin with the fixed
 * arguments "yhq" and 0, where PageNum holds the page being requested. loadData builds the header,
 * adapter and engine, then asks for page 1. Pull-to-refresh, load-more and the adapter's retry
 * callback all go through refreshData. The engine's callbacks either fill the adapter or set a
 * no-data flag, and they close the refresh and load-more indicators. Tapping a row opens a details
 * screen with request code 1300, and the product it returns updates that row in place; the bid
 * button toggles a push tag named after the product's scfName.
 */
package com.teltavo.sxjf.ui.product;

import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.NewProductAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.dialog.OpenPushDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class NewDemandListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, NewProductAdapter.startBidToastCallBack, RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Page number sent with every request: it starts at 1, is reset to 1 on refresh or retry, goes
     * up by one on load-more and is rolled back when a later page fails on the network.
     */
    private int PageNum = 1;

    @ViewInject(id = R.id.lv_product_list, itemClick = "onItemClick")
    private PullListView mLv_product_list;

    @ViewInject(id = R.id.refreshlayout_product_list)
    private PullToRefreshLayout refreshlayout_product_list;

    private NewProductAdapter adapter;
    /**
     * Set when a page after the first comes back empty, so the next load-more only closes the
     * footer instead of requesting; every successful response clears it first.
     */
    private boolean isNoloading;

    private ProductListEngin productListEngin;

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_list, null));
    }

    @Override
    protected void loadData() {
        //上面的条条
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_product, null);
        // This header takes list position 0, which is why onItemClick subtracts one before reading
        // the adapter.
        mLv_product_list.addHeaderView(view);
        ImageView im_product_image = (ImageView) view.findViewById(R.id.im_product_image);
        im_product_image.setImageResource(R.mipmap.ic_product_demand_title);

        refreshlayout_product_list.setOnRefreshListener(this);
        adapter = new NewProductAdapter(getMyActivity());
        adapter.setToastCallBack(this);
        adapter.setOnRefreshClick(this);
        mLv_product_list.setAdapter(adapter);
        // The engine has to exist before refreshData runs, because refreshData calls it directly.
        initNet();
        showLoading();
        refreshData();
    }

    private void initNet() {
        productListEngin = new ProductListEngin() {
            @Override
            protected void onHandleComplete(String str) {
                hideLoading();
                NetEntity net = verfyState(str, getActivity());
                // A non-null result with rcode other than 1 is parsed as a product list; anything
                // else gives no-data flag 3 on the first page, or just closes the load-more footer
                // on later pages.
                if (net != null && net.rcode != 1) {
                    List<ProductEntity> list = JSON.parseArray(net.dataList, ProductEntity.class);
                    loadingMoreData(list);
                } else if (PageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(3);
                    refreshlayout_product_list.refreshFinish(true);
                } else {
                    refreshlayout_product_list.loadMoreFinish(true);
                }
            }
            @Override
            protected void onNetError() {
                hideLoading();
                // A failed first page clears the list and shows no-data flag 2, which the
                // adapter's retry path can recover from through onRefreshClick.
                if (PageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                    refreshlayout_product_list.refreshFinish(true);
                } else {
                    // Rolling back keeps the next load-more on the same page: a failure while
                    // loading page 3 sets PageNum to 2, and the next load-more asks for 3 again.
                    PageNum--;
                    showToast(R.string.net_error);
                    refreshlayout_product_list.loadMoreFinish(true);
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 列表有头部视图，位置需减一
        int pos = i - 1;
        // A negative position means the header itself was tapped, so there is no product to open.
        if (pos < 0) return;
        ProductEntity item = adapter.getItem(pos);
        String onStardTypeName = item.standardTypeName;
        String oldEntName;        //用来操作的name
        // Bracketed text is stripped from scfName only for products that have a standard type
        // name; other names are passed on unchanged.
        if (onStardTypeName != null) {
            oldEntName = StringDateUtil.removeBracketContent(item.scfName);     //需要去除
        } else {
            oldEntName = item.scfName;
        }
        getExtras().putInt("ProductEntity", item.standardId);

        getExtras().putString("SCFNAME", oldEntName);
        getExtras().putString("ACTIVITY", onStardTypeName);

        // The full name is the type name (or an empty string) followed by scfName, so a product
        // with no type gets just its scfName.
        getExtras().putString("ALL_SCFNAME", (item.standardTypeName != null ? item.standardTypeName : "") + item.scfName);
        startActivityForResult(NewDemandDetailsActGai.class, 1300);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        PageNum = 1;
        refreshData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Once the data is exhausted, no request is sent; the footer is closed after a 1000 ms
        // delay and an "all loaded" toast is shown.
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

    /**
     * 加载更多数据
     *
     * @param productList
     */
    private void loadingMoreData(List<ProductEntity> productList) {

        isNoloading = false;
        if (PageNum == 1) {
            adapter.clearData();
            // An empty first page swaps in a new adapter with no-data flag 1, tied to the list
            // view; the setData call below then runs on this new adapter.
            if (productList.size() == 0) {
                adapter = new NewProductAdapter(getActivity());
                adapter.setToastCallBack(this);
                adapter.setOnRefreshClick(this);
                adapter.setNoDataFlag(1);
                mLv_product_list.setAdapter(adapter);
                adapter.setPullListView(mLv_product_list);
            }
        } else {
            // An empty page after the first marks the end of the data, so later load-more calls
            // stop requesting.
            if (productList.size() == 0) {
                isNoloading = true;
            }
        }
        adapter.setData(productList);
        // Both indicators are closed here, because this method handles refresh results and
        // load-more results alike.
        refreshlayout_product_list.loadMoreFinish(true);
        refreshlayout_product_list.refreshFinish(true);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        productListEngin.requestProductList(PageNum, "yhq", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the details screen that carry data are handled; the returned PRODUCT
        // replaces the matching row.
        if (requestCode != 1300 || data == null) return;
        ProductEntity newPro = (ProductEntity) data.getExtras().getSerializable("PRODUCT");
        if (newPro != null) {
            adapter.setmListView(mLv_product_list);
            adapter.updateItemData(newPro);
        }
    }

    @Override
    public void onStartBidClick(ProductEntity entity) {  //Toast 这里接收点击后的
        NotificationManagerCompat notification = NotificationManagerCompat.from(getActivity());
        boolean isOpened = notification.areNotificationsEnabled();   //判断是否开通推送
        // An account id of 0 means no one is logged in, so the login screen opens with isLogin set
        // instead of changing the subscription.
        if (AccountHelper.loadAccount(getActivity()).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            if (!isOpened) {
                new OpenPushDialog(getActivity()).show();
            } else {
                List<String> tags = new ArrayList<>();
                tags.add(entity.scfName);                  //有关闭，开通的属性
                // The application's history list records which scfNames are subscribed: a name
                // already present has its push tag deleted and is removed; otherwise the tag is
                // set and the name is added.
                if (YTZApplication.getInstance().getHistoryList() != null && YTZApplication.getInstance().getHistoryList().contains(entity.scfName)) {
                    PushManager.delTags(getActivity(), tags);
                    YTZApplication.getInstance().getHistoryList().remove(entity.scfName);
                    showToast("已关闭");
                } else {
                    showToast("已开通");
                    PushManager.setTags(getActivity(), tags);
                    YTZApplication.getInstance().getHistoryList().add(entity.scfName);
                }
                // The row is redrawn so that it shows the new subscription state.
                adapter.setmListView(mLv_product_list);
                adapter.updateItemData(entity);
            }
        }
    }

    /**
     * 当返回 err 时候， 进行刷新
     */
    @Override
    public void onRefreshClick() {
        // A retry from the error view always starts again from page 1 and shows the loading
        // indicator until the engine responds.
        PageNum = 1;
        showLoading();
        refreshData();
    }
}
