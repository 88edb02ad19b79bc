/*
 * Lets the user top up their account. The screen shows the current balance, the amount to add and
 * a struck-through fee. initData reads an optional preset amount, disables the commit button and
 * asks for the recharge page details. From then on, input callbacks from the amount field switch
 * the button on or off and recompute the fee. Committing submits the recharge. A non-empty result
 * is opened in WebViewActivity under request code 20001, and when that returns, a RechargeDialog
 * is shown whose finish callback closes this activity.
 */
package com.teltavo.sxjf.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.FundEntity;
import com.teltavo.sxjf.net.account.RechargeDetailsEngin;
import com.teltavo.sxjf.net.account.RechargeEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.WebViewActivity;
import com.teltavo.sxjf.widget.AutoClearEditText;
import com.teltavo.sxjf.widget.dialog.RechargeDialog;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.tencent.stat.StatService;

import java.util.Properties;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**账户充值
 */

public class RechargeActivity extends YTZBaseActivity implements AutoClearEditText.onInputClick,BaseDialog.OnFinishedListener{
	
	@ViewInject(id=R.id.tv_shouldMoney)
	private TextView shouldMoneyTv;
	@ViewInject(id=R.id.ed_rechargeMoney)
	private AutoClearEditText rechargeMoneyEd;
	@ViewInject(id=R.id.tv_costMoney)
	private TextView costMoneyTv;
	@ViewInject(id=R.id.tv_rechargeCommit,click="rechargeClick")
	private TextView rechargeCommitTv;
	private RechargeDetailsEngin rechargeDetailsEngin;
	private RechargeEngin rechargeEngin;
	private String rechargeMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.recharge,false, R.string.empty);
		setContentLayout(R.layout.activity_recharge);
	}

	@Override
	protected void initData() {
		if (getIntent().getExtras() != null) {
			rechargeMoney = getIntent().getExtras().getString("recharge_money", "");
			// A preset amount such as ".5" becomes "0.5" so the field shows a leading zero.
			if (rechargeMoney.startsWith(".")) {
				rechargeMoney = "0"+rechargeMoney;
			}
		}
		// The fee is drawn with strike-through, so it reads as a waived charge rather than an
		// amount to pay.
		costMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The engines are created here, so initNet must run before requestRechargePage.
		initNet();
		// The button stays disabled until onShouldInputClick reports a usable amount.
		isNoClick();
		showCustomLoading();
		Account account = AccountHelper.loadAccount(RechargeActivity.this);
		rechargeDetailsEngin.requestRechargePage(account);
		// The listener is registered before the preset amount is written into the field.
		rechargeMoneyEd.setInputClick(RechargeActivity.this);
		rechargeMoneyEd.setText(rechargeMoney);
	}
	
	private void initNet() {
		rechargeDetailsEngin=new RechargeDetailsEngin() {
			
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
				hideCustomLoading();
			}
			
			@Override
			protected void onHandleComplete(String jsonData) {
				hideCustomLoading();
				// Focus and the soft keyboard are given to the amount field as soon as any reply
				// arrives, before the reply is checked.
				rechargeMoneyEd.setFocusable(true); 
				rechargeMoneyEd.setFocusableInTouchMode(true); 
				rechargeMoneyEd.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(rechargeMoneyEd, 0);
				// A null result means verfyState rejected the reply, and the commit button is then
				// kept disabled.
				NetEntity entity=verfyState(jsonData, RechargeActivity.this);
				if (entity==null) {
					showToast(R.string.error_data);
					rechargeCommitTv.setEnabled(false);
					rechargeCommitTv.setBackgroundResource(R.drawable.shape_noclick);
				}else {
					FundEntity fundAccount=JSON.parseObject(entity.data, FundEntity.class);
					// The balance is inserted into the R.string.yuan format template.
					shouldMoneyTv.setText(String.format(getResources().getString(R.string.yuan),""+fundAccount.balance));
				}
				
			}
		};
		rechargeEngin=new RechargeEngin() {
			
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
				hideCustomLoading();
				// After a network error on submit, the button stays disabled until the next input
				// callback enables it again.
				rechargeCommitTv.setEnabled(false);
				rechargeCommitTv.setBackgroundResource(R.drawable.shape_noclick);
			}
			
			@Override
			protected void onHandleComplete(String jsonData) {
				hideCustomLoading();
				NetEntity entity=verfyState(jsonData, RechargeActivity.this);
				if(entity==null){
					showToast(R.string.error_data);
				}else {
					// The data field holds a nested NetEntity. When the outer rcode is not 1 and
					// the inner result is non-empty, that result is passed to WebViewActivity as
					// htmlData. In every other case, resultMsg is shown as a toast.
					NetEntity registerEntity=JSON.parseObject(entity.data, NetEntity.class);
					if (entity.rcode!=1&& !TextUtils.isEmpty(registerEntity.result)) {
						getExtras().putBoolean("isHtml", false);
						getExtras().putString("titleName", getResources().getString(R.string.recharge));
						getExtras().putString("htmlData", registerEntity.result);
						startActivityForResult(WebViewActivity.class, 20001);
					}else {
						showToast(entity.resultMsg);
					}
				}
			}
		};
		
		
	}

	
	/**
	 * Bound through the click attribute of the ViewInject annotation on rechargeCommitTv.
	 */
	public void rechargeClick(View v){
		String rechargeMoney=rechargeMoneyEd.getText().toString();
		if (TextUtils.isEmpty(rechargeMoney)) {
			showToast("充值金额不能为空");
		}else{
			//腾讯统计自定义事件-充值
			Properties prop = new Properties();
			prop.setProperty("yhzx.cz.cz", "");
			// Logs a StatService custom event before submitting.
			StatService.trackCustomKVEvent(RechargeActivity.this, "yhzx.cz.cz", prop);
			Account account = AccountHelper.loadAccount(RechargeActivity.this);
			rechargeEngin.submitRecharge(account,rechargeMoney);
			// Both submit callbacks hide this loading view again.
			showCustomLoading();
		}
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The dialog opens for any result code, as long as the request was the 20001 web page.
		if (requestCode==20001) {
			RechargeDialog rechargeDialog =new RechargeDialog(this);
			rechargeDialog.setFinishedListener(this);
			rechargeDialog.show();
		}
	}
	@Override
	public void onFinish(String data) {
		// The page closes whatever data the dialog passes back.
		finish();
	}
	
	/**
	 * Resets the button to disabled and the fee to 0.0; this is called on start and whenever the
	 * field has no usable input.
	 */
	private void isNoClick() {
		rechargeCommitTv.setBackgroundResource(R.drawable.shape_noclick);
		rechargeCommitTv.setEnabled(false);
		rechargeCommitTv.setText(getResources().getString(R.string.recharge));
		costMoneyTv.setText(String.format(getResources().getString(R.string.yuan),"0.0"));
		
	}
	
	private void isClick(){
		rechargeCommitTv.setBackgroundResource(R.drawable.btn_button);
		rechargeCommitTv.setEnabled(true);
	}
	@Override
	public void onNotInputClick() {
		isNoClick();
	}
	@Override
	public void onShouldInputClick(String money) {
		isClick();
		// The fee is 0.25 percent of the amount, so entering 1000 gives 1000 × 0.25 / 100 = 2.5.
		double cost=Double.parseDouble(money)*0.25/100;
		costMoneyTv.setText(MoneyUtil.formatMoney(cost)+"元");
		rechargeCommitTv.setText("确认充值"+PriceTextFormatter.formatMoneyYuan(money));
	}
}
