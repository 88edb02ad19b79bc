/*
 * Lists the redeemable demand records and lets the user pick several of them. The picks are kept
 * in the public static Dlist, which the details screen reads. initData and onRefreshClick send the
 * same state-0 query. The response either fills the adapter and shows the bottom panel, or sets a
 * no-data flag and hides the panel. Each item tap flips that row's flag in adapter.isCheck, adds
 * the entity to Dlist or removes it, and recomputes the total. The redeem button opens the details
 * screen with request 2005, and onDestroy empties Dlist.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.RedeemListAdapter;
import com.teltavo.sxjf.listener.RefreshClickListener;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.DemandListEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.widget.refreshlistview.PullListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 划出-批量赎回添加项目

 * 可赎回投资记录
 */
public class BatchRedeemListAct extends YTZBaseActivity implements
		RefreshClickListener {

	/**
	 * The annotation routes item taps to onItemClick by name.
	 */
	@ViewInject(id = R.id.lv_redeemlist, itemClick = "onItemClick")
	private PullListView redeemLv;

	private RedeemListAdapter adapter;
	private DemandListEngin demandListEngin;
	/**
	 * Holds the records from the last successful load, replaced on each response.
	 */
	private List<DemandEntity> list;
	@ViewInject(id = R.id.tv_authBuy)
	private TextView authBuyTv;
	@ViewInject(id = R.id.tv_demandState, click = "demandStateClick")
	private TextView demandStateTv;
	@ViewInject(id = R.id.rela_all_reedem)
	private RelativeLayout allReedemRela;
	@ViewInject(id = R.id.tv_redeem_totalMoney)
	private TextView redeemTotalMoneyTv;
	@ViewInject(id = R.id.rela_authBuy)
	private RelativeLayout relativeLayout;
	
	//选中的数据
	public static List<DemandEntity> Dlist = new ArrayList<DemandEntity>();
	/**
	 * The sum of nowMoney over Dlist, recomputed from zero after every tap.
	 */
	double totalMoney = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.bathRedeem, false,R.string.demand_recode);
		setContentLayout(R.layout.activity_redeemlist);

	}

	@Override
	protected void initData() {
		adapter = new RedeemListAdapter(this);
		adapter.setPullListView(redeemLv);
		adapter.setOnRefreshClick(this);
		redeemLv.setAdapter(adapter);
		initNet();
		// 加载状态为0的记录
		DemandEntity p = new DemandEntity();
		p.myState = 0;
		// The filter entity asks only for records with myState 0. onRefreshClick repeats this
		// exact request.
		demandListEngin.loadDemandList(1, AccountHelper.loadAccount(this), p, 0);
		showCustomLoading();
	}

	private void initNet() {
		demandListEngin = new DemandListEngin() {

			@Override
			protected void onNetError() {
				hideCustomLoading();
				// The adapter gets flag 2 on a network error, 1 on an empty list and 3 on a null
				// or non-zero response. In each case the bottom panel is hidden.
				adapter.setNoDataFlag(2);
				relativeLayout.setVisibility(View.GONE);
			}

			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				NetEntity entity = verfyState(response,
						BatchRedeemListAct.this);
				if (entity != null && entity.rcode == 0) {
					// dataList is parsed as an array of DemandEntity. A null or empty result falls
					// through to flag 1.
					list = JSON.parseArray(entity.dataList, DemandEntity.class);
					if (list != null && list.size() > 0) {						
						adapter.setData(list);
						//展示页面（listview和下面的固定框）
						relativeLayout.setVisibility(View.VISIBLE);
						authBuyTv.setText("请选择可要赎回的项目");
						
					} else{
						
						adapter.setNoDataFlag(1);
						relativeLayout.setVisibility(View.GONE);
					}
				} else {					
					adapter.setNoDataFlag(3);
					relativeLayout.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * 点击列表
	 * */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A tap reveals the total panel and hides the prompt. getTotalMoney reverses this when the
		// total drops to 0.
		allReedemRela.setVisibility(View.VISIBLE);
		authBuyTv.setVisibility(View.GONE);		
		DemandEntity entity = adapter.getItem(position);
		// 判断是否选中
		if ((Boolean) adapter.isCheck.get(position).get("isCheck")) {
			adapter.isCheck.get(position).put("isCheck", false);
			// Deselecting removes entries by currentId rather than by object reference.
			deteSelectList(Dlist, entity);
		} else {
			adapter.isCheck.get(position).put("isCheck", true);
			adapter.isCheck.get(position).put("id", position);
			// Entries are appended in tap order, and the details screen joins their ids in that
			// order.
			Dlist.add(entity);

		}
		getTotalMoney(Dlist);

		adapter.notifyDataSetChanged();
	}

	// 删除重复可选项目
	private void deteSelectList(List<DemandEntity> list, DemandEntity p) {
		for (int i = 0; i < list.size(); i++) {
			// Two entries match when their ids are the same reference, which includes both being
			// null, or are equal by equals.
			if (list.get(i).currentId == p.currentId
					|| (list.get(i).currentId != null && list.get(i).currentId.equals(p.currentId))) {
				list.remove(i);
			}
		}
	}

	// 计算可赎回总金额
	private void getTotalMoney(List<DemandEntity> selectList) {
		// The total is reset before summing, so deselecting an item lowers it.
		totalMoney = 0;

		for (int i = 0; i < selectList.size(); i++) {			
			// Added as decimals, so the cents stay exact. For example, 100.5 + 200 gives 300.5.
			totalMoney = BigDecimal.valueOf(selectList.get(i).nowMoney).add(BigDecimal.valueOf(totalMoney)).doubleValue();
		}

		redeemTotalMoneyTv.setText(MoneyUtil.formatMoney(totalMoney) + "元");
		// A zero total, for example after the last item is deselected, hides the panel and brings
		// back the prompt. Selected items whose nowMoney is all 0 do the same.
		if (totalMoney == 0) {
			allReedemRela.setVisibility(View.GONE);
			authBuyTv.setVisibility(View.VISIBLE);
		} else {
			demandStateTv.setText("赎回");
		}
		
	}

	/**
	 * 立即赎回
	 * 
	 * @param view
	 */
	public void demandStateClick(View view) {
		
		// The total becomes text, e.g. "300.5". The details screen reads it under the same key.
		getExtras().putString("redeemdemand", ""+totalMoney);	
		// The request code 2005 is matched in onActivityResult.
		startActivityForResult(BatchRedeemDetailsAct.class, 2005);
		
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the details screen means the redeem succeeded. This screen then passes
        // 2006 to its own caller and closes too.
        if(requestCode==2005 && resultCode==1){
        	setResult(2006);
        	finish();
        }
    }
    //销毁页面 清空数据
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Dlist is static, so it outlives this activity. Clearing it here stops a later visit from
		// starting with old picks.
		if(Dlist!=null){
			Dlist.clear();
		}
	}
    @Override	
 	public void onRefreshClick() {
    	DemandEntity p = new DemandEntity();
 		p.myState = 0;
 		// Reloads the list, for example after a failed load.
 		demandListEngin.loadDemandList(1, AccountHelper.loadAccount(this), p, 0);
 		showCustomLoading();
 		
 	}
}
