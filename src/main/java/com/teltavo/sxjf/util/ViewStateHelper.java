/*
 * Maps numeric states and name fields of product, demand-investment and transaction entities onto
 * the text, colour, background, enabled flag and visibility of the views passed in. Each method is
 * a stateless switch or if-chain over the entity's fields. In several of them a value with no
 * matching case leaves the view as it was or yields an empty string. setProductState checks
 * publishTime, which ProductCountDownTimer keeps updating, before it looks at the product state.
 */
package com.teltavo.sxjf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.entity.TransEntity;
import com.teltavo.sxjf.widget.StaticDataView;

/**
 * 业务相关的视图状态处理方法（按产品、投资、交易等状态设置视图文本和样式）。
 */
@SuppressLint("ResourceAsColor")
public class ViewStateHelper {

	/**
	 * 设置项目的状态(招标中，已满标，还款中，已完成)
	 * @param state
	 * @param statusView
	 */
	public static void applyStatusStyle(int state, StaticDataView statusView) {
		// States 1 to 4 each get a label and a colour, the same pairs that setStatusText uses; any
		// other state leaves statusView unchanged.
		switch(state) {
			case 1://招标中
				statusView.setText(R.string.TENDERING);
				statusView.setColor("#929294");
				break;
			case 2://已满标
				statusView.setText("已满标");
				statusView.setColor("#ffa554");
				break;
			case 3://还款中
				statusView.setText(R.string.REFUNDING);
				statusView.setColor("#42a5f5");
				break;
			case 4://已完成
				statusView.setText(R.string.DONE);
				statusView.setColor("#66bb6a");
				break;
		}
	}

    public static void setRateHint(DemandEntity demand, TextView rateHint) {
        // dividDays picks one of three wordings: -1 means the top rate is already reached and no
        // rate is shown, 0 says the rate rose today, and for example 5 with fultrueRate 6.5 gives
        // "(5天后增至6.5%)".
        if (demand.dividDays == -1) {
            rateHint.setText("（当前已达到最高利率）");
            return;
        }

        // This is reached only when dividDays is not -1; any value other than 0, including other
        // negatives, uses the days-later wording.
        if (demand.dividDays == 0)
            rateHint.setText("(今天已增至" + demand.fultrueRate + "%)");
        else
            rateHint.setText("(" + demand.dividDays + "天后增至" + demand.fultrueRate + "%)");
    }

    /**
     * Resolves states 0, 1 and 2 to string resources; any other state returns an empty string.
     */
    public static String getStateName(int state,Context context){
        String name = "";
        switch(state){
            case 0://未使用
                name = context.getResources().getString(R.string.STATE_UNUSED);
                break;
            case 1://已使用
                name = context.getResources().getString(R.string.STATE_USED);
                break;
            case 2://失效
                name = context.getResources().getString(R.string.STATE_STALE);
                break;
        }
        return name;
    }

    /**
      * 根据产品的不同状态设置textView的文本
      * @param state
      * @param textView
      */
	@SuppressLint("ResourceAsColor")
	public  static void setStatusText(int state, TextView textView) {
        // Applies the same labels and colours as applyStatusStyle to a plain TextView; states
        // outside 1 to 4 leave it unchanged.
        switch(state) {
            case 1://招标中
                textView.setText(R.string.TENDERING);
		        textView.setTextColor(Color.parseColor("#929294"));
                break;
            case 2://已满标
                textView.setText("已满标");
		        textView.setTextColor(Color.parseColor("#ffa554"));
                break;
            case 3://还款中
                textView.setText(R.string.REFUNDING);
		        textView.setTextColor(Color.parseColor("#42a5f5"));
                break;
            case 4://已完成
                textView.setText(R.string.DONE);
		        textView.setTextColor(Color.parseColor("#66bb6a"));
                break;
        }
	}
	
	/**
	 * 设置赎回产品的按钮文本和样式
	 * @param invest
	 * @param button
	 */
	public static void setRedeemButton(DemandEntity invest, TextView button){

		// myState 0 can be redeemed unless isLock is 1, 1 and 2 share the in-progress style, 3 has
		// the finished style, and any other state leaves the button as it was.
		switch(invest.myState){
			case 0://可赎回
				// A locked investment is disabled even though its state allows redemption.
				if(invest.isLock==1){
					button.setBackgroundResource(R.drawable.corner_hui_b);
					button.setText("锁定中");
					button.setEnabled(false);
					// Only the state-0 branches clear focusability; the other branches leave it as
					// it was before.
					button.setFocusable(false);
					button.setTextColor(Color.WHITE);
				}else{
					button.setBackgroundResource(R.drawable.btn_button);
					button.setText("赎回");
					button.setEnabled(true);
					button.setFocusable(false);
					button.setTextColor(Color.WHITE);
				}
				break;
			case 1:
			case 2://赎回中
				button.setBackgroundResource(R.drawable.shape_redeemed);
				button.setText("赎回中");
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#38BAE9"));
				break;
			case 3://已赎回
				button.setBackgroundResource(R.drawable.shape_redeemed);
				button.setText("已赎回");
				button.setEnabled(false);
				button.setTextColor(Color.parseColor("#45B34B"));
				break;
		}
	}
	
