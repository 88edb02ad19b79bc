/*
 * Lists physical store goods in a grid and opens a detail screen for the item tapped. loadData
 * builds the request engine and issues the first request. An optional onLoadingCallBack set by the
 * host shows and hides loading around each request. Each successful response binds a new adapter,
 * sorts the goods so those with a positive number come first and fills the grid. Empty, failed and
 * network-error responses show the no-data view instead. A return from the detail screen with code
 * 2001 and result 0, or a tap on the no-data view, issues the request again.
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
import com.teltavo.sxjf.util.ViewUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.EcionStoreGoodsEntity;
import com.teltavo.sxjf.entity.StoreGoodsEntity;
import com.teltavo.sxjf.net.discover.StoreRewardListEngin;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @Description 实物物品页面
 */
public class PhysicalZoneFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private StoreRewardListEngin storeRewardListEngin;
	@ViewInject(id = R.id.id_stickynavlayout_innerscrollview) private GridViewWithHeaderAndFooter mGv_physicalZone;
	private PhysicalZoneAdapter adapter;
	/**
	 * Every use is null-checked, so loading is shown only if the host calls setLoadingCallBack
	 * before loadData.
	 */
	private onLoadingCallBack loadingCallBack;
	/** 无数据提示 */
	@ViewInject(id = R.id.include_noData, click = "refreshData") private View noDataView;
	@ViewInject(id = R.id.tv_noData) private TextView noDataTv;
	@ViewInject(id = R.id.im_nodata) private ImageView noDataIm;
	
	@Override
	protected void initContentView() {
		View view= LayoutInflater.from(getActivity()).inflate(R.layout.frag_physicalzone, null);
		setContentView(view);
	}

	@Override
	protected void loadData() {
		mGv_physicalZone.setOnItemClickListener(this);
		mGv_physicalZone.setFocusable(false);
		initNet();
		// initNet comes first because getData calls the engine it creates.
		getData();
		if (loadingCallBack != null) {
			loadingCallBack.onShowLoadingCallBack();
		}
	}
	
	private void initNet(){
		storeRewardListEngin = new StoreRewardListEngin() {
			@Override
			protected void onHandleComplete(String result) {
				if (loadingCallBack != null) {
					loadingCallBack.onHideLoadingCallBack();
				}
				NetEntity netEntity = verfyState(result, getActivity());
				if (netEntity != null && netEntity.rcode == 0) {
					EcionStoreGoodsEntity entity = JSON.parseObject(netEntity.data, EcionStoreGoodsEntity.class);
					// A new adapter per response replaces any earlier items, so a reload does not
					// append to old data.
					adapter = new PhysicalZoneAdapter(getMyActivity());
					mGv_physicalZone.setAdapter(adapter);
					// The no-data view is hidden before the list check and shown again below when
					// the list is null or empty.
					noDataView.setVisibility(View.GONE);
					List<StoreGoodsEntity> list = entity.kindRewardList;
					if (list != null && list.size() != 0) {
						comparatorList(list);
						adapter.setDatas(list);
					}else {
						ViewUtil.showNoData(noDataView, noDataTv, noDataIm);
					}
				}else {
					ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv, noDataIm);
				}
			}
			
			@Override
			protected void onNetError() {
				if (loadingCallBack != null) {
					loadingCallBack.onHideLoadingCallBack();
				}
				ViewUtil.showNetError(getActivity(), 1, noDataView, noDataTv, noDataIm);
			}
		};
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Reads the adapter's list at the tapped position, so it relies on the adapter bound by
		// the latest response.
		getExtras().putSerializable("GOODS_DETAILS",(Serializable) adapter.getList().get(position));
		startActivityForResult(GoodsDetailsAct.class,2001);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so the goods are reloaded when the detail screen ends
		// with that result.
		if (requestCode == 2001 && resultCode == 0) {
			getData();
		}
	}
	private void getData(){
		EcionStoreGoodsEntity storeGoodsEntity = new EcionStoreGoodsEntity();
		// Each call builds a fresh request entity with listType 4.
		storeGoodsEntity.listType = 4;
		storeRewardListEngin.loadStoreRewardList(storeGoodsEntity);
	}
	
	public void setLoadingCallBack(onLoadingCallBack loadingCallBack) {
		this.loadingCallBack = loadingCallBack;
	}
	
	public static interface onLoadingCallBack {
		void onShowLoadingCallBack();
        void onHideLoadingCallBack();
	}
	
	private void comparatorList(List<StoreGoodsEntity> list){
		// Sorts in place, so the adapter receives the reordered list. The result depends only on
		// whether each argument's number is positive.
		Collections.sort(list, new Comparator() { 
			@Override
			public int compare(Object object2, Object object1) {
				return compareByNumber((StoreGoodsEntity) object2,(StoreGoodsEntity) object1);
			} 

			// goods with a positive number are placed first
			public int compareByNumber(StoreGoodsEntity hero2, StoreGoodsEntity hero1) {
				// For example, numbers 3 and 0 give 0 - 1 = -1, so the first item goes ahead,
				// while two positives give 0. Collections.sort is stable, so items in each group
				// keep the order they arrived in.
				int flag = (hero2.number > 0 ? 0 : 1) - (hero1.number > 0 ? 0 : 1);
				return flag;
			} 
	    });
	}
	
	public void refreshData(View view){
		if (loadingCallBack != null) {
			loadingCallBack.onShowLoadingCallBack();
		}
    	getData();
    }
	
}
