/*
 * Shows a paged list of coupons by asking CouponEngin for status 1 and handing the parsed entries
 * to a CouponAdapter inside a pull-up-to-load layout. initContentView builds the view and the
 * engine, and loadData sends the first request. onLoadMore and onRefreshClick send the later
 * requests. Every request path and both response callbacks share PageNum: the callbacks read it to
 * choose between replacing the list and adding to it, and they roll it back when a later page
 * fails. isNoloading is set when a later page comes back empty, and it blocks further page
 * requests until a reload from page 1 clears it.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.view.LayoutInflater;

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

public class CouponIsuseFragment extends BaseFragment implements RefreshClickListener, PullToRefreshLayout.OnRefreshListener {
	@ViewInject(id = R.id.refreshlayout_coupon)
	private PullToRefreshLayout refreshLayoutCoupon; 
	@ViewInject(id = R.id.refreshListView_reward)
	private PullListView couponLv; 
	private CouponEngin couponEngin;
	private CouponAdapter adapter;
	/**
	 * 1-based page counter. Page 1 means the adapter is cleared before its rows are set.
	 */
	private int PageNum = 1;
	private boolean isNoloading;  

	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_coupon, null));
		adapter = new CouponAdapter(getActivity());
		couponLv.setAdapter(adapter);	
		refreshLayoutCoupon.setOnRefreshListener(this);
		adapter.setmListView(couponLv);
		adapter.setOnRefreshClick(this);
		// Only pull-up paging is enabled, and onRefresh does nothing.
		couponLv.setPullDownEnable(false);
		initNet();
	}

	@Override
	protected void loadData() {
		showLoading();
		getCouponList();
	}

	private void initNet() {
		couponEngin = new CouponEngin() {
			@Override
			protected void onNetError() {
				// A failed first page empties the list and shows empty-state 2. A failed later
				// page is undone instead: failing on page 3 sets PageNum back to 2, so the next
				// pull asks for page 3 again.
				if (PageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					PageNum--;
					showToast(R.string.net_error);
				}
				hideLoading();
				// Every callback branch ends by finishing the load-more footer, so it never stays
				// spinning.
				refreshLayoutCoupon.loadMoreFinish(true);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideLoading();
				NetEntity data = verfyState(result, getActivity());
				// Only an rcode of 1 counts as a failed reply. Any other rcode goes on to parse
				// dataList.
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
		// The second argument is the coupon status. The sibling fragments pass 0 and 2 to the same
		// call.
		couponEngin.loadCoupons(AccountHelper.loadAccount(getActivity()), 1, PageNum);
		couponLv.setPullUpEnable(true);	
	}

	private void loadingMoreData(List<CouponEntity> couponList) {
		isNoloading=false;  
		if (PageNum == 1) {
			adapter.clearData();
			if (couponList.size() == 0) {
				adapter.setNoDataFlag(1);
			}
		} else if (couponList.size() == 0) {
			isNoloading = true; 
		}
		// The rows are handed over even when the list is empty. Only on page 1 was the adapter
		// cleared first.
		adapter.setData(couponList);
		refreshLayoutCoupon.loadMoreFinish(true);
	}
 

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// When a later page was empty, no request is sent and the footer is just closed after 1000
		// ms.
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
		PageNum = 1;
		showLoading();
		getCouponList();
	}

}
