/*
 * Shows a paged, pull-to-refresh list of coupon-zone goods fetched from StoreRewardListEnginQx,
 * with 0 as the first argument. loadData attaches a single adapter, builds the engine callbacks
 * and requests the current page. The shared fields page, isLoadingMore and isNoloading tie each
 * asynchronous response to the kind of request that caused it. A successful page is handed to
 * loadingMoreData, and failures roll back a load-more page step. Every response path ends the
 * refresh and load-more animations. Tapping an item opens GoodsDetailsActqx with the item's id,
 * and coming back with result code 0 reloads from page 1.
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

/**
 * 券息专区—全部
 */
public class CouponZoneFragmentAll extends BaseFragment  implements AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener {

	@ViewInject(id = R.id.id_stickynavlayout_innerscrollview,itemClick="onItemClick")
	private PullListView mGv_physicalZone;

	private PhysicalZoneAdapterQx adapter;
	private  StoreRewardListEnginQx storeRewardListEngin;
	private CouponZoneFragment.onLoadingCallBack loadingCallBack;
	@ViewInject(id = R.id.include_noData, click = "refreshData")
	private View noDataView;

	@ViewInject(id = R.id.tv_noData)
	private TextView noDataTv;

	@ViewInject(id = R.id.im_nodata)
	private ImageView noDataIm;

	@ViewInject(id = R.id.refreshlayout_shop)
	private PullToRefreshLayout refreshlayout_shop;

	/**
	 * Page to request next, starting at 1; onLoadMore advances it before sending, and the error
	 * paths step it back.
	 */
	private int page = 1;
	/**
	 * Set once a page after the first comes back empty; while it is true, load-more sends no
	 * request.
	 */
	private boolean isNoloading=false;
	/**
	 * True only between a load-more request and its response, so the error paths know whether page
	 * was advanced.
	 */
	private boolean isLoadingMore=false;

	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_physicalzone, null));
	}

	@Override
	protected void loadData() {
		refreshlayout_shop.setOnRefreshListener(this);
		mGv_physicalZone.setOnItemClickListener(this);
		mGv_physicalZone.setFocusable(false);
		// The adapter is created once here; later responses only clear it or set rows on it.
		adapter = new PhysicalZoneAdapterQx(getActivity());
		mGv_physicalZone.setAdapter(adapter);

		initNet();
		getData();

		if(loadingCallBack != null)
			loadingCallBack.onShowLoadingCallBack();
	}

	private void initNet() {
		storeRewardListEngin = new StoreRewardListEnginQx() {


			@Override
			protected void onHandleComplete(String result) {
				NetEntity dto = verfyState(result, getActivity());
				if(loadingCallBack != null)
					loadingCallBack.onHideLoadingCallBack();

				// A null result and rcode 1 share the no-data branch; any other non-zero code is
				// treated as an error.
				if (dto != null&& dto.rcode !=1) {
					if (dto.rcode==0) {// 正常
						List<StoreGoodsEntityQx> datas = JSON.parseArray(
								dto.dataList, StoreGoodsEntityQx.class);
						loadingMoreData(datas);

					} else {// 服务器错误
						// Undoes the page++ from onLoadMore so the next attempt asks for the same
						// page; for example, page 2 becomes 3, the request fails, and page returns
						// to 2.
						if (isLoadingMore) {
							page--;
						}
						ViewUtil.showLoadError(getActivity(), 1, noDataView, noDataTv,
								noDataIm);
						refreshlayout_shop.loadMoreFinish(true);
						refreshlayout_shop.refreshFinish(true);
					}
				} else {//无数据
					refreshlayout_shop.loadMoreFinish(true);
					refreshlayout_shop.refreshFinish(true);
					// Only an empty first page clears the list; an empty later page leaves the
					// earlier rows shown.
					if (page == 1) {
						adapter.clearData();
					}
				}
				// Cleared after every response branch so that a later refresh is not mistaken for
				// a load-more.
				isLoadingMore = false;
			}

			@Override
			protected void onNetError(){
				ViewUtil.showNetError(getActivity(), 1, noDataView,
						noDataTv, noDataIm);
				if (isLoadingMore) {
					page--;
					isLoadingMore = false;
				}
				refreshlayout_shop.loadMoreFinish(true);
				refreshlayout_shop.refreshFinish(true);
			}
		};
	}

	//加载更多的数据
	private void loadingMoreData(List<StoreGoodsEntityQx> datas) {
		mGv_physicalZone.setPullDownEnable(false);
		isNoloading = false;
		// Page 1 means a fresh load, so the adapter is cleared before the new rows are set.
		if (page == 1) {
			adapter.clearData();
			if(datas.size()==0){
			}
		}else if (datas.size()==0) {
			// Only an empty page after the first marks the end of the list. This stops further
			// load-more requests until a later non-empty response clears the flag at the start of
			// this method.
			isNoloading = true;
		}
		adapter.setData(datas);
		refreshlayout_shop.loadMoreFinish(true);
		refreshlayout_shop.refreshFinish(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the item's id goes to the detail screen, with tixianyangshi set to 0 for this tab
		// and to 1 in the four tab.
		getExtras().putSerializable("GOODS_DETAILS", adapter.getList().get(position).id);
		getExtras().putString("tixianyangshi", "0");
		startActivityForResult(GoodsDetailsActqx.class, 2001);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2001 && resultCode == 0) {
			page = 1;
			getData();
		}
	}

	private void getData() {
		storeRewardListEngin.loadShopStoreList(0,page);
	}


	//下拉刷新
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		EcionStoreGoodsEntityQx entity = new EcionStoreGoodsEntityQx();
		entity.listType=0;
		storeRewardListEngin.loadShopStoreList(0,page);
	}
	//上拉加载
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// At the end of the list, the footer is closed after 1000 ms without sending a request, so
		// the spinner shows only briefly.
		if(isNoloading){
			mGv_physicalZone.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshlayout_shop.loadMoreFinish(true);
				}
			}, 1000);
		}else{
			// page advances before the request is sent; the response callbacks undo the step on
			// failure.
			page++;
			isLoadingMore = true;
			referData();
		}
	}
	/*刷新加载数据*/
	private void referData() {
		storeRewardListEngin.loadShopStoreList(0,page);
	}
	public void setLoadingCallBack(CouponZoneFragment.onLoadingCallBack callBack) {
		this.loadingCallBack = callBack;
	}
	/**
	 * Click handler for the no-data view; it shows the loading indicator and retries the current
	 * page.
	 */
	public void refreshData(View v){
		if(loadingCallBack != null)
			loadingCallBack.onShowLoadingCallBack();
		getData();
	}

	public interface onLoadingCallBack {
		public void onHideLoadingCallBack();

		public void onShowLoadingCallBack();
	}

}
