/*
 * Runs the daily sign-in screen: it loads the user's sign-in status for the current month, marks
 * signed and missed days on a calendar, and lets the user sign in for today or spend a makeup
 * card. initData creates three network engines once and requests the status. That response reaches
 * setData, which rebuilds the layout, fills the counters and may open the sign-in or reward
 * dialogs. Each sign submission goes through signtureEngin, and a successful one requests the
 * status again so the page redraws itself. The loaded signatureEntity is shared by all
 * submissions, so sign actions rely on a status load having succeeded first.
 */
package com.teltavo.sxjf.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.SignatureEntity;
import com.teltavo.sxjf.net.account.SigntureEngin;
import com.teltavo.sxjf.net.account.SigntureRuleEngin;
import com.teltavo.sxjf.net.account.UserSignEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.discover.ecoinstore.EcoinStoreAct;
import com.teltavo.sxjf.ui.main.StoreWebViewAct;
import com.teltavo.sxjf.ui.mine.activites.ECoinManagerAct;
import com.teltavo.sxjf.util.DateUtil;
import com.teltavo.sxjf.util.NumberUtil;
import com.teltavo.sxjf.widget.NotifyingScrollView;
import com.teltavo.sxjf.widget.SignCalendar;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.FullSignDialog;
import com.teltavo.sxjf.widget.dialog.SignatureDialog;
import com.teltavo.sxjf.widget.dialog.SignatureSuccessDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 签到页面
 *
 */
public class SignatureAct extends YTZBaseActivity implements NotifyingScrollView.OnScrollChangedListener, BaseDialog.OnFinishedListener {

	/**
	 * Visible only while today is unsigned, and setData swaps it with unsignatureLl.
	 */
	@ViewInject(id = R.id.linear_signature, click = "signtureClick")
	private LinearLayout signatureLl;
	/**
	 * All three engines are created together in initNet, and a non-null userSignEngin is what
	 * marks initialization as done.
	 */
	private SigntureEngin signtureEngin;
	private UserSignEngin userSignEngin;
	private SigntureRuleEngin signtureRuleEngin;
	/**
	 * Rebuilt by setData on every load that finds today unsigned; its confirm action arrives in
	 * onFinish as "SIGNATURE".
	 */
	private SignatureDialog signatureDialog;
	/**
	 * Created together with signatureDialog and shown only after a sign submission started by the
	 * dialog or the sign button succeeds.
	 */
	private SignatureSuccessDialog signatureSuccessDialog;
	/**
	 * Kept across reloads; any earlier instance is dismissed before a new reward dialog replaces
	 * it.
	 */
	private FullSignDialog fullSignDialog;
	@ViewInject(id = R.id.ll_signature_ecion, click = "toCheckEcionClick")
	private LinearLayout signatureEcionLl;
	@ViewInject(id = R.id.view_signcalendar)
	private SignCalendar signCanlendarView;
	// 补签
	@ViewInject(id = R.id.tv_retroactive, click = "retroactveClick")
	private TextView retroactiveTv;

	/**
	 * Latest status summary from userSignEngin, read for totalCard and sent with every submission;
	 * null until the first successful load.
	 */
	private SignatureEntity signatureEntity;

	@ViewInject(id = R.id.scrollview)
	private NotifyingScrollView scrollView;
	@ViewInject(id = R.id.rl_title)
	private RelativeLayout layoutHead; // 标题布局

	// 补签卡
	@ViewInject(id = R.id.tv_buqiancard)
	private TextView buqianCardTv;
	// E币个数
	@ViewInject(id = R.id.tv_myEcoin)
	private TextView myEcoinTv;
	// 本月签到次数
	@ViewInject(id = R.id.tv_month_count)
	private TextView monthCountTv;
	// 漏签
	@ViewInject(id = R.id.tv_louqian)
	private TextView louqianTv;
	// 时间
	@ViewInject(id = R.id.tv_localDay)
	private TextView localDayTv;

	// 累计签到积分
	@ViewInject(id = R.id.tv_eb_count)
	private TextView ebCountTv;
	/**
	 * Set to true by the dialog and sign-button paths and to false by the makeup path, so the
	 * makeup path never opens the success dialog.
	 */
	private boolean isDialogSign = false; // 标识 是否是对话框里签到的

	@ViewInject(id = R.id.rela_sign)
	private RelativeLayout signRela; // 已签到时布局改变

	@ViewInject(id = R.id.linear_unsignature)
	private LinearLayout unsignatureLl; // 签到成功的布局

	@ViewInject(id = R.id.tv_back, click = "backClick")
	private TextView commonBackTv;

