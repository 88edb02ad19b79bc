/*
 * Shows the user's prize summary and one action button whose meaning depends on the loaded data.
 * managerEngin loads the summary in initData, onResume and renet, and setData chooses a mode in
 * choujiangortiqu. Mode 1 extracts cash, mode 0 opens the draw page in a web view, and mode 2
 * means the activity is over. topriceortiqu acts on that mode behind the btndouble guard. A cash
 * extraction goes through managertiquEngin; its result reaches setData1, which opens a cash
 * dialog, shows a toast or opens a prize dialog. Those dialogs call back into this class to
 * finish, reload or open the share popup.
 */
package com.teltavo.sxjf.ui.huodong;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.HongdongMangerAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.MyPrizeEntity;
import com.teltavo.sxjf.entity.MyPrizeTiQuEntity;
import com.teltavo.sxjf.entity.PrizeEntity;
import com.teltavo.sxjf.net.huodong.PrizeManagerInforEngin;
import com.teltavo.sxjf.net.huodong.PrizeManagerInfortiquEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.widget.dialog.Jiangpsmall;
import com.teltavo.sxjf.widget.dialog.PostSharePopupwindow;
import com.teltavo.sxjf.widget.dialog.TiQuMonyDialog;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @ClassName: HuoDManagerAct
 * @Description: 我的活动
 */
