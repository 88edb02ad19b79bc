/*
 * Shows the piggy-bank earnings screen. Each onResume loads the stored account, asks the
 * SinaPlatformEngin for income data and shows a loading state. The engine's completion callback
 * then hides the loading state, fills the four summary text views and rebuilds the chart's point
 * lists. onResume relies on sinaPlatformEngin having been created by initNet, which
 * initContentView calls. The recharge and withdraw clicks open their screens only when
 * YTZApplication.logEnabled is true; otherwise they show a NameAuthDialog.
 */
package com.teltavo.sxjf.ui.mine.fund;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.NetResultHandler;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.IncomeEntity;
import com.teltavo.sxjf.net.mine.SinaPlatformEngin;
import com.teltavo.sxjf.ui.account.DepositfundAct;
import com.teltavo.sxjf.ui.account.RechargeActivity;
import com.teltavo.sxjf.widget.chart.PiggybankProfitView;
import com.teltavo.sxjf.widget.dialog.NameAuthDialog;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * description : 赚钱储蓄罐
 */

public class ProfitPiggybankFragment extends BaseFragment {

    @ViewInject(id = R.id.tv_yestEarning)
    private TextView yestEarningTv;

    @ViewInject(id = R.id.tv_balance)
    private TextView balanceTv;

    @ViewInject(id = R.id.tv_monthEaming)
    private TextView monthEamingTv;

    @ViewInject(id = R.id.tv_allearning)
    private TextView allearningTv;

    @ViewInject(id = R.id.piggybankChart)
    private PiggybankProfitView chartView;

    @ViewInject(id = R.id.tv_recharge, click = "rechargeClick")
    private TextView reChargeTv;

    @ViewInject(id = R.id.tv_deposit, click = "depositClick")
    private TextView depositTv;

    private SinaPlatformEngin sinaPlatformEngin;

    @SuppressLint("InflateParams")
    @Override
    protected void initContentView() {
        // The layout is inflated with no parent, which is why the lint suppression is needed.
        // initNet runs here so the engine exists before onResume sends its first request.
        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.act_profit_piggybank, null));
        initNet();

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {


        // The request is sent on every resume, so coming back from the recharge or withdraw screen
        // reloads the figures.
        Account account = AccountHelper.loadAccount(getActivity());

        sinaPlatformEngin.requestSinaPlatform(account);

        showLoading();

        super.onResume();
    }

    private void initNet() {
        sinaPlatformEngin = new SinaPlatformEngin() {
            @Override
            protected void onNetError() {
                showToast(R.string.net_error);
            }

            @Override
            protected void onHandleComplete(String result) {
                // Loading is hidden before the state check, so it is cleared even when verfyState
                // returns null.
                hideLoading();

                NetEntity entity = verfyState(result, getActivity());

                // The views change only when verfyState returns an entity; otherwise the values
                // already on screen stay.
                if (entity != null) {
                    NetResultHandler.handleNetResult(entity);
                    IncomeEntity incomeEntity = JSON.parseObject(entity.data, IncomeEntity.class);
                    setData(incomeEntity);
                    List<IncomeEntity> incomeEntityList = JSON.parseArray(entity.dataList, IncomeEntity.class);
                    // Fresh lists are created for each response, so repeated resumes never add to
                    // old points. The leading "0"/0f point anchors the chart at zero, so n income
                    // records give n+1 points; for example, 3 records make 4 points.
                    chartView.xDatas = new ArrayList<>();
                    chartView.yDatas = new ArrayList<>();
                    chartView.xDatas.add("0");
                    chartView.yDatas.add(0f);
                    // A null dataList skips the loop and leaves only the zero point.
                    for (int i = 0; incomeEntityList != null && i < incomeEntityList.size(); i++) {
                        chartView.xDatas.add(incomeEntityList.get(i).calendar);
                        chartView.yDatas.add(incomeEntityList.get(i).money);
                    }
                    // invalidate makes the chart redraw from the lists that were just replaced.
                    chartView.invalidate();
                }
            }
        };
    }

    private void setData(IncomeEntity data) {

        // A null income object leaves all four views as they were. Only yesterday's earning goes
        // through PriceTextFormatter; the other three values are set directly without formatting.
        if (data != null) {
            PriceTextFormatter.setMoneyText(getActivity(), data.yestEarning, yestEarningTv);
            balanceTv.setText(data.balance);
            monthEamingTv.setText(data.monthEaming);
            allearningTv.setText(data.allearning);
        }
    }
    /**
     * 充值
     */
    public void rechargeClick(View v) {
        if (!YTZApplication.logEnabled) {
            new NameAuthDialog(getActivity()).show();
        } else {
            startActivity(RechargeActivity.class);
        }
    }

    /**
     * 提现
     */
    public void depositClick(View v) {
        if (!YTZApplication.logEnabled) {
            new NameAuthDialog(getActivity()).show();
        } else {
            startActivity(DepositfundAct.class);
        }

    }
}
