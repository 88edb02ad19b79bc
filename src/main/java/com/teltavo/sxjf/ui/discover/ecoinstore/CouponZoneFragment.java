/*
 * Lists store goods of list type 1 in a grid and opens a detail screen on tap. The goods come from
 * the server, sorted so those with a positive number come first. loadData wires the grid, builds
 * the request engine and fetches. The engine's callbacks fill a fresh adapter or show error and
 * no-data states in the shared placeholder views. An optional onLoadingCallBack is told to show
 * loading before requests and to hide it when a reply or network error arrives. Returning from the
 * detail screen with result code 0 triggers a reload.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.PhysicalZoneAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.EcionStoreGoodsEntity;
import com.teltavo.sxjf.entity.StoreGoodsEntity;
import com.teltavo.sxjf.net.discover.StoreRewardListEngin;
import com.teltavo.sxjf.util.ViewUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * Description :商城优惠券专区
 */
public class CouponZoneFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * 商品GV
     */
    @ViewInject(id = R.id.id_stickynavlayout_innerscrollview)
    private GridViewWithHeaderAndFooter mGv_physicalZone;
    /**
     * 适配器
     */
    private PhysicalZoneAdapter adapter;
    /**
     * 没有数据时显示的布局
     */
    @ViewInject(id = R.id.include_noData,click = "refreshData")
    private View noDataView;
    /**
     * Text and image inside noDataView, which ViewUtil fills for the load-error, network-error and
     * no-data states.
     */
    @ViewInject(id = R.id.tv_noData)
    private TextView noDataTv;
    @ViewInject(id = R.id.im_nodata)
    private ImageView noDataIm;
    /**
     * 回调
     */
    private onLoadingCallBack loadingCallBack;
    /**
     * 兑换商品列表接口
     */
    private StoreRewardListEngin storeRewardListEngin;

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_physicalzone, null));
    }

    @Override
    protected void loadData() {
        mGv_physicalZone.setOnItemClickListener(this);
        mGv_physicalZone.setFocusable(false);
        adapter = new PhysicalZoneAdapter(getActivity());
        mGv_physicalZone.setAdapter(adapter);
        // initNet must run before getData, which calls the engine that initNet creates.
        initNet();
        getData();
        // loadingCallBack is set only through setLoadingCallBack, so every use checks it for null.
        if(loadingCallBack!=null)
        loadingCallBack.onShowLoadingCallBack();
    }

    /**
     * 初始化接口
     */
    private void initNet() {
        storeRewardListEngin = new StoreRewardListEngin() {

            @Override
            protected void onHandleComplete(String strResult) {
                NetEntity netEntity = verfyState(strResult, getActivity());
                if(loadingCallBack!=null)
                loadingCallBack.onHideLoadingCallBack();
                // No entity, or any rcode other than 0, counts as a load error and leaves the
                // grid's current adapter in place.
                if (netEntity == null || netEntity.rcode != 0) {
                    ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
                    return;
                }

                EcionStoreGoodsEntity ecionStoreGoodsEntity = JSON.parseObject(netEntity.data, EcionStoreGoodsEntity.class);
                // A fresh adapter replaces the one from loadData or from the previous reply, so
                // goods from an earlier load are not kept.
                adapter = new PhysicalZoneAdapter(getMyActivity());
                mGv_physicalZone.setAdapter(adapter);
                noDataView.setVisibility(View.GONE);
                List<StoreGoodsEntity> goodsEntities = ecionStoreGoodsEntity.generalRewardList;
                // A null or empty list shows the no-data state. An empty list still goes on to be
                // sorted and set, leaving the grid empty, while null stops at the next line.
                if (goodsEntities == null || goodsEntities.size() == 0) {
                    ViewUtil.showNoData(noDataView, noDataTv, noDataIm);
                }
                if (goodsEntities == null) return;
                comparatorList(goodsEntities);
                adapter.setDatas(goodsEntities);

            }

            @Override
            protected void onNetError() {
                if(loadingCallBack!=null)
                loadingCallBack.onHideLoadingCallBack();
                ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
            }
        };

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the current adapter's list, which holds the sorted order set in
        // onHandleComplete.
        getExtras().putSerializable("GOODS_DETAILS", (Serializable) adapter.getList().get(position));
        startActivityForResult(GoodsDetailsAct.class, 2001);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2001 is the detail screen opened above. A resultCode of 0, which equals
        // Activity.RESULT_CANCELED, fetches the list again.
        if (2001 == requestCode && 0 == resultCode) {
            getData();
        }
    }
    /**
     * Each call sends a new request whose entity only sets listType to 1.
     */
    private void getData() {
        EcionStoreGoodsEntity ecionStoreGoodsEntity = new EcionStoreGoodsEntity();
        ecionStoreGoodsEntity.listType = 1;
        storeRewardListEngin.loadStoreRewardList(ecionStoreGoodsEntity);
    }

    /**
     * Optional host hook; without it, loading is simply not shown or hidden.
     */
    public void setLoadingCallBack(onLoadingCallBack loadingCallBack) {
        this.loadingCallBack = loadingCallBack;
    }

    /**
     * 可兑换数量大于0的放前面
     * @param list
     */
    private void comparatorList(List<StoreGoodsEntity> list){
        // Collections.sort is stable, so goods keep their server order within each side. For
        // example, numbers 0, 3, 0, 5 become 3, 5, 0, 0.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByNumber((StoreGoodsEntity) lhs, (StoreGoodsEntity) rhs);
            }

            public int compareByNumber(StoreGoodsEntity lhs, StoreGoodsEntity rhs) {
                // Items with a positive number come first; items on the same side compare equal.
                boolean lhsPositive = lhs.number > 0;
                boolean rhsPositive = rhs.number > 0;
                if (lhsPositive == rhsPositive) return 0;
                return lhsPositive ? -1 : 1;
            }
        });

    }

    /**
     * Click handler for noDataView: it shows loading through the callback and repeats the request,
     * so the error or empty screen also works as a retry.
     */
    public void refreshData(View view) {
        if(loadingCallBack!=null)
            loadingCallBack.onShowLoadingCallBack();
        getData();
    }
    /**
     * 加载状态回调
     */
    public interface onLoadingCallBack {
        void onShowLoadingCallBack();

        void onHideLoadingCallBack();
    }

}
