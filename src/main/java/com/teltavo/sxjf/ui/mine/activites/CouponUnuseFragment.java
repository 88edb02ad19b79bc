/*
 * Lists unused coupons by asking CouponEngin for status 0, with the same paging as the other
 * coupon tabs, and adds a transfer flow. Tapping a row opens a ProcotolDialog and remembers that
 * coupon. The phone number entered there reaches onItemdiaClick(int, TextView, String), which
 * validates it and asks CouponCheckEngin to check the target. On rcode 0 the protocol dialog is
 * replaced by a ZengSongDialog showing the number. onItemdiaClick(int) then sends
 * CouponZengEngin.transferCoupon with the stored coupon's rewardId and the stored phone. A
 * successful transfer reloads the list from page 1.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CouponAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.net.mine.CouponCheckEngin;
import com.teltavo.sxjf.net.mine.CouponEngin;
import com.teltavo.sxjf.net.mine.CouponZengEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.widget.dialog.ProcotolDialog;
import com.teltavo.sxjf.widget.dialog.ZengSongDialog;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class CouponUnuseFragment extends BaseFragment implements  CouponAdapter.OnItemClickLitener, RefreshClickListener, ProcotolDialog.OnClickLitener,ZengSongDialog.OnClickLitener, 
	PullToRefreshLayout.OnRefreshListener{
	@ViewInject(id = R.id.refreshlayout_coupon)
	private PullToRefreshLayout refreshLayoutCoupon; 
	@ViewInject(id = R.id.refreshListView_reward)
	private PullListView couponLv; 
	private CouponEngin couponEngin;
	private CouponAdapter adapter;
	private int PageNum = 1;
	private boolean isNoloading;
	private ProcotolDialog procotolDialog;
	/**
	 * Set in onQuanItemClick and read in onItemdiaClick(int), so a row must be tapped before a
	 * transfer is sent.
	 */
	private CouponEntity couponEntity;
	//转赠接口
	private CouponZengEngin  couponZengEngin;
	/**
	 * Stored only after the number passes validation, so the same number is later shown in
	 * ZengSongDialog and sent with the transfer.
	 */
	private String iphone;
	//验证优惠券接口
	private CouponCheckEngin couponCheckEngin;
	private TextView tv;
	 

	@SuppressLint("InflateParams") @Override
	protected void initContentView() { 
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_coupon, null));  
		// Unlike the other coupon tabs, this adapter gets this fragment as its item-click
		// listener, which makes the transfer flow reachable.
		adapter = new CouponAdapter(getActivity(),this); 
		couponLv.setAdapter(adapter);	
		refreshLayoutCoupon.setOnRefreshListener(this);
		adapter.setmListView(couponLv);
	     adapter.setOnRefreshClick(this);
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
				hideLoading();
				if (PageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					PageNum--;
					showToast(R.string.net_error);
				}
				refreshLayoutCoupon.loadMoreFinish(true);
			}

			@Override
			protected void onHandleComplete(String result) {
				hideLoading();
				NetEntity data = verfyState(result, getActivity());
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
		couponCheckEngin = new CouponCheckEngin() {
			
			@Override
			protected void onNetError() {
				
			}
			
			@Override
			protected void onHandleComplete(String result) {
				hideLoading();
				NetEntity data = verfyState(result, getActivity());
				// A null reply changes nothing, so the protocol dialog stays open.
				if (data!=null) {
					// For this check, rcode 0 means success. The list reply instead treats rcode 1
					// as failure.
					if (data.rcode==0) {
						procotolDialog.dismiss();
						ZengSongDialog zengSongDialog = new ZengSongDialog(getActivity(), CouponUnuseFragment.this);
						zengSongDialog.setTextvioew(iphone);
						zengSongDialog.show();
						
					}else {
						// The server's message is written into the still-open dialog, so the user
						// can correct the number and try again.
						procotolDialog.setTextvioew(data.resultMsg);
					}
					
					
				}
				
				
			}
		}; 
		//转赠接口
		couponZengEngin =new CouponZengEngin() {
			
			@Override
			protected void onNetError() {
				
				
			}
			
			@Override
			protected void onHandleComplete(String result) {
				hideLoading();
				NetEntity data = verfyState(result, getActivity());
				if (data!=null) {
					if (data.rcode==0) {
						// A successful transfer reloads the list from the first page.
						PageNum = 1;
						// isNoloading is left as it is until this reply arrives and
						// loadingMoreData resets it.
						getCouponList();
					}else {
						showToast(data.resultMsg);
					}
					
				}
				
			}
		};
	}

	 

	private void getCouponList() {
		// Status argument 0 selects unused coupons.
		couponEngin.loadCoupons(AccountHelper.loadAccount(getActivity()), 0, PageNum);
		couponLv.setPullUpEnable(true);	
	}

	private void loadingMoreData(List<CouponEntity> couponList) {
		couponLv.setVisibility(View.VISIBLE);
		 isNoloading=false;  
		if (PageNum == 1) {
			adapter.clearData();
			if (couponList.size() == 0) {
				adapter.setNoDataFlag(1);
			}
		} else if (couponList.size() == 0) {
			// An empty later page stops further page requests until a reload from page 1 comes
			// back.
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

	@Override
	public void onQuanItemClick(int i) {
		// A new dialog is created on each tap, and the field is replaced. The check callback
		// dismisses or updates whichever dialog was stored last.
		procotolDialog = new ProcotolDialog(getActivity(),this,1);
		procotolDialog.show();
		couponEntity = adapter.getItem(i);
		
	}
	  
	@Override
	public void onItemdiaClick(int i, TextView tvv,String iphone) {
			// Only emptiness and a length of 11 characters are checked. For example, a
			// 10-character entry gets the invalid toast, and no digit check is done.
			if (TextUtils.isEmpty(iphone)) {
				showToast("预留手机号不能为空");
			} else if (iphone.length()!=11){
				showToast("预留手机号不合法");
			}else {
				this.iphone=iphone;
				couponCheckEngin.checkTransferTarget(AccountHelper.loadAccount(getActivity()), iphone);
			}
		
	}

	@Override
	public void onItemdiaClick(int i) {
		// This relies on couponEntity set by onQuanItemClick and on iphone set by a passed
		// validation.
		couponZengEngin.transferCoupon(AccountHelper.loadAccount(getActivity()), couponEntity.rewardId, iphone);
	}

 

}
