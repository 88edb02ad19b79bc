/*
 * Shows the detail of one current-deposit record: the amount held, the rate, the guarantor name,
 * the redemption state and its creditor list. onCreate reads the DEMAND extra and builds the three
 * engines in initNet. It then requests the detail, whose parsed reply replaces the entity field
 * and is drawn by initView. initView in turn requests the creditors into the adapter. The right
 * title button requests a contract for the current entity and opens its URL in a web page, and a
 * tap on a creditor row opens that creditor's details.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CrerditorAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CreditorEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.net.account.DevcontractEngin;
import com.teltavo.sxjf.net.mine.DemandCreditorEngin;
import com.teltavo.sxjf.net.mine.RedeemDetailEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.ListViewForScrollView;
import com.teltavo.sxjf.widget.StaticDataView;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 赎回中的标详情
 */
public class RedeemingDetailsAct extends YTZBaseActivity {

	/** 债权列表 */
	@ViewInject(id = R.id.lv_creditor, itemClick = "onItemClick")
	private ListViewForScrollView creditorLv;
	/** 持有金额 */
	@ViewInject(id = R.id.tv_invest_monthInterest)
	private TextView holdeMoneyTv;
	/** 约定年化 */
	@ViewInject(id = R.id.view_invest_monthInterest)
	private StaticDataView localAnnualTv;
	/** 还款方式 */
	@ViewInject(id = R.id.view_repaymentWay)
	private StaticDataView repaymentWayView;
	/** 担保机构 */
	@ViewInject(id = R.id.view_safeguard)
	private StaticDataView safeguardView;
	/** 赎回状态 */
	@ViewInject(id = R.id.tv_commitBuy)
	private TextView commitBuyTv;
	/**日期*/
	@ViewInject(id=R.id.tv_projectTime)
	private TextView 	mTv_projectTime;
	/**名称*/
	@ViewInject(id=R.id.tv_projectTimes)
	private TextView	 mTv_projectTimes;

	/**
	 * Created only in initView's filled branch; the creditor callback and onItemClick use it, so
	 * they depend on a detail reply having been drawn first.
	 */
	private CrerditorAdapter adapter;

	/**
	 * Read by onRight and refreshData, so both act on the newest parsed detail.
	 */
	private DemandEntity entity;

	private RedeemDetailEngin redeemDetailEngin;
	private DemandCreditorEngin demandCreditorEngin;
	// 获取债权
	private List<CreditorEntity> list;

	/** 合同 */
	private DevcontractEngin devcontractEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightIcon(R.mipmap.ic_hetong);
		setTitleView(R.string.demanddetail, true, R.string.invest_contract);
		// The field holds the extra until a response is parsed, so a retry sends it again.
		entity = (DemandEntity) (getIntent().getExtras().getSerializable("DEMAND"));
		// Must run before any request, because the engine fields stay null until initNet assigns
		// them.
		initNet();
		redeemDetailEngin.requestRedeemDetail(AccountHelper.loadAccount(this), entity);
		showCustomLoading();

	}

	@Override
	protected void initData() {
	}

	/**
	 * 
	 * 填充数据
	 * 
	 */
	private void initView(DemandEntity entity) {
		// Cleared first so that a second detail reply, as from refreshData, replaces the content
		// instead of stacking a second layout under it.
		contentLl.removeAllViews();
		// An empty guarantor name counts as an empty reply, and the no-data layout is shown in
		// place of the details.
		if (TextUtils.isEmpty(entity.smName)) {
			setContentLayout(R.layout.include_nulldata);
		} else {
			setContentLayout(R.layout.act_redeeming_details);
			creditorLv.setFocusable(false);
			adapter = new CrerditorAdapter(this, 2);
			creditorLv.setAdapter(adapter);
			mTv_projectTimes.setText(entity.standardTypeName + " " + entity.scfName);
			mTv_projectTime.setText(entity.sellDate + "赎回");
			// Concatenating with "" turns the numeric amount into the string the formatter takes.
			holdeMoneyTv.setText(PriceTextFormatter.formatMoneyYuan("" + entity.sellMoney));
			localAnnualTv.setText(entity.fultrueRate + "%");
			repaymentWayView.setText("复利模式");
			safeguardView.setText(entity.smName);
			// Only myState 3 shows the arrival time in green; every other value shows the
			// in-progress text in blue.
			if (entity.myState == 3) {
				commitBuyTv.setText("成功到账时间：" + entity.recoverDate);
				commitBuyTv.setTextColor(Color.parseColor("#45B34B"));
			} else {
				commitBuyTv.setText("赎回中");
				commitBuyTv.setTextColor(Color.parseColor("#38BAE9"));
			}
			// Requested only after the detail layout and adapter exist, since the creditor
			// callback writes straight into that adapter.
			demandCreditorEngin.loadDemandCreditors(100, 1, entity, "");
		}
	}

	private void initNet() {
		redeemDetailEngin = new RedeemDetailEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				setContentLayout(R.layout.include_nonet);
			}

			@Override
			protected void onHandleComplete(String returnDate) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(returnDate, RedeemingDetailsAct.this);
				// A reply that fails verification and one with rcode 1 both end on the no-data
				// layout; any other rcode is parsed as the detail.
				if (netEntity == null) {
					setContentLayout(R.layout.include_nulldata);
				} else if (netEntity.rcode == 1) {
					setContentLayout(R.layout.include_nulldata);

				} else {
					entity = JSON.parseObject(netEntity.data, DemandEntity.class);
					initView(entity);
				}
			}
		};
		demandCreditorEngin = new DemandCreditorEngin() {

			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String returnDate) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(returnDate, RedeemingDetailsAct.this);
				// A failed verification leaves the adapter's rows as they were.
				if (netEntity != null) {
					list = JSON.parseArray(netEntity.dataList, CreditorEntity.class);
					adapter.setData(list);
				}
			}
		};
		devcontractEngin = new DevcontractEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String returnDate) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(returnDate, RedeemingDetailsAct.this);
				if (netEntity == null) {
					showToast("合同获取失败！");
				} else {
					// Only rcode 0 opens the contract; its data is parsed again as a NetEntity to
					// read contractUrl.
					if (netEntity.rcode == 0) {
						// The extras are filled before startActivity so that they go with the new
						// screen.
						getExtras().putString("titleName", "合同详情");
						getExtras().putString("htmlData", JSON.parseObject(netEntity.data, NetEntity.class).contractUrl);
						startActivity(BannerWebViewAct.class);
					} else {
						showToast("合同获取失败！");
					}
				}
			}
		};
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CreditorEntity currentEntity = adapter.getItem(position);
		getExtras().putSerializable("currentId", currentEntity);
		startActivity(CreditorDetailsAct.class);
	}

	/**
	 * 查看电子合同
	 * 
	 */
	public void onRight(View view) {
		// Without an entity, the tap does nothing and no loading is shown.
		if (entity!=null) {
			RegulaerEntity regulaerEntity = new RegulaerEntity();
			regulaerEntity.standardId = entity.standardId;
			// currentId must hold a decimal integer here, because parseInt throws on any other
			// text; an empty id leaves bidId at its default.
			if (!TextUtils.isEmpty(entity.currentId)) {
				regulaerEntity.bidId = Integer.parseInt(entity.currentId);
			}
			showCustomLoading();
			devcontractEngin.requestContract(AccountHelper.loadAccount(this), regulaerEntity);
		}
	}

	public void refreshData(View view) {
		// Sends the field, which holds the last parsed detail or the intent extra.
		redeemDetailEngin.requestRedeemDetail(AccountHelper.loadAccount(this), entity);
		showCustomLoading();
	}
}
