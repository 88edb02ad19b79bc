/*
 * Shows the confirmation screen for redeeming the demand items picked on BatchRedeemListAct.
 * initData formats the total passed in as text, fills the adapter from that screen's static Dlist,
 * builds the result dialog and the network engine, and wires the two checkboxes. The check-all box
 * only expands or collapses the item list, and the agreement box enables or disables the submit
 * button. tenderCommit sends every selected id with the total. The response shows the dialog, and
 * the dialog's finish callback closes this screen, returning result 1 only on success.
 */
package com.teltavo.sxjf.ui.mine.hq;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.DetchRedeemAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.net.mine.RedeemEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.main.BannerWebViewAct;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.widget.ListViewForScrollView;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.DemandRedeemDialog;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 活期项目总计赎回
 */
public class BatchRedeemDetailsAct extends YTZBaseActivity implements
        BaseDialog.OnFinishedListener {
    
    /**
     * Built by initNet during initData and used by tenderCommit, so submitting depends on initData
     * having run.
     */
    private RedeemEngin redeemEngin;
    /**
     * The total is kept exactly as received. It is only formatted for display and is passed
     * unchanged to the redeem request.
     */
    private String totalMoney;
    @ViewInject(id=R.id.tv_tenderMoney)
    private TextView tenderMoneyTv;
    /** 赎回项列表 */
    @ViewInject(id=R.id.lv_bathRedeem)
    private ListViewForScrollView bathRedeemLv;
    /** 全选赎回 复选框 */
    @ViewInject(id=R.id.cb_check_all)
    private CheckBox checkAllCb;
    @ViewInject(id=R.id.im_arrow)
    private ImageView arrowIm;
    /**
     * Follows the check-all box: true while the item list is expanded.
     */
    private boolean isShow=false;
    private DetchRedeemAdapter adapter;
    @ViewInject(id=R.id.cb_reg_agreement)
    private CheckBox agreementCb;
    @ViewInject(id=R.id.tv_tenderCommit, click="tenderCommit")
    private TextView tenderCommitTv;
    @ViewInject(id=R.id.tv_serviceAgreement, click="serviceAgreement")
    private TextView serviceAgreementTv;
    private DemandRedeemDialog dialog;
    /**
     * Follows the agreement box and starts as true. Unchecking the box disables the submit button.
     */
    private boolean isAgree=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView(R.string.bathRedeemsure, false, R.string.empty);
        setContentLayout(R.layout.act_bathredeem);
    }

    @Override
    protected void initData() {
       // The amount arrives as text under "redeemdemand", written from the total on the list
       // screen. The intent must carry extras, or this throws.
       totalMoney=getIntent().getExtras().getString("redeemdemand");
       // Formats the received text as money and writes it into tenderMoneyTv.
       PriceTextFormatter.setAccountMoneyText(BatchRedeemDetailsAct.this, 
    		   PriceTextFormatter.formatMoney(""+totalMoney), tenderMoneyTv);
       adapter=new DetchRedeemAdapter(this);
       bathRedeemLv.setAdapter(adapter);
    	// The adapter gets the same static list that the list screen fills, so this screen shows
    	// exactly the selected entries. That list is emptied when the list screen is destroyed.
    	adapter.setData(BatchRedeemListAct.Dlist);
        // One dialog is created and reused for every response, and this activity receives its
        // finish callback.
        dialog = new DemandRedeemDialog(this);
        dialog.setFinishedListener(this);
       
       // The engine has to exist before the submit button can send a request.
       initNet();
       //全选
       checkAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
       //点击全选：列表展开展示每笔可赎回项目即可。	
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking expands the list and points the arrow up. Unchecking hides the list
				// entirely with GONE.
				isShow=isChecked;
				if(isShow==true){
					bathRedeemLv.setVisibility(View.VISIBLE);
					arrowIm.setImageResource(R.mipmap.btn_top_arrow);
				}else {
					bathRedeemLv.setVisibility(View.GONE);
					arrowIm.setImageResource(R.mipmap.btn_down_arrow);
				}
				
			}
		});
       
      //点击同意协议

		agreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// While unchecked, the button is greyed out and disabled, so no redeem request can
				// be sent.
				isAgree=isChecked;
				if(isAgree){
					tenderCommitTv.setBackgroundResource(R.drawable.btn_button);
					tenderCommitTv.setEnabled(true);
				}else {
					tenderCommitTv.setBackgroundResource(R.drawable.shape_noclick);
					tenderCommitTv.setEnabled(false);
				}
			}
		});
    }
    private void initNet(){
        redeemEngin=new RedeemEngin() {
			
			@Override
			protected void onNetError() {
				// The loading indicator shown by tenderCommit is hidden on both the error path and
				// the completion path.
				hideCustomLoading();
				showToast(R.string.net_error);
			}
			
			@Override
			protected void onHandleComplete(String response) {
				hideCustomLoading();
				// A null result leads to an error toast and no dialog, so the screen stays open.
				NetEntity entity=verfyState(response, BatchRedeemDetailsAct.this);
                if(entity==null){
                	showToast(R.string.error_data);
                }else{
                	// Only rcode 0 shows the dialog empty, as a success; any other code fills it
                	// with the server message.
                	if(entity.rcode ==0){
                		dialog.setContent("");
                	}else{
                		dialog.setContent(entity.resultMsg);
                	}
                	
                    dialog.show();
                }
			}
		};
    }
    
    // 服务协议按钮的点击事件
    public void serviceAgreement(View view) {
        // The title and the page address travel in the extras bundle to the web view screen.
        getExtras().putString("titleName", "示例理财服务协议");
        getExtras().putString("htmlData", "https://www.finance-app.example/html5/agrement/agrement2.htm");
        startActivity(BannerWebViewAct.class);
    }

    public void tenderCommit(View view){
    	// Only currentId is filled on the request entity.
    	DemandEntity entity=new DemandEntity();
    	entity.currentId=getIdList();
    	// All selected items go in one request. For example, ids 12 and 15 are sent as "12,15"
    	// together with the total text, such as "300.5".
    	redeemEngin.requestRedeem(AccountHelper.loadAccount(this),entity ,totalMoney );
    	showCustomLoading();
    	
    	
    }
        
    @Override
    public void onFinish(String data) {
        // Result 1, set only after a success, is what BatchRedeemListAct waits for on request
        // 2005 before it closes itself too.
        dialog.dismiss();
        // Any other value, including null, closes the screen without setting a result.
        if ("1".equals(data)) {
            setResult(1);
        }
        // The screen finishes whatever the dialog reports.
        finish();
    }
    private String getIdList(){
    	String idNums="";
    	for (int i = 0; i < BatchRedeemListAct.Dlist.size(); i++) {
    		idNums=idNums+BatchRedeemListAct.Dlist.get(i).currentId+",";
		}
    	// Each id is followed by a comma, and only the last trailing comma is removed. An empty
    	// list returns "".
    	if(idNums.endsWith(",")){
    		idNums=idNums.substring(0,idNums.length()-1);
    	}
    	return idNums;
    }
}