	@ViewInject(id = R.id.tv_right, click = "rightClick")
	private TextView rightTv; // 签到规则

	@ViewInject(id = R.id.tv_tostore, click = "toEcionStoreClick")
	private TextView toStoreTv;

	@ViewInject(id = R.id.linear_tostore, click = "toEcionStoreClick")
	private LinearLayout toStoreLinear;

	/**
	 * Rebuilt by dateList on each load as year-month-day strings, with month and day passed
	 * through DateUtil.padTwoDigits.
	 */
	private ArrayList<String> unSignList;
	private ArrayList<String> isSignList;
	private int signatureType; // 1 正常签到 2 补签
	/**
	 * 签到页面请求码
	 */
	public static final int INTENT_SIGNATURE = 0x3F0;

	/**
	 * The shared title bar is hidden because this layout brings its own header, layoutHead, which
	 * fades while scrolling.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleRl.setVisibility(View.GONE);
		setContentLayout(R.layout.act_signature);
	}

	@Override
	protected void initData() {
		// setContentLayout 每次都会回调 initData（setData、出错时都会再设布局），只在第一次加载
		if (userSignEngin != null) {
			return;
		}
		// initNet must run first because loadingData calls userSignEngin directly.
		initNet();
		loadingData();
	}

	private void loadingData() {
		// The loading indicator is hidden by whichever engine callback handles the reply.
		userSignEngin.requestUserSign(AccountHelper.loadAccount(this));
		showCustomLoading();
	}

	private void initNet() {
		userSignEngin = new UserSignEngin() {

			@Override
			protected void onNetError() {
				// A network failure replaces the whole page with the no-network layout.
				setContentLayout(R.layout.include_nonet);
			}

			@Override
			protected void onHandleComplete(String resp) {
				SignatureAct.this.hideCustomLoading();
				NetEntity netEntity = verfyState(resp, SignatureAct.this);
				// A failed check or rcode 1 shows the empty-data layout instead of the page.
				if (netEntity == null || netEntity.rcode == 1) {
					setContentLayout(R.layout.include_nulldata);
				} else {
					// dataList carries one entry per day, while data carries the month summary
					// used by setData.
					List<SignatureEntity> signatureEntitys = JSON.parseArray(netEntity.dataList, SignatureEntity.class);
					signatureEntity = JSON.parseObject(netEntity.data, SignatureEntity.class);
					setData(signatureEntity, signatureEntitys);
				}
			}
		};

		signtureEngin = new SigntureEngin() {

			@Override
			protected void onNetError() {
				SignatureAct.this.hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String resp) {
				SignatureAct.this.hideCustomLoading();
				NetEntity netEntity = verfyState(resp, SignatureAct.this);
				if (netEntity == null || netEntity.rcode == 1) {
					showToast("签到失败！");
				} else {
					SignatureEntity mEntity = JSON.parseObject(netEntity.data, SignatureEntity.class);
					// The success dialog appears only for dialog or sign-button submissions, and
					// only while the activity is still alive.
					if (!isFinishing() && isDialogSign && null != mEntity && signatureDialog != null) {
						signatureSuccessDialog.setEcoinCount("+" + NumberUtil.formatNumber(mEntity.integral + ""));
						signatureSuccessDialog.show();
					}
					// Reloading the status makes setData redraw the calendar and counters with the
					// new sign-in.
					userSignEngin.requestUserSign(AccountHelper.loadAccount(SignatureAct.this));
				}
			}
		};
		signtureRuleEngin = new SigntureRuleEngin() {
			@Override
			protected void onNetError() {
				hideCustomLoading();
				showToast(R.string.net_error);
			}

			@Override
			protected void onHandleComplete(String resp) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(resp, SignatureAct.this);
				if (netEntity == null) {
					showToast(R.string.error_data);
				} else {
					// The rule reply nests a second JSON object whose result field holds the HTML
					// shown by StoreWebViewAct.
					NetEntity data = JSON.parseObject(netEntity.data, NetEntity.class);
					if (data == null) {
						showToast(R.string.error_data);
						return;
					}
					// 跳转
					getExtras().putString("titleName", "签到规则");
					getExtras().putString("isHtml", data.result);
					getExtras().putInt("htmlData", 0);
					startActivity(StoreWebViewAct.class);
				}
			}
		};
	}

	private void setData(SignatureEntity signatureEntity, List<SignatureEntity> signature) {
		// The layout is inflated again; since setContentLayout triggers initData, the
		// userSignEngin guard there is what stops this from looping back into a new request.
		contentLl.removeAllViews();
		setContentLayout(R.layout.act_signature);
		// ----沉浸式  begin-----
		StatusBarUtil.a(this, -19890, 0);
		// ----沉浸式  end-----
		scrollView.setOnScrollChangedListener(this);

		// dateList reads the signatureEntity field rather than this parameter, but the response
		// handler assigns both from the same object.
		dateList(signature);

		scrollView.setOnScrollChangedListener(this);

		myEcoinTv.setText(NumberUtil.formatNumber(signatureEntity.availableIntegral + ""));
		buqianCardTv.setText("" + signatureEntity.totalCard);
		monthCountTv.setText("本月签到   " + signatureEntity.userSignNum + "天");
		louqianTv.setText("漏签  " + signatureEntity.leakageCheck + "天");
		localDayTv.setText(signatureEntity.newDate);

		// isSign 1 means today is already signed, so the signed layout and accumulated points are
		// shown; otherwise the sign-in dialog opens automatically on every such load.
		if (signatureEntity.isSign == 1) {
			signRela.setBackgroundResource(R.drawable.shape_signbg);
			signatureLl.setVisibility(View.GONE);
			unsignatureLl.setVisibility(View.VISIBLE);
			ebCountTv.setText(NumberUtil.formatNumber(signatureEntity.totalSignIntegral + ""));

		} else {
			unsignatureLl.setVisibility(View.GONE);
			signatureLl.setVisibility(View.VISIBLE);
			signRela.setBackgroundResource(R.drawable.shape_sign_bg);
			if (!isFinishing()) {
				signatureDialog = new SignatureDialog(SignatureAct.this, SignatureAct.this);
				signatureSuccessDialog = new SignatureSuccessDialog(SignatureAct.this, SignatureAct.this);
				signatureDialog.show();
			}
		}

		// 判断是否漏签
		if (signatureEntity.leakageCheck == 0) {
			// With no missed days, today gets the full-sign mark once the count reaches maxDay - 1
			// or maxDay; for example, with maxDay 30, a count of 29 already qualifies.
			if (signatureEntity.userSignNum == (signatureEntity.maxDay - 1) || signatureEntity.userSignNum == signatureEntity.maxDay) {
				setFullSignDate(DateUtil.getCurrentDay());
			}
		}

		// The seven-day reward shows while flag7 is false; if the full-month reward below also
		// applies, it dismisses this dialog and replaces it.
		if (signatureEntity.continuityNum == 7 && !signatureEntity.flag7 && !isFinishing()) {
			if (fullSignDialog != null) {
				fullSignDialog.dismiss();
				fullSignDialog = new FullSignDialog(SignatureAct.this, "已获得连续七日签到礼包");
			} else {
				fullSignDialog = new FullSignDialog(SignatureAct.this, "已获得连续七日签到礼包");
			}
			fullSignDialog.show();
		}

		if (signatureEntity.userSignNum == signatureEntity.maxDay && !signatureEntity.flag30 && !isFinishing()) {
			if (fullSignDialog != null) {
				fullSignDialog.dismiss();
				fullSignDialog = new FullSignDialog(SignatureAct.this, "已获得满签大礼包");
			} else {
				fullSignDialog = new FullSignDialog(SignatureAct.this, "已获得满签大礼包");
			}
			fullSignDialog.show();
		}
	}

	/**
	 * 设置签到日期
	 */
	private void setSignDate(List<String> isSignList) {
		// The full-sign flag is reset to 0 before normal marks are added, while setFullSignDate
		// sets it to 1.
		signCanlendarView.setFullSignFlag(0);
		signCanlendarView.addMarks(isSignList, R.mipmap.ic_sign);
	}

