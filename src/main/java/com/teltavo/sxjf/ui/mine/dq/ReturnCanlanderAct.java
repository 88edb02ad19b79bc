/*
 * Shows a regular-investment repayment calendar. The pending principal and interest totals come
 * from a RegulaerEntity passed in the launching intent, and the per-item list is fetched from the
 * server. initData binds an EarningAdapter (mode 2) to the list view, fills the two totals, builds
 * the network engine and sends the request with the stored account. A loading indicator stays up
 * until a callback hides it. The callbacks either reveal the no-data text or hand the parsed list
 * to the adapter.
 */
package com.teltavo.sxjf.ui.mine.dq;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.adapter.EarningAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.net.mine.RegulaerRetrunEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.ListViewForScrollView;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @desc 理财--定期-回款日历
 */
public class ReturnCanlanderAct extends YTZBaseActivity
{
	@ViewInject(id = R.id.ll_titile)
	private LinearLayout        ll_titile;
	@ViewInject(id = R.id.tv_ds_bj)
	private TextView ds_bjTv;
	@ViewInject(id = R.id.tv_ds_lx)
	private TextView ds_lxTv;
	@ViewInject(id = R.id.tv_nodata)
	private TextView noDataTv;
	@ViewInject(id = R.id.llo_shuju1)
	private LinearLayout llo_shuju1;
	@ViewInject(id = R.id.llo_shuju2)
	private LinearLayout llo_shuju2;
	@ViewInject(id = R.id.lv_returnmoney)
	private ListViewForScrollView returnMoneyLv;
	private List<RegulaerEntity> list;
	private EarningAdapter adapter;
	/**
	 * Entity read from the intent extra. Only its waitMoney and waitInterest are used here.
	 */
	private RegulaerEntity entity;
	private RegulaerRetrunEngin retrunEngin;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.return_canlander, false, R.string.empty);
		setContentLayout(R.layout.act_return_canlander);

		initView();
	}

	@Override
	protected void initData() {
		// Precondition: the intent must carry a Serializable RegulaerEntity under
		// "RETURNCANLANDER", because setData dereferences it right away.
		entity = (RegulaerEntity) getIntent().getExtras().getSerializable("RETURNCANLANDER");
		adapter = new EarningAdapter(ReturnCanlanderAct.this, 2);
		returnMoneyLv.setAdapter(adapter);
		setData();
		// initNet must come before the request below, since retrunEngin is only assigned inside
		// it.
		initNet();
		retrunEngin.requestRegulaerReturn(AccountHelper.loadAccount(ReturnCanlanderAct.this));
		showCustomLoading();
	}

	private void initNet() {
		retrunEngin = new RegulaerRetrunEngin() {
			@Override
			protected void onNetError() {
				hideCustomLoading();
				noDataTv.setVisibility(View.VISIBLE);
				noDataTv.setText("回款日历获取失败");
			}

			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity net = verfyState(json, ReturnCanlanderAct.this);
				// A null result from verfyState counts as failure, and so does rcode 1. Any other
				// rcode is treated as success and dataList is parsed.
				if (net == null || net.rcode == 1) {
					noDataTv.setVisibility(View.VISIBLE);
					noDataTv.setText("回款日历获取失败");
				}else{
					list = JSON.parseArray(net.dataList, RegulaerEntity.class);
					// An empty or missing list reveals the no-data text, but the list is still
					// passed to the adapter.
					if (list == null||list.size()==0){
						noDataTv.setVisibility(View.VISIBLE);
					}
					adapter.setData(list);
				}

			}
		};

	}

	private void setData() {
		// Each amount is concatenated with an empty string to get text for
		// PriceTextFormatter.formatMoney.
		ds_bjTv.setText(PriceTextFormatter.formatMoney(entity.waitMoney+""));
		ds_lxTv.setText(PriceTextFormatter.formatMoney(entity.waitInterest+""));
	}

	private void initView() {
		// Sizes the header and pads both data rows using fractional factors given to
		// ScreenAdapter2.
		ScreenAdapter2 sa = new ScreenAdapter2(this);
		sa.setLayoutSize(ll_titile, 1, 0.361f);
		sa.setScaledPadding(llo_shuju1, 0.03f, 0, 0, 0);
		sa.setScaledPadding(llo_shuju2, 0.03f, 0, 0, 0);
	
	}

	

}
