/*
 * Shows platform-currency income by year. initContentView shows the current year, builds the
 * PlatformIncomeEngin and requests income for the current year-month, and the engine callback
 * fills the total-earnings text and hands month labels and amounts to the chart. A value picked in
 * the TimePickerDialog comes back through onFinish, which updates the year label and repeats the
 * request with that value. The previous and next buttons only call into the chart view and send no
 * request.
 */
package com.teltavo.sxjf.ui.mine.fund;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.Account;
import com.teltavo.sxjf.entity.IncomeEntity;
import com.teltavo.sxjf.net.mine.PlatformIncomeEngin;
import com.teltavo.sxjf.widget.chart.PlatformProfitView;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * description : 平台货币收益
 */

public class ProfitPlatformFragment extends BaseFragment implements BaseDialog.OnFinishedListener {

    @ViewInject(id = R.id.chartView)
    private PlatformProfitView chartView;

    @ViewInject(id = R.id.tv_clickMonth, click = "checkYear")
    private TextView clickYear;

    @ViewInject(id = R.id.tv_allearning)
    private TextView allearningTv;

    @ViewInject(id = R.id.tv_previous, click = "previousClick")
    private TextView tvPrevious;

    @ViewInject(id = R.id.tv_next, click = "nextPreviousClick")
    private TextView tvNext;

    private PlatformIncomeEngin platformIncomeEngin;

    @SuppressLint("InflateParams")
    @Override
    protected void initContentView() {

        setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.frag_profit_platform, null));

        // getLocalDate gives the year and the 1-based month joined by a dash, and StringDateUtil
        // takes the year part of that for the label.
        clickYear.setText(StringDateUtil.getYearFromYearMonth(getLocalDate()));

        // initNet must run before the request below, because the request is made on the engine
        // that initNet creates.
        initNet();

        Account account = AccountHelper.loadAccount(getActivity());
        platformIncomeEngin.requestPlatformIncome(account, getLocalDate());

        showLoading();
    }

    private void initNet() {

        platformIncomeEngin = new PlatformIncomeEngin() {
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

                if (entity != null) {

                    IncomeEntity incomeEntity = JSON.parseObject(entity.data, IncomeEntity.class);

                    // A null income object skips the total text and the chart update together, so
                    // the previous chart stays on screen.
                    if (incomeEntity != null){

                        // An empty or null total is shown as "0 元"; any other value is shown with
                        // 元 appended.
                        allearningTv.setText(TextUtils.isEmpty(incomeEntity.allearning)? "0 元" : incomeEntity.allearning + "元");

                        List<IncomeEntity> incomeEntityList = JSON.parseArray(entity.dataList, IncomeEntity.class);
                        List<String> xDatas = new ArrayList<>();
                        List<Float> yDatas = new ArrayList<>();

                        // The zero point comes first. Each record then adds its month, taken from
                        // calendar by StringDateUtil, and its amount, so n records give n+1
                        // points.
                        xDatas.add("0");
                        yDatas.add(0f);
                        for (int i = 0; incomeEntityList != null && i < incomeEntityList.size(); i++) {
                            xDatas.add(StringDateUtil.getMonthFromYearMonth(incomeEntityList.get(i).calendar));
                            yDatas.add(incomeEntityList.get(i).money);
                        }
                        // Both lists are built locally and assigned together, and then invalidate
                        // triggers the redraw with the new data.
                        chartView.xDatas = xDatas;
                        chartView.yDatas = yDatas;
                        chartView.invalidate();

                    }

                }
            }
        };
    }

    @Override
    protected void loadData() {

    }

    //上一年按钮
    public void previousClick(View v){
        // This only forwards to the chart's own previous step; no new data is fetched.
        if (chartView != null){
            chartView.previous();
        }
    }


    //下一年按钮
    public void nextPreviousClick(View v){
        // This only forwards to the chart's own next step; no new data is fetched.
        if (chartView != null){
            chartView.next();
        }
    }

    private String getLocalDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added: January becomes 1 and December becomes 12.
        // The month is not zero-padded.
        int month = 1+c.get(Calendar.MONTH);
        return year + "-" + month;
    }

    public void checkYear(View view) {
        // This fragment is passed as the OnFinishedListener, so the picked value comes back
        // through onFinish.
        new TimePickerDialog(getActivity(), 1, this).show();
    }

    @Override
    public void onFinish(String time) {

        // The picked string goes through the same year extraction and the same request call as
        // getLocalDate's value.
        clickYear.setText(StringDateUtil.getYearFromYearMonth(time));
        Account account = AccountHelper.loadAccount(getActivity());
        platformIncomeEngin.requestPlatformIncome(account, time);
        showLoading();
    }
}
