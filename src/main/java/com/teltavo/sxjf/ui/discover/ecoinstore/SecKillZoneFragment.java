/*
 * Shows a grid of seckill reward goods fetched through StoreRewardListEngin, with in-stock items
 * listed before sold-out ones. loadData builds the engine callbacks in initNet and then requests
 * with listType 2. Each response hides the host's loading indicator and then either fills a fresh
 * adapter, shows the no-data view, or shows an error. Tapping an item opens GoodsDetailsAct for a
 * result, and coming back with result code 0 requests the list again; tapping the no-data view
 * does the same through refreshData.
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

public class SecKillZoneFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	@ViewInject(id = R.id.id_stickynavlayout_innerscrollview)
	private GridViewWithHeaderAndFooter mGv_physicalZone;

	private PhysicalZoneAdapter adapter;

	public interface onLoadingCallBack {
		public void onShowLoadingCallBack();

		public void onHideLoadingCallBack();
	}
	private  StoreRewardListEngin storeRewardListEngin;
	/**
	 * Optional host hook for the loading indicator; every show and hide call checks it for null,
	 * so the fragment works without one.
	 */
	private onLoadingCallBack loadingCallBack;

	/**
	 * refreshData is named as this view's click handler, so tapping the empty or error state
	 * retries the load.
	 */
	@ViewInject(id = R.id.include_noData, click = "refreshData")
	private View noDataView;

	@ViewInject(id = R.id.tv_noData)
	private TextView noDataTv;

	@ViewInject(id = R.id.im_nodata)
	private ImageView noDataIm;

	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_physicalzone, null));
	}

	@Override
	protected void loadData() {

		mGv_physicalZone.setOnItemClickListener(this);
		mGv_physicalZone.setFocusable(false);

		// initNet must run before getData, because getData calls the engine that initNet creates.
		initNet();
		getData();

		if(loadingCallBack != null)
			loadingCallBack.onShowLoadingCallBack();
	}

	private void initNet() {
		storeRewardListEngin = new StoreRewardListEngin() {

			@Override
			protected void onNetError() {
				if(loadingCallBack != null)
					loadingCallBack.onHideLoadingCallBack();
				ViewUtil.showNetError(getActivity(), 1, noDataView,
						noDataTv, noDataIm);
			}

			@Override
			protected void onHandleComplete(String result) {
				if(loadingCallBack != null)
					loadingCallBack.onHideLoadingCallBack();

				// Only a non-null result with rcode 0 is read as a list; any other outcome goes to
				// the load-error view.
				NetEntity dto = verfyState(result, getActivity());

				if (dto != null&& dto.rcode==0) {// 正常

					EcionStoreGoodsEntity entitry = JSON.parseObject(
							dto.data, EcionStoreGoodsEntity.class);
					// A new adapter is built and attached on every successful response, so old
					// rows are dropped rather than merged.
					adapter = new PhysicalZoneAdapter(getMyActivity());
					mGv_physicalZone.setAdapter(adapter);


					// The empty view is hidden first and is shown again below only if the list is
					// empty.
					noDataView.setVisibility(View.GONE);
					List<StoreGoodsEntity> datas = entitry.secKillRewardList;

					if (datas == null || datas.size() == 0) {
					   ViewUtil
								.showNoData(noDataView, noDataTv,
										noDataIm);
					} else {
					    comparatorList(datas);
						adapter.setDatas(datas);
					}


				} else {// 服务器错误
					   ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv,
							  noDataIm);
				}
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The whole item is passed, so the cast needs StoreGoodsEntity to be Serializable; request
		// code 2001 links the result back to onActivityResult.
		getExtras().putSerializable("GOODS_DETAILS", (Serializable) adapter.getList().get(position));
		startActivityForResult(GoodsDetailsAct.class, 2001);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is Activity.RESULT_CANCELED, which a back press returns, so leaving the
		// detail screen reloads the list.
		if (requestCode == 2001 && resultCode == 0) {
			getData();
		}
	}

	private void getData() {
		EcionStoreGoodsEntity entity = new EcionStoreGoodsEntity();
		entity.listType=2;
		storeRewardListEngin.loadStoreRewardList(entity);
	}

	public void setLoadingCallBack(onLoadingCallBack callBack) {
		this.loadingCallBack = callBack;
	}
	/**
	 * Sorts in place by stock only: items with number above 0 come before those at 0 or below.
	 * Ties compare equal, and Collections.sort is stable, so server order is kept within each
	 * group; numbers 0, 3, -1, 5 become 3, 5, 0, -1.
	 */
	private void  comparatorList(List<StoreGoodsEntity> list){
		Collections.sort(list, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				StoreGoodsEntity user0 = (StoreGoodsEntity) arg0;
				StoreGoodsEntity user1 = (StoreGoodsEntity) arg1;
				int flag = compareByNumber(user0, user1);
				return flag;
			}

			public int compareByNumber(StoreGoodsEntity user0,
					StoreGoodsEntity user1) {
				int flag = 0;
				if (user0.number > 0 && user1.number <= 0) {// 未买完的
					flag = -1;
				} else if (user0.number <= 0 && user1.number > 0) {
					flag = 1;
				}
				return flag;
			}
		});
	}
	/**
	 * Click handler for the no-data view; it shows the host's loading indicator and then repeats
	 * the same listType 2 request.
	 */
	public void refreshData(View v){
		if(loadingCallBack != null)
			loadingCallBack.onShowLoadingCallBack();
		getData();
	}

}
