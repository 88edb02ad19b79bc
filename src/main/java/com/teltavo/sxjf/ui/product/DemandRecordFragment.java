/*
 * Loads the buyer records of the product passed in its arguments into a TenderRecordAdapter one
 * page at a time: page 1 in initContentView, then the next page on each pull-up. currentPage holds
 * the last page requested. A failed page lowers it again so the next pull asks for the same page,
 * and an empty page sets isNoData so later pulls only close the loading footer.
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
import com.teltavo.sxjf.net.mine.InsertRecordEngin;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 融资人投标记录
 */
public class DemandRecordFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

	@ViewInject(id = R.id.lv_record)
	private PullListView recordList;
	@ViewInject(id = R.id.refreshlayout_record)
	private PullToRefreshLayout refreshlayout_record;
	@ViewInject(id = R.id.liner_title)
	private LinearLayout titleLl;
	
	private TenderRecordAdapter recordAdapter;
	private ProductEntity entity;
	private InsertRecordEngin getTenderRecords;
	/**
	 * One-based; when page 1 arrives, the adapter is cleared before its rows are added.
	 */
	private int currentPage =1;
	private boolean isNoData;
	@SuppressLint("InflateParams")
	@Override
	protected void initContentView() {

		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_tenderrecord, null));
		// initNet runs before getData below so that the request has an engine to go through.
		entity = (ProductEntity) getArguments().getSerializable(
				"productDetails");
		initNet();
		
		recordList.setPullDownEnable(false);
		refreshlayout_record.setOnRefreshListener(this);
		recordAdapter = new TenderRecordAdapter(getMyActivity());
		recordList.setAdapter(recordAdapter);
		recordList.setFocusable(false);
		
		getData(currentPage);
	}

	private void initNet() {
		getTenderRecords = new InsertRecordEngin() {

			@Override
			protected void onNetError() {
				recordAdapter.setNoDataFlag(2);
				// Example: if page 3 fails, currentPage drops back to 2 and the next pull-up
				// requests 3 again; page 1 is never lowered.
				if (currentPage > 1)
					currentPage--;
				refreshlayout_record.loadMoreFinish(true);
			}

			@Override
			protected void onHandleComplete(String result) {
				
				hideLoading();
				
				NetEntity entity = verfyState(result, getActivity());
				// A null reply or an rcode of 1 marks the adapter with flag 3 and rolls the page
				// back; any other rcode parses dataList when present.
				if (entity == null || entity.rcode == 1) {
					recordAdapter
							.setNoDataFlag(3);
					if (currentPage > 1)
						currentPage--;
					refreshlayout_record.loadMoreFinish(true);
				}else {
					if(entity.dataList !=null){
						parserData(entity.dataList);
					}
				}
			}
		};
	}
	@Override
	protected void loadData() {
	}

	private void getData(int currentPageIndex) {

		// No request is sent when the arguments held no product.
		if (entity != null) {
			getTenderRecords.loadBuyerList(currentPageIndex, entity);
		}
	}

	/**
	 * A parse error returns before any adapter change. An empty first page sets flag 1 on the
	 * adapter, while an empty later page only sets isNoData.
	 */
	private void parserData(String jsonArray) {
		List<TenderRecord> list = new ArrayList<TenderRecord>();
		try {
			list = JSON.parseArray(jsonArray, TenderRecord.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if(currentPage == 1)
			recordAdapter.clearData();
		if(list.size() > 0){
			isNoData = false;
			titleLl.setVisibility(View.VISIBLE);
		}
		else{
			if(currentPage == 1)
				recordAdapter.setNoDataFlag(1);
			isNoData = true;
		}
		recordAdapter.setData(list);
		refreshlayout_record.loadMoreFinish(true);
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// With no more data, no request is sent and the footer is closed after a one-second delay.
		if(isNoData){
			recordList.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshlayout_record.loadMoreFinish(true);
				}
			}, 1000);
		}else{
			currentPage++;
			getData(currentPage);
		}
	}
}
