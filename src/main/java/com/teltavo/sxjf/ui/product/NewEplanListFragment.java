/*
 * Shows a paged product list under a header image: a ProductListEngin subclass fetches pages and a
 * NewProductAdapter displays them. loadData wires up the header, the pull-to-refresh listener and
 * the adapter, then calls initNet before the first refreshData, because refreshData calls the
 * engine that initNet creates. PageNum is shared between the callbacks: pull-down and the retry
 * click reset it to 1, load-more raises it, and the response handlers read it to choose between
 * clearing the list and keeping rows. isNoloading is set when a later page comes back empty and
 * makes load-more answer locally until the next parsed response. Tapping a row opens a detail
 * screen with request code 1300, and its result updates the matching row.
 */
package com.teltavo.sxjf.ui.product;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.NewProductAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class NewEplanListFragment extends BaseFragment implements RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * 1-based page number sent with each request; the callbacks also read it to tell a first-page
     * response from a later one.
     */
    private int PageNum = 1;

    @ViewInject(id = R.id.refreshlayout_product_list)
    private PullToRefreshLayout refreshlayout_product_list;

    /**
     * The itemClick value names the onItemClick method below, so the two names must stay the same.
     */
    @ViewInject(id = R.id.lv_product_list, itemClick = "onItemClick")
    private PullListView mLv_product_list;

    private ProductListEngin productListEngin;

    private NewProductAdapter adapter;

    /**
     * True after a later page returned no rows; loadingMoreData clears it at the start of every
     * parsed response.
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
        // The header takes list position 0, which is why onItemClick skips position 0 and
        // subtracts one before indexing the adapter.
        mLv_product_list.addHeaderView(view);
        ImageView im_product_image = (ImageView) view.findViewById(R.id.im_product_image);
        im_product_image.setImageResource(R.mipmap.ic_product_eplan_title);
        //下拉刷新监听
        refreshlayout_product_list.setOnRefreshListener(this);

        adapter = new NewProductAdapter(getMyActivity());
        adapter.setOnRefreshClick(this);
        mLv_product_list.setAdapter(adapter);

        // Must come before refreshData, which calls the engine created here.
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
                // A null entity or rcode 1 is handled as a failed response: only the first page
                // clears the list and shows flag 3, but both spinners are closed either way.
                if (pickEntity == null || pickEntity.rcode == 1) {
                    if (PageNum == 1) {
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    refreshlayout_product_list.loadMoreFinish(true);
                    refreshlayout_product_list.refreshFinish(true);
                } else {
                    // dataList is parsed as a JSON array of ProductEntity and passed on for
                    // first-page or later-page handling.
                    List<ProductEntity> mList = JSON.parseArray(pickEntity.dataList, ProductEntity.class);
                    loadingMoreData(mList);
                }

            }

            @Override
            protected void onNetError() {
                // A failed first page replaces the list with the error state (flag 2). A failed
                // later page keeps the loaded rows, steps PageNum back and ends the load-more spinner.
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

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is the header, so adapter row n sits at list position n+1; for example,
        // position 3 reads item 2.
        if (position < 1) return;
        ProductEntity product = adapter.getItem(position - 1);

        // Entries with standardId below 2113 only show a toast and never open the detail screen.
        if(product.standardId < 2113)
        {
            showToast("仅限投资该标的用户查看");
            return;
        }

        // If scfName has a bracketed part, that part is sent as ACTIVITY and removed from the name
        // sent as SCFNAME; if it has none, the full name is sent and ACTIVITY is null.
        String activityString = StringDateUtil.getFirstBracketContent(product.scfName);
        String scfName = "";
        if (activityString != null){
            scfName = StringDateUtil.removeBracketContent(product.scfName);
        } else {
            scfName = product.scfName;
        }
        getExtras().putInt("ProductEntity", product.standardId);
        getExtras().putString("SCFNAME", scfName);
        getExtras().putString("ACTIVITY", activityString);
        // Request code 1300 is matched in onActivityResult.
        startActivityForResult(NewRegulaerDetailAct.class, 1300);
    }

    /**
     * 下拉加载监听
     *
     * @param pullToRefreshLayout
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always restarts at page 1, so the response clears the old rows.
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

        // At the end of the data, the spinner is closed after 1000 ms without sending a request.
        if (isNoloading) {
            mLv_product_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshlayout_product_list.loadMoreFinish(true);
                    showToast("已加载全部");
                }
            }, 1000);
        } else {
            // The page is advanced before the request; if it fails, onNetError steps it back so
            // the next load-more asks for the same page.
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
        // For the first page the old rows are cleared; if the page is also empty, a new adapter
        // with flag 1 is installed on the list.
        if (PageNum == 1) {
            adapter.clearData();
            if (mList.size() == 0) {
                adapter = new NewProductAdapter(getActivity());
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
        // Both spinners are closed here because this path serves both pull-down and load-more.
        refreshlayout_product_list.loadMoreFinish(true);
        refreshlayout_product_list.refreshFinish(true);
    }

    /**
     * 请求当前页数据
     */
    private void refreshData() {
        // Requests the page in PageNum; the other two arguments are the same on every call.
        productListEngin.requestProductList(PageNum, "yjh", 0);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1300:
                // If the detail screen finishes without an intent, nothing is updated.
                if (data == null) return;
                ProductEntity product = (ProductEntity) data.getExtras().getSerializable("PRODUCT");
                if (product != null) {
                    // The list view is passed to the adapter before updateItemData receives the
                    // product returned under key PRODUCT.
                    adapter.setmListView(mLv_product_list);
                    adapter.updateItemData(product);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if loadData never ran; otherwise its timers are cancelled when the
        // fragment is destroyed.
        if(adapter != null){
            adapter.cancelAllTimers();
        }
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
