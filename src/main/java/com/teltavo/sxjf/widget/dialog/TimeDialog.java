/*
 * Shows a year-month-day picker dialog built from three non-cyclic numeric wheels. The year wheel
 * runs from 2016 to the current year, the month wheel from 1 to 12, and the day wheel is rebuilt
 * from DateUtil.daysInMonth whenever the year or month wheel scrolls. The dialog preselects the
 * preset string norday, or today's date if norday is empty, in which case norday becomes today. A
 * shared scroll listener keeps `day` as the zero-padded selection. Confirm passes `day`, or norday
 * if no wheel has scrolled, to the listener, and cancel always passes norday.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.util.DateUtil;
import com.teltavo.sxjf.widget.wheel.OnWheelScrollListener;
import com.teltavo.sxjf.widget.wheel.WheelView;
import com.teltavo.sxjf.widget.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 时间弹出框
 */
public class TimeDialog extends BaseDialog {

    /**
     * Preset date as "-"-separated integer parts for year, month and day. When it is empty,
     * checkBrith replaces it with today's date without zero padding, for example month 3 and day 5
     * give "-3-5".
     */
    private String norday;
    private WheelView wheelView_year, wheelView_month, wheelView_day;
    /**
     * Used only to size the day wheel before the real selection is known: mYear 1996 and mMonth 0
     * give daysInMonth(1996, 1).
     */
    private int mYear = 1996;
    private int mMonth = 0;
    private OnFinishedListener finishedListener;
    /**
     * Zero-padded selection written by getBrithDay. It stays null until some wheel reports a
     * scroll, which is how the confirm handler tells whether the user moved anything.
     */
    private String day;
    private String titleName;

    public TimeDialog(Context context, String norday, String titleName, OnFinishedListener finishedListener) {
        super(context);
        this.context = context;
        this.finishedListener = finishedListener;
        this.norday = norday;
        this.titleName = titleName;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_time);
        checkBrith();
    }

    /**
     * Looks up the views, builds the wheels, applies the preset or today, resizes the day wheel
     * and wires the buttons. Wheel indexes are zero-based, so the year index is year minus 2016
     * and the month and day indexes are value minus 1.
     */
    private void checkBrith() {
        TextView titleTv = (TextView) findViewById(R.id.tv_titleName);
        titleTv.setText(titleName);
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        // The day wheel is first sized for mYear and month mMonth + 1, then resized for the
        // preselected date below. After that it is rebuilt only when the year or month wheel scrolls.
        int curDay = mYear;
        int curMonth = mMonth + 1;
        wheelView_year = (WheelView) findViewById(R.id.wheelViewYear);
        initWheelView(wheelView_year, 2016, curYear, "年");
        wheelView_month = (WheelView) findViewById(R.id.wheelViewMonth);
        initWheelView(wheelView_month, 1, 12, "月");
        wheelView_day = (WheelView) findViewById(R.id.wheelViewDay);
        initDay(curDay, curMonth);
        // A preset with year Y, month M and day D selects indexes Y-2016, M-1 and D-1. The string
        // must split into at least three parts that each parse as an int.
        if (!TextUtils.isEmpty(norday)) {
            String[] ys = norday.split("-");
            wheelView_year.setCurrentItem(Integer.parseInt(ys[0]) - 2016);
            wheelView_month.setCurrentItem(Integer.parseInt(ys[1]) - 1);
            // The day index is set while the day wheel still has the size from the mYear/mMonth
            // call; it is resized a few lines below.
            wheelView_day.setCurrentItem(Integer.parseInt(ys[2]) - 1);
        } else {
            wheelView_year.setCurrentItem(curYear - 2016);
            wheelView_month.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
            wheelView_day.setCurrentItem(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
            // Today is stored in norday so that cancel, or confirm without any scroll, reports the
            // date that is shown.
            norday = curYear + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        // Resizes the day wheel to the month actually selected, because the first initDay call
        // used the placeholder year and month.
        initDay(wheelView_year.getCurrentItem() + 2016, wheelView_month.getCurrentItem() + 1);
        // The day wheel gets the shared listener here because initDay does not add it. getBrithDay
        // does not rebuild the day wheel when the day wheel itself scrolls.
        wheelView_day.addScrollingListener(scrollListener);
        findViewById(R.id.tv_dilog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // An empty `day` means no wheel has scrolled, so the preset or today's value in
                // norday is reported instead.
                if (!TextUtils.isEmpty(day)) {
                    finishedListener.onFinish(day);
                } else {
                    finishedListener.onFinish(norday);
                }
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
                // Cancel also calls onFinish, with norday, so callers cannot tell cancel from a
                // confirm without changes.
                finishedListener.onFinish(norday);
            }
        });
    }

    /**
     * Shared by all three wheels. Both the start and the end of a scroll recompute `day`, so the
     * value is current even if only the start is reported.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
            getBrithDay(wheel);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            getBrithDay(wheel);
        }

    };

    /**
     * Builds a non-cyclic numeric wheel with seven visible items and the shared scroll listener.
     * The parameter named String is the unit label, and "%02d" shows single digits padded, so 3
     * appears as "03".
     */
    private void initWheelView(WheelView wheel, int startYear, int endYear, String String) {
        NumericWheelAdapter forYearWheelView = new NumericWheelAdapter(context, startYear, endYear, "%02d");
        forYearWheelView.setLabel(String);
        wheel.setViewAdapter(forYearWheelView);
        wheel.setCyclic(false);// 是否可循环滑动
        wheel.addScrollingListener(scrollListener);
        wheel.setVisibleItems(7);
    }

    /**
     * Replaces the day wheel's adapter with days 1 to daysInMonth(year, month), where month is
     * 1-based as passed by the callers.
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter forDayWheelView = new NumericWheelAdapter(context, 1, DateUtil.daysInMonth(year, month), "%02d");
        forDayWheelView.setLabel("日");
        wheelView_day.setViewAdapter(forDayWheelView);
        wheelView_day.setCyclic(false);
        wheelView_day.setVisibleItems(7);
    }

    /**
     * Reads the year and month indexes, rebuilds the day wheel unless the scrolled wheel is the
     * day wheel, then formats the date. For example, year index 3, month index 1 and day index 4
     * give "2019-02-05".
     */
    private String getBrithDay(WheelView wheel) {
        int curYear = wheelView_year.getCurrentItem() + 2016;
        int curMonth = wheelView_month.getCurrentItem() + 1;
        if (wheel.getId() != R.id.wheelViewDay) {
            initDay(curYear, curMonth);
        }
        // Rebuilding the day wheel keeps its item within the new month's days.
        int curDay = wheelView_day.getCurrentItem() + 1;
        // Month and day below 10 get a leading zero here, unlike the unpadded default written into
        // norday.
        day = "" + curYear + "-" + (curMonth < 10 ? "0" + curMonth : curMonth) + "-" + (curDay < 10 ? "0" + curDay : curDay);
        return day;
    }

}
