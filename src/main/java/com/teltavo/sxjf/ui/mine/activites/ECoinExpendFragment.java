/*
 * Shows a paged list of E-coin records by asking ECionManagerEngin for type 1. It reloads from
 * page 1 on every onResume instead of in loadData. Paging does not come from a pull layout here:
 * the public onLoadMore is called by an outside caller, which also supplies the start and dismiss
 * listeners for a spinner it owns. Each parsed page is given to EcoinAdapter, and then
 * ListViewUtil.fitListViewHeight runs on the list. PageNum is shared between the request path and
 * the callbacks, and isNoData stops paging after an empty page.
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
 * 宜豆支出操作记录
 *
 */
public class ECoinExpendFragment extends BaseFragment {
	private EcoinAdapter adapter;
	@ViewInject(id = R.id.lv_income)
	private PullListView incomeLv;
	private ECionManagerEngin eCionManagerEngin;
	//更新数据加载
	private LoadingDismissListener loadingsucceed;
	//等待数据加载
	private LoadingStartListener loading;
	private boolean isNoData;
	//分页加载
	private int PageNum = 1;
	
	@SuppressLint("InflateParams") @Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_income, null));
		adapter = new EcoinAdapter(getActivity());
		incomeLv.setFocusable(false);
		incomeLv.setAdapter(adapter);
		initNet();
	}

	/**
	 * This is left empty because onResume sends the request each time the fragment comes back.
	 */
	@Override
	protected void loadData() {		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page is reset on every resume, so returning to the screen reloads from the first
		// page.
		PageNum=1;
		getData(PageNum);
	}
	
	private void getData(int pageNum){		
		// The start listener fires only for page 1. It reads the PageNum field, which holds the
		// same value as the argument at both call sites.
		if (loading!=null&&PageNum==1) {
			loading.onBeginLoading();
		}					
		// The second argument 1 selects this record type, and the account is loaded from the
		// application context.
		eCionManagerEngin.loadIntegralList(pageNum, 1, AccountHelper.loadAccount(YTZApplication.appContext));		
	}
	
	private void initNet() {
		eCionManagerEngin = new ECionManagerEngin() {
			@Override
			protected void onNetError() {
				if (loadingsucceed!=null) {
					loadingsucceed.onDismisLoading();
				}
				// A failed later page is undone: a failure on page 4 sets PageNum back to 3, so
				// the next onLoadMore asks for page 4 again.
				if (PageNum==1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					PageNum--;
				}
			}

			@Override
			protected void onHandleComplete(String result) {
				if (loadingsucceed!=null) {
					loadingsucceed.onDismisLoading();
				}
				NetEntity data = verfyState(result, getActivity());
				// A reply that fails verification empties the list and shows empty-state 3.
				if (data == null) {
					adapter.clearData();
					adapter.setNoDataFlag(3);
				} else {
					parserData(data.dataList);
				}
			}

		};

	}

	private void parserData(String dataList) {
		incomeLv.setVisibility(View.VISIBLE);
		List<MyECoinEntity> list = new ArrayList<MyECoinEntity>();
		// If parsing fails, the method returns before touching the adapter, and the previous rows
		// stay on screen.
		try {
			list = JSON.parseArray(dataList, MyECoinEntity.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (PageNum==1) {
			adapter.clearData();
		}
		if (list.size() > 0) {
			isNoData = false;
		} else {
			// An empty first page shows empty-state 1. Any empty page sets isNoData, so onLoadMore
			// stops requesting.
			if (PageNum == 1) {
				adapter.setNoDataFlag(1);
			}
			isNoData = true;
		}
		adapter.setData(list);
		// This runs after setData, so the height is worked out with the new rows included.
		ListViewUtil.fitListViewHeight(incomeLv);
	}
	public void setLoadingsucceed(LoadingDismissListener loadingsucceed) {
		this.loadingsucceed = loadingsucceed;
	}

	public void setLoading(LoadingStartListener loading) {
		this.loading = loading;
	}
	public void onLoadMore() {
		// When no more data is expected, only the dismiss listener is called after 1000 ms, and no
		// request is sent.
		if (isNoData) {
			incomeLv.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (loadingsucceed!=null) {
									loadingsucceed.onDismisLoading();
								}
								
							}
						}, 1000);
		} else {
			PageNum++;
			getData(PageNum);
		}
	}

}
