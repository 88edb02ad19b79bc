/*
 * Lists the signed-in user's prize rewards page by page in a pull-to-load list, with a header
 * showing two totals from the server reply. A single PrizeManagerEngin, built in initNet, sends
 * each request and calls back into the activity. Each reply either fills the header and appends a
 * page, or, on the first page, replaces the list with an empty or error state. The fields page and
 * isNoloading are shared between the engine callbacks and onLoadMore: page is the page number
 * asked for next, and isNoloading stops further requests once a later page comes back empty.
 */
package com.teltavo.sxjf.ui.huodong;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.HongdongMangerAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.PrizeEntity;
import com.teltavo.sxjf.net.huodong.PrizeManagerEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.poup.RegularScreenPoup;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @Description: 我的抽奖奖励
 */
public class HuoDManagerActList extends YTZBaseActivity implements RefreshClickListener,PullToRefreshLayout.OnRefreshListener
{
	@ViewInject(id = R.id.lv_regular)
	private PullListView regularLv;
	@ViewInject(id = R.id.refreshlayout_regulaer)
	private PullToRefreshLayout refreshLayoutRegulaer;

	private HongdongMangerAdapter adapter;
	private View headerView;
	private PrizeManagerEngin managerEngin;
	/**
	 * One-based page number sent with each request; onLoadMore raises it before asking and
	 * onNetError lowers it again when that request fails.
	 */
	private int page = 1;
	/**
	 * Becomes true only when a page after the first returns no rows, so later scroll-to-end
	 * gestures finish at once without asking the server.
	 */
	private boolean isNoloading = false;
	private RegularScreenPoup regularScreenPoup;
	private PrizeEntity entity;
	private LinearLayout llo_shuju;
	private LinearLayout llo_shuju1;
	private LinearLayout llo_shuju2;
	private TextView ds_lxTv;
	private TextView ds_bjTv;
	private RelativeLayout returnCanlanderRl;
	private TextView lj_syTv;
	private TextView lj_bjTv;
	private TextView tv_rili;
	private int timeFlag = 0;
	private int typeFlag = 0;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitleView("我的抽奖奖励", true,R.string.screen1);

		// The header is inflated with no parent because the list attaches it later in initData,
		// and it is removed and re-added as the list changes between data and empty states.
		headerView = LayoutInflater.from(HuoDManagerActList.this).inflate(R.layout.item_huodong_manager, null);
		returnCanlanderRl = (RelativeLayout) headerView.findViewById(R.id.rela_return_canlander);

		returnCanlanderRl.setVisibility(View.GONE);
		llo_shuju = (LinearLayout) headerView.findViewById(R.id.llo_shuju);
		llo_shuju1 = (LinearLayout) headerView.findViewById(R.id.llo_shuju1);
		llo_shuju2 = (LinearLayout) headerView.findViewById(R.id.llo_shuju2);
		// initView has to run after the three lookups above, because it resizes the views those
		// lookups return.
		initView();

		ds_lxTv = (TextView) headerView.findViewById(R.id.tv_ds_lx);
		ds_bjTv = (TextView) headerView.findViewById(R.id.tv_ds_bj);