	//移除易计划字符
	public static String stripPlanLabel(String name,Context context){
		// Removes every occurrence of the first plan label the name contains, checked A, then B,
		// then C. A name with none of them returns an empty string, not the name itself.
		String planName = "";
    	if(name.contains("易计划A"))
    		planName = name.replace("易计划A", "");
    	else if(name.contains("易计划B"))
    		planName = name.replace("易计划B", "");
    	else if(name.contains("易计划C"))
    		planName = name.replace("易计划C", "");
		return planName;
	}
	
	//获取易计划标签文本
    public static String getPlanLabel(String name,Context context){
    	// Returns the first of the three plan labels found in the name, checked A, then B, then C,
    	// or an empty string when none appears.
    	String planName = "";
    	if(name.contains("易计划A"))
    		planName = "易计划A";
    	else if(name.contains("易计划B"))
    		planName = "易计划B";
    	else if(name.contains("易计划C"))
    		planName = "易计划C";
		return planName;
    }
    
    /**
     * 设置产品标签和标题
     * @param context
     * @param product
     * @param label
     * @param title
     */
    public static void setProductTitle(Context context, ProductEntity product,TextView label,TextView title){
    	// For productType 2 the plan label is split out of scfName into label and the rest becomes
    	// the title, so a type-2 name with no plan label leaves both views empty. Other types show
    	// standardTypeName and scfName unchanged.
    	if(product.productType==2){
    		// getPlanLabel and stripPlanLabel test the labels in the same order, so label and
    		// title always come from the same match.
    		label.setText(getPlanLabel(product.scfName, context));
    		title.setText(stripPlanLabel(product.scfName, context));
    	}else{
	        label.setText(product.standardTypeName);
	        title.setText(product.scfName);
    	}
    }
    
    /**
     * 设置购买页产品名称
     * @param product
     * @param nameTextView
     */
    public static void setProductName(ProductEntity product,TextView nameTextView){
    	
    	// Both branches set the same text: standardTypeName directly followed by scfName.
    	if(product.productType==2){
    		nameTextView.setText(product.standardTypeName + product.scfName);
    	}else{
    		nameTextView.setText(product.standardTypeName + product.scfName);
    	}
    }

