/*
 * Lists coupons so the user can pick one, then returns the choice to the caller. onCreate reads
 * the "isSelect" extra: a non-empty list is shown directly, a ProductEntity makes the screen fetch
 * usable coupons from the server, and anything else shows the adapter's no-data state. The
 * "isTixian" extra switches the title and header text, and sets the highlighted position taken
 * from "Positinon". The header row at position 0 means no coupon, so coupon rows are read at
 * position minus one. Every pick finishes with result code SELECTREWARD.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CouponAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CouponEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.mine.TenderCouponEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.io.Serializable;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 投资红包查询界面
 */
public class TenderCouponAct extends YTZBaseActivity {

	@ViewInject(itemClick = "onItemClick", id = R.id.lv_tender_coupon)
	private PullListView tenderCouponLv;
	private TenderCouponEngin tenderCouponEngin;
	private CouponAdapter adapter;
	private View view;

	/**
	 * Set from the "isTixian" extra; it decides the title, the header text and what a pick
	 * returns.
	 */
	private boolean Tixian = false;
	private List<CouponEntity> list;
	/**
	 * 99 is also the "position" that a header pick returns in this mode.
	 */
	private int Positinon = 99;

	@SuppressLint("InflateParams")
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.act_tender_coupon);
		Serializable select = getIntent().getExtras().getSerializable("isSelect");
		// Any other serializable value, such as a ProductEntity, leaves list null.
		list = select instanceof List ? (List) select : null;
		if (getIntent().hasExtra("isTixian")) {
			setTitleView("选择提现券", false, R.string.empty);
			Tixian = true;
		} else {
			setTitleView(R.string.check_redbag, false, R.string.empty);
		}
		view = getLayoutInflater().inflate(R.layout.reward_headerview, null);
		adapter = new CouponAdapter(this);
		if (list != null && list.size() > 0) {
			if (Tixian) {
				tenderCouponLv.addHeaderView(view);
				TextView tv = (TextView) view.findViewById(R.id.title);
				tv.setText("不使用提现券");
				Positinon = getIntent().getExtras().getInt("Positinon");
				adapter.setPositinon(Positinon);
				adapter.setoncklick(false);
			} else {
				tenderCouponLv.addHeaderView(view);
				adapter.setoncklick(false);
			}
			tenderCouponLv.setAdapter(adapter);
			adapter.setData(list);
		} else if (select instanceof ProductEntity) {
			// 旧投标页传来的是标的：本页自己查询可用的券
			tenderCouponLv.addHeaderView(view);
			tenderCouponLv.setAdapter(adapter);
			initNet();
			// The request uses the stored account and the passed product; results arrive in the
			// engine built by initNet.
			tenderCouponEngin.requestTenderCoupon(AccountHelper.loadAccount(this), (ProductEntity) select);
			showCustomLoading();
		} else {
			tenderCouponLv.setAdapter(adapter);
			adapter.setNoDataFlag(1);
		}
	}

	@Override
	protected void initData() {
	}

	private void initNet() {
		tenderCouponEngin = new TenderCouponEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				adapter.setNoDataFlag(2);
			}

			@Override
			protected void onHandleComplete(String json_result) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(json_result,
						TenderCouponAct.this);
				// A null result or result code 1 sets flag 3, an empty list sets flag 1, and a
				// network failure sets flag 2.
				if (netEntity == null || netEntity.rcode == 1) {
					adapter.setNoDataFlag(3);
				} else {
					List<CouponEntity> tenderCouponList = JSON.parseArray(
							netEntity.dataList, CouponEntity.class);
					if (tenderCouponList == null
							|| tenderCouponList.size() == 0) {
						adapter.setNoDataFlag(1);
					} else {
						adapter.setData(tenderCouponList);
					}
				}
			}
		};
	}

	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (Tixian) {
			// 提现排版
			if (position == 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();// 创建Bundle对象
				bundle.putBoolean("NOTI", true);
				bundle.putInt("position", 99);
				intent.putExtras(bundle);
				setResult(RegulaerTenderAct.SELECTREWARD, intent);
				finish();
			} else {
				// 获取详细数据
				CouponEntity couponEntity = adapter.getItem(position - 1);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();// 创建Bundle对象
				// The returned position is the adapter index, not the list position.
				bundle.putInt("position", position - 1);
				bundle.putSerializable("isSelect", couponEntity);
				intent.putExtras(bundle);
				setResult(RegulaerTenderAct.SELECTREWARD, intent);
				finish();
			}
		} else {
			// 投资标排版
			if (position == 0) {
				// No intent is attached, so RegulaerTenderAct receives null data and clears its
				// coupon.
				setResult(RegulaerTenderAct.SELECTREWARD);
				finish();
			} else {
				// 获取详细数据
				CouponEntity couponEntity = adapter.getItem(position - 1);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();// 创建Bundle对象
				bundle.putSerializable("isSelect", couponEntity);
				intent.putExtras(bundle);
				setResult(RegulaerTenderAct.SELECTREWARD, intent);
				finish();
			}
		}
	}
}
