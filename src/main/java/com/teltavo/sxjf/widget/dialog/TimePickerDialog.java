/*
 * Shows a year-month picker whose year wheel runs from initialYear 2015 to 2050 and whose month
 * wheel runs cyclically from 1 to 12. The preselection comes from getCurrentYear/getCurrentMonth,
 * which fall back to the current calendar when unset. A shared scroll listener formats pickTime
 * when a wheel stops, as "year-month" for type 1 or "year-month-01" otherwise. Confirm fills
 * pickTime from the wheels if nothing has scrolled and then reports it, while cancel only
 * dismisses.
 */
package com.teltavo.sxjf.widget.dialog;

import android.content.Context;
import android.view.View;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.widget.wheel.OnWheelScrollListener;
import com.teltavo.sxjf.widget.wheel.WheelView;
import com.teltavo.sxjf.widget.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class TimePickerDialog extends BaseDialog {

    private WheelView wheelViewYear, wheelViewMonth;
    private View commit, cancel;

    /**
     * Zero means unset, and the getters then return the current year or month. The setters only
     * take effect if they are called before checkTime reads them while the views are built.
     */
    private int currentYear = 0, currentMonth = 0;
    private int initialYear = 2015;
    private Context context;
    private OnFinishedListener finishedListener;
    /**
     * Null until a wheel finishes scrolling or confirm fills it in.
     */
    private String pickTime;
    /**
     * Type 1 hides the month wheel and drops the "-01" day suffix; any other value shows both
     * wheels.
     */
    private int type;

    public TimePickerDialog(Context context, int type, OnFinishedListener finishedListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.finishedListener = finishedListener;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_timepicker);
        wheelViewYear = (WheelView) findViewById(R.id.wheelViewYear);
        wheelViewMonth = (WheelView) findViewById(R.id.wheelViewMonth);
        commit = findViewById(R.id.tv_dilog_commit);
        cancel = findViewById(R.id.tv_dialog_cancel);

        // The hidden month wheel still gets its position in checkTime, and its index still feeds
        // pickTime in type 1.
        if (type == 1) {
            wheelViewMonth.setVisibility(View.GONE);
        }
        checkTime();
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // pickTime is set in onScrollingFinished; committing before any wheel has scrolled
                // takes the wheels' current (initial) position the same way.
                if (pickTime == null) {
                    scrollListener.onScrollingFinished(wheelViewYear);
                }
                finishedListener.onFinish(pickTime);
            }
        });
        // Cancel calls no listener, so the caller gets no callback at all.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Year indexes count from initialYear, so a current year of 2020 selects index 5. Month
     * indexes are month minus 1.
     */
    private void checkTime() {

        initWheelView(wheelViewYear, initialYear,  2050, "年", false);
        initWheelView(wheelViewMonth, 1, 12, "月", true);
        wheelViewYear.setCurrentItem(getCurrentYear() - initialYear);
        wheelViewMonth.setCurrentItem(getCurrentMonth() - 1);
    }

    /**
     * 初始化滑动视图
     *
     * @param wheel
     * @param startYear
     * @param endYear
     */
    private void initWheelView(WheelView wheel, int startYear, int endYear, String String, boolean isCyclic) {
        NumericWheelAdapter forYearWheelView = new NumericWheelAdapter(context, startYear, endYear, "%02d");
        forYearWheelView.setLabel(String);
        wheel.setViewAdapter(forYearWheelView);
        // Only the month wheel passes true here, so it wraps from 12 back to 1 and the year wheel
        // does not.
        wheel.setCyclic(isCyclic);// 是否可循环滑动
        wheel.addScrollingListener(scrollListener);
        wheel.setVisibleItems(7);
    }

    /**
     * 监听轮子停止滚动
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        // Overwritten on every finished scroll; they only hold the last read indexes.
        private int yearIndex;
        private int monthIndex;

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            yearIndex = wheelViewYear.getCurrentItem();
            monthIndex = wheelViewMonth.getCurrentItem();
            if (type == 1) {
                // The int addition happens before the string concatenation, so year index 5 and
                // month index 2 give "2020-3" and not "20155-3". The month is not zero-padded.
                pickTime = initialYear + yearIndex + "-" + (monthIndex + 1);
            } else {
                pickTime = initialYear + yearIndex + "-" + (monthIndex + 1) + "-" + "01";
            }
        }
    };

    /**
     * @return the currentYear
     */
    public int getCurrentYear() {
        // Falls back to the live calendar year whenever currentYear is 0.
        return currentYear == 0 ? Calendar.getInstance().get(Calendar.YEAR) : currentYear;
    }

    /**
     * @param currentYear the currentYear to set
     */
    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * @return the currentMonth
     */
    public int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-12 month wheel.
        return currentMonth == 0 ? Calendar.getInstance().get(Calendar.MONTH) + 1 : currentMonth;
    }

    /**
     * @param currentMonth the currentMonth to set
     */
    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }
}
