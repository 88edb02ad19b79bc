/*
 * Shows the details of one creditor transfer record. onCreate reads a serialized CreditorEntity
 * from the extras under "currentId", builds the engine and requests the detail while showing
 * loading. A null response or rcode 1 shows the empty-data layout. Otherwise data is parsed into
 * the entity that fills the text fields, and dataList into the list shown in the image grid. A
 * network error swaps in the no-network layout, and refreshData sends the same request again.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CompCertifyAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CreditorEntity;
import com.teltavo.sxjf.net.mine.CreditorDetailEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.NoScrollGridView;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 债权转让交易详情
 */
public class CreditorDetailsAct extends YTZBaseActivity {
	
	private CreditorDetailEngin creditorDetailEngin;
	/**
	 * This is the request argument, kept so that refreshData can send it again.
	 */
	private CreditorEntity creditorEntity;
	/**
	 * Created only in setData, so it stays null until the first successful response.
	 */
	private CompCertifyAdapter adapter;
	//借款描述
	@ViewInject(id=R.id.liner_borrow_describe)
	private LinearLayout borrowDescribeLl;
	@ViewInject(id=R.id.tv_borrow_describe)
	private TextView borrowDescribeTv;
	//企业描述
	@ViewInject(id=R.id.liner_comp_describe)
	private LinearLayout compDescribeLl;
	@ViewInject(id=R.id.tv_comp_describe)
	private TextView compDescribeTv;
	//风险评估
	@ViewInject(id=R.id.liner_risk_describe)
	private LinearLayout riskDescribeLl;
	@ViewInject(id=R.id.tv_risk_describe)
	private TextView riskDescribeTv;
	
	//担保措施
		@ViewInject(id=R.id.liner_ensureComp_describe)
		private LinearLayout ensureCompDescribeLl;
		@ViewInject(id=R.id.tv_ensureComp_describe)
		private TextView ensureCompDescribeTv;
	
	@ViewInject(id=R.id.im_agree)
	private ImageView agreeIm;
	
	@ViewInject(id=R.id.tv_otherColSname)
	private TextView otherColSnameTv;
	/** 项目额度*/
	@ViewInject(id=R.id.tv_projectMoney)
	private TextView projectMoneyTv;
	/** 项目年化收益率*/
	@ViewInject(id=R.id.tv_annualInterestRate)
	private TextView annualInterestRateTv;

	@ViewInject(id=R.id.tv_projectLimit)
	private TextView projectLimitTv;
	@ViewInject(id=R.id.tv_projectNum)
	private TextView projectNumTv;
	@ViewInject(id=R.id.gv_image)
	private NoScrollGridView imageGV;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.creditor_details,false, R.string.empty);
        // The intent must carry extras holding this entity, or the detail request has nothing to
        // send.
        creditorEntity = (CreditorEntity)getIntent().getExtras().getSerializable("currentId");
    	// The engine has to be built before loadCreditorDetail is called.
    	initNet();
    	creditorDetailEngin.loadCreditorDetail(creditorEntity);
    	showCustomLoading();
        
    }

	/**
	 * Left empty because all loading starts in onCreate.
	 */
	@Override
	protected void initData() {
		
		
	}
	private void initNet(){
        creditorDetailEngin=new CreditorDetailEngin() {
			
			@Override
			protected void onNetError() {
				// The no-network layout replaces the screen content.
				setContentLayout(R.layout.include_nonet);
			}
			
			@Override
			protected void onHandleComplete(String response) {
				 hideCustomLoading();
                 NetEntity netEntity=verfyState(response, CreditorDetailsAct.this);
                 if(netEntity==null){
                 	setContentLayout(R.layout.include_nulldata);
                 }else{
                	 // Only rcode 1 counts as no data. Every other code, including 0, is parsed as
                	 // a detail.
                	 if(netEntity.rcode==1){
                		 setContentLayout(R.layout.include_nulldata);
                	 }else{
                		 CreditorEntity entity = JSON.parseObject(netEntity.data,CreditorEntity.class);
                		 List<CreditorEntity> creditorEntitys = JSON.parseArray(netEntity.dataList,CreditorEntity.class);	
                		 // setData has to run first, because it creates the adapter that the next
                		 // line fills.
                		 CreditorDetailsAct.this.setData(entity);
                		 adapter.setData(creditorEntitys);
                	 }
                 }
			}
		};
        
    }
	private void setData(CreditorEntity entity){
		// Removes whatever layout is currently in the content area, such as an error layout, so
		// the detail layout is not stacked on top of it.
		contentLl.removeAllViews();
		setContentLayout(R.layout.activity_creditordetails);
		// A new adapter is made on every successful load and attached to the grid from the fresh
		// layout.
		adapter = new CompCertifyAdapter(this);
		imageGV.setAdapter(adapter);
		otherColSnameTv.setText(entity.otherColSname);
		projectNumTv.setText("借款编号："+entity.scfname);
		// The raw values get their units appended, for example 8.5 becomes "8.5%" and 12 becomes
		// "12个月".
		annualInterestRateTv.setText(entity.annualInterestRate+"%");
		projectMoneyTv.setText(PriceTextFormatter.formatMoney(entity.projectMoney));
		projectLimitTv.setText(entity.limitRange+"个月");
		// Each optional section is hidden when its text is null or empty, because
		// TextUtils.isEmpty treats both as empty.
		if(TextUtils.isEmpty(entity.enterpriseContent)){
			compDescribeLl.setVisibility(View.GONE);
		}else{
			compDescribeTv.setText(entity.enterpriseContent);
		}
		if(TextUtils.isEmpty(entity.tradingScription)){
			borrowDescribeLl.setVisibility(View.GONE);
		}else{
			borrowDescribeTv.setText(entity.tradingScription);
		}
		if(TextUtils.isEmpty(entity.contrEvalu)){
			riskDescribeLl.setVisibility(View.GONE);
			// The agree image is hidden together with the risk section.
			agreeIm.setVisibility(View.GONE);
		}else{
			riskDescribeTv.setText(entity.contrEvalu);
		}
		if(TextUtils.isEmpty(entity.smscriptionValue)){
			ensureCompDescribeLl.setVisibility(View.GONE);
		}else{
			ensureCompDescribeTv.setText(entity.smscriptionValue);
		}
	}
	/**
	 * A click handler that re-sends the saved entity and shows loading again, whatever layout is
	 * currently showing.
	 */
	public void refreshData(View data){
		creditorDetailEngin.loadCreditorDetail(creditorEntity);
		showCustomLoading();
	}

}
