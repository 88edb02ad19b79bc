/*
 * Shows a side popup for filtering a trade history by date range and trade type. beginTime and
 * endTime hold the last accepted dates, and the two labels mirror them. The date dialogs update
 * both only after validation, and reset restores both to the seven-days-ago and today defaults.
 * The grid adapter reports the chosen type through onItemSelectClick. On commit, the label texts
 * and the selected type go to the ScreenListener set through setScreenListener, and the popup
 * stays open.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.ScreenAdapter;
import com.teltavo.sxjf.listener.ItemSelectListener;
import com.teltavo.sxjf.util.DateUtil;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ToastUtil;
import com.teltavo.sxjf.widget.NoScrollGridView;
import com.teltavo.sxjf.widget.dialog.BaseDialog;
import com.teltavo.sxjf.widget.dialog.TimeDialog;

/**
 * 交易明细筛选类
 */
public class TradingScreenPoup extends PopupWindow implements
        View.OnClickListener, ItemSelectListener {
    private View tradingView;
    private Activity context;
    private TextView beginTimeTv;
    private TextView endTimeTv;
    private TextView commitTv;
    private ScreenListener screenListener;
    /**
     * Grid position of the selected trade type; it stays 0 until the adapter reports a selection.
     */
    private int tradingType = 0;
    private TextView resetTv;
    private ScreenAdapter adapter;
    private NoScrollGridView tradingTypeGv;
    /**
     * These defaults are computed at construction, and the constructor sets the labels from the
     * same calls, so fields and labels start in step.
     */
    private String beginTime = DateUtil.sevenDaysAgo();
    private String endTime = DateUtil.today();

    @SuppressLint("InflateParams")
    public TradingScreenPoup(Activity context, int height,int screenType) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tradingView = inflater.inflate(R.layout.pop_trading, null);
        beginTimeTv = (TextView) tradingView.findViewById(R.id.tv_begin_time);
        endTimeTv = (TextView) tradingView.findViewById(R.id.tv_end_time);
        commitTv = (TextView) tradingView.findViewById(R.id.tv_commit);
        resetTv = (TextView) tradingView.findViewById(R.id.tv_reset);
        tradingTypeGv = (NoScrollGridView) tradingView
                .findViewById(R.id.gv_trading_type);
        String[] tradingTypes = context.getResources().getStringArray(
                R.array.tradingType);
        // The adapter presents the tradingType string array; screenType is passed to it unchanged.
        adapter = new ScreenAdapter(context, tradingTypes,screenType);
        tradingTypeGv.setAdapter(adapter);
        beginTimeTv.setText(DateUtil.sevenDaysAgo());
        endTimeTv.setText(DateUtil.today());
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        // Routes grid selections to onItemSelectClick, which records the position in tradingType.
        adapter.setItemClickListener(this);
        this.setContentView(tradingView);
        // The width is the screen width less 60dp; for example, a 1080px screen at density 3 gives
        // 1080 − 180 = 900px. The height comes from the caller.
        this.setWidth(ScreenUtils.getScreenWidth(context)
                - (int) ScreenUtils.dpToPx(context, 60));
        this.setHeight(height);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimationRight);
        ColorDrawable drawable = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(drawable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit: {
                // These locals shadow the fields and read the labels, which hold the same values
                // the dialogs accepted.
                String beginTime = beginTimeTv.getText().toString();
                String endTime = endTimeTv.getText().toString();
                // If either label is empty, nothing is sent and no message is shown.
                if (!(TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime))) {
                    // A compareDates result of 1 is treated as the first date being later, so a
                    // begin date after the end date stops the commit with a toast.
                    if (DateUtil.compareDates(beginTime,endTime) == 1) {
                        ToastUtil.showToast(context, "开始时间不能大于结束时间", 1);
                        return;
                    }
                    if (screenListener != null) {
                        screenListener.onTradScreenClick(beginTime, endTime,
                                tradingType);
                    }
                }
                break;
            }
            case R.id.tv_reset:
                // Restores the field defaults and their labels, then passes 0 to the adapter's
                // reSetData and redraws the grid.
                beginTime = DateUtil.sevenDaysAgo();
                endTime = DateUtil.today();
                beginTimeTv.setText(beginTime);
                endTimeTv.setText(endTime);
                adapter.reSetData(0);
                adapter.notifyDataSetChanged();
                break;
            // The dialog opens on the last accepted begin date. The field and its label change only
            // when the pick is neither after today nor after the accepted end date.
            case R.id.tv_begin_time:
                TimeDialog beginDialog = new TimeDialog(context, beginTime, "开始时间",
                        new BaseDialog.OnFinishedListener() {
                            @Override
                            public void onFinish(String result) {
                                // A compareDates(today, pick) result of -1 is read as the pick
                                // being later than today. This check runs first, so a future pick
                                // shows this message even when it is also after the end date.
                                if (DateUtil.compareDates(DateUtil.today(),result) == -1) {
                                    ToastUtil.showToast(context, "开始时间不能大于当前时间", 1);
                                } else if (DateUtil.compareDates(result,endTime) == 1) {
                                    ToastUtil.showToast(context, "开始时间不能大于结束时间", 1);
                                } else {
                                    beginTime = result;
                                    beginTimeTv.setText(result);
                                }
                            }
                        });
                beginDialog.show();
                break;
            case R.id.tv_end_time:
                // The dialog opens on the last accepted end date.
                TimeDialog endDialog = new TimeDialog(context, endTime, "结束时间",
                        new BaseDialog.OnFinishedListener() {
                            @Override
                            public void onFinish(String result) {
                                if (DateUtil.compareDates(DateUtil.today(),result) == -1) {
                                    ToastUtil.showToast(context, "结束时间不能大于当前时间", 1);
                                } else if (DateUtil.compareDates(beginTimeTv.getText().toString(),result) == 1) {
                                    ToastUtil.showToast(context, "结束时间不能小于开始时间", 1);
                                } else {
                                    endTime = result;
                                    endTimeTv.setText(result);
                                }
                            }
                        });
                endDialog.show();
                break;
        }
    }


    /**
     * The listener receives the begin date, end date and type position on commit; without one,
     * commit only validates.
     */
    public void setScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }

    @Override
    public void onItemSelectClick(int position) {
        tradingType = position;
    }


}
