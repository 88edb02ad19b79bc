/*
 * Screen for viewing and editing a shipping address: consignee, phone, province, city and street
 * address. onCreate scales the four label/value rows with ScreenAdapter2; initData creates the
 * network engines and then loads the saved address to prefill the fields. Picking a location is a
 * chain: a tap loads provinces into a bottom popup, choosing one loads that province's cities into
 * a second popup, and each choice is written into the matching text view. The confirm button sends
 * the trimmed text of every field with the stored account, and the reply decides whether the
 * screen closes.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.CityEntity;
import com.teltavo.sxjf.entity.ProvinceEntity;
import com.teltavo.sxjf.entity.SaveAddressEntity;
import com.teltavo.sxjf.net.account.VersionUpdateEngin;
import com.teltavo.sxjf.net.mine.GetAddressEngin;
import com.teltavo.sxjf.net.mine.GetCityEngin;
import com.teltavo.sxjf.net.mine.GetProvinceEngin;
import com.teltavo.sxjf.net.mine.SaveAddressEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.dialog.UpgradeDialog;
import com.teltavo.sxjf.widget.poup.CheckCityPoup;
import com.teltavo.sxjf.widget.poup.CheckProvincePoup;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class ShouHuoAct extends YTZBaseActivity {


	@ViewInject(id = R.id.tv_persion)
	TextView tv_persion;
	@ViewInject(id = R.id.tv_tel)
	TextView tv_tel;
	@ViewInject(id = R.id.tv_chengshi)
	TextView tv_chengshi;
	@ViewInject(id = R.id.tv_dizhi)
	TextView tv_dizhi;
	@ViewInject(id = R.id.tv_persionvalue)
	EditText tv_persionvalue;
	@ViewInject(id = R.id.tv_telvalue)
	EditText tv_telvalue;
	@ViewInject(id = R.id.tv_chengshivalue)
	EditText tv_chengshivalue;
	@ViewInject(id = R.id.tv_dizhivalue)
	EditText tv_dizhivalue;
	@ViewInject(id = R.id.rl_persion)
	private RelativeLayout rl_persion;
	@ViewInject(id = R.id.rl_dizhi)
	private RelativeLayout rl_dizhi;
	@ViewInject(id = R.id.rl_chengshi)
	private RelativeLayout rl_chengshi;
	@ViewInject(id = R.id.rl_shouhuo)
	private RelativeLayout rl_shouhuo;
	@ViewInject(id = R.id.line1)
	View line1;
	@ViewInject(id = R.id.line2)
	View line2;

	/**
	 * Both the province and the city views are bound to selectProvince, so tapping the city also
	 * starts at the province list.
	 */
	@ViewInject(id = R.id.tv_select_province, click = "selectProvince")
	private TextView selectProvinceTv; // 省份

	@ViewInject(id = R.id.tv_select_city, click = "selectProvince")
	private TextView selectCityTv; // 城市


	private long totalCacheSize;

	private VersionUpdateEngin versionUpdateEngin;
	/**
	 * Built in initNet; every onHandleComplete passes the reply through verfyState and does
	 * nothing further when it returns null.
	 */
	private GetProvinceEngin getProvinceEngin;
	private GetCityEngin getCityEngin;
	private GetAddressEngin getAddressEngin;
	private SaveAddressEngin saveAddressEngin;

	private UpgradeDialog upgradeDialog;
	
	@ViewInject(id = R.id.tv_queding, click = "tv_queding")
	private TextView tv_queding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_dizhi,false, R.string.empty);
		setContentLayout(R.layout.activity_shouhuoing);
		initView();
	}

	@Override
	protected void initData() {
		initNet();
		// refush uses getAddressEngin, which initNet assigns, so the order of these two calls
		// matters.
		refush();
	}

	private void initNet() {

		this.getProvinceEngin = new GetProvinceEngin() {

			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(response, ShouHuoAct.this);
				if (netEntity != null) {
					List<ProvinceEntity> pros = JSON.parseArray(netEntity.dataList, ProvinceEntity.class);
					final CheckProvincePoup checkProvincePoup = new CheckProvincePoup(ShouHuoAct.this, pros);
					// The popup is anchored at the bottom centre of the R.id.popwindow view with
					// no offset.
					checkProvincePoup.showAtLocation((View) findViewById(R.id.popwindow), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					checkProvincePoup.setOnCallback(new CheckProvincePoup.OnCallback() {

						@Override
						public void setOnItemClick(ProvinceEntity provinceEntity) {
							selectProvinceTv.setText(provinceEntity.getProvincialName());
							// Choosing a province immediately requests its cities; the loading
							// indicator stays until the city callback hides it.
							getCityEngin.loadCities(provinceEntity);
							showCustomLoading();
							checkProvincePoup.dismiss();
						}
					});
				}
			}

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

		};

		this.getCityEngin = new GetCityEngin() {

			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(response, ShouHuoAct.this);
				if (netEntity != null) {
					List<CityEntity> citys = JSON.parseArray(netEntity.dataList, CityEntity.class);
					// A province without cities clears the city field and opens no picker.
					if (citys == null || citys.isEmpty()) {
						selectCityTv.setText("");
						return;
					}
					// The first city is written into the field before the popup opens, so if the
					// list is [A, B] the field shows A unless the user then picks B.
					selectCityTv.setText(citys.get(0).getCityName());
					final CheckCityPoup checkCityPoup = new CheckCityPoup(ShouHuoAct.this, citys);
					checkCityPoup.showAtLocation((View) findViewById(R.id.popwindow), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					checkCityPoup.setOnCallback(new CheckCityPoup.OnCallback() {

						@Override
						public void setOnItemClick(CityEntity cityEntity) {
							selectCityTv.setText(cityEntity.getCityName());
							checkCityPoup.dismiss();
						}
					});
				}
			}

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

		};
		
		this.getAddressEngin= new GetAddressEngin() {

			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(response, ShouHuoAct.this);
				if (netEntity != null) {
					SaveAddressEntity data  = JSON.parseObject(netEntity.data, SaveAddressEntity.class);
					// The saved address overwrites every field, including the province and city
					// views that the pickers also write to.
					selectCityTv.setText(data.getShi());
					selectProvinceTv.setText(data.getSheng());
					tv_dizhivalue.setText(data.getAddress());
					tv_telvalue.setText(data.getPhone());
					tv_persionvalue.setText(data.getName());
					
				}
			}

			// The loading indicator is not hidden here because refush never shows it.
			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

		};
		this.saveAddressEngin= new SaveAddressEngin() {

			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(response, ShouHuoAct.this);
				if (netEntity != null) {
					// rcode 0 shows a short toast (duration 0 is Toast.LENGTH_SHORT) and closes
					// the screen; rcode 2 shows the server's message and leaves the form open;
					// other codes get no handling beyond verfyState.
					if (netEntity.rcode == 0) {
						Toast.makeText(ShouHuoAct.this, "提交成功", 0).show();
						finish();
					}else if(netEntity.rcode == 2 ){
						showToast(netEntity.resultMsg);
					}
				}
				
			}

			@Override
			protected void onNetError() {
				// tv_queding never shows the loading indicator, so there is nothing to hide on a
				// network error.
				showToast(R.string.net_error);
			}

		};

	}

	


	private void initView() {
		ScreenAdapter2  screenAdapter2 = new ScreenAdapter2(this);
		// Every label gets a 0.041 left margin and every value field a 0.225 left margin, which
		// lines the four rows up in two columns; changing one row's factors breaks that alignment.
		screenAdapter2.setScaledMargins(rl_persion, 0f, 0.027f, 0f, 0f);
		screenAdapter2.setScaledMargins(tv_persion, 0.041f, 0.046f, 0f, 0.046f);
		screenAdapter2.setScaledPadding(tv_persion, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_persion, 12);
		tv_persion.setText("收货人");
		screenAdapter2.setScaledMargins(tv_persionvalue, 0.225f, 0f, 0.027f, 0f);
		screenAdapter2.setScaledPadding(tv_persionvalue, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_persionvalue, 12);
		// The two dividers use full width and a 0.001 height factor, inset 0.041 on each side to
		// match the labels.
		screenAdapter2.setLayoutSize(line1, 1f, 0.001f);
		screenAdapter2.setScaledMargins(line1, 0.041f, 0f, 0.041f, 0f);
		screenAdapter2.setLayoutSize(line2, 1f, 0.001f);
		screenAdapter2.setScaledMargins(line2, 0.041f, 0f, 0.041f, 0f);

		screenAdapter2.setScaledMargins(rl_shouhuo, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledMargins(tv_tel, 0.041f, 0.046f, 0f, 0.046f);
		screenAdapter2.setScaledPadding(tv_tel, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_tel, 12);
		tv_tel.setText("联系电话");
		screenAdapter2.setScaledMargins(tv_telvalue, 0.225f, 0f, 0.027f, 0f);
		screenAdapter2.setScaledPadding(tv_telvalue, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_telvalue, 12);

		screenAdapter2.setScaledMargins(rl_chengshi, 0f, 0.027f, 0f, 0f);
		screenAdapter2.setScaledMargins(tv_chengshi, 0.041f, 0.046f, 0f, 0.046f);
		screenAdapter2.setScaledPadding(tv_chengshi, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_chengshi, 12);
		tv_chengshi.setText("所在城市");
		screenAdapter2.setScaledMargins(tv_chengshivalue, 0.225f, 0f, 0.027f, 0f);
		screenAdapter2.setScaledPadding(tv_chengshivalue, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_chengshivalue, 12);

		screenAdapter2.setScaledMargins(rl_dizhi, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledMargins(tv_dizhi, 0.041f, 0.046f, 0f, 0.046f);
		screenAdapter2.setScaledPadding(tv_dizhi, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_dizhi, 12);
		tv_dizhi.setText("配送地址");
		screenAdapter2.setScaledMargins(tv_dizhivalue, 0.225f, 0f, 0.027f, 0f);
		screenAdapter2.setScaledPadding(tv_dizhivalue, 0f, 0f, 0f, 0f);
		screenAdapter2.setScaledTextSize(tv_dizhivalue, 12);
	}

	/**
	 * 查询省份
	 * 
	 * @param view
	 */
	public void selectProvince(View view) {
		// The indicator shown here is hidden in the province callbacks, both on a reply and on a
		// network error.
		getProvinceEngin.loadProvinces();
		showCustomLoading();
	}
	
	
	
	private void refush() {
		// The account is read from AccountHelper each time rather than held in a field.
		Account mAccount = AccountHelper.loadAccount(ShouHuoAct.this);
		getAddressEngin.loadAddress(mAccount );
	}
	
	
	
	/**
	 * 确定提交
	 * @param view
	 */
	public void tv_queding(View view) {
		Account mAccount = AccountHelper.loadAccount(ShouHuoAct.this);
		// The arguments go in the order province, city, street address, consignee, phone; every
		// value is trimmed and nothing is validated here, so an empty field is sent as an empty
		// string.
		saveAddressEngin.requestSaveAddress(mAccount, selectProvinceTv.getText().toString().trim(), selectCityTv.getText().toString().trim(), tv_dizhivalue.getText().toString().trim(), tv_persionvalue.getText().toString().trim(), tv_telvalue.getText().toString().trim());
	}
	
}
