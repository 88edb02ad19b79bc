package com.teltavo.sxjf.product;

import com.teltavo.sxjf.entity.DemandEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.util.InterestCalculator;
import com.teltavo.sxjf.util.MoneyUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The money rules the buy screens rest on: expected interest and the 全投 amount. */
public class MoneyRulesTest {

    private static ProductEntity product(float rate, float reward, int term, int unit, String limitTime) {
        ProductEntity p = new ProductEntity();
        p.annualInterestRate = rate;
        p.rewardInterestRate = reward;
        p.limitRangeOrMonth = term;
        p.limitRangeUnit = unit;
        p.limitTime = limitTime;
        return p;
    }

    @Test
    public void regularInterestCountsMonthsOrDaysLikeTheCalculator() {
        // months: 10000 × 12% / 12 × 6 = 600 (the calculator's own example)
        assertEquals(600.0, InterestCalculator.calcInterest(product(12f, 0f, 6, 2, "6个月"), 0f, 10000), 0);
        // days on a 360-day year, reward rate and a rate coupon added: 10000 × (8+1+0.5)% / 360 × 90
        assertEquals(237.5, InterestCalculator.calcInterest(product(8f, 1f, 90, 1, "90天"), 0.5f, 10000), 0);
        // no term number: taken from the term text
        assertEquals(23.75, InterestCalculator.calcInterest(product(9f, 0.5f, 0, 0, "3个月"), 0f, 1000), 0);
        assertEquals(0.0, InterestCalculator.calcInterest(product(9f, 0f, 0, 0, "随存随取"), 0f, 1000), 0);
    }

    @Test
    public void demandInterestIsOneDayRoundedToCents() {
        assertEquals("2.00", InterestCalculator.formatInterest(7.2f, 10000));
        assertEquals("0.11", InterestCalculator.formatInterest(8f, 500));
    }

    @Test
    public void allInIsTheSmallestLimitRoundedDownToTheMinimum() {
        ProductEntity p = new ProductEntity();
        p.balance = 1234.56f;
        p.projectRemain = 420000;
        p.startMoney = 100;
        assertEquals(1200, MoneyUtil.maxPurchaseAmount(p));
        p.projectRemain = 800;                     // remaining amount smaller than the balance
        assertEquals(800, MoneyUtil.maxPurchaseAmount(p));
        p.balance = 99;                            // below the minimum
        assertEquals(0, MoneyUtil.maxPurchaseAmount(p));

        DemandEntity d = new DemandEntity();
        d.availableMoney = 300000;
        d.projectRemain = 1850000;
        d.startInvestmentMonry = 100;
        d.sumBidMoney = 50050;                     // 200000 cap less what is held
        assertEquals(149900, MoneyUtil.maxPurchaseAmount(d));
    }
}
