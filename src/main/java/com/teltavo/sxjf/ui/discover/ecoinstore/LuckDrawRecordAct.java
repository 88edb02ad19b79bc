/*
 * Shows the signed-in user's lucky-draw records as a paged list with pull-down refresh and pull-up
 * load more. Each request sends the current pageNum. The engine's callbacks then either fill the
 * adapter through loadingMoreData or set an empty-state flag on it. pageNum and isNoloading are
 * shared between the refresh callbacks and the response handlers.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.LuckyDrawRecordAdapter;
import com.teltavo.sxjf.util.StatusBarHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.LuckDrawRecordEntity;
import com.teltavo.sxjf.net.discover.LuckyDrawRecordEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class LuckDrawRecordAct extends YTZBaseActivity implements PullToRefreshLayout.OnRefreshListener{
	
	private LuckyDrawRecordEngin recordEngin; 
	@ViewInject(id = R.id.lv_lucky_record) private PullListView lv_lucky_record;
	@ViewInject(id = R.id.refreshlayout_lucky_record) private PullToRefreshLayout refreshlayout_lucky_record;
	private LuckyDrawRecordAdapter adapter;
	/**
	 * Page to request next. It starts at 1, onRefresh resets it to 1, onLoadMore raises it, and a
	 * network failure on a later page lowers it again.
	 */
	private int pageNum = 1;
	/**
	 * Set when a page after the first comes back empty, so further pull-ups only show a toast; any
	 * parsed response clears it.
	 */
	private boolean isNoloading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
		setTitleView("我的中奖记录",false,R.string.empty);
		titleTv.setTextColor(Color.parseColor("#292e33"));
		backTv.setTextColor(Color.parseColor("#292e33"));
		Drawable fanhui = getResources().getDrawable(R.mipmap.ic_black_back);
		fanhui.setBounds(0, 0, fanhui.getMinimumWidth(), fanhui.getMinimumHeight());
		backTv.setCompoundDrawables(fanhui, null, null, null);
		setContentLayout(R.layout.act_lucky_record);
		StatusBarUtil.a(this, Color.WHITE, 0);
		StatusBarHelper.setStatusBarDark(this, true);
		adapter = new LuckyDrawRecordAdapter(this);
        lv_lucky_record.setAdapter(adapter);
        refreshlayout_lucky_record.setOnRefreshListener(this);
        // initNet must run before getData, because getData calls the engine that initNet creates.
        initNet();
        getData();
        showCustomLoading();
	}
	
	@Override
	protected void initData() {
		
	}
	
	private void initNet(){
		recordEngin = new LuckyDrawRecordEngin() {
			
			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(result, LuckDrawRecordAct.this);
				// A failed check or rcode 1 counts as no data. Only on page 1 is the list cleared
				// and flag 3 set, but both the refresh and load-more indicators are closed in
				// every case.
				if (netEntity == null || netEntity.rcode == 1) {
					if (pageNum == 1) {
						adapter.clearData();
						adapter.setNoDataFlag(3);
					}
					refreshlayout_lucky_record.loadMoreFinish(true);
					refreshlayout_lucky_record.refreshFinish(true);
				}else{
					List<LuckDrawRecordEntity> list = JSON.parseArray(netEntity.dataList,
						 LuckDrawRecordEntity.class);
					loadingMoreData(list);
				}
			}
			
			@Override
			protected void onNetError() {
				if (pageNum == 1) {
					hideCustomLoading();
					adapter.clearData();
					adapter.setNoDataFlag(2);
					refreshlayout_lucky_record.refreshFinish(true);
				}else{
					// Rolls the page back so the next pull-up asks for the same page; e.g. moving
					// from page 2 to 3 and failing leaves pageNum at 2.
					pageNum--;
					showToast(R.string.net_error);
					refreshlayout_lucky_record.loadMoreFinish(true);
				}
			}
		};
	}
	
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageNum= 1;
		getData();
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isNoloading) {
			showToast("没有更多数据");
			refreshlayout_lucky_record.loadMoreFinish(true);
		}else{
			pageNum++;
			getData();
		}
	}
	
	private void loadingMoreData(List<LuckDrawRecordEntity> list) {
		isNoloading = false;
		if (pageNum == 1 ) {
			adapter.clearData();
			if (list.size() == 0) {
				// An empty first page swaps in a fresh adapter with flag 1 bound to the list view,
				// and later pages then go to this new adapter through the field.
				adapter = new LuckyDrawRecordAdapter(this);
				adapter.setNoDataFlag(1);
				lv_lucky_record.setAdapter(adapter);
				adapter.setPullListView(lv_lucky_record);
			}
		}else {
			if (list.size() == 0) {
				isNoloading = true;
			}
		}
		adapter.setData(list);
		refreshlayout_lucky_record.loadMoreFinish(true);
		refreshlayout_lucky_record.refreshFinish(true);
	}
	
	private void getData(){
		recordEngin.loadLuckyDrawRecords(pageNum,AccountHelper.loadAccount(this));
	}
	
	
}
