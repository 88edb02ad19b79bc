/*
 * Shows a paged, pull-to-refresh list of exchange records from GoodsRecordEngin. loadData wires
 * the refresh layout, adapter and engine in that order, then requests page 1; pull-down resets to
 * page 1 and pull-up advances pageNum. The engine callbacks and the gesture handlers share pageNum
 * and isNoloading, rolling the page back on failure and finishing the layout's refresh or
 * load-more state.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.GoodsRecordAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.GoodsRecordsEntity;
import com.teltavo.sxjf.net.discover.GoodsRecordEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class FictitiousGoodsFragment extends BaseFragment implements
		PullToRefreshLayout.OnRefreshListener {
	@ViewInject(id = R.id.refreshlayout_goods)
	private PullToRefreshLayout refreshLayout_goods;

	private int pageNum = 1;
	private GoodsRecordEngin goodsRecordEngin;
	@ViewInject(id = R.id.lv_goods)
	private PullListView mLV_goods;
	private GoodsRecordAdapter adapter;

	/**
	 * Set when a later page comes back empty; while set, load-more shows a toast instead of
	 * requesting. Every successful response clears it again.
	 */
	private boolean isNoloading;

	@Override
	protected void initContentView() {
		this.setContentView(LayoutInflater.from(this.getActivity()).inflate(
				R.layout.fragment_goods, null));
	}

	@Override
	protected void loadData() {
		refreshLayout_goods.setOnRefreshListener(this);
		adapter = new GoodsRecordAdapter(this.getActivity());
		mLV_goods.setAdapter(adapter);
		initNet();
		showLoading();
		getData();
	}

	private void initNet() {
		goodsRecordEngin = new GoodsRecordEngin() {

			@Override
			protected void onHandleComplete(String content) {
				hideLoading();
				NetEntity entity = this.verfyState(content,
						FictitiousGoodsFragment.this.getActivity());
				// A non-null entity with any rcode other than 1 counts as success; a failed first
				// page shows flag 3 over an empty list, while a failed later page rolls pageNum
				// back.
				if (entity != null && entity.rcode != 1) {
					List<GoodsRecordsEntity> goodsRecordsEntities = JSON
							.parseArray(entity.dataList,
									GoodsRecordsEntity.class);
					loadingMoreData(goodsRecordsEntities);
				} else if (pageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(3);
				} else {
					pageNum--;
					refreshLayout_goods
							.loadMoreFinish(true);
				}

			}

			@Override
			protected void onNetError() {
				hideLoading();
				if (pageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
					refreshLayout_goods
							.refreshFinish(true);
				} else {
					// Rolling back keeps the next load-more on the same page, e.g. a failure at
					// page 4 leaves pageNum at 3 so the retry asks for page 4.
					pageNum--;
					showToast(R.string.net_error);
					refreshLayout_goods
							.loadMoreFinish(true);
				}
			}

		};

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageNum = 1;
		getData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isNoloading) {
			this.showToast("没有更多数据");
			refreshLayout_goods
					.loadMoreFinish(true);
		} else {
			pageNum++;
			getData();
		}
	}

	private void loadingMoreData(List<GoodsRecordsEntity> goodsRecordsEntities) {
		isNoloading = false;
		if (pageNum == 1) {
			adapter.clearData();
			if (goodsRecordsEntities.size() == 0) {
				// An empty first page gets a fresh adapter flagged 1 and bound to the list view,
				// replacing the one loadData created.
				adapter = new GoodsRecordAdapter(getActivity());
				adapter.setNoDataFlag(1);
				mLV_goods.setAdapter(adapter);
				adapter.setPullListView(mLV_goods);
			}
		} else {
			// For example, if page 3 returns nothing, pageNum stays 3 and isNoloading blocks
			// further requests until a refresh succeeds.
			if (goodsRecordsEntities.size() == 0) {
				isNoloading = true;
			}
		}
		adapter.setData(goodsRecordsEntities);
		refreshLayout_goods
				.loadMoreFinish(true);
		refreshLayout_goods
				.refreshFinish(true);
	}

	private void getData() {
		goodsRecordEngin.loadExchangeRecords(pageNum, 1,
				AccountHelper.loadAccount(this.getActivity()));
	}
}
