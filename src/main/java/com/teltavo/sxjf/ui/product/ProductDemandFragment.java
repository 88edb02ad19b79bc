/*
 * Shows a product's demand details, either from the server or from a built-in fallback.
 * initContentView inflates the layout, reads the ProductEntity passed under "productDetails",
 * builds the request engine in initNet and sends one request. A usable reply is parsed into
 * KeyEntity rows and handed to demandView. A null state, a missing dataList or a network error
 * instead fills the view from defultData, which pairs a string-array resource of titles with
 * hard-coded texts chosen by the entity's name. initNet must run before the request, because the
 * engine field stays null until then.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.listener.LoadingDismissListener;
import com.teltavo.sxjf.core.KeyEntity;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.DemandIntroduceEngin;
import com.teltavo.sxjf.widget.MultiTextRowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 项目需求界面
 */
public class ProductDemandFragment extends BaseFragment{
	
	@ViewInject(id = R.id.view_demand)
	private MultiTextRowView demandView;
	/** 请求详情的接口 */
	private DemandIntroduceEngin demandIntroduceEngin;
	
	private LoadingDismissListener loadingsucceed; 
	private ProductEntity entity;

	@SuppressLint("InflateParams")
	@Override
	protected void initContentView() {
		setContentView(LayoutInflater.from(getActivity()).inflate(
				R.layout.frag_productdemand, null));
		// The caller puts the entity here. getSerializable returns null when the key is absent,
		// and defultData checks entity for null before reading it.
		entity = (ProductEntity) getArguments().getSerializable("productDetails");
		
		// Creates the engine the next line depends on; reversing these two calls would dereference
		// a null field.
		initNet();
		demandIntroduceEngin.requestDemandIntroduce(entity);
	}

	@Override
	protected void loadData() {
		
	}
	
	private void initNet(){
		demandIntroduceEngin = new DemandIntroduceEngin(){
			@Override
			protected void onHandleComplete(String jsonStr) {
				// Hides the loading indicator before the branch, so it is cleared on both the
				// success path and the fallback path.
				hideLoading();
				NetEntity netEntity = verfyState(jsonStr, getActivity());
				if(null != netEntity && null != netEntity.dataList){
					//接口调用成功，使用接口数据显示
					List<KeyEntity> keys = JSON.parseArray(netEntity.dataList, KeyEntity.class);
					
					// Uses the initView overload that takes the KeyEntity list directly, so titles
					// and contents come only from the server.
					demandView.initView(R.layout.include_detail, keys, R.id.tv_projectDetailsTitle,R.id.tv_project_projectDetailsContount);
				} else {
					//接口调用失败，显示默认数据
					defultData();
				}
			}
			
			@Override
			protected void onNetError() {
				// A network failure also falls back, so the view is still filled when the request
				// never completes.
				defultData();
			}
			
		};
	}
	
	private void defultData() {
		// Row titles come from R.array.demandArray. values is matched to them by index, so each
		// add below fills the next row in order.
		List<String> keys = Arrays.asList(YTZApplication.appContext.getResources().getStringArray(R.array.demandArray));
		List<String> values = new ArrayList<String>();
		// Picks one of two six-item blocks: the first when the name contains "新手", otherwise the
		// second. Six shared items follow, giving 12 values either way.
		if(entity !=null && entity.scfName.contains("新手")){
			values.add("此项目为新手特惠项目，仅限未投资过普通“星钱包”项目的注册用户投标，且仅可投资一次（如果您是注册用户但先投资了普通“星钱包”项目，也无法投资“新手活期项目”）且此次持有额度最高为1万元；\n用户可以随时赎回到可用余额进行提现，每日计息，计息后系统自动复投，星钱包全部交易纳入《示例理财安全保障计划》保障本息安全；易保全为全部交易提供第三方电子合同并进行存档。");
			values.add("起投金额1元");
			values.add("最高1万元 / 人（仅可投资一次且此次投资不可超过1万元）");
			values.add("最长持有一年，持有到期后自动赎回，持有期间计息中金额可以<font color='red'>随时申请全额或部分赎回。</font>");
			values.add("每日不定期发售");
			values.add("<font color = 'red'>产品年化收益13.5%</font>");
		} else {
			values.add("用户可以随时充值投资，也可以随时赎回到可用余额进行提现，每日计息，计息后系统自动复投，星钱包全部交易纳入《示例理财安全保障计划》保障本息安全；易保全为全部交易提供第三方电子合同并进行存档。");
			values.add("起投金额1元；最高20万元 / 笔");
			values.add("累计≤20万元 / 人");
			values.add("最长持有一年，持有到期后自动赎回，持有期间计息中金额可以<font color='red'>随时申请全额或部分赎回。</font>");
			values.add("每日9:30；14:30；19:30");
			values.add("<font color = 'red'>产品原初始年化收益率8.5%，每持有30天增加0.5%，持有180天后达到最高年化收益率11.5%，活动期间加息3%，加息时间对应持有时长，初始收益率11.5%，最高可至14.5%。</font>");
		}
			
		// These six rows are appended after either branch, so their positions are 7 to 12.
		values.add("活期产品纳入《示例理财安全安全保障计划》。投资人可在投资后的任意时刻申请单笔或多笔本息金额全部或部分赎回，由担保公司无条件100%（本金+收益）全额回购债权。");
		values.add("复利模式");
		values.add("投资当日计息，次日在账户中显示投资收益。");
		values.add("持有的活期提现至银行卡流程:<br>1、先赎回至账户余额（处理时间：每日11点、14点、17点）;</br><br>2、将账户余额提现至银行卡，7*24小时，T+1（最快2小时）提现到银行卡。</br>");
		values.add("用户单笔投资可全部也可部分赎回至账户余额，多笔投资可批量赎回至账户余额，17:00前进行赎回操作，当日到可用余额账户。17:00后进行赎回操作，次日到可用余额账户（不分节假日）；");
		values.add("风控团队对与示例理财合作的专业金融资产机构提供的优质债权（包括但不限于供应链金融应收账款质押借款项目、实物抵押标借款项目等）进行分散筛选，最终形成易活期的资产债权包；为更好的控制风险、明细资金流向，每日发售项目中均以“三三配置”方式呈现资产端（即借款企业信息）；每期发售份额=新增债权+前日赎回份额。");
		// Passes titles and values as two separate parallel lists, unlike the KeyEntity overload
		// used on success.
		demandView.initView(R.layout.include_detail, keys, values, R.id.tv_projectDetailsTitle,R.id.tv_project_projectDetailsContount);
	}

	
	/**
	 * Notifies the dismiss listener only when one has been set.
	 */
	public void onLoadMore() {
		if (loadingsucceed != null) {
			loadingsucceed.onDismisLoading();
		}
	}
	
	
}
