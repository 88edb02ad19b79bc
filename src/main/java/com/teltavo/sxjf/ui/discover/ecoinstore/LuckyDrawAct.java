/*
 * Runs the lucky-draw screen: a prize grid driven by LuckyDrawView, a notice of past wins, the
 * cost per draw and the user's points. getData rebuilds the grid state and fires two requests: the
 * draw messages, and the points only when the stored account id is not 0. Draw results come back
 * through the onClickChoujiang callbacks, which open a LuckydrawDialog, and closing that dialog
 * reloads the points. Login is started with request code 2007, and a return from it reloads the
 * points if an account is now present. Pull-down refresh repeats getData.
 */
package com.teltavo.sxjf.ui.discover.ecoinstore;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.StatusBarHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.LuckDrawMsgEntity;
import com.teltavo.sxjf.entity.LuckyDrawEntity;
import com.teltavo.sxjf.net.discover.GetIntegraEngin;
import com.teltavo.sxjf.net.discover.LuckyDrawMsgEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;
import com.teltavo.sxjf.widget.NoScrollGridView;
import com.teltavo.sxjf.widget.NoticeView;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.LuckydrawDialog;
import com.teltavo.sxjf.widget.luckydraw.LuckyDrawView;
import com.teltavo.sxjf.widget.refreshlistview.PullToRefreshLayout;
import com.teltavo.sxjf.widget.refreshlistview.PullableScrollView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * @Description 幸运抽奖界面
 */
public class LuckyDrawAct extends YTZBaseActivity implements BaseDialog.OnFinishedListener,LuckyDrawView.onClickChoujiang,PullToRefreshLayout.OnRefreshListener{

	@ViewInject(id = R.id.rela_lucky_draw) private RelativeLayout mLl_lucky_draw; 
	@ViewInject(id = R.id.view_noticeView) private NoticeView mViewNoticeView = null; //抽奖公告view
	@ViewInject(id = R.id.gridview) private NoScrollGridView gridView;
	@ViewInject(id = R.id.sc_luckydraw) private PullableScrollView sc_luckydraw;
	@ViewInject(id = R.id.refreshlayout_luckydraw) private PullToRefreshLayout refreshlayout_luckydraw;//下拉刷新试图
	@ViewInject(id = R.id.tv_store_integra) private TextView tv_store_integra;
	@ViewInject(id = R.id.tv_drawPlatform) private TextView tv_drawPlatform;
	@ViewInject(click = "toCheckRecordClick", id = R.id.tv_luckydraw_record) private TextView tv_luckydraw_record;
	
	private LuckyDrawMsgEngin luckDrawEngin;
	/**
	 * Prize entries in grid order. Each getData replaces it with a new empty list, and the
	 * reordered copy replaces it once messages arrive.
	 */
	private List<LuckDrawMsgEntity> list;
	private LuckyDrawView luckyDrawView;
	private GetIntegraEngin getIntegraEngin;
	/**
	 * Background animation of the root layout, started in setAnim and stopped in onPause.
	 */
	private AnimationDrawable anim;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
		setTitleView(R.string.luckydraw_zone,false,R.string.empty);
		titleTv.setTextColor(Color.parseColor("#292e33"));
		backTv.setTextColor(Color.parseColor("#292e33"));
		Drawable fanhui = getResources().getDrawable(R.mipmap.ic_black_back);
		fanhui.setBounds(0, 0, fanhui.getMinimumWidth(), fanhui.getMinimumHeight());
		backTv.setCompoundDrawables(fanhui, null, null, null);
		setContentLayout(R.layout.act_lucky_draw);
		StatusBarHelper.setStatusBarDark(this, true);
		StatusBarUtil.a(this, Color.WHITE, 0);
		
