/*
 * Loads the same paged buyer records as DemandRecordFragment, but without its own pull layout.
 * Paging is driven from outside through the public onRefresh and onLoadMore, and the end of every
 * load is reported through the LoadingDismissListener given in setLoadingsucceed so the host can
 * close its own loading UI. After each parsed page the list's height is refitted with
 * ListViewUtil.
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
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.util.ListViewUtil;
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
 * 融资记录
 */
public class DemandRecordFragmentGai extends BaseFragment  {

	@ViewInject(id = R.id.lv_record)
	private PullListView recordList;
	@ViewInject(id = R.id.liner_title)
	private LinearLayout titleLl;
	
	private TenderRecordAdapter recordAdapter;
	private ProductEntity entity;
	private InsertRecordEngin getTenderRecords;
	private int currentPage =1;
	private boolean isNoData;
	/**
	 * Null until setLoadingsucceed is called; every use is null-checked, so loads still run
	 * without a listener.
	 */
	private LoadingDismissListener loadingsucceed;
	private LoadingStartListener loading;

	@SuppressLint("InflateParams")
	@Override
	protected void initContentView() {

		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_tenderrecordgai, null));
		entity = (ProductEntity) getArguments().getSerializable(
				"productDetails");
		initNet();
		
		// The adapter is built with the extra true flag and is also given the list view itself.
		recordAdapter = new TenderRecordAdapter(getMyActivity(),true);
		recordAdapter.setPullListView(recordList);
		recordList.setAdapter(recordAdapter);
		recordList.setFocusable(false);
		getData(currentPage);
	}

	private void initNet() {
		getTenderRecords = new InsertRecordEngin() {

			@Override
			protected void onNetError() {
				recordAdapter.setNoDataFlag(2);
				// Unlike DemandRecordFragment, a network error also clears the rows already shown.
				recordAdapter.clearData();
				if(currentPage > 1)
					currentPage--;
				if(loadingsucceed!=null){
					loadingsucceed.onDismisLoading();
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				
				// The listener is notified before the reply is checked, so it fires on success and
				// on error alike.
				if(loadingsucceed!=null){
					loadingsucceed.onDismisLoading();
				}
				
				NetEntity entity = verfyState(result, getActivity());
				if (entity == null || entity.rcode == 1) {
					recordAdapter.setNoDataFlag(3);
					if(currentPage > 1)
						currentPage--;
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

		if (entity != null) {
			getTenderRecords.loadBuyerList(currentPageIndex, entity);
		}
	}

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
		// The list height is refitted after every page because its rows have just changed.
		ListViewUtil.fitListViewHeight(recordList);
	}
	
	/**
	 * Resets to page 1, whose reply clears the old rows in parserData before adding the new ones;
	 * the layout argument is not used.
	 */
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		currentPage = 1;
		getData(currentPage);
	}
	/**
	 * Called by the host in place of a pull layout. When the last page was empty, no request is
	 * sent and the listener is notified after one second.
	 */
	public void onLoadMore() {
		if(isNoData){
			recordList.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(loadingsucceed!=null){
						loadingsucceed.onDismisLoading();
					}
				}
			}, 1000);
		}else{
			currentPage++;
			getData(currentPage);
		}
	}
	public void setLoadingsucceed(LoadingDismissListener loadingsucceed) {
		this.loadingsucceed = loadingsucceed;
	}
	public void setLoading(LoadingStartListener loading) {
		this.loading = loading;
	}
}
