/*
 * Shows a popup with a wheel of cities and confirm and cancel buttons, returning the chosen city
 * to a caller. The constructor copies the list into cityArray, feeds it to the wheel through
 * ArrayWheelAdapter and registers this class as the wheel's scroll listener. Each scroll start and
 * finish stores the wheel's current item in cityName via setCityData. Confirm sends that city, or
 * cityArray[0] if no scroll event arrived, to the OnCallback and then dismisses. Cancel, or a
 * touch reaching the root view, only dismisses.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CityEntity;
import com.teltavo.sxjf.widget.wheel.OnWheelScrollListener;
import com.teltavo.sxjf.widget.wheel.WheelView;
import com.teltavo.sxjf.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 选择城市
 */
public class CheckCityPoup extends PopupWindow implements OnWheelScrollListener {
    private View mMenuView;
    private TextView commit, cancel;
    private ArrayWheelAdapter<CityEntity> provinceAdapter;
    private CityEntity[] cityArray;
    private OnCallback onCallback;
    /**
     * Last city recorded from the wheel; null until the first scroll event.
     */
    private CityEntity cityName;

    @SuppressLint("InflateParams")
    public CheckCityPoup(Activity activity, List<CityEntity> list) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_checkcity, null);
        WheelView wv_city = (WheelView) mMenuView.findViewById(R.id.view_city);
        commit = (TextView) mMenuView.findViewById(R.id.tv_commit);
        cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听，触屏即销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        commit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a callback the confirm tap neither reports nor dismisses. With one, the
                // report happens before dismiss.
                if (onCallback != null) {
                    // No scroll event yet means cityName is still null, so the first array entry
                    // is reported instead.
                    if(cityName == null){
                        onCallback.setOnItemClick(cityArray[0]);
                    }else{
                        onCallback.setOnItemClick(cityName);
                    }

                    dismiss();
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // An array of exactly list.size() lets toArray fill it in place. Both the wheel adapter
        // and setCityData read this same array.
        cityArray = new CityEntity[list.size()];
        list.toArray(cityArray);
        provinceAdapter = new ArrayWheelAdapter<CityEntity>(activity, cityArray);
        wv_city.setViewAdapter(provinceAdapter);
        wv_city.addScrollingListener(this);

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Recording at start as well as finish means a confirm tapped mid-scroll reports the item
        // the wheel was on when scrolling began.
        setCityData(wheel.getCurrentItem());
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        setCityData(wheel.getCurrentItem());

    }

    /**
     * An index outside 0..length-1 is ignored and the previous choice kept. For example, with 5
     * cities an index of 5 or -1 leaves cityName unchanged.
     */
    private void setCityData(int index) {
        if (cityArray.length > index && index >= 0) {
            cityName = cityArray[index];
        }
    }

    public  interface OnCallback {

        void setOnItemClick(CityEntity entity);
    }

    public  OnCallback getOnCallback() {
        return onCallback;
    }

    public  void setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

}
