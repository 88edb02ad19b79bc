/*
 * Shows a paged list of notices with pull-to-refresh and load-more. pageNum is shared state across
 * the calls. onRefresh resets it to 1, onLoadMore increments it, and a network error on a later
 * page decrements it again. The engine callback passes each parsed page to loadingMoreData, which
 * clears the adapter on page 1, marks the list as exhausted when a later page is empty, and ends
 * both refresh animations. Tapping a notice with a content URL opens it in AboutUsAct.
 */
package com.teltavo.sxjf.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.NoticeAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.NoticeEntity;
import com.teltavo.sxjf.net.home.NoticeListEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.AboutUsAct;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 公告列表页
 * @ClassName: NoticeListActivity 
 *
 */
public class NoticeListActivity extends YTZBaseActivity implements PullToRefreshLayout.OnRefreshListener{
	@ViewInject(id=R.id.refreshlayout_notice_list)
	private PullToRefreshLayout refreshLayout_notice_list;
	@ViewInject(id=R.id.lv_notice_list,itemClick="onItemClick")
	private PullListView mLv_notice_list;
	
	private NoticeAdapter adapter;
	private NoticeListEngin noticeListEngin;
	/**
	 * Set when a page after the first comes back empty; further load-more gestures then only show
	 * a toast.
	 */
	private boolean isNoloading = false;
	private int pageNum = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("公告列表", false, R.string.empty);
		setContentLayout(R.layout.act_noticelist);
	}

	@Override
	protected void initData() {
		refreshLayout_notice_list.setOnRefreshListener(this);
		adapter = new NoticeAdapter(NoticeListActivity.this);
		mLv_notice_list.setAdapter(adapter);
		initNet();
		getData();
		showCustomLoading();
	}
	private void initNet() {
		noticeListEngin = new NoticeListEngin() {
			@Override
			protected void onHandleComplete(String jsondata) {
				hideCustomLoading();
				NetEntity entity = verfyState(jsondata, NoticeListActivity.this);
				// Here any rcode other than 1 is treated as success.
				if (entity != null && entity.rcode != 1) {
					List<NoticeEntity> noticeList = JSON.parseArray(entity.dataList, NoticeEntity.class);
					loadingMoreData(noticeList);
				} else if (pageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(3);
				}
			}

			@Override
			protected void onNetError() {
				if (pageNum == 1) {
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else {
					// Rolls the page back, so the next load-more asks for the same page again.
					pageNum--;
					showToast(R.string.net_error);
					refreshLayout_notice_list.loadMoreFinish(true);
				}
			}
		};
	}
	/**
	 * 请求列表数据
	 */
	private void getData(){
		noticeListEngin.loadNoticeList(pageNum);
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageNum = 1;
		getData();
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isNoloading) {
			// Waits one second before ending the load-more animation, so the gesture completes
			// visibly before the toast.
			mLv_notice_list.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshLayout_notice_list.loadMoreFinish(true);
					showToast("没有更多数据！");
				}
			}, 1000);
		} else {
			pageNum++;
			getData();
		}
	}
	
	private void loadingMoreData(List<NoticeEntity> data) {
		// Cleared on every successful page, so a refresh lifts the exhausted state.
		isNoloading = false;

		if (pageNum == 1) {
			adapter.clearData();
			// 第一页数据为空时要显示暂无数据
			if (data.size() == 0) {
				// A new adapter is created and set on the list for the empty first page; the field
				// now points at it, so later setData calls go to the new instance.
				adapter = new NoticeAdapter(NoticeListActivity.this);
				adapter.setNoDataFlag(1);
				mLv_notice_list.setAdapter(adapter);
				adapter.setPullListView(mLv_notice_list);
			}
		} else {
			if (data.size() == 0) {
				isNoloading = true;
			}
		}
		// Also called with an empty list, after the empty-state setup above.
		adapter.setData(data);
		// Both animations are ended, because this method serves both refresh and load-more.
		refreshLayout_notice_list.loadMoreFinish(true);
		refreshLayout_notice_list.refreshFinish(true);
	}
	/**
	 * 查看公告详情
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View view,int position, long id){
		NoticeEntity entity=adapter.getItem(position);
		// Items without a content URL do not respond to a tap.
		if( entity!=null && !TextUtils.isEmpty(entity.coutentUrl)){
			getExtras().putString("titleName", "公告详情");
			getExtras().putString("isHtml",entity.coutentUrl);
			getExtras().putInt("htmlData", 0);
			startActivity(AboutUsAct.class);
		}
	}
}
