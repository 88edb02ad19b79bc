/*
 * Shows a paged list of tender records for the product passed in the fragment arguments under
 * "productDetails". initContentView builds the list, adapter and request engine, and loadData
 * shows the loading view and requests the current page. The engine callbacks either parse the
 * returned JSON array into the adapter or set a no-data flag, and onLoadMore advances the page.
 * currentPage and isNoData are shared by these paths: a failed request rolls the page back so the
 * next load-more asks for the same page again.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.TenderRecordAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.entity.TenderRecord;
import com.teltavo.sxjf.net.product.TenderListEngin;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class TenderRecordFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
	

	
	@ViewInject(id=R.id.refreshlayout_record)
	private  PullToRefreshLayout refreshLayout_record;
	
	@ViewInject(id=R.id.lv_record)
	private  PullListView recordList;
	
	@ViewInject(id=R.id.liner_title)
	private LinearLayout titleLl;
	
	
	
	private TenderRecordAdapter recordAdapter;
	private TenderListEngin getTenderRecords;
	/**
	 * Page to request next, starting at 1; onLoadMore increments it before requesting, and every
	 * failure path decrements it again.
	 */
	private int currentPage=1;
	/**
	 * Set when a parsed page comes back empty; onLoadMore then stops requesting further pages.
	 */
	private boolean isNoData;
	private ProductEntity entity;

	@Override
	@SuppressLint("InflateParams")
	protected void initContentView() {
		View view=LayoutInflater.from(getActivity()).inflate(R.layout.frag_tenderrecord, null);
		setContentView(view);
		// If no entity was passed, getData sends nothing, so the list never fills.
		entity=(ProductEntity) getArguments().getSerializable("productDetails");
		// The engine must exist before loadData calls getData, which uses it without a null check.
		initNet();
		refreshLayout_record.setOnRefreshListener(this);
		recordList.setPullDownEnable(false);
		recordAdapter=new TenderRecordAdapter(getMyActivity());
		recordList.setAdapter(recordAdapter);
		
		recordList.setFocusable(false);

	}

	private void initNet() {
		getTenderRecords=new TenderListEngin() {
			
			@Override
			protected void onNetError() {
				hideLoading();
				// 2: no network connection
				recordAdapter.setNoDataFlag(2);
				// The page only goes back when it is above 1, so a failed first page stays at 1.
				if (currentPage > 1) {
					currentPage--;
				}
				refreshLayout_record.loadMoreFinish(false);
			}
			
			@Override
			protected void onHandleComplete(String json) {
				hideLoading();
				NetEntity entity = verfyState(json, getActivity());
				if (null == entity || entity.rcode == 1) {
					// 3: request failed
					recordAdapter.setNoDataFlag(3);
					if (currentPage > 1) {
						currentPage--;
					}
					refreshLayout_record.loadMoreFinish(false);
					return;
				}
				// When dataList is null, the callback returns without calling loadMoreFinish or
				// changing the adapter.
				if(entity.dataList!=null){
					parserData(entity.dataList);
				}
			}
		};
		
	}

	@Override
	protected void loadData() {
		showLoading();
		getData(currentPage);
	}
	
	private void getData(int currpage){
		if(entity!=null){
			getTenderRecords.requestTenderList(currpage, entity);
		}
	}
	
	private void parserData(String data){
		recordList.setVisibility(View.VISIBLE);
		List<TenderRecord> recordLists=new ArrayList<TenderRecord>();
		try {
			recordLists=JSON.parseArray(data, TenderRecord.class);
		} catch (JSONException e) {
			e.printStackTrace();
			// 3: request failed
			recordAdapter.setNoDataFlag(3);
			if (currentPage > 1) {
				currentPage--;
			}
			refreshLayout_record.loadMoreFinish(false);
			return;
		}
		// Only the first page clears the adapter before setData adds the new rows.
		if (currentPage==1) {
			recordAdapter.clearData();
		}
		if (recordLists.size() > 0) {
			isNoData = false;
			titleLl.setVisibility(View.VISIBLE);
		} else {
			// An empty later page keeps the rows already shown and only marks the end of the data.
			if(currentPage==1){
				// 1: no tender records
				recordAdapter.setNoDataFlag(1);
			}
			isNoData = true;
		}
		recordAdapter.setData(recordLists);
		refreshLayout_record.loadMoreFinish(true);
	}

	@Override
	public  void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// At the end of the data no request is sent, and the load-more indicator is closed after a
		// one-second delay.
		if (isNoData) {
			recordList.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout_record.loadMoreFinish(true);
				}
			}, 1000);
		} else {
			// For example, page 1 becomes 2 and page 2 is requested; if it fails, a callback sets
			// it back to 1.
			currentPage++;
			getData(currentPage);
		}
	}
	
	
}