    /**
     * Chooses, for a list row, between the remaining-amount block (deadline, which holds remain)
     * and the tv_state badge. publishTime > 0 is checked first, so a product that is still
     * counting down shows the pending badge whatever its state.
     */
    public static void setProductState(final ProductEntity product, LinearLayout deadline, TextView tv_state, TextView remain){
    // 列表界面的产品状态显示
        if(product.publishTime>0){//未发布待发布
        	deadline.setVisibility(View.GONE);
            tv_state.setVisibility(View.VISIBLE);
            tv_state.setText("待发布");
            tv_state.setTextColor(Color.parseColor("#F04E4C"));
            tv_state.setBackgroundResource(R.drawable.shape_tendered_failure);
        } else {
            // This branch is reached only when publishTime is 0 or below.
            if (product.state == 1) {
            	
                // While state is 1, type 7 products skip the deadline check and always show the
                // remaining amount; other types show the ended badge once surplusTime is 0 or
                // below.
                if (product.productType != 7 && product.surplusTime <= 0) {//招标时间已结束
                	deadline.setVisibility(View.GONE);
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("征集结束");
                    // The ended badge reuses the background and colour of the state-2 full badge.
                    tv_state.setBackgroundResource(R.drawable.shape_productfull);
                    tv_state.setTextColor(Color.parseColor("#FA9236"));
                } else {//显示剩余金额

                	deadline.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.GONE);
                    // projectRemain is turned into a string and formatted as an integer by
                    // PriceTextFormatter.
                    remain.setText(PriceTextFormatter.formatInteger(product.projectRemain+""));
                    
                }
            } else {//其他状态处理
            	// For any state other than 1 the badge is shown; states 0, 2, 3, 4 and 6 set its
            	// text, and any other state keeps the badge's previous text and style.
            	deadline.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);

                if (product.state == 0) {
                    tv_state.setText("暂无项目");
                    tv_state.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_state.setBackgroundResource(R.drawable.shape_noproduct);
                } else {
                    switch (product.state) {
                        case 2:
                            tv_state.setText("已满标");
                            tv_state.setBackgroundResource(R.drawable.shape_productfull);
		                    tv_state.setTextColor(Color.parseColor("#FA9236"));
                            break;
                        case 3:
                            tv_state.setText("还款中");
                            tv_state.setBackgroundResource(R.drawable.shape_productrefund);
		                    tv_state.setTextColor(Color.parseColor("#38BAE9"));
                            break;
                        case 4:
                            tv_state.setText("已完成");
                            tv_state.setBackgroundResource(R.drawable.shape_productfinish);
		                    tv_state.setTextColor(Color.parseColor("#45B34B"));
                            break;
                        // State 6 uses the same pending badge as a product whose publishTime is
                        // still positive.
                        case 6:
                            tv_state.setText("待发布");
                            tv_state.setBackgroundResource(R.drawable.shape_tendered_failure);
		                    tv_state.setTextColor(Color.parseColor("#F04E4C"));
                            break;
                    }
                }
            }
            
        }
    }

    //设置标，还款方式
    public static void setTagAndRepayment(ProductEntity product, LinearLayout title_container, TextView tag, TextView typename){
	    // A null or empty smName hides the whole tag container and leaves tag's text as it was;
	    // the repayment text is set in both cases.
	    if(TextUtils.isEmpty(product.smName)){
	    	title_container.setVisibility(View.GONE);
	    }else{
	    	title_container.setVisibility(View.VISIBLE);
	    	tag.setText(product.smName);
	    }
	    
	    typename.setText(product.repaymentWay);
    }

    //获取产品总收益率
    public static String getTotalRate(Context ctx, ProductEntity p){
        // Returns the plain sum of the two rates as String.valueOf renders it, with no rounding
        // and no percent sign.
        return String.valueOf(p.annualInterestRate + p.rewardInterestRate);
    }
    
    public static String getTransStatusText(TransEntity trans){
    	String status = "";
    	
    	// The withdrawal or refund status is read from trans.createUserId, values 1 to 4; any
    	// other value returns an empty string.
    	switch(trans.createUserId){
			case 1://提现成功
				status = "提现成功";
				break;
			case 2://提现失败
				status = "提现失败";
				break;
			case 3://提现处理中
				status = "提现处理中";
				break;
			case 4://退款处理中
				status = "退款处理中";
				break;
		}
    	
    	return status;
    }
    
    public static String getDemandStatusText(DemandEntity demand){
    	String status = "";
    	
    	// Groups states the same way as setRedeemButton: 0 can be redeemed, 1 and 2 are in
    	// progress, 3 is redeemed, and other values return an empty string.
    	switch (demand.myState) {
    	
			case 0://可赎回
				status = "可赎回";
				break;
			case 1:
			case 2://赎回中
				status = "赎回中";
				break;
			case 3://已赎回
				status = "已赎回";
				break;
		}
    	
    	return status;
    	
    }

    //设置投资按钮状态
    public static void setInvestButton(ProductEntity product, TextView tv_action_buy){

        // Only state 1 with surplusTime above 0 enables the button. Every other case, including
        // state 0 and unknown states through the default branch, disables it with the grey
        // background.
        switch(product.state){
            case 1://招标中
                // surplusTime at or below 0 marks the collection window as over even though the
                // state is still 1.
                if(product.surplusTime<=0){
                    tv_action_buy.setText("征集结束");
                    tv_action_buy.setEnabled(false);
                    tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
                } else {
                    tv_action_buy.setText("立即投资");
                    tv_action_buy.setEnabled(true);
                    tv_action_buy.setBackgroundResource(R.drawable.corner_blue_b);
                }
                break;
            case 2:
                tv_action_buy.setText("已满标");
                tv_action_buy.setEnabled(false);
                tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
                break;
            case 3:
                tv_action_buy.setText(R.string.REFUNDING);
                tv_action_buy.setEnabled(false);
                tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
                break;
            case 4:
                tv_action_buy.setText(R.string.DONE);
                tv_action_buy.setEnabled(false);
                tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
                break;
            default:
                tv_action_buy.setText("征集结束");
                tv_action_buy.setEnabled(false);
                tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
                break;
        }

    }
    
    /**
     * Sets the same texts, enabled flags and backgrounds as setInvestButton for every state.
     */
    public static void setInvestButtonLegacy(ProductEntity product, TextView tv_action_buy){
    	
    	switch(product.state){
    	case 1://招标中
    		if(product.surplusTime<=0){
    			tv_action_buy.setText("征集结束");
    			tv_action_buy.setEnabled(false);
    			tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
    		} else {
    			tv_action_buy.setText("立即投资");
    			tv_action_buy.setEnabled(true);
    			tv_action_buy.setBackgroundResource(R.drawable.corner_blue_b);
    		}
    		break;
    	case 2:
    		tv_action_buy.setText("已满标");
    		tv_action_buy.setEnabled(false);
    		tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
    		break;
    	case 3:
    		tv_action_buy.setText(R.string.REFUNDING);
    		tv_action_buy.setEnabled(false);
    		tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
    		break;
    	case 4:
    		tv_action_buy.setText(R.string.DONE);
    		tv_action_buy.setEnabled(false);
    		tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
    		break;
    	default:
    		tv_action_buy.setText("征集结束");
    		tv_action_buy.setEnabled(false);
    		tv_action_buy.setBackgroundResource(R.drawable.corner_hui_b);
    		break;
    	}
    	
    }
    
    /**
     * Picks a background image by testing scfName for characters in a fixed order, and the first
     * match wins. Some tests exclude a second character so that such names fall through to later
     * checks; for example, a name with both 西 and 墨 skips the 西 branch and can reach the 墨 branch.
     */
    public static void setProductIcon(ProductEntity product,TextView imgView){
    	
    	if(product.scfName.contains("俄")){
    		imgView.setBackgroundResource(R.mipmap.aseluosi);
    		imgView.setVisibility(View.VISIBLE);
    	}else if(product.scfName.contains("沙")){
    		imgView.setBackgroundResource(R.mipmap.asshate);
    		imgView.setVisibility(View.VISIBLE);
    	}else if(product.scfName.contains("埃")){

    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asaiji);
        }else if(product.scfName.contains("乌")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.aswulagui);
    	}else if(product.scfName.contains("葡")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asputaoya);
    	}else if(product.scfName.contains("西") && !product.scfName.contains("墨")){
        	// Inside the 西 branch, 巴西 takes precedence over the general image.
        	if(product.scfName.contains("巴西")){
        		imgView.setVisibility(View.VISIBLE);
        		imgView.setBackgroundResource(R.mipmap.asbaxi);
        	}else{
        		imgView.setVisibility(View.VISIBLE);
        		imgView.setBackgroundResource(R.mipmap.asxibanya);
        	}
        }else if(product.scfName.contains("摩")){
    		imgView.setVisibility(View.VISIBLE);
        	imgView.setBackgroundResource(R.mipmap.asmoluoge);
        }else if(product.scfName.contains("伊")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asyilang);
    	}else if(product.scfName.contains("法")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asfaguo);
    	}else if(product.scfName.contains("澳")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asaodaliya);
    	}else if(product.scfName.contains("秘")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asmilu);
    	}else if(product.scfName.contains("丹麦")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asdanmai);
    	}else if(product.scfName.contains("阿")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asagenting);
    	}else if(product.scfName.contains("冰")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asbingdao);
    	}else if(product.scfName.contains("克")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.askeluodiya);
    	}else if(product.scfName.contains("尼") && !product.scfName.contains("突")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asniriliya);
    	}else if(product.scfName.contains("瑞士")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asruishi);
    	}else if(product.scfName.contains("哥斯")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asgesidalijia);
    	}else if(product.scfName.contains("塞尔")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.assaierweiya);
    	}else if(product.scfName.contains("德")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asdeguo);
    	}else if(product.scfName.contains("墨")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asmoxige);
    	}else if(product.scfName.contains("瑞典")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asruidian);
    	}else if(product.scfName.contains("韩")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.ashanguo);
    	}else if(product.scfName.contains("比") && !product.scfName.contains("哥伦")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asbilishi);
    	}else if(product.scfName.contains("巴拿")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asbanama);
    	}else if(product.scfName.contains("突")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.astuniso);
    	}else if(product.scfName.contains("英")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asyinggelan);
    	}else if(product.scfName.contains("波")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asbolan);
    	}else if(product.scfName.contains("塞内")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.assaiineijiaer);
    	}else if(product.scfName.contains("哥伦")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asgelunbiya);
    	}else if(product.scfName.contains("日")){
    		imgView.setVisibility(View.VISIBLE);
    		imgView.setBackgroundResource(R.mipmap.asriben);
    	}else{
    		// With no match the view is hidden rather than cleared, so its previous background
    		// stays set but is not seen.
    		imgView.setVisibility(View.GONE);
    	}
    }
    
}