	@SuppressLint("ResourceAsColor")
    private void setSeepSignDate(List<String> unSignList) {
		signCanlendarView.setFullSignFlag(0);
		signCanlendarView.addMarks(unSignList, R.mipmap.ic_seep_sign);
		// Missed days also get a background color on top of their mark.
		signCanlendarView.setCalendarDaysBgColor(unSignList, R.color.MINOR_COLOR);
	}

	private void setFullSignDate(String currentDay) {
		signCanlendarView.setFullSignFlag(1);
		signCanlendarView.addMark(currentDay, R.mipmap.ic_fullsign);
	}

	/**
	 * 判断对应日期的签到状态
	 */
	private void dateList(List<SignatureEntity> signDates) {
		Calendar calendar = Calendar.getInstance();
		int loalDay = calendar.get(Calendar.DATE);
		int loalMonth = calendar.get(Calendar.MONTH) + 1;
		int loalYear = calendar.get(Calendar.YEAR);
		unSignList = new ArrayList<String>();
		isSignList = new ArrayList<String>();
		for (int i = 0; i < signDates.size(); i++) {
			// Only days before today count, and entries with day 0 are skipped; for example, when
			// today is the 15th, an entry with day 3 and flagDay 0 goes to unSignList.
			if (signDates.get(i).day != 0 && signDates.get(i).day < loalDay) {
				if (signDates.get(i).flagDay == 0) {
					unSignList
							.add(loalYear + "-" + DateUtil.padTwoDigits(loalMonth) + "-" + DateUtil.padTwoDigits(signDates.get(i).day));
				} else {
					isSignList
							.add(loalYear + "-" + DateUtil.padTwoDigits(loalMonth) + "-" + DateUtil.padTwoDigits(signDates.get(i).day));
				}
			}
		}
		// Today is excluded by the loop above, so it is added here only when already signed.
		if (signatureEntity.isSign == 1) {
			isSignList.add(loalYear + "-" + DateUtil.padTwoDigits(loalMonth) + "-" + DateUtil.padTwoDigits(loalDay));
		}
		setSignDate(isSignList);
		setSeepSignDate(unSignList);
	}

