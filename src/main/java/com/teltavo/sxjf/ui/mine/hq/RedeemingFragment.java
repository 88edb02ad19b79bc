/*
 * Shows a paged list of the account's current-deposit records, requested with myState 1. onResume,
 * loadData and onRefresh restart at page 1. onLoadMore moves to the next page unless the last load
 * marked the end. Each reply passes through the engine callback into loadingMoreData. The optional
 * listeners are told when a first-page load starts and when any reply arrives, and a tapped row
 * opens RedeemingDetailsAct with the row as its DEMAND extra.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.DemandRecordAdapter;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.DemandListEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ListViewUtil;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 活期赎回中列表页面
 */
public class RedeemingFragment extends BaseFragment {

	/** 我的投资-活期-赎回中-列表 */
	@ViewInject(id = R.id.lv_redeem, itemClick = "onItemClick")
	private PullListView redeemLv;
	private DemandRecordAdapter adapter;
	/** 最近一次加载时获取到的是否有数据 */
	private boolean isNoData;
	/**
	 * Holds the 1-based page; getData sends this field rather than its own parameter.
	 */
	private int PageNum = 1;

	/** 赎回列表 */
	private DemandListEngin demandListEngin;

	private LoadingStartListener loading;
	private LoadingDismissListener loadingsucceed;

	@SuppressLint("InflateParams")
	@Override
	protected void initContentView() {
		// 初始化页面
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_redeem, null));
		adapter = new DemandRecordAdapter(getMyActivity());
		adapter.setPullListView(redeemLv);
		redeemLv.setFocusable(false);
		redeemLv.setAdapter(adapter);
		initNet();
	}

	private void initNet() {
		// 赎回
		demandListEngin = new DemandListEngin() {

			@Override
			protected void onNetError() {
				if (loadingsucceed != null) {
					loadingsucceed.onDismisLoading();
				}
				// A network error empties the list and sets flag 2, unlike the flag 3 set by an
				// empty or failed first-page reply.
				adapter.clearData();
				adapter.setNoDataFlag(2);
			}

			@Override
			protected void onHandleComplete(String returnDate) {
				if (loadingsucceed != null) {
					loadingsucceed.onDismisLoading();
				}
				NetEntity netEntity = verfyState(returnDate, getActivity());
				// On the first page a null result and rcode 1 both clear the list and set flag 3;
				// on later pages they stop paging. A network error sets flag 2 instead.
				if (netEntity == null || netEntity.rcode == 1) {
					if (PageNum == 1) {
						adapter.clearData();
						adapter.setNoDataFlag(3);
					} else {
						isNoData = true;
					}
				} else {
					if (netEntity.rcode != 1) {
						List<DemandEntity> list = JSON.parseArray(netEntity.dataList, DemandEntity.class);
						loadingMoreData(list);
					}
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	protected void loadData() {
		onRefresh();
	}

	/**
	 * 加载更多数据
	 */
	private void loadingMoreData(List<DemandEntity> list) {
		// Each successful reply turns off pull-down and makes the list visible.
		redeemLv.setPullDownEnable(false);
		redeemLv.setVisibility(View.VISIBLE);
		isNoData = false;
		// On page 1 the old rows are cleared before setData, and an empty page shows flag 1; an
		// empty later page marks the end instead.
		if (PageNum == 1) {
			adapter.clearData();
			if (list.size() == 0) {
				adapter.setNoDataFlag(1);
			}

		} else {
			if (list.size() == 0) {
				isNoData = true;
			}
		}
		adapter.setData(list);
		// The list's height is recomputed after every data change so that it fits its rows.
		ListViewUtil.fitListViewHeight(redeemLv);
	}

	/**
	 * 列表项点击
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DemandEntity currentEntity = adapter.getItem(position);
		getExtras().putSerializable("DEMAND", currentEntity);
		startActivityForResult(RedeemingDetailsAct.class, 2006);
	}

	/**
	 * 下拉刷新重新加载数据;
	 */
	public void onRefresh() {
		// After three pages PageNum is 3; a refresh sets it back to 1 and requests page 1 again.
		PageNum = 1;
		getData(this.PageNum);
	}

	/**
	 * 加载更多数据
	 */
	public void onLoadMore() {
		// At the end of the data no request is sent; the loading indicator is only dismissed after
		// 1000 ms.
		if (isNoData) {
			redeemLv.postDelayed(new Runnable() {
				public void run() {
					if (loadingsucceed != null) {
						loadingsucceed.onDismisLoading();
					}
				}
			}, 1000);
		} else {
			// For example, PageNum goes from 1 to 2, and page 2 is requested.
			PageNum++;
			getData(PageNum);
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param PageNum
	 */
	private void getData(int PageNum) {
		// Begin-loading fires only for page 1, so a load-more shows no start notice, though every
		// reply still sends the dismiss notice.
		if (loading != null) {
			if (this.PageNum == 1) {
				loading.onBeginLoading();
			}
		}
		DemandEntity demandEntity = new DemandEntity();
		demandEntity.myState = 1;
		demandListEngin.loadDemandList(this.PageNum, AccountHelper.loadAccount(getActivity()), demandEntity, -1);
	}

	public void setLoadingsucceed(LoadingDismissListener loadingsucceed) {
		this.loadingsucceed = loadingsucceed;
	}

	public void setLoading(LoadingStartListener loading) {
		this.loading = loading;
	}

}
