/*
 * Runs a ten-question risk questionnaire one question at a time, then submits a risk category for
 * the signed-in account and opens the result screen. Questions come from a JSON string parsed into
 * EvaluateEntity items. Each checked radio button appends the chosen AnswerEntity to
 * answerEntities and posts a delayed message, and the Handler then advances subjectNumber and
 * redraws, or after the tenth question scores the answers. The score is the sum of the answers'
 * sort values, mapped to one of five labels. A successful submission passes the answers to
 * EvaluateResultAct, whose result code decides whether this screen closes or restarts.
 */
package com.teltavo.sxjf.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.DataProvider;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.AnswerEntity;
import com.teltavo.sxjf.entity.EvaluateEntity;
import com.teltavo.sxjf.net.account.EvaluateResultEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.RiskAssessFailedDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.teltavo.common.util.LogUtil;

public class EvaluateAct extends YTZBaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(id = R.id.tv_evaluate_numb)
	private TextView tv_evaluate_numb;

	@ViewInject(id = R.id.tv_subject)
	private TextView mTv_subject;

	@ViewInject(id = R.id.rgs_ananswer)
	private RadioGroup rgs_ananswer;

	@ViewInject(id = R.id.rb_answerA)
	private RadioButton rb_answerA;

	@ViewInject(id = R.id.rb_answerB)
	private RadioButton rb_answerB;

	@ViewInject(id = R.id.rb_answerC)
	private RadioButton rb_answerC;

	@ViewInject(id = R.id.rb_answerD)
	private RadioButton rb_answerD;

	private EvaluateResultEngin evaluateResultEngin;

	/**
	 * Zero-based index of the question on screen; values 0 to 9 are questions, and 10 or more
	 * means every answer is in.
	 */
	private int subjectNumber;

	private List<EvaluateEntity> list;

	/**
	 * Set just before the group is cleared so that the next answer-id callback is skipped instead
	 * of recorded; onCheckedChanged resets it to false.
	 */
	private boolean isClearCheck;

	/**
	 * Chosen answers in question order, one per answered question; the last entry is replaced when
	 * the choice changes before the advance fires.
	 */
	private List<AnswerEntity> answerEntities = new ArrayList<AnswerEntity>();

	String evaluateResult; // 风评评测结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("风险测评", false, R.string.empty);
		setContentLayout(R.layout.act_account_evaluate);
		initView();
	}

	@Override
	protected void initData() {
		list = JSON.parseArray(DataProvider.getQuestionnaireJson(),
				EvaluateEntity.class);
		rgs_ananswer.setOnCheckedChangeListener(this);
		setData(list);
		initNet();
	}

	/**
	 * Maps the summed score to a category: under 35, 35–44, 45–54, 55–64, and 65 or more give the
	 * five labels in order, so sorts adding up to 42 fall in the second band. This no-argument
	 * overload is separate from Activity.setResult(int) used in onActivityResult. Submission and
	 * the loading indicator happen only when the loaded account id is non-zero.
	 */
	private void setResult() {
		int point = getTotlePoint();
		if (point < 35) { // 保守型
			evaluateResult = "保守型";
		} else if (point >= 35 && point < 45) { // 谨慎型
			evaluateResult = "谨慎型";
		} else if (point >= 45 && point < 55) { // 稳健型
			evaluateResult = "稳健型";
		} else if (point >= 55 && point < 65) { // 进取型
			evaluateResult = "进取型";
		} else { // 激进型
			evaluateResult = "激进型";
		}
		if(AccountHelper.loadAccount(this).id!=0){
			evaluateResultEngin.submitRiskAssessment(AccountHelper.loadAccount(this),
					evaluateResult);
			showCustomLoading();
		}
	}

	/**
	 * Sums sort over answerEntities; the null check is on the questionnaire list, so a missing
	 * questionnaire yields 0.
	 */
	private int getTotlePoint() {
		int point = 0;
		if (list != null) {
			for (AnswerEntity answer : answerEntities) {
				point += answer.sort;
			}
		}
		return point;
	}

	private void initNet() {
		evaluateResultEngin = new EvaluateResultEngin() {
			@Override
			protected void onHandleComplete(String json) {
				hideCustomLoading();
				NetEntity netEntity = verfyState(json, EvaluateAct.this);
				if (netEntity != null) {
					if (netEntity.rcode == 0) {
						getExtras().putSerializable("RESULT_LIST",
								(Serializable) answerEntities);
						startActivityForResult(EvaluateResultAct.class, 3301);
					}
				}
			}
			@Override
			protected void onNetError() {
				hideCustomLoading();
				// The dialog's finish callback resends the same evaluateResult, again only for a
				// non-zero account id.
				new RiskAssessFailedDialog(EvaluateAct.this, new BaseDialog.OnFinishedListener() {
					@Override
					public void onFinish(String result) {
						if(AccountHelper.loadAccount(EvaluateAct.this).id!=0){
							evaluateResultEngin.submitRiskAssessment(AccountHelper.loadAccount(EvaluateAct.this),
									evaluateResult);
							showCustomLoading();
						}
					}
				}, getResources().getString(R.string.net_erro)).show();
			}
		};
	}

	/**
	 * Fills the header and the four options from the entry at subjectNumber; index 0 shows "01" in
	 * the header and "1." before the subject text.
	 */
	private void setData(List<EvaluateEntity> list) {
		EvaluateEntity evaluateEntity = list.get(subjectNumber);
		tv_evaluate_numb.setText(String.format("%02d", subjectNumber + 1) + "");
		mTv_subject.setText(subjectNumber + 1 + "."
				+ evaluateEntity.subject);
		rb_answerA.setText(evaluateEntity.answerA.name);
		rb_answerB.setText(evaluateEntity.answerB.name);
		rb_answerC.setText(evaluateEntity.answerC.name);
		rb_answerD.setText(evaluateEntity.answerD.name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from the result screen is passed up and this screen closes. Code 100 asks for
		// a retake, which starts a fresh EvaluateAct so the answers and the index start over.
		if (requestCode == 3301 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 3301 && resultCode == 100) {
			startActivity(EvaluateAct.class);
			finish();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isClearCheck = true;
			subjectNumber += 1;
			if (subjectNumber <= 9) {
				rgs_ananswer.clearCheck();
				LogUtil.e("SIZE", answerEntities.size() + "");
				setData(list);
			} else {
				setResult();
			}
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		LogUtil.e("checkedId", checkedId + "");
		// Only the four answer ids count; any other id, such as -1 for an empty selection, leaves
		// all state untouched.
		if (checkedId == R.id.rb_answerA || checkedId == R.id.rb_answerB
				|| checkedId == R.id.rb_answerC || checkedId == R.id.rb_answerD) {
			if (!isClearCheck) {
				// A pending advance means the pick on the same question changed within 300 ms, so
				// the delay restarts and the earlier answer for that question is dropped before
				// the new one is added.
				if (mHandler.hasMessages(1)) {
					mHandler.removeMessages(1);
					if (subjectNumber <= 9)
						answerEntities.remove(answerEntities.size() - 1);
				}
				mHandler.sendEmptyMessageDelayed(1, 300);
				// Past the tenth question the delayed message is still posted, but nothing more is
				// recorded.
				if (subjectNumber > 9)
					return;
				switch (checkedId) {
				case R.id.rb_answerA:
					answerEntities.add(list.get(subjectNumber).answerA);
					break;
				case R.id.rb_answerB:
					answerEntities.add(list.get(subjectNumber).answerB);
					break;
				case R.id.rb_answerC:
					answerEntities.add(list.get(subjectNumber).answerC);
					break;
				case R.id.rb_answerD:
					answerEntities.add(list.get(subjectNumber).answerD);
					break;
				default:
					break;
				}
			}
			isClearCheck = false;
		}
	}

	private void initView() {
		// Scales the margins, padding and text size of the four options through ScreenAdapter2;
		// only option A passes 0 as its second margin value.
		ScreenAdapter2 adapter = new ScreenAdapter2(this);
		adapter.setScaledMargins(rb_answerA, 0.034f, 0, 0.034f, 0.034f);// 设置尺寸、字体等
		adapter.setScaledPadding(rb_answerA, 0.034f, 0.034f, 0.034f, 0.034f);
		adapter.setScaledTextSize(rb_answerA, 12);
		
		adapter.setScaledMargins(rb_answerB, 0.034f, 0.034f, 0.034f, 0.034f);// 设置尺寸、字体等
		adapter.setScaledPadding(rb_answerB, 0.034f, 0.034f, 0.034f, 0.034f);
		adapter.setScaledTextSize(rb_answerB, 12);
		
		adapter.setScaledMargins(rb_answerC, 0.034f, 0.034f, 0.034f, 0.034f);// 设置尺寸、字体等
		adapter.setScaledPadding(rb_answerC, 0.034f, 0.034f, 0.034f, 0.034f);
		adapter.setScaledTextSize(rb_answerC, 12);
		
		adapter.setScaledMargins(rb_answerD, 0.034f, 0.034f, 0.034f, 0.034f);// 设置尺寸、字体等
		adapter.setScaledPadding(rb_answerD, 0.034f, 0.034f, 0.034f, 0.034f);
		adapter.setScaledTextSize(rb_answerD, 12);
		
	}
}
