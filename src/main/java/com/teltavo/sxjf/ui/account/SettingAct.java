/*
 * Settings screen that shows the cache size and app version and handles the version-check,
 * about-company, feedback and clear-cache actions. The @ViewInject click attributes route row taps
 * to the methods they name. initData fills the labels and builds the version engine; its response
 * is compared with the installed version name, and a mismatch opens an upgrade dialog that onStop
 * dismisses. Clearing the cache is deferred through the Handler: clearCache shows the loading
 * indicator and posts a delayed message, and the callback does the clearing and resets the
 * displayed and stored size.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.AppInfoUtil;
import com.teltavo.sxjf.util.CacheUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.VersionEntity;
import com.teltavo.sxjf.net.account.VersionUpdateEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.upgrade.CheckVersion;
import com.teltavo.sxjf.widget.ViewAccount;
import com.teltavo.sxjf.widget.dialog.FeedBackDialog;
import com.teltavo.sxjf.widget.dialog.UpgradeDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 设置
 * 
 */

public class SettingAct extends YTZBaseActivity {
	@ViewInject(id = R.id.ViewAccount_versionUpdate, click = "versionUpadate")
	private ViewAccount setting_Version;

	@ViewInject(id = R.id.ViewAccount_aboutComp, click = "aboutComp")
	private ViewAccount setting_AboutComp;

	@ViewInject(id = R.id.ViewAccount_clearCache, click = "clearCache")
	private ViewAccount setting_clearCache;
	
	/**
	 * Assigned only in initNet, so versionUpadate needs initData to have run first.
	 */
	private VersionUpdateEngin versionUpdateEngin;
	
	

	

	// Runs after the delayed message from clearCache
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The cache is cleared here, two seconds after the tap, not in clearCache itself; the
			// loading indicator stays up for that delay.
			CacheUtil.clearCache(SettingAct.this);
			hideCustomLoading();
			showToast("缓存清理完毕！");
			setting_clearCache.setContentView("0 Kb");
			AccountHelper.clearSplash(SettingAct.this);
			// Zeroing the stored size makes a second tap take the "nothing to clear" branch in
			// clearCache without another delay.
			totalCacheSize = 0L;
			return false;
		}
	});

	/**
	 * Set from CacheUtil in initView and zeroed by the handler; clearCache checks it to skip the
	 * delayed clear when it is zero.
	 */
	private long totalCacheSize;

	
	
	private UpgradeDialog upgradeDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.account_setting,false, R.string.empty);
		setContentLayout(R.layout.activity_setting);
		
	}

	@Override
	protected void initData() {
		initView();
		initNet();
	}

	private void initView() {
		totalCacheSize = CacheUtil.getCacheSize(this);
		setting_clearCache.setContentView(CacheUtil.formatSize(totalCacheSize));
		// In debug mode the version row shows a highlighted "NEW" in place of the installed
		// version name.
		if (YTZApplication.isDebugMode) {
			setting_Version.setTextColor();
			setting_Version.setContentView("NEW");
		}else{
			setting_Version.setContentView("V"+ AppInfoUtil.getVersionName(this));
		}
	}

	

	/**
	 * 版本更新
	 * 
	 * @param view
	 */
	public void versionUpadate(View view) {
		versionUpdateEngin.requestVersionUpdate();
		showCustomLoading();
	}

	/**
	 * 关于公司
	 * 
	 * @param view
	 */
	public void aboutComp(View view) {
		startActivity(AboutCompAct.class);
	}

	/**
	 * 意见反馈
	 * 
	 * @param view
	 */
	public void feedBack(View view) {
		new FeedBackDialog(this).show();
	}

	/**
	 * 清理缓存
	 * 
	 * @param view
	 */
	public void clearCache(View view) {
		if (totalCacheSize == 0) {
			showToast("暂时没有缓存，无需清理！");
			return;
		}
		showCustomLoading();
		// The message code 1 is not read by the callback; only the 2000 ms delay matters.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	

	/**
	 * 版本更新
	 */
	private void initNet() {
		versionUpdateEngin = new VersionUpdateEngin() {
			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}
			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(response, SettingAct.this);
				if (netEntity != null) {
					VersionEntity versionEntity = JSON.parseObject(netEntity.data, VersionEntity.class);
					// The check is plain string inequality, not an ordering, so any difference
					// triggers the upgrade path: installed "1.2.0" against server "1.1.9" still
					// goes to CheckVersion.
					if (!AppInfoUtil.getVersionName(SettingAct.this).equals(versionEntity.versionNumber)) {
						// Kept in a field so onStop can dismiss a dialog still showing when the
						// screen stops.
						upgradeDialog = new CheckVersion(SettingAct.this, versionEntity).checkVersionCode();
					} else {
						showToast("当前已是最新版本^_^");
					}

				}
			}
		};
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		if (upgradeDialog != null && upgradeDialog.isShowing()) {
			upgradeDialog.dismiss();
		}
	}
}
