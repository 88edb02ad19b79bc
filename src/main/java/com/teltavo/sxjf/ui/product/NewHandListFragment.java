/*
 * Runs the same paged-list flow as the fragment above, but with its own header image, request
 * argument and detail screen, and adds a per-product subscribe toggle. The adapter is built with
 * the true flag and registered through setToastCallBack, so its button taps arrive at
 * onStartBidClick. That method requires a logged-in account and enabled notifications, then adds
 * or removes the product name both as a push tag and in the application's history list. PageNum
 * and isNoloading control paging: pull-down and retry go back to page 1, load-more moves forward,
 * a failed later page steps back, and an empty later page stops further requests. Detail results
 * with request code 1300 update the matching row.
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
import com.teltavo.sxjf.adapter.NewProductAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.dialog.OpenPushDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 新手标
 *
 */

public class NewHandListFragment extends BaseFragment implements AdapterView.OnItemClickListener, NewProductAdapter.startBidToastCallBack, RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.refreshlayout_product_list)
    private PullToRefreshLayout refreshlayout_product_list;

    @ViewInject(id = R.id.lv_product_list, itemClick = "onItemClick")
    private PullListView mLv_product_list;

    private ProductListEngin   productListEngin;
    private NewProductAdapter  adapter;
    /**
     * 1-based page number; the callbacks read it to handle first-page and later-page responses
     * differently.
     */
    private int                PageNum          = 1;
    /**
     * Set by an empty later page so load-more stops sending requests; cleared on the next parsed
     * response.
     */
    private boolean isNoloading;

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_product_list,
                null));

    }

    @Override
    protected void loadData() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_product, null);
        // The header fills list position 0, so onItemClick ignores it and shifts positions down by
        // one.
        mLv_product_list.addHeaderView(view);
        ImageView im_product_image = (ImageView) view.findViewById(R.id.im_product_image);
        im_product_image.setImageResource(R.mipmap.ic_product_demand_title);
        //下拉刷新监听
        refreshlayout_product_list.setOnRefreshListener(this);

        // The true flag, the toast callback and the retry listener are applied again when
        // loadingMoreData rebuilds the adapter.
        adapter = new NewProductAdapter(getMyActivity(), true);
        adapter.setToastCallBack(this);
        adapter.setOnRefreshClick(this);
        mLv_product_list.setAdapter(adapter);

        // The engine must exist before refreshData uses it.
        initNet();

        showLoading();

        refreshData();
    }

    /**
     * 初始化网络请求引擎
     */
    private void initNet() {
        productListEngin = new ProductListEngin() {

            @Override
            protected void onHandleComplete(String response) {
                hideLoading();
                NetEntity pickEntity = verfyState(response, getActivity());
                // A null entity or rcode 1 clears the rows and shows flag 3 only on page 1; both
                // spinners close in every case.
                if (pickEntity == null || pickEntity.rcode == 1) {
                    if (PageNum == 1) {
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    refreshlayout_product_list.loadMoreFinish(true);
                    refreshlayout_product_list.refreshFinish(true);
                }
                else {
                    // Parses dataList as a ProductEntity array for loadingMoreData.
                    List<ProductEntity> mList = JSON.parseArray(pickEntity.dataList, ProductEntity.class);
                    loadingMoreData(mList);
                }

            }

            @Override
            protected void onNetError() {
                // On page 1 the list is cleared to flag 2; on a later page the rows stay and
                // PageNum drops back, so the next load-more asks for the same page again.
                if (PageNum == 1) {
                    hideLoading();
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the header; list position n shows adapter item n-1.
        if (position < 1) return;
        ProductEntity product = adapter.getItem(position - 1);
        String scfName = "";
        // Brackets are removed from scfName only when standardTypeName is present; otherwise
        // scfName is sent unchanged.
        if (product.standardTypeName != null){
            scfName = StringDateUtil.removeBracketContent(product.scfName);
        } else {
            scfName = product.scfName;
        }

        getExtras().putInt("ProductEntity", product.standardId);
        getExtras().putString("SCFNAME", scfName);
        // ACTIVITY is always this fixed label here and is never taken from the name.
        getExtras().putString("ACTIVITY", "新手标");
        // Joins standardTypeName (empty if null) with the raw scfName; for example, type "A" and
        // name "B(x)" give "AB(x)".
        getExtras().putString("ALL_SCFNAME", (product.standardTypeName != null ? product.standardTypeName : "") + product.scfName);
        // Request code 1300 is handled in onActivityResult.
        startActivityForResult(NewDemandDetailsActGai.class, 1300);

    }


    /**
     * 下拉加载监听
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down restarts at page 1, so the next response clears the list.
        PageNum = 1;
        refreshData();
    }

    /**
     * 上拉刷新
     *
     * @param pullToRefreshLayout
     */

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Once the end is reached, the spinner closes after 1000 ms with a toast and no request is
        // sent.
        if (isNoloading) {
            mLv_product_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshlayout_product_list.loadMoreFinish(true);
                    showToast("已加载全部");
                }
            }, 1000);
        } else {
            // Raised before the request; onNetError lowers it again if the request fails.
            PageNum++;
            refreshData();
        }
    }

    /**
     * 加载完成后更新UI
     *
     * @param mList
     */
    private void loadingMoreData(List<ProductEntity> mList) {
        isNoloading = false;
        // On page 1 the old rows are cleared before the new ones are set.
        if (PageNum == 1) {
            adapter.clearData();
            if (mList.size() == 0) {
                // An empty first page replaces the adapter with a new one built the same way and
                // showing flag 1.
                adapter = new NewProductAdapter(getMyActivity(), true);
                adapter.setToastCallBack(this);
                adapter.setOnRefreshClick(this);
                adapter.setNoDataFlag(1);
                mLv_product_list.setAdapter(adapter);
                adapter.setPullListView(mLv_product_list);
            }
        } else {
            // An empty later page marks the end of the data.
            if (mList.size() == 0) {
                isNoloading = true;
            }
        }

        adapter.setData(mList);
        // Both spinners close because this method serves both pull-down and load-more.
        refreshlayout_product_list.loadMoreFinish(true);
        refreshlayout_product_list.refreshFinish(true);
    }

    /**
     * 请求当前页数据
     */
    private void refreshData() {
        // Requests the current page; the string and the 0 are the same on every call.
        productListEngin.requestProductList(PageNum, "nyhq", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1300:
                // If the detail screen finishes without an intent, nothing changes.
                if (data == null) return;
                ProductEntity product = (ProductEntity) data.getExtras().getSerializable("PRODUCT");
                if (product != null) {
                    // The list view is passed in before updateItemData receives the product
                    // returned under PRODUCT.
                    adapter.setmListView(mLv_product_list);
                    adapter.updateItemData(product);
                }
                break;
        }
    }

    @Override
    public void onStartBidClick(ProductEntity product) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getActivity());
        // Read before the login check but used only after it.
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();

        // An account id of 0 counts as not logged in: the login screen opens with isLogin set and
        // the subscription is left unchanged.
        if (AccountHelper.loadAccount(getActivity()).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
            return;
        }
        // With notifications off, a dialog is shown and neither the tag nor the history list
        // changes.
        if (!isEnabled){
            OpenPushDialog mOpenPushDialog = new OpenPushDialog(getActivity());
            mOpenPushDialog.show();
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(product.scfName);
        // Works as a toggle on scfName: a name already in the history list is removed as a push
        // tag and from the list; otherwise it is added to both.
        if (YTZApplication.getInstance().getHistoryList() != null && YTZApplication.getInstance().getHistoryList().contains(product.scfName)){
            PushManager.delTags(getActivity(), list);
            YTZApplication.getInstance().getHistoryList().remove(product.scfName);
            showToast("已关闭");
        } else {
            showToast("已开通");
            PushManager.setTags(getActivity(), list);
            YTZApplication.getInstance().getHistoryList().add(product.scfName);
        }

        // The product's row is then updated through the adapter, as after a detail result.
        adapter.setmListView(mLv_product_list);
        adapter.updateItemData(product);
    }

    /**
     * 点击重试的对调
     */
    @Override
    public void onRefreshClick() {
        // Retry reloads page 1 with the loading indicator shown; the response handlers hide it.
        PageNum = 1;
        showLoading();
        refreshData();
    }
}
