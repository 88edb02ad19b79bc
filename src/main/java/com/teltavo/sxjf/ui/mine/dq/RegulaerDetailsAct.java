/*
 * Shows the details of one fixed-term investment passed in as the REGULAER extra. onCreate builds
 * both request engines, sends the detail request and shows a loading indicator. Only when the
 * reply is handled as success does initView inflate the page and its header. The header fields are
 * then filled from the reply's data object and the earnings list from its dataList. The header
 * checkbox toggles the extra detail rows, and the title's right button requests the contract and
 * opens its URL in a web page.
 */
package com.teltavo.sxjf.ui.mine.dq;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.EarningAdapter;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.net.account.DevcontractEngin;
import com.teltavo.sxjf.net.mine.RegulaerDetailEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.widget.StaticDataView;
import com.teltavo.sxjf.widget.listview.RefreshListView;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/** 定期详细页面
 */
public class RegulaerDetailsAct extends YTZBaseActivity implements CompoundButton.OnCheckedChangeListener{
	private CheckBox regulaerCb;
	private TextView mTv_projectName;
	private TextView mTv_projectTime;
	private StaticDataView mView_annualInterestRate;
	private StaticDataView mView_invest_times;
	private StaticDataView mView_endTime;
	private StaticDataView mView_bid_state;
	/**
	 * 还款方式
	 * */
	private StaticDataView mView_repaymentWay;
	/**
	 * 使用的铂金名称
	 * */
	private StaticDataView mView_isuse_reward;
	private StaticDataView mView_sy;
	private TextView mTv_Interest;
	private StaticDataView mView_tendermoney;
	@ViewInject(id = R.id.lv_regulaer_earnings)
	private RefreshListView regulaerEarningLv;
	private StaticDataView repaymentWayView;

	@ViewInject(id = R.id.tv_noData)
	private TextView tv_noData;
	private LinearLayout detailLl;
	/**
	 * The investment received from the previous screen; it is sent as the key in both the detail
	 * and contract requests.
	 */
	private RegulaerEntity regulaerEntity;

	private RegulaerDetailEngin regulaerDetailEngin;
	private EarningAdapter adapter;

	private DevcontractEngin devcontractEngin;

