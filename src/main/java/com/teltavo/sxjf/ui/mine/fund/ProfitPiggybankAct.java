/*
 * Shows the piggybank profit detail: yesterday's earning, balance, monthly and total earnings, and
 * a curve drawn by PiggybankProfitView. initData builds two engines and requests the platform
 * data. The platform callback fills the text fields and rebuilds the chart series. A click on the
 * verify text requests a verification page and opens it in StoreWebViewAct with request code
 * 50003. On return, the platform data is requested again so the figures refresh.
 */
package com.teltavo.sxjf.ui.mine.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.IncomeEntity;
import com.teltavo.sxjf.net.mine.SinaPlatformEngin;
import com.teltavo.sxjf.net.mine.SinaVertifyEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.chart.PiggybankProfitView;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @desc 养猪宝收益明细
 */
public class ProfitPiggybankAct extends YTZBaseActivity {
	@ViewInject(id = R.id.tv_yestEarning)
	private TextView yestEarningTv;
	@ViewInject(id = R.id.tv_balance)
	private TextView balanceTv;
	@ViewInject(id = R.id.tv_monthEaming)
	private TextView monthEamingTv;
	@ViewInject(id = R.id.tv_allearning)
	private TextView allearningTv;
	@ViewInject(id = R.id.tv_to_sina_verify, click = "toSinaVerifyClick")
	private TextView sinaVerifyTv;
	@ViewInject(id = R.id.piggybankChart)
	private PiggybankProfitView chartView;

	/**
	 * Both engines are assigned in initNet, which must run before any request or click uses them.
	 */
	private SinaPlatformEngin sinaPlatformEngin;
	private SinaVertifyEngin vertifyEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.profit_piggybank, false, R.string.empty);
		setContentLayout(R.layout.act_profit_piggybank);
	}

	@Override
	protected void initData() {
		initNet();
		Account account = AccountHelper.loadAccount(this);
		sinaPlatformEngin.requestSinaPlatform(account);
		showCustomLoading();
	}

	private void initNet(){
		sinaPlatformEngin = new SinaPlatformEngin(){
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity net = verfyState(json, ProfitPiggybankAct.this);
				if(net != null){
					// For any non-null result, the shared handler sees it first, and then data and
					// dataList are parsed without an rcode check.
					NetResultHandler.handleNetResult(net);
					IncomeEntity entity = JSON.parseObject(net.data, IncomeEntity.class);
					setData(entity);
					List<IncomeEntity> josnlist = JSON.parseArray(net.dataList, IncomeEntity.class);
					// New lists replace the old series, so a reload does not append to earlier
					// points. Each series starts with an origin point ("0", 0) followed by one
					// point per entry. Example: entries (d1, 1.2) and (d2, 2.5) give x
					// ["0","d1","d2"] and y [0, 1.2, 2.5].
					chartView.xDatas = new ArrayList<String>();
					chartView.yDatas = new ArrayList<Float>();

					chartView.xDatas.add("0");
					chartView.yDatas.add(Float.valueOf(0));
					for (int i = 0; i < josnlist.size(); i++) {
						chartView.xDatas.add(josnlist.get(i).calendar);
						chartView.yDatas.add(Float.valueOf(josnlist.get(i).money));
					}
					// Redraws the chart view with the lists just assigned.
					chartView.invalidate();
				}
			}
		};

		vertifyEngin = new SinaVertifyEngin() {
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity net = verfyState(json, ProfitPiggybankAct.this);
				// The page opens only for a non-null result whose rcode is not 1. The inner data
				// is parsed again as a NetEntity, and its result becomes the isHtml extra.
				if(net != null && net.rcode != 1){
					NetEntity entity = JSON.parseObject(net.data, NetEntity.class);
					getExtras().putString("titleName", "新浪验证");
					getExtras().putString("isHtml", entity.result);
					getExtras().putInt("htmlData", 1);
					// Request code 50003 is matched in onActivityResult to reload the figures.
					startActivityForResult(StoreWebViewAct.class, 50003);
				}
			}
		};
	}

	private void setData(IncomeEntity entity){
		// A null entity leaves the text fields unchanged. The yesterday figure goes through
		// PriceTextFormatter, while the other three are set as received.
		if(entity != null){
			PriceTextFormatter.setMoneyText(this, entity.yestEarning, yestEarningTv);
			balanceTv.setText(entity.balance);
			monthEamingTv.setText(entity.monthEaming);
			allearningTv.setText(entity.allearning);
		}
	}

	public void toSinaVerifyClick(View v){
		vertifyEngin.requestSinaVerify(AccountHelper.loadAccount(this));
		showCustomLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload happens for any resultCode, so leaving the verification page by any route
		// also refreshes the data.
		if(requestCode == 50003){
			Account account = AccountHelper.loadAccount(this);
			sinaPlatformEngin.requestSinaPlatform(account);
			showCustomLoading();
		}
	}
}
