/*
 * Shows the risk category and its description for the answers passed in under RESULT_LIST, scoring
 * them with the same bands EvaluateAct uses. Every exit reports a result to the caller. The finish
 * button, the title-bar back and the hardware back key return RESULT_OK. The retake button returns
 * 100, which EvaluateAct answers by restarting the questionnaire.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.AnswerEntity;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class EvaluateResultAct extends YTZBaseActivity{
	
	@ViewInject(id = R.id.tv_evaluate_finsh,click="toEvaluateResultClick")
	private TextView tv_evaluate_finsh;
	
	@ViewInject(id = R.id.tv_evaluate_replay,click="toReplayEvaluateClick")
	private TextView tv_evaluate_replay;
	
	@ViewInject(id = R.id.tv_evaluate_type)
	private TextView tv_evaluate_type;
	@ViewInject(id = R.id.tv_evaluate_content)
	private TextView tv_evaluate_content;
	
	private List<AnswerEntity> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("风险测评", false, R.string.empty);
		setContentLayout(R.layout.act_account_evaluateresult);
	}
	
	@Override
	protected void initData() {
		// Holds the Serializable answer list put in by EvaluateAct; an absent entry leaves it
		// null, which scores 0.
		list = (List<AnswerEntity>) getIntent().getExtras().getSerializable("RESULT_LIST");
		setData();
	}
	
	private void setData(){
		// The bands match EvaluateAct: under 35, 35–44, 45–54, 55–64, and 65 and over. A total of
		// 58, for instance, shows the fourth category.
		int point = getTotlePoint();
		if(point < 35){	//保守型
			tv_evaluate_type.setText("“保守型”");
			tv_evaluate_content.setText("此类出借人在出借上的态度非常谨慎，能承担的风险程度相对较小，属于风险厌恶型的出借人，"
						+"首要目的是保护本金不受损失和保证资产流动性是出借的首要目标。");
		}else if(point >= 35 && point < 45){ //谨慎型
			tv_evaluate_type.setText("“谨慎型”");
			tv_evaluate_content.setText("此类出借人在出借上的态度较为严谨，能承担的风险程度相对较小，属于风险厌恶型的出借人，"+
						"首要目的是保持出借的稳定性与资产的保值，此类出借人由于不愿意承担一定程度的资产波动风险，"+"要求本金免于受损或流动过大，其出借回报率将相对较低但持续稳定。");
		}else if(point >= 45 && point < 55){ //稳健型
			tv_evaluate_type.setText("“稳健型”");
			tv_evaluate_content.setText("此类出借人愿意承担一定程度的风险，主要强调出借风险和资产增值之间的平衡，为了获得一定收益可以承受出借产品价格的波动，"+
						"甚至可以承受一段时间内出借产品价格的下跌，此类出借人可以承受一定程度的资产波动风险和本金亏损风险。");
		}else if(point >= 55 && point < 65){ //进取型
			tv_evaluate_type.setText("“进取型”");
			tv_evaluate_content.setText("此类出借人为了获得高回报的出借收益，能够承受出借产品价格的显著波动，主要出借目标是实现资产增值，"+
						"为实现目标往往愿意承担相当程度的风险，此类出借人可以承受相对大的资产波动风险和本金亏损风险。");
		}else{
			tv_evaluate_type.setText("“激进型”");
			tv_evaluate_content.setText("此类出借人能够承受出借产品价格的剧烈波动，也可以承担这种波动所带来的结果，"+
						"出借目标主要是取得超额收益，为实现出借目标愿意冒更大的风险，此类出借人能够承担相当大的出借风险和更大的本金亏损风险。");
		}
	}

	/**
	 * Adds up sort over every answer; a null list gives 0 and so the lowest category.
	 */
	private int getTotlePoint() {
		int point = 0;
		if (list != null) {
			for (AnswerEntity answerEntity : list) {
				point += answerEntity.sort;
			}
		}
		return point;
	}
	
	@Override
	public void onBack(View v) {
		setResult(RESULT_OK);
		finish();
	}
	
	public void toEvaluateResultClick(View v) {
		setResult(RESULT_OK);
		finish();
	}
	
	public void toReplayEvaluateClick(View v) {
		setResult(100);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down and reported as RESULT_OK, the same as the finish button;
		// other keys return false.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return false;
	}
}