		setContentLayout(R.layout.act_myjiangli_manager);

	}

	@Override
	protected void initData()
	{
		refreshLayoutRegulaer.setOnRefreshListener(this);
		adapter = new HongdongMangerAdapter(this);
		adapter.setOnRefreshClick(this);
		regularLv.addHeaderView(headerView);
		regularLv.setAdapter(adapter);
		// initNet has to run before referData, because referData calls managerEngin, which does
		// not exist until initNet creates it.
		initNet();
		showCustomLoading();
		referData();
	}

	private void initNet()
	{
		managerEngin = new PrizeManagerEngin()
		{
			private List<PrizeEntity> prizeList;

			@Override
			protected void onHandleComplete(String content)
			{
				hideCustomLoading();
				// The outcome depends on the rcode the server returns: an entity whose rcode is
				// not 1 is read as data, while a null entity or an rcode of 1 goes to the empty
				// branch below.
				NetEntity netEntity = verfyState(content, HuoDManagerActList.this);
				if (null != netEntity && netEntity.rcode != 1)
				{
					if (netEntity.rcode != 1)
					{
						setData(netEntity);
						prizeList = JSON.parseArray(netEntity.dataList, PrizeEntity.class);
						loadingMoreData(prizeList);
					}
				} else
				{
					// Both the load-more and refresh indicators are ended so the pull layout does
					// not stay stuck in a loading state when no rows come back.
					refreshLayoutRegulaer.loadMoreFinish(true);
					refreshLayoutRegulaer.refreshFinish(true);
					if (page == 1)
					{
						adapter.clearData();
						regularLv.removeHeaderView(headerView);
						adapter.setNoDataFlag(3);
					}
				}

			}

			@Override
			protected void onNetError()
			{
				// When the first page fails there is nothing to keep, so the list is emptied and
				// switched to the network-error state, flag 2. On later pages the rows already
				// shown are kept.
				if (page == 1)
				{
					regularLv.removeHeaderView(headerView);
					adapter.clearData();
					adapter.setNoDataFlag(2);
				} else
				{
					// Undoes the increment made in onLoadMore. For example, if page 3 fails, page
					// goes back to 2, so the next scroll to the end asks for page 3 again.
					page--;
					refreshLayoutRegulaer.loadMoreFinish(false);
					showToast(R.string.net_error);
				}
			}
		};
	}

	private void referData()
	{
		managerEngin.loadPrizeList(AccountHelper.loadAccount(this), page);
	}

	private void setData(NetEntity netEntity)
	{

		ds_lxTv.setText(netEntity.sumMoney + "");
		ds_bjTv.setText(netEntity.sumIntegral + "");

	}

	// 加载更多数据
	private void loadingMoreData(List<PrizeEntity> datalist)
	{
		// Pull-down is turned off here because onRefresh does nothing, so only load-more and
		// onRefreshClick can fetch data.
		regularLv.setPullDownEnable(false);
		isNoloading = false;
		if (page == 1)
		{
			// Removing the header before adding it means it appears exactly once, even when an
			// earlier empty or error reply has already removed it.
			regularLv.removeHeaderView(headerView);
			regularLv.addHeaderView(headerView);
			adapter.clearData();
			if (datalist.size() == 0)
			{
				// A first page with no rows shows the empty state, flag 1. This is different from
				// flag 3, which is used when no usable reply arrives.
				adapter.setNoDataFlag(1);
			}
		} else if (datalist.size() == 0)
		{
			isNoloading = true;
		}
		adapter.setData(datalist);
		refreshLayoutRegulaer.loadMoreFinish(true);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
	{
		// After the last page, the indicator is closed after a delay of 1000 ms and no request is
		// sent.
		if (isNoloading)
			regularLv.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					refreshLayoutRegulaer.loadMoreFinish(true);

				}
			}, 1000);
		else
		{
			page++;
			referData();
		}
	}

	@Override
	public void onRefreshClick()
	{
		// The adapter calls this through the listener set in initData. It restarts from page 1,
		// which clears the old rows when the reply arrives.
		page = 1;
		referData();
		showCustomLoading();
	}

	private void initView()
	{

		ScreenAdapter2 screenAdapter2 = new ScreenAdapter2(HuoDManagerActList.this);

		// ScreenAdapter2 scales each size, margin and padding given here from these factors.
		screenAdapter2.setLayoutSize(returnCanlanderRl, 1.0f, 0.361f);
		screenAdapter2.setScaledMargins(llo_shuju, 0, 0.039f, 0, 0);
		screenAdapter2.setScaledPadding(llo_shuju1, 0.03f, 0f, 0f, 0f);
		screenAdapter2.setScaledPadding(llo_shuju2, 0.03f, 0f, 0f, 0f);
	}

}
