/*
 * Shows a product's return breakdown as rows built from entity.arrRate and drives a bid button.
 * The button's label and enabled state come from the product state and from an optional publish
 * countdown. CodeCountDownTimer is given mHandler: message 1103 shows the remaining time and
 * disables the button, and message 1104 enables it. The countdown deadline is kept as an
 * elapsedRealtime value, so onPause can cancel the timer. onResume then restarts it with the
 * seconds left, or sends 1104 if the deadline has already passed.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.adapter.RatoCompriseAdapter;
import com.teltavo.sxjf.util.CodeCountDownTimer;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.entity.RatoCompriseEntity;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.ui.account.LoginAct;

import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 收益构成acivity
 */
public class RatoCompriseAct extends YTZBaseActivity {
    @ViewInject(id = R.id.lv_ratolist)
    private ListView ratoListLv;

    @ViewInject(click = "commitBuyClick", id = R.id.tv_demandCommit)
    private TextView demandCommitTv;

    private RatoCompriseAdapter adapter;
    private ProductEntity entity;
    private CodeCountDownTimer productTimer;
    /**
     * Absolute deadline in SystemClock.elapsedRealtime milliseconds; that clock is not affected by
     * wall-clock changes.
     */
    private long productTimerEnd;
    /**
     * Set when onPause cancels a running timer; onResume restarts the timer only while this is
     * true and then clears it.
     */
    private boolean productTimerPaused;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleView(R.string.ratocomprise, false, R.string.empty);
        setContentLayout(R.layout.act_ratocomprise);
        entity = (ProductEntity) getIntent().getExtras().getSerializable("ProductEntity");
        // When "isBuy" is false or missing, the bid button is hidden, although setData still
        // updates its text.
        if (getIntent().getExtras().getBoolean("isBuy")) {
            demandCommitTv.setVisibility(View.VISIBLE);
        } else {
            demandCommitTv.setVisibility(View.GONE);
        }
        adapter = new RatoCompriseAdapter(this);
        // The footer is added before setAdapter; older ListView versions reject addFooterView once
        // an adapter is set.
        ratoListLv.addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_footer, null));
        ratoListLv.setAdapter(adapter);
        setData();
    }

    @Override
    protected void initData() {
    }

    private void setData() {
        // Without rate data, setData builds no rows, starts no timer and sets no button state.
        if (entity == null || entity.arrRate == null)
            return;
        // 收益构成：arrRate[0] 为持有天数，arrRate[1] 为对应的年化利率（逗号分隔）
        List<RatoCompriseEntity> ratos = new ArrayList<RatoCompriseEntity>();
        String[] days = entity.arrRate[0].split(",");
        String[] rates = entity.arrRate.length > 1 ? entity.arrRate[1].split(",") : new String[0];
        // Days and rates are paired by index, and extra entries in the longer array are dropped.
        // With "30,60" and "5.5,6", the rows are "30天"/"5.5%" and "60天"/"6%". With only one array
        // element there are no rows.
        for (int i = 0; i < days.length && i < rates.length; i++) {
            RatoCompriseEntity rato = new RatoCompriseEntity();
            rato.rateDay = days[i].trim() + "天";
            rato.rateMake = rates[i].trim() + "%";
            ratos.add(rato);
        }
        adapter.setData(ratos);
        // publishTime is treated as seconds remaining, because setProductTimer multiplies it by
        // 1000.
        if (entity.publishTime > 0) {
            setProductTimer(entity.publishTime, true);
        }
        // Runs right after the timer starts, so the label it sets is replaced by the handler's
        // countdown text once the timer posts 1103.
        setButtonClickState(entity);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Message 1103 shows the countdown text from msg.obj followed by "后发布", with the
            // button disabled. Message 1104 restores the bid label and enables the button.
            if (msg.what == 1103) {
                demandCommitTv.setText(msg.obj.toString() + "后发布");
                demandCommitTv.setEnabled(false);
                demandCommitTv.setBackgroundResource(R.drawable.shape_noclick);
            } else if (msg.what == 1104) {
                demandCommitTv.setEnabled(true);
                demandCommitTv.setText(R.string.bidnow);
                demandCommitTv.setBackgroundResource(R.drawable.btn_button);
            }
        }
    };

    /**
     * 发布倒计时
     */
    private void setProductTimer(long time, boolean isHintHast) {
        // The deadline and the timer start from the same moment; time=90 gives a 90000 ms timer
        // ticking every 1000 ms, with an end of now+90000.
        productTimerEnd = SystemClock.elapsedRealtime() + time * 1000;
        productTimer = new CodeCountDownTimer(time * 1000, 1000, isHintHast, mHandler);
        productTimer.start();
    }

    /**
     * 设置立即购买的按钮为可点击和不可点击
     */
    private void setButtonClickState(ProductEntity entity) {
        // Any state other than 1 is used as an index into the stateName array, so it must lie
        // within that array. This branch sets only the text and leaves the enabled state and
        // background unchanged.
        if (entity.state != 1) {
            String[] state = getResources().getStringArray(R.array.stateName);
            demandCommitTv.setText(state[entity.state]);
        } else {
            demandCommitTv.setEnabled(true);
            demandCommitTv.setBackgroundResource(R.drawable.btn_button);
        }
    }

    // 立即购买
    public void commitBuyClick(View v) {
        // An account id of 0 is treated as not signed in and leads to LoginAct. Otherwise the
        // product's standardId is passed to DemandTenderAct under the key "ProductEntity".
        if (AccountHelper.loadAccount(this).id == 0) {
            getExtras().putBoolean("isLogin", true);
            startActivity(LoginAct.class);
        } else {
            getExtras().putInt("ProductEntity", entity.standardId);
            startActivity(DemandTenderAct.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a timer that onPause actually cancelled is restarted.
        if (productTimer != null && productTimerPaused) {
            productTimerPaused = false;
            long remaining = productTimerEnd - SystemClock.elapsedRealtime();
            if (remaining > 0) {
                // Milliseconds are rounded up to whole seconds, so 2500 ms left gives
                // (2500+999)/1000 = 3. The restart also recomputes productTimerEnd.
                setProductTimer((remaining + 999) / 1000, true);
            } else {
                // If the deadline passed while paused, the button is enabled directly instead of
                // starting a new timer.
                mHandler.sendEmptyMessage(1104);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled here. onResume restarts it with the time that is left.
        if (productTimer != null) {
            productTimer.cancel();
            productTimerPaused = true;
        }
    }

}