public class HuoDManagerAct extends YTZBaseActivity implements RefreshClickListener, Jiangpsmall.ActionListnerDimss,
		TiQuMonyDialog.ActionListner {

	@ViewInject(id = R.id.llo_shuju)
	private LinearLayout llo_shuju;
	@ViewInject(id = R.id.llo_shuju1)
	private LinearLayout llo_shuju1;
	@ViewInject(id = R.id.llo_shuju2)
	private LinearLayout llo_shuju2;
	private PrizeEntity entity;
	@ViewInject(id = R.id.tv_ketiqudata)
	private TextView tv_ketiqudata;
	@ViewInject(id = R.id.tv_text)
	private TextView tv_text;
	/**
	 * Used as the anchor view for the share popup.
	 */
	View rootView;
	// 0代表去抽奖,1代表提取现金,2代表活动已结束
	private int choujiangortiqu = 0;
	// 提取钱或者抽奖，不让联系活动
	private boolean btndouble = true;
	private String url;
	@ViewInject(id = R.id.tv_ds_lx)
	private TextView ds_lxTv;
	@ViewInject(id = R.id.tv_ds_bj)
	private TextView ds_bjTv;
	@ViewInject(id = R.id.rela_return_canlander)
	private RelativeLayout returnCanlanderRl;
	@ViewInject(click = "topriceortiqu", id = R.id.tv_btn_choujiang)
	private TextView tv_btn_choujiang;
	private HongdongMangerAdapter adapter;
	private View headerView;

	private PrizeManagerInforEngin managerEngin;
	private PrizeManagerInfortiquEngin managertiquEngin;
	/** 数据起始页码 */
	private int page = 1;

	/**
	 * 是否加载完了
	 */
	private boolean isNoloading = false;

	private int timeFlag = 0;
	private int typeFlag = 0;

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("我的奖品", true, R.string.choujiang);
		setContentLayout(R.layout.act_myjiangli_manager_mylipin);
		// The window's decor view serves as the anchor view for the share popup.
		rootView = getWindow().getDecorView();
		initView();
	}

	@Override
	protected void initData() {
		initNet();
		showCustomLoading();
		referData();
	}

	private void initNet() {
		managerEngin = new PrizeManagerInforEngin() {
			private List<PrizeEntity> prizeList;

			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String jsondata) {
				hideCustomLoading();
				NetEntity entity = verfyState(jsondata, HuoDManagerAct.this);
				if (entity != null && entity.rcode != 1) {
					MyPrizeEntity myPrizeEntity = JSON.parseObject(entity.data, MyPrizeEntity.class);
					setData(myPrizeEntity);
				} else {
					// Shows an empty toast when there is no message.
					showToast(entity != null && entity.resultMsg != null ? entity.resultMsg : "");
				}
			}
		};
		managertiquEngin = new PrizeManagerInfortiquEngin() {
			private List<PrizeEntity> prizeList;

			@Override
			protected void onNetError() {
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String jsondata) {
				hideCustomLoading();
				NetEntity entity = verfyState(jsondata, HuoDManagerAct.this);
				if (entity != null && entity.rcode != 1) {
					MyPrizeTiQuEntity myPrizeEntity1 = JSON.parseObject(entity.data, MyPrizeTiQuEntity.class);
					// With no result code, only the message is shown and btndouble stays false, so
					// the button stays locked until onResume.
					if (myPrizeEntity1.rtnCode == null) {
						showToast(entity.resultMsg);
					} else {
						btndouble = true;
						setData1(myPrizeEntity1);
					}
				} else if (entity != null) {
					showToast(entity.resultMsg);
				}
			}
		};
	}

	/**
	 * 请求数据
	 */
	private void referData() {
		managerEngin.loadMyPrizeInfo(AccountHelper.loadAccount(this), page);
	}

	private void setData(MyPrizeEntity myPrizeEntity) {

		ds_lxTv.setText(myPrizeEntity.countAccRward + "");
		ds_bjTv.setText(myPrizeEntity.sumMoney + "");
		tv_ketiqudata.setText(myPrizeEntity.sumExtractWating + "");
		url = myPrizeEntity.url;
		// Only "1" keeps the activity open; any other value switches to the ended mode.
		if (myPrizeEntity.isActivity.equals("1")) {
			// For example, with minCash 10, a waiting amount of 12 selects cash extraction. A
			// waiting amount of 8 selects the draw and shows "≥10元可提取，去抽奖获得更多奖励".
			if (myPrizeEntity.minCash <= myPrizeEntity.sumExtractWating) {
				tv_btn_choujiang.setText("提取现金");
				tv_text.setVisibility(View.GONE);
				choujiangortiqu = 1;
			} else {
				choujiangortiqu = 0;
				tv_btn_choujiang.setText("去抽奖");
				tv_text.setVisibility(View.VISIBLE);
				tv_text.setText("≥" + myPrizeEntity.minCash + "元可提取，去抽奖获得更多奖励");
			}
		} else {
			choujiangortiqu = 2;
			tv_btn_choujiang.setText("当前活动已经结束");
			tv_btn_choujiang.setBackgroundResource(R.drawable.shape_bid_noclick);
			tv_text.setVisibility(View.GONE);
		}
	}

	// 根据提取结果码显示提现弹窗、提示或奖品弹窗
	private void setData1(MyPrizeTiQuEntity myPrizeEntity1) {

		// Result code "1" opens the cash dialog with the amount, "9" shows the message and "2"
		// opens the prize dialog; any other code shows nothing.
		if (myPrizeEntity1.rtnCode.equals("1")) {
			new TiQuMonyDialog(this, this, myPrizeEntity1.money).show();
		} else if (myPrizeEntity1.rtnCode.equals("9")) {
			showToast(myPrizeEntity1.rtnMsg);
		} else if (myPrizeEntity1.rtnCode.equals("2")) {
			new Jiangpsmall(HuoDManagerAct.this, myPrizeEntity1.rtnMsg, this).show();
		}
	}

	public void topriceortiqu(View view) {
		if (btndouble) {
			btndouble = false;
			// In mode 2 neither branch runs, but btndouble has already been cleared.
			if (choujiangortiqu == 1) {
				managertiquEngin.extractCash(AccountHelper.loadAccount(this));
			} else if (choujiangortiqu == 0) {
				int accountId = AccountHelper.loadAccount(this).id;
				getExtras().putString("titleName", "转盘");
				getExtras().putString("isHtml", url);
				// The multiplication is evaluated before the string is joined: account id 7 gives
				// (7*3+5)*2 = 52 as deviceNumber. isHtml gets the bare URL and htmlData the URL
				// with parameters.
				getExtras().putString("htmlData", url + "?sourceType=app&deviceNumber=" + (accountId * 3 + 5) * 2 + "&uuid="
						+ AccountHelper.getIdentity(YTZApplication.appContext));
				startActivity(BannerWebViewAct.class);
			}
		}
	}

	@Override
	public void onRefreshClick() {
		page = 1;
		referData();
		showCustomLoading();
	}

	private void initView() {
		ScreenAdapter2 mSceanAdapter = new ScreenAdapter2(this);

		// The numbers are fractions passed to ScreenAdapter2 for the header size, margin and
		// padding.
		mSceanAdapter.setLayoutSize(returnCanlanderRl, 1f, 0.361f);
		mSceanAdapter.setScaledMargins(llo_shuju, 0, 0.039f, 0, 0);
		mSceanAdapter.setScaledPadding(llo_shuju1, 0.03f, 0, 0, 0);
		mSceanAdapter.setScaledPadding(llo_shuju2, 0.03f, 0, 0, 0);
	}

	public void onRight(View view) {
		startActivity(HuoDManagerActList.class);
	}

	@Override
	public void myDiss() {
		finish();
	}

	@Override
	public void renet() {
		managerEngin.loadMyPrizeInfo(AccountHelper.loadAccount(this), page);
	}

	@Override
	public void mFenXing() {
		toFenXiangoClik();
	}

	@Override
	protected void onResume() {
		super.onResume();
		btndouble = true;
		// Reloads on every resume, so the summary and button mode reflect the latest state.
		managerEngin.loadMyPrizeInfo(AccountHelper.loadAccount(this), page);
	}

	@Override
	public void mDialogDiss() {
		finish();
	}

	public void toFenXiangoClik() {
		final PostSharePopupwindow myPopwindow = new PostSharePopupwindow(HuoDManagerAct.this,
				"share", null, "推荐给好友", null, null, false, true);
		Point p = PostSharePopupwindow.getNavigationBarSize(this);
		// Shown at the bottom of the screen, lifted by the navigation bar height in p.y.
		myPopwindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, p.y);
	}
}
