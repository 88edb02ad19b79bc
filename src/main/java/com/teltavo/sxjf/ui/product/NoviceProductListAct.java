/*
 * Activity listing novice products page by page under a header image, with pull-to-refresh,
 * load-more and a refresh click on the adapter. onCreate lays out the screen, attaches the
 * adapter, creates the request engine and asks for page 1. The engine's callbacks either turn the
 * reply into rows through loadingMoreData or set a no-data state, using PageNum to tell a reload
 * from an appended page. A tap opens a detail screen for most products, and a product sent back
 * from that screen is passed to the adapter.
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
import com.teltavo.sxjf.adapter.NewProductAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.ProductListEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 新手标的项目列表
 */
@SuppressWarnings("deprecation")
public class NoviceProductListAct extends YTZBaseActivity implements AdapterView.OnItemClickListener, RefreshClickListener, PullToRefreshLayout.OnRefreshListener {

    @ViewInject(id = R.id.lv_product_list, itemClick = "onItemClick")
    private PullListView mLv_product_list;
    @ViewInject(id = R.id.refreshlayout_product_list)
    private PullToRefreshLayout refreshlayout_product_list;
    /**
     * Next page to request; 1 marks a full reload, higher values append.
     */
    private int PageNum = 1;

    private ProductListEngin productListEngin;
    private NewProductAdapter adapter;
    /**
     * Set when a later page returns no rows, after which pull-up only closes the footer and shows
     * a toast.
     */
    private boolean isNoloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("新手项目", false, R.string.empty);
        setContentLayout(R.layout.fragment_product_list);
        View view = LayoutInflater.from(this).inflate(R.layout.header_product, null);
        ImageView myImageView = (ImageView) view.findViewById(R.id.im_product_image);
        myImageView.setImageResource(R.mipmap.ic_product_novice_title);
        // Row positions start at 1 because this header sits at position 0.
        mLv_product_list.addHeaderView(view);
        adapter = new NewProductAdapter(this);
        mLv_product_list.setAdapter(adapter);
        adapter.setOnRefreshClick(this);
        refreshlayout_product_list.setOnRefreshListener(this);
        // initNet creates the engine that refreshData uses, so it has to run first.
        initNet();
        refreshData();
        showCustomLoading();
    }

    @Override
    protected void initData() {

    }

    private void initNet() {
        productListEngin = new ProductListEngin() {
            @Override
            protected void onHandleComplete(String json) {
                hideCustomLoading();
                NetEntity netEntity = verfyState(json, NoviceProductListAct.this);
                // On a null or unverified response page 1 clears rows and shows no-data flag 3,
                // and both indicators finish.
                if (netEntity == null || netEntity.rcode == 1) {// 请求网络失败
                    if (PageNum == 1) {
                        adapter.clearData();
                        adapter.setNoDataFlag(3);
                    }
                    refreshlayout_product_list.loadMoreFinish(true);
                    refreshlayout_product_list.refreshFinish(true);
                } else {
                    if (netEntity.rcode == 1) {//无数据
                    } else {// 请求网络成功
                        List<ProductEntity> productList = JSON.parseArray(netEntity.dataList, ProductEntity.class);
                        loadingMoreData(productList);
                    }
                }
            }

            @Override
            protected void onNetError() {
                hideCustomLoading();
                // A network error on page 1 shows no-data flag 2. For a later page, PageNum is
                // decremented so the next pull-up retries the same page: if page 2 fails, PageNum
                // goes back to 1 and the next load-more requests 2 again.
                if (PageNum == 1) {
                    adapter.clearData();
                    adapter.setNoDataFlag(2);
                } else {
                    PageNum--;
                    showToast(R.string.net_error);
                    refreshlayout_product_list.loadMoreFinish(true);
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看
        if (position < 1) return;
        // The header occupies position 0, so the row is item position - 1.
        ProductEntity productEntity = adapter.getItem(position - 1);
        // Products with an id below 2113 only show a toast and open nothing.
        if (productEntity.standardId < 2113) {
            showToast("仅限投资该标的用户查看");
        } else {
            // The first bracketed part of scfName becomes ACTIVITY. When it exists, SCFNAME is the
            // type name plus scfName with that part removed; when it is null, SCFNAME is the type
            // name plus the whole scfName. ALL_SCFNAME always keeps the full name.
            String activity = StringDateUtil.getFirstBracketContent(productEntity.scfName);
            String str = activity != null ? StringDateUtil.removeBracketContent(productEntity.scfName) : productEntity.scfName;
            getExtras().putInt("ProductEntity", productEntity.standardId);
            getExtras().putString("SCFNAME", productEntity.standardTypeName + str);
            getExtras().putString("ACTIVITY", activity);
            getExtras().putString("ALL_SCFNAME", productEntity.standardTypeName + productEntity.scfName);
            // 1300 is the request code that onActivityResult checks.
            startActivityForResult(NewDemandDetailsAct.class, 1300);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        PageNum = 1;
        refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Once all pages are loaded no request is sent; after 1000 ms the footer closes and the
        // toast appears. Otherwise PageNum advances and the next page is requested.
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
        // The flag is cleared on each parsed page, so a refresh after the end of the data makes
        // load-more work again.
        isNoloading = false;
        if (PageNum == 1) {
            adapter.clearData();
            if (myDataList.size() == 0) {
                // An empty first page swaps in a new adapter in no-data state 1 and attaches it to
                // the list view.
                adapter = new NewProductAdapter(this);
                adapter.setNoDataFlag(1);
                mLv_product_list.setAdapter(adapter);
                adapter.setPullListView(mLv_product_list);
            }
        } else {
            if (myDataList.size() == 0) {
                isNoloading = true;
            }
        }
        // Rows go to whichever adapter is current, including the one just created.
        adapter.setData(myDataList);
        refreshlayout_product_list.loadMoreFinish(true);
        refreshlayout_product_list.refreshFinish(true);
    }

    private void refreshData() {
        productListEngin.requestProductList(PageNum, "nyhq", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request 1300 that carry an Intent are read; a serializable stored under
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
            // Lets the adapter cancel its timers when the activity is destroyed.
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onRefreshClick() {
        // Called from the adapter's refresh click; it reloads from page 1 and shows the custom
        // loading view.
        PageNum = 1;
        refreshData();
        showCustomLoading();
    }
}
