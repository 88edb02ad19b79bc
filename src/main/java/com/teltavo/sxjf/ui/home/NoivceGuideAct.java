/*
 * Shows one newcomer product and a register or invite button. initData styles the title bar,
 * builds the request engine, starts the load and picks the button label from the stored account
 * id. When the response arrives, the callback parses it into productNewDemend and setData fills
 * the views. The invest-button handler reads that same field to fill the extras for the details
 * screen, so it does nothing until a load has succeeded. initNet must run before
 * loadNewHandDemand, because the engine field is only assigned there.
 */
package com.teltavo.sxjf.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StatusBarHelper;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.home.HomeNewDemandEngin;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.RegisterOneAct;
import com.teltavo.sxjf.ui.mine.activites.InviteFriendAct;
import com.teltavo.sxjf.ui.product.NewDemandDetailsAct;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 
 * @ClassName: NoivceGuideAct
 * @Description: 新手专区
 * 
 */
public class NoivceGuideAct extends YTZBaseActivity {

	private HomeNewDemandEngin homeNewDemandEngin;
	/**
	 * Holds the last successfully parsed product; it stays null until a response with rcode 0
	 * arrives.
	 */
	private ProductEntity productNewDemend;

	// 新手专区
	@ViewInject(id = R.id.tv_home_proudct_name)
	private TextView mTv_home_product_name;// 产品标题
	@ViewInject(id = R.id.tv_home_rato)
	private TextView mTv_home_rato;// 利率
	@ViewInject(id = R.id.tv_home_tag)
	private TextView mTv_home_tag;// 标签
	@ViewInject(id = R.id.tv_home_proudct_deadline)
	private TextView mTv_home_proudct_deadline;// 期限
	@ViewInject(id = R.id.tv_home_product_startmoney)
	private TextView mTv_home_product_startmoney;// 产品可投金额
	@ViewInject(click = "toBuyDemandClick", id = R.id.tv_home_product_state)
	private TextView mTv_home_product_state;// 立即投标按钮

	@ViewInject(click = "toRegisterClick", id = R.id.tv_novice_register)
	private TextView tv_novice_register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.act_noivce_guide);

		titleRl.setBackgroundColor(Color.parseColor("#FFFFFF"));
		setTitleView("新手专区", false, R.string.empty);
	}

	@Override
	protected void initData() {
		// 设置标题内容的颜色
		titleTv.setTextColor(Color.parseColor("#292e33"));
		backTv.setTextColor(Color.parseColor("#292e33"));
		// 添加返回的图标
		Drawable drawableLeft = getResources().getDrawable(R.mipmap.ic_black_back);
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
		backTv.setCompoundDrawables(drawableLeft, null, null, null);

		StatusBarHelper.setStatusBarDark(this, true);// 手机状态栏字体颜色为深色
		StatusBarUtil.a(this, -1, 0);

		// Creates homeNewDemandEngin; calling loadNewHandDemand before this would dereference a
		// null field.
		initNet();
		homeNewDemandEngin.loadNewHandDemand();
		// The loading indicator is hidden only in onHandleComplete.
		showCustomLoading();

		// A nonzero account id selects the invite label; zero selects the register label, matching
		// the branch in toRegisterClick.
		if (AccountHelper.loadAccount(this).id != 0) {
			tv_novice_register.setText("邀请好友");
		} else {
			tv_novice_register.setText("立即注册");
		}
	}

	private void initNet() {
		homeNewDemandEngin = new HomeNewDemandEngin() {
			@Override
			protected void onHandleComplete(String jsondata) {
				// Hidden before the state check, so the indicator also disappears when the
				// response is rejected.
				hideCustomLoading();
				NetEntity entity = verfyState(jsondata, NoivceGuideAct.this);
				// Only rcode 0 counts as success here; any other code leaves the screen as it was.
				if (entity != null && entity.rcode == 0) {
					productNewDemend = JSON.parseObject(entity.data, ProductEntity.class);
					setData();
				}
			}

			@Override
			protected void onNetError() {
				showToast(R.string.net_erro);
			}
		};
	}

	/**
	 * @Title: setData
	 * @Description: 加载新手引导专区
	 * @return void
	 */
	private void setData() {
		if (productNewDemend != null) {
			mTv_home_product_name
					.setText(productNewDemend.standardTypeName + StringDateUtil.removeBracketContent(productNewDemend.scfName));
			Drawable drawable = getResources().getDrawable(R.mipmap.icon_novice);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mTv_home_product_name.setCompoundDrawables(drawable, null, null, null);
			// The rate is turned into a string by concatenation before being passed to the span
			// builder.
			mTv_home_rato.setText(PriceTextFormatter.buildRatioSpan(this, productNewDemend.annualInterestRate + ""));

			mTv_home_proudct_deadline.setText("随时赎回");
			mTv_home_tag.setVisibility(View.GONE);
			// For example, a projectRemain of 5000 becomes "可投金额" + formatted amount + "元".
			String str = "可投金额" + PriceTextFormatter.formatInteger(productNewDemend.projectRemain + "") + "元";
			mTv_home_product_startmoney.setText(spanString(str));
			ViewStateHelper.setInvestButton(productNewDemend, mTv_home_product_state);
		}
	}

	private SpannableStringBuilder spanString(String content1) {
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content1);
		int color = Color.parseColor("#292e33");
		// Colours from index 4, just after the four-character prefix, up to length-1, leaving the
		// trailing "元" out. For "可投金额5000元" (length 9) the span covers indices 4–8, which is
		// exactly "5000".
		stringBuilder.setSpan(new ForegroundColorSpan(color), 4, content1.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return stringBuilder;
	}

	/**
	 * 立即注册
	 * 
	 * @param v
	 */
	public void toRegisterClick(View v) {

		if (AccountHelper.loadAccount(this).id != 0) {
			startActivity(InviteFriendAct.class);
		} else {
			startActivity(RegisterOneAct.class);
		}
	}

	/**
	 * 新手专区立即投标
	 * 
	 * @param v
	 */
	public void toBuyDemandClick(View v) {

		if (productNewDemend != null) {
			// When scfName has no bracketed part, productActivity is null and the full scfName is
			// used as the display name.
			String productActivity = StringDateUtil.getFirstBracketContent(productNewDemend.scfName);
			String SCFNAME = productActivity != null
					? StringDateUtil.removeBracketContent(productNewDemend.scfName) : productNewDemend.scfName;
			// The details screen gets the standard id, the title without brackets, the bracket
			// content and the full title.
			getExtras().putInt("ProductEntity", productNewDemend.standardId);
			getExtras().putString("SCFNAME", productNewDemend.standardTypeName + SCFNAME);
			getExtras().putString("ACTIVITY", productActivity);
			getExtras().putString("ALL_SCFNAME", productNewDemend.standardTypeName + productNewDemend.scfName);
			// Opened for a result with request code 1300.
			this.startActivityForResult(NewDemandDetailsAct.class, 1300);
		}
	}
}