	    // Pull-up is disabled here, which is why onLoadMore is left empty.
	    sc_luckydraw.setPullUpEnable(false);
		refreshlayout_luckydraw.setOnRefreshListener(this);
		setAnim();
		initNet();
		getData();
	}
	
	
	
	@Override
	protected void initData() {
		
	}
	
	private void getData(){
		showCustomLoading();
		// Rebuilding the list and view before the request means a refresh starts from an empty
		// list, so addAll below does not pile up prizes from earlier responses.
		setLuckyDrawData();
		luckDrawEngin.loadLuckyDrawMessages();
		if(AccountHelper.loadAccount(this).id != 0){
			getIntegraEngin.loadUserIntegral(AccountHelper.loadAccount(this));
		}
	}
	
	private void initNet(){
		luckDrawEngin = new LuckyDrawMsgEngin(){
			
			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				refreshlayout_luckydraw.refreshFinish(true);
				NetEntity netEntity = verfyState(result, LuckyDrawAct.this);
				// Unlike the points handler, which accepts only rcode 0, this one accepts any
				// rcode other than 1.
				if (netEntity != null && netEntity.rcode != 1) {
					LuckyDrawEntity luckDrawEntity = JSON.parseObject(netEntity.data,LuckyDrawEntity.class);
					//设置抽奖界面数据
					if (luckDrawEntity != null) {
						tv_drawPlatform.setText("每次消耗" + luckDrawEntity.drawPlatform+"星钻");
						//每次消耗金额
						list.addAll(luckDrawEntity.drawList);
						// A blank entry is inserted at index 4 before reordering, and getListSort
						// leaves index 4 in place.
						list.add(4,new LuckDrawMsgEntity());
						list = getListSort(list);
						luckyDrawView.setData(list, luckDrawEntity.drawList);
						//跑马灯数据
						mViewNoticeView.setLuckyRecordList(luckDrawEntity.allList);
						// A negative countdown takes the first branch; zero or a positive value
						// takes the second, which passes startTime and -1 to the view.
						if (luckDrawEntity.countdDown.compareTo(new BigInteger("0")) == -1) {
							luckyDrawView.setNoClick(true);
						}else{
							luckyDrawView.setNoClick(false);
							luckyDrawView.setLuckDrawButtonState(luckDrawEntity.startTime, -1);
						}
					}
				}
			}
			
			@Override
			protected void onNetError() {
				hideCustomLoading();
				refreshlayout_luckydraw.refreshFinish(false);
				showToast(R.string.net_erro);
			}
		};
		
		getIntegraEngin = new GetIntegraEngin() {
			
			@Override
			protected void onNetError() {
				hideCustomLoading();
			}
			
			@Override
			protected void onHandleComplete(String result) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(result, LuckyDrawAct.this);
				if (netEntity != null && netEntity.rcode == 0) {
					LuckyDrawEntity entity = JSON.parseObject(netEntity.data, LuckyDrawEntity.class);
					// A null parse result shows 0 as the points value.
					tv_store_integra.setText(entity == null ? "0"+"" : entity.integral + ""); 
				}
			}
		};
	}
	
	
	private void setAnim(){
		// The layout's background must be an AnimationDrawable, or this cast throws.
		anim = (AnimationDrawable) mLl_lucky_draw.getBackground();
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            // runOnUiThread runs the action at once when called on the UI thread, as it is
	            // from onCreate and onResume, so setAnim runs twice on first launch.
	            anim.start();
	        }
	    });
	}
	
	private void setLuckyDrawData(){
		list = new ArrayList<LuckDrawMsgEntity>(); 
		luckyDrawView = new LuckyDrawView(LuckyDrawAct.this);
		luckyDrawView.setData(list, null);
		luckyDrawView.setGridView(gridView);
		luckyDrawView.setOnClickChoujiang(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//开始轮播
		if (mViewNoticeView != null) {
			mViewNoticeView.start();
		}
		setAnim();
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		//停止轮播
		if (mViewNoticeView != null) {
			mViewNoticeView.pause();
		}
		if (anim != null)
			anim.stop();
	}
	
	/**
	 * Returns a copy with slots 3 and 5 to 8 permuted and slots 0 to 2 and 4 unchanged, so the
	 * input needs at least nine entries. For input a0..a8 the result is
	 * a0,a1,a2,a8,a4,a3,a7,a6,a5.
	 */
	private List<LuckDrawMsgEntity> getListSort(List<LuckDrawMsgEntity> list){
		List<LuckDrawMsgEntity> sortList = new ArrayList<LuckDrawMsgEntity>();
		sortList.addAll(list);
		sortList.set(3, list.get(8));
		sortList.set(5, list.get(3));
		sortList.set(6, list.get(7));
		sortList.set(7, list.get(6));
		sortList.set(8, list.get(5));
		return sortList;
	}

	@Override
	public void onLoginCallBack() {
		getExtras().putBoolean("isLogin", true);
		startActivityForResult(LoginAct.class, 2007);
	}

	@Override
	public void OnSuccessCallBack(LuckDrawMsgEntity msg) {
		LuckydrawDialog dialog = new LuckydrawDialog(LuckyDrawAct.this,msg,null);
        // The dialog is shown only while the activity is not finishing, and only a shown dialog
        // gets the finish listener.
        if (!LuckyDrawAct.this.isFinishing()){
        	dialog.show();
        	dialog.setFinishedListener(this);
        }
	}

	@Override
	public void OnFailedCallBack(String msg) {
		LuckydrawDialog dialog = new LuckydrawDialog(LuckyDrawAct.this,null,msg);
		if (!LuckyDrawAct.this.isFinishing()){
        	dialog.show();
        	dialog.setFinishedListener(this);
        }
	}

	@Override
	public void OnStartLucky() {
		showCustomLoading();
	}

	@Override
	public void OnEndLucky() {
		hideCustomLoading();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		getData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		
	}
	
	public void toCheckRecordClick(View view){
		// Account id 0 means no login. The login screen is opened with code 2007 so that
		// onActivityResult can reload the points on return.
		if (AccountHelper.loadAccount(this).id == 0) {
			getExtras().putBoolean("isLogin", true);
			startActivityForResult(LoginAct.class, 2007);
		}else {
			startActivity(LuckDrawRecordAct.class);
		}
	}
	
	@Override
	public void onFinish(String msg) {
		// Reloads the points after a draw dialog closes, so the shown balance is refreshed after
		// each draw.
		if(AccountHelper.loadAccount(this).id != 0){
			getIntegraEngin.loadUserIntegral(AccountHelper.loadAccount(this));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; instead the account is read again to decide whether a user is
		// now logged in.
		if(requestCode == 2007){
			if(AccountHelper.loadAccount(this).id != 0){
				getIntegraEngin.loadUserIntegral(AccountHelper.loadAccount(this));
				showCustomLoading();
			}
		}
	}
}
