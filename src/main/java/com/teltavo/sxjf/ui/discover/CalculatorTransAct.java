/*
 * Works out the interest, the ecoin amount and the total returned for an investment from its
 * amount, annual rate and term. The term is in months or days, picked by a radio group. The index
 * of the checked radio sets limitUnit, which picks the unit label, the repayment-type text and the
 * formula used on submit. The repayment-type row flips that radio. The rate field caps its value
 * at 24 through its input callback. Results are shown only after the three inputs pass validation
 * in order.
 */
package com.teltavo.sxjf.ui.discover;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.DateUtil;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.AutoClearEditText;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 计算器专区
 */
public class CalculatorTransAct extends YTZBaseActivity implements RadioGroup.OnCheckedChangeListener, AutoClearEditText.onInputClick {

    @ViewInject(id = R.id.rgs_limit)
    private RadioGroup mRgs_limit;
    @ViewInject(click = "OnClickToSelectType", id = R.id.rela_calculator_type)
    private RelativeLayout mRela_calculator_type;
    @ViewInject(id = R.id.ed_investment_money)
    private EditText mEd_investment_money;
    @ViewInject(id = R.id.ed_calulator_rato)
    private AutoClearEditText mEd_calulator_rato;
    @ViewInject(id = R.id.ed_calculator_limit)
    private EditText mEd_calculator_limit;
    @ViewInject(click = "toCommintClick", id = R.id.tv_commit)
    private TextView mTv_commit;
    @ViewInject(id = R.id.tv_calculator_unit)
    private TextView mTv_calculator_unit;
    @ViewInject(id = R.id.tv_calculator_type)
    private TextView mTv_calculator_type;
    @ViewInject(id = R.id.tv_calculator_toast)
    private TextView tv_calculator_toast;
    @ViewInject(id = R.id.tv_calculator_ecoin)
    private TextView mTv_calculator_ecoin;
    @ViewInject(id = R.id.tv_calculator_interest)
    private TextView mTv_calculator_interest;
    @ViewInject(id = R.id.tv_calculator_principal_sum)
    private TextView mTv_calculator_principal_sum;
    @ViewInject(id = R.id.rb_month)
    private RadioButton rb_month;

    /**
     * 0 means months and 1 means days, taken from the checked button's index in mRgs_limit.
     */
    private int limitUnit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("计算器", false, R.string.empty);
        setContentLayout(R.layout.act_calculator_trans);
    }

    @Override
    protected void initData() {
        mRgs_limit.setOnCheckedChangeListener(this);
        // The listener is set first, so this check runs onCheckedChanged and sets limitUnit to 0
        // and the labels before any input.
        rb_month.setChecked(true);
        mEd_calulator_rato.setInputClick(this);
        mEd_calulator_rato.setClearIconVisible(false);
        // The note names today's date as the loan date the results assume.
        tv_calculator_toast.setText("注：计算结果以" + DateUtil.today() + "为放款日计算");
    }


    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The term is cleared on every unit switch because the same number means a different
        // length.
        mEd_calculator_limit.setText("");
        // The index depends on the order of the buttons inside the group, so month must be first
        // and day second.
        limitUnit = group.indexOfChild(group.findViewById(checkedId));
        mTv_calculator_unit.setText(limitUnit == 0 ? "月" : "天");
        if (limitUnit == 0) {
            mTv_calculator_type.setText("每月还息,到期还本");
        } else if (limitUnit == 1) {
            mTv_calculator_type.setText("一次性还本付息");
        }
    }

    /**
     * 还款方式随期限单位而定：点击还款方式切换到另一种（月 / 天）
     */
    public void OnClickToSelectType(View view) {
        ((RadioButton) mRgs_limit.getChildAt(1 - limitUnit)).setChecked(true);
    }

    public void toCommintClick(View view) {
        double interest = 0.0;
        String investment = mEd_investment_money.getText().toString();
        String ratios = mEd_calulator_rato.getText().toString();
        String limit = mEd_calculator_limit.getText().toString();
        // The checks run in order and stop at the first failure. The amount is read as an int here
        // and as a double later. Amounts under 100 are rejected.
        if (TextUtils.isEmpty(investment) || Integer.parseInt(investment) < 100) {
            showToast("请输入大于100的投资金额");
        } else if (TextUtils.isEmpty(ratios) || Double.parseDouble(ratios) == 0) {
            showToast("请输入大于0的年化利率");
        } else if (TextUtils.isEmpty(limit)) {
            showToast("投资期限不能为空");
        } else {
            double investmentMoney = Double.parseDouble(investment);
            double ing_ratio = Double.parseDouble(ratios);
            double ing_month = Double.parseDouble(limit);
            // Monthly example: 10000 at 12% for 6 months gives 0.12 * 10000 / 12 * 6 = 600
            // interest.
            if (limitUnit == 0) {
                interest = MoneyUtil.formatMoneySafe(ing_ratio / 100 * investmentMoney / 12 * ing_month);
                // The ecoin value ignores the rate. For the example it is 6 * 10000 / 12 / 100 =
                // 50.
                mTv_calculator_ecoin.setText(MoneyUtil.toOneDecimal((ing_month * investmentMoney / 12) / 100) + "");
            } else if (limitUnit == 1) {
                // Daily uses a 360-day year. 10000 for 30 days gives an ecoin value of 10000 * 30
                // / 360 / 100 ≈ 8.33 before toOneDecimal. At 12% the interest is 0.12 * 10000 /
                // 360 * 30 = 100.
                mTv_calculator_ecoin.setText(MoneyUtil.toOneDecimal((investmentMoney * ing_month / 360) / 100) + "");
                interest = MoneyUtil.formatMoneySafe(ing_ratio / 100 * investmentMoney / 360 * ing_month);
            }
            mTv_calculator_interest.setText(MoneyUtil.toMoneyScale(interest) + "");
            // The total is interest plus principal, for example 600 + 10000 = 10600.
            mTv_calculator_principal_sum.setText(MoneyUtil.toMoneyScale(interest + investmentMoney) + "");
        }
    }

    @Override
    public void onNotInputClick() {

    }

    @Override
    public void onShouldInputClick(String text) {
        mEd_calulator_rato.setClearIconVisible(false);
        // Any rate above 24 is replaced by 24. For example, 30 becomes 24, while 24 itself is
        // kept.
        if (Double.parseDouble(text.toString()) > 24) {
            mEd_calulator_rato.setText("24");
        }
    }
}