	@Override
	public void onFinish(String vertifyMode) {
		// "SIGNATURE" comes from the sign-in dialog and "SIGNTURESUCCESS" from the success dialog.
		if (vertifyMode.equals("SIGNATURE")) {
			isDialogSign = true;
			signatureType = 1;
			signtureEngin.submitSignature(AccountHelper.loadAccount(this), signatureType, signatureEntity);
			showCustomLoading();
		} else if (vertifyMode.equals("SIGNTURESUCCESS")) {
			// 跳转到E币商城
			startActivityForResult(EcoinStoreAct.class, INTENT_SIGNATURE);
		}
	}

	public void retroactveClick(View view) {
		// 补签
		if (!isFastClick()) {
			// With no makeup cards, only a hint is shown and nothing is submitted.
			if (signatureEntity.totalCard == 0) {
				showToast("补签卡不足，请去星集市兑换");
			} else {
				isDialogSign = false;
				signatureType = 2;
				signtureEngin.submitSignature(AccountHelper.loadAccount(this), signatureType, signatureEntity);
				showCustomLoading();
			}
		}
	}

	public void signtureClick(View view) {
		signatureType = 1;
		isDialogSign = true;
		signtureEngin.submitSignature(AccountHelper.loadAccount(this), signatureType, signatureEntity);
		showCustomLoading();
	}

	public void rightClick(View view) {
		// 签到规则
		Account account = AccountHelper.loadAccount(this);
		// The rules are requested only for a stored account with a nonzero id.
		if (account != null && account.id != 0) {
			signtureRuleEngin.requestSignRule(account);
			showCustomLoading();
		}
	}

	public void toEcionStoreClick(View view) {
		// 跳转到E币商城
		startActivityForResult(EcoinStoreAct.class, INTENT_SIGNATURE);
	}

	public void toCheckEcionClick(View view) {
		// 跳转到E币管理
		startActivityForResult(ECoinManagerAct.class, INTENT_SIGNATURE);
	}

	/**
	 * Takes a View so it can serve as a click handler, and simply repeats the initial status
	 * request.
	 */
	public void refreshData(View view) {
		loadingData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Open dialogs are closed when the screen pauses; setData creates new ones on the next
		// load.
		if (signatureDialog != null) {
			signatureDialog.dismiss();
		}
		if (fullSignDialog != null) {
			fullSignDialog.dismiss();
		}
		if (signatureSuccessDialog != null) {
			signatureSuccessDialog.dismiss();
		}

	}

	@SuppressLint("UseValueOf")
	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		// For t from 1 to 200 the header alpha grows linearly, so t = 100 gives 127; both t = 0
		// and t above 200 give 255.
		if (t <= 200 && t != 0) {
			int alpha = (int) ((new Float(t) / new Float(200)) * 255);
			layoutHead.getBackground().setAlpha(alpha);
		} else if (t == 0) {
			layoutHead.getBackground().setAlpha(255);
		} else {
			layoutHead.getBackground().setAlpha(255);
		}

	}

	private long lastClickTime;

	/**
	 * Returns true when called within 1000 ms of the last accepted call; rejected calls do not
	 * move lastClickTime, so repeated taps cannot stretch the window.
	 */
	private synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public void backClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == INTENT_SIGNATURE) {
			// Coin or card counts may have changed on the opened screen, so the header is made
			// opaque again and the status is reloaded.
			layoutHead.getBackground().setAlpha(255);
			loadingData();
		}
	}
}