	private LinearLayout ll_return_money_title;
	private List<RegulaerEntity> list;
   /**
    * Detail parsed from the latest successful reply; onRight only requests the contract once this
    * is non-null.
    */
   private RegulaerEntity entity;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightIcon(R.mipmap.ic_hetong1);
		setTitleView(R.string.investDetail_title1, true, R.string.invest_contract);
		// The REGULAER extra must be present, because it identifies the investment for every
		// request this page sends.
		regulaerEntity = (RegulaerEntity) getIntent().getExtras().getSerializable("REGULAER");
		// Must run before the request below, since it creates regulaerDetailEngin.
		initNet();
		regulaerDetailEngin.requestRegulaerDetail(regulaerEntity, AccountHelper.loadAccount(this));
		showCustomLoading();
	}

	@Override
	protected void initData() {

	}

	@SuppressLint({ "CutPasteId", "InflateParams" })
	private void initView() {
		// Removes whatever content layout was set before, such as a loading, no-network or empty
		// layout, so each successful reply builds the page anew.
		contentLl.removeAllViews();
		setContentLayout(R.layout.act_regulaer_details);
		View headerView = LayoutInflater.from(this).inflate(R.layout.item_regulaer_details, null);
		detailLl = (LinearLayout) headerView.findViewById(R.id.liner_detail);
		repaymentWayView = (StaticDataView) headerView.findViewById(R.id.view_repaymentWay);
		regulaerCb = (CheckBox) headerView.findViewById(R.id.cb_regular);
		mTv_projectName = (TextView) headerView.findViewById(R.id.tv_projectName);
		mTv_projectTime = (TextView) headerView.findViewById(R.id.tv_projectTime);
		mTv_Interest = (TextView) headerView.findViewById(R.id.tv_invest_monthInterest);
		mView_tendermoney = (StaticDataView) headerView.findViewById(R.id.view_tendermoney);
		mView_sy = (StaticDataView) headerView.findViewById(R.id.view_sy);
		mView_annualInterestRate = (StaticDataView) headerView.findViewById(R.id.view_annualInterestRate);
		mView_invest_times = (StaticDataView) headerView.findViewById(R.id.view_invest_times);
		mView_endTime = (StaticDataView) headerView.findViewById(R.id.view_endTime);
		mView_repaymentWay = (StaticDataView) headerView.findViewById(R.id.view_repaymentWay);
		mView_bid_state = (StaticDataView) headerView.findViewById(R.id.view_bid_state);
		mView_isuse_reward = (StaticDataView) headerView.findViewById(R.id.view_isuse_reward);
		ll_return_money_title  = (LinearLayout) headerView.findViewById(R.id.ll_return_money_title);
		//给刷新控件添加头
		regulaerEarningLv.addHeaderView(headerView);
		adapter = new EarningAdapter(this,1);//1是定期页面的收益明细
		regulaerCb.setOnCheckedChangeListener(this);
		regulaerEarningLv.setAdapter(adapter);
	}

	private void initNet() {
		regulaerDetailEngin = new RegulaerDetailEngin() {
			@Override
			protected void onNetError() {
				// A network failure replaces the whole content with the no-network layout.
				setContentLayout(R.layout.include_nonet);
			}

			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity NetEntity = verfyState(json, RegulaerDetailsAct.this);
				// verfyState returns null for an unusable reply, which shows the empty layout; any
				// rcode other than 1 is handled as success, and rcode 1 also shows the empty
				// layout.
				if (NetEntity == null) {
					setContentLayout(R.layout.include_nulldata);
				} else if (NetEntity.rcode != 1) {
					//json数据解析
					initView();//成功之后再加载头部和底部的数据
					entity = JSON.parseObject(NetEntity.data, RegulaerEntity.class);

					list = JSON.parseArray(NetEntity.dataList, RegulaerEntity.class);
					// A non-empty list fills the adapter and shows the return-money title; a null
					// or empty list shows the no-data text and hides the title.
					if(list!=null&&list.size()>0){
						adapter.setData(list);
						tv_noData.setVisibility(View.GONE);
						ll_return_money_title.setVisibility(View.VISIBLE);
					}else {
						tv_noData.setVisibility(View.VISIBLE);
						ll_return_money_title.setVisibility(View.GONE);
					}

					// When the data object does not parse, the header keeps its layout defaults.
					if (entity != null) {
						setData(entity);
					}
				} else {
					setContentLayout(R.layout.include_nulldata);
				}
			}
		};
		devcontractEngin = new DevcontractEngin() {
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity entity = verfyState(json, RegulaerDetailsAct.this);
				if (entity == null) {
					showToast("合同获取失败！");
				} else if (entity.rcode != 1) {
					// The contract reply's data is parsed again as a NetEntity, and its
					// contractUrl is handed to BannerWebViewAct under htmlData, with a fixed
					// title.
					NetEntity netEntity = JSON.parseObject(entity.data, NetEntity.class);
					getExtras().putString("titleName", "合同详情");
					getExtras().putString("htmlData", netEntity.contractUrl);
					startActivity(BannerWebViewAct.class);
				} else {
					// Shows the server message when there is one, otherwise a fixed failure text.
					showToast((entity.resultMsg != null)?entity.resultMsg:"获取合同失败！");
				}
			}
		};
	}
	private void setData(RegulaerEntity netEntity) {

		mTv_projectName.setText(netEntity.standardTypeName+" "+netEntity.scfName);
		mTv_projectTime.setText("投资日期:" + netEntity.bidTime);
		// The top figure is principal plus pending interest; for example bidMoney 1000 and
		// waitinterest 12 give a sum of 1012, which is passed to the formatter in string form.
		mTv_Interest.setText(PriceTextFormatter.formatMoneyYuan("" + (netEntity.bidMoney + netEntity.waitinterest)));
		mView_tendermoney.setText(PriceTextFormatter.formatMoneyYuan(""+netEntity.bidMoney));
		mView_sy.setText(PriceTextFormatter.formatMoneyYuan(""+netEntity.waitinterest));
	//判断是否使用了铂金，若使用铂金则添加
		if(netEntity.rewardInterestRate == 0.f){
			mView_annualInterestRate.setText(""+netEntity.annualInterestRate+"%");
		}else{
			mView_annualInterestRate.setText(PriceTextFormatter.formatMoneyOneDecimal(""+netEntity.annualInterestRate)+"%"+" + "+PriceTextFormatter.formatMoneyOneDecimal(""+netEntity.rewardInterestRate)+"%");
		}
		mView_invest_times.setText(netEntity.limitTime);
		mView_endTime.setText(netEntity.expireTime);
		mView_repaymentWay.setText(netEntity.repaymentWay);
		// countId 0 hides the reward row; any other value shows the reward name and switches on
		// the row's title icon.
		if(netEntity.countId==0){
			mView_isuse_reward.setVisibility(View.GONE);
		}else{
			mView_isuse_reward.setText("已使用"+netEntity.rewardName);
			mView_isuse_reward.setTitleIcon();
		}

		int state = netEntity.standardState;
		// The bid state value is styled by ViewStateHelper onto the state row.
		ViewStateHelper.applyStatusStyle(state, mView_bid_state);
	}

	/**
	 * detailLl and repaymentWayView are shown or hidden together, and the checkbox text switches
	 * between its collapse and expand labels; repaymentWayView is looked up with the same id as
	 * mView_repaymentWay.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			detailLl.setVisibility(View.VISIBLE);
			repaymentWayView.setVisibility(View.VISIBLE);
			regulaerCb.setText("收回");
		}else {
			detailLl.setVisibility(View.GONE);
			repaymentWayView.setVisibility(View.GONE);
			regulaerCb.setText("查看详细");
		}
	}

	/**
	 * The contract is requested with the investment from the intent, but only after a detail reply
	 * has been parsed.
	 */
	public void onRight(View view) {
		if(entity != null){
			devcontractEngin.requestContract(AccountHelper.loadAccount(this), regulaerEntity);
			showCustomLoading();
		}
	}

	/**
	 * Re-sends the same detail request as onCreate; a successful reply rebuilds the page through
	 * initView.
	 */
	public void refreshData(View view) {
		regulaerDetailEngin.requestRegulaerDetail(regulaerEntity, AccountHelper.loadAccount(this));
		showCustomLoading();
	}
}
