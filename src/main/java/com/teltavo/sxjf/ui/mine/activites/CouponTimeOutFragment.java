/*
 * Shows a paged list of expired-status coupons by asking CouponEngin for status 2, using the same
 * paging as the other coupon tabs. PageNum is shared between the request paths (loadData,
 * onLoadMore, onRefreshClick) and the callbacks. The callbacks read it to replace or add rows, and
 * they step it back when a later page fails. isNoloading stops page requests once a later page
 * returns nothing. Each reply that parses also makes the list view visible again.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CouponAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.net.mine.CouponEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class CouponTimeOutFragment extends BaseFragment implements RefreshClickListener, PullToRefreshLayout.OnRefreshListener {
	@ViewInject(id = R.id.refreshlayout_coupon)
	private PullToRefreshLayout refreshLayoutCoupon; 
	@ViewInject(id = R.id.refreshListView_reward)
	private PullListView couponLv; 
	private CouponEngin couponEngin;
	private CouponAdapter adapter;
	/**
	 * 1-based page counter that is shared by every request and callback.
	 */
	private int PageNum = 1;
	private boolean isNoloading; 
 

	@SuppressLint("InflateParams") @Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_coupon, null));
		adapter = new CouponAdapter(getActivity());
		couponLv.setAdapter(adapter);	
		refreshLayoutCoupon.setOnRefreshListener(this);
		adapter.setmListView(couponLv);
	     adapter.setOnRefreshClick(this);
		couponLv.setPullDownEnable(false);
		initNet();
	}

	@Override
	protected void loadData() {
		// The spinner is shown before the request starts, so a network error can hide it.
		showLoading();
		getCouponList();
	}

	private void initNet() {
		couponEngin = new CouponEngin() {
			@Override
			protected void onNetError() {
				hideLoading();
				if (PageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					// A failed later page is undone, so retrying the pull asks for the same page.
					// For example, a failure on page 2 sets PageNum back to 1.
					PageNum--;
					showToast(R.string.net_error);
				}
				refreshLayoutCoupon.loadMoreFinish(true);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideLoading();
				NetEntity data = verfyState(result, getActivity());
				// Only rcode 1 is treated as a failure. Other values are parsed as a coupon list.
				if (data != null && data.rcode != 1) {
					List<CouponEntity> parseArray = JSON.parseArray(data.dataList, CouponEntity.class);
					loadingMoreData(parseArray); 
				} else {
					if (PageNum == 1) {
						adapter.clearData();
					} else {
						showToast(R.string.error_data);
					}
					adapter.setNoDataFlag(3);
					refreshLayoutCoupon.loadMoreFinish(true);
				}
			}

		};
	}

	 

	private void getCouponList() {
		// Status argument 2 selects this tab's coupons.
		couponEngin.loadCoupons(AccountHelper.loadAccount(getActivity()), 2, PageNum);
		couponLv.setPullUpEnable(true);	
	}

	private void loadingMoreData(List<CouponEntity> couponList) {
		// The list is made visible on each parsed reply, whether or not it has rows.
		couponLv.setVisibility(View.VISIBLE);
		 isNoloading=false;  
		if (PageNum == 1) {
			adapter.clearData();
			// Empty-state codes used across these callbacks: 1 for an empty first page, 2 for a
			// network failure, and 3 for an unusable reply.
			if (couponList.size() == 0) {
				adapter.setNoDataFlag(1);
			}
		} else if (couponList.size() == 0) {
			isNoloading = true; 
		}
		adapter.setData(couponList);
		refreshLayoutCoupon.loadMoreFinish(true);
	}
 

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Once a later page was empty, pulling only closes the footer after 1000 ms and sends no
		// request.
		if (isNoloading) {
			 couponLv.postDelayed(new Runnable() {
				   							@Override
				   							public void run() {
				   								refreshLayoutCoupon.loadMoreFinish(true);
				   							}
				   						}, 1000);
		} else {
			PageNum++;
			getCouponList();	
		}

	}

	@Override
	public void onRefreshClick() {
		// A retry restarts from page 1, so the reply replaces whatever rows are shown.
		PageNum = 1;
		showLoading();
		getCouponList();
	}

}
