/*
 * Shows one paged list of coin records fetched through ECionManagerEngin, with the host activity
 * supplying loading start and dismiss callbacks through the two setters. onResume resets to page 1
 * and requests it, the engine's callbacks parse the returned list into the adapter, and
 * onLoadMore, called by the host, moves on to the next page. The PageNum field is shared by the
 * request path and the callbacks, so a failed later page is rolled back and a first page clears
 * earlier rows.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.adapter.EcoinAdapter;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.listener.LoadingStartListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.MyECoinEntity;
import com.teltavo.sxjf.net.mine.ECionManagerEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.ListViewUtil;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 
 * 描述:收入Fragment
 * 
 */
public class ECoinIncomeFragment extends BaseFragment {

	@ViewInject(id = R.id.lv_income)
	private PullListView incomeLv;
	/**
	 * Set when a parsed page is empty; while true, onLoadMore sends no request and only dismisses
	 * the host's loading state.
	 */
	private boolean isNoData;
	private EcoinAdapter adapter;
	private int PageNum = 1;
	private ECionManagerEngin eCionManagerEngin;
	private LoadingDismissListener loadingSucceed;
	private LoadingStartListener loading;

	@SuppressLint("InflateParams")
	@Override
	protected void initContentView() {
		this.setContentView(LayoutInflater.from(this.getActivity()).inflate(
				R.layout.frag_income, null));
		adapter = new EcoinAdapter(this.getActivity());
		incomeLv.setFocusable(false);
		incomeLv.setAdapter(adapter);
		initNet();
	}

	@Override
	public void onResume() {
		super.onResume();
		PageNum = 1;
		getData(PageNum);
	}

	private void getData(int pageNum) {
		// Only the first page shows the full loading indicator; later pages rely on the pull
		// layout's load-more indicator.
		if (loading != null && PageNum == 1) {
			loading.onBeginLoading();
		}
		eCionManagerEngin.loadIntegralList(pageNum, 2,
				AccountHelper.loadAccount(YTZApplication.appContext));
	}

	private void initNet() {
		eCionManagerEngin = new ECionManagerEngin() {

			@Override
			protected void onNetError() {
				if (loadingSucceed != null) {
					loadingSucceed.onDismisLoading();
				}
				// A failed later page decrements PageNum, so after a failure at page 3 the counter
				// returns to 2 and the next load-more asks for page 3 again.
				if (PageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					PageNum--;
				}
			}

			@Override
			protected void onHandleComplete(String content) {
				if (loadingSucceed != null) {
					loadingSucceed.onDismisLoading();
				}
				NetEntity entity = this.verfyState(content,
						ECoinIncomeFragment.this.getActivity());
				if (entity == null) {
					adapter.setNoDataFlag(3);
				} else {
					parserData(entity.dataList);
				}
			}
		};
	}

	@Override
	protected void loadData() {

	}

	private void parserData(String content) {
		incomeLv.setVisibility(View.VISIBLE);
		List<MyECoinEntity> lists = new ArrayList<MyECoinEntity>();
		try {
			// If parsing throws, the method returns before touching the adapter, so the rows
			// already shown stay as they were.
			lists = JSON.parseArray(content, MyECoinEntity.class);

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (PageNum == 1) {
			adapter.clearData();
		}
		if (lists.size() > 0) {
			isNoData = false;
		} else {
			// Flag 1 marks an empty first page; an empty later page keeps the rows already shown
			// and only sets isNoData.
			if (PageNum == 1) {

				adapter.setNoDataFlag(1);
			}
			isNoData = true;
		}
		adapter.setData(lists);
		ListViewUtil.fitListViewHeight(incomeLv);
	}

	public void setLoadingSucceed(LoadingDismissListener loadingSucceed) {
		this.loadingSucceed = loadingSucceed;
	}

	public void setLoading(LoadingStartListener loading) {
		this.loading = loading;
	}

	public void onLoadMore() {
		if (isNoData) {
			// The delayed dismissal closes the host's load-more indicator after one second without
			// contacting the network.
			incomeLv.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (loadingSucceed != null) {
						loadingSucceed.onDismisLoading();
					}
				}
			}, 1000);
		} else {
			PageNum++;
			getData(PageNum);
		}
	}
}
