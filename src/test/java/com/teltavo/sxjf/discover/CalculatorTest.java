/*
 * Fills CalculatorTransAct's amount, rate and term fields, taps commit, and reads back the
 * interest, total and diamond results. With monthly repayment the term is in months. Tapping the
 * repayment type switches to a single payment at the end, with the term in days. Amounts under
 * 100, a zero rate and an empty term are refused with a toast, and a rate above the cap is
 * lowered.
 */
package com.teltavo.sxjf.discover;

import android.widget.EditText;
import android.widget.TextView;

import com.teltavo.sxjf.AppDriver;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ui.discover.CalculatorTransAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 3: the calculator gives interest, total and star diamonds; wrong input is refused. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private CalculatorTransAct act;

    @Before
    public void open() {
        act = AppDriver.open(CalculatorTransAct.class);
    }

    /**
     * Each call rewrites all three fields, so earlier input never carries into the next
     * calculation.
     */
    private void fill(String amount, String rate, String term) {
        ((EditText) act.findViewById(R.id.ed_investment_money)).setText(amount);
        ((EditText) act.findViewById(R.id.ed_calulator_rato)).setText(rate);
        ((EditText) act.findViewById(R.id.ed_calculator_limit)).setText(term);
        AppDriver.click(act.findViewById(R.id.tv_commit));
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void monthsAndDaysGiveInterestTotalAndDiamonds() {
        assertEquals("每月还息,到期还本", text(R.id.tv_calculator_type));
        fill("10000", "12", "6");
        // For 10000 at 12% over 6 months, 10000 × 0.12 × 6 / 12 = 600, giving a total of 10600.
        assertEquals("600.00", text(R.id.tv_calculator_interest));
        assertEquals("10600.00", text(R.id.tv_calculator_principal_sum));
        assertEquals("50.0", text(R.id.tv_calculator_ecoin));

        // tapping the repayment type switches to days, which clears the term
        AppDriver.click(act.findViewById(R.id.rela_calculator_type));
        assertEquals("一次性还本付息", text(R.id.tv_calculator_type));
        assertEquals("天", text(R.id.tv_calculator_unit));
        assertEquals("", text(R.id.ed_calculator_limit));
        fill("10000", "12", "90");
        // For 90 days at 12%, 10000 × 0.12 × 90 / 360 = 300. This is half the year fraction of the
        // monthly case, and the diamonds halve too, from 50 to 25.
        assertEquals("300.00", text(R.id.tv_calculator_interest));
        assertEquals("10300.00", text(R.id.tv_calculator_principal_sum));
        assertEquals("25.0", text(R.id.tv_calculator_ecoin));
    }

    @Test
    public void refusesSmallAmountZeroRateAndEmptyTermAndCapsTheRate() {
        fill("99", "12", "6");
        assertEquals("请输入大于100的投资金额", Rows.toast());
        fill("1000", "0", "6");
        assertEquals("请输入大于0的年化利率", Rows.toast());
        fill("1000", "12", "");
        assertEquals("投资期限不能为空", Rows.toast());
        // Refused input leaves the interest at 0.00.
        assertEquals("0.00", text(R.id.tv_calculator_interest));

        fill("1200", "30", "12");
        // An entered 30% is lowered to 24% in the field itself, and 1200 × 0.24 × 12 / 12 = 288.
        assertEquals("24", text(R.id.ed_calulator_rato));
        assertEquals("288.00", text(R.id.tv_calculator_interest));
    }
}
