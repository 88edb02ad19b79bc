/*
 * Shows a popup with a wheel of provinces and confirm and cancel buttons, handing the chosen
 * province to a caller. The constructor copies the list into provinceArray, gives it to the wheel
 * through ArrayWheelAdapter and listens to the wheel's scrolling. setCityData keeps provinceName
 * in step with the wheel's current item on each scroll start and finish. Confirm reports
 * provinceName, or the first province if none was recorded, to the OnCallback and then dismisses.
 * Cancel and touches on the root view just dismiss.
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
import com.teltavo.sxjf.entity.ProvinceEntity;
import com.teltavo.sxjf.widget.wheel.OnWheelScrollListener;
import com.teltavo.sxjf.widget.wheel.WheelView;
import com.teltavo.sxjf.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 选择省份
 */
public class CheckProvincePoup extends PopupWindow implements OnWheelScrollListener {
    private TextView commit, cancel;
    private View mMenuView;
    private OnCallback onCallback;
    private ArrayWheelAdapter<ProvinceEntity> provinceAdapter;
    private ProvinceEntity[] provinceArray;
    /**
     * Province last recorded from the wheel; stays null until a scroll event arrives.
     */
    private ProvinceEntity provinceName;

    @SuppressLint("InflateParams")
    public CheckProvincePoup(Activity activity, List<ProvinceEntity> list) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the city picker layout, so the same view ids (view_city, tv_commit, tv_cancel)
        // hold the province wheel and buttons.
        mMenuView = inflater.inflate(R.layout.pop_checkcity, null);
        WheelView wvCity = (WheelView) mMenuView.findViewById(R.id.view_city);
        commit = (TextView) mMenuView.findViewById(R.id.tv_commit);
        cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听，触屏即销毁弹出框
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
                // If no callback is set, confirm is a no-op and the popup stays open.
                if (onCallback != null) {
                    // Falls back to the first province when the wheel has not reported a position.
                    if(provinceName == null){
                        onCallback.setOnItemClick(provinceArray[0]);
                    }else{
                        onCallback.setOnItemClick(provinceName);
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

        // Sized exactly to the list so toArray fills this array; the adapter and setCityData index
        // into it.
        provinceArray = new ProvinceEntity[list.size()];
        list.toArray(provinceArray);
        provinceAdapter = new ArrayWheelAdapter<ProvinceEntity>(activity, provinceArray);
        wvCity.setViewAdapter(provinceAdapter);
        wvCity.addScrollingListener(this);

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Updating at scroll start too means a confirm during scrolling reports the item the wheel
        // left.
        setCityData(wheel.getCurrentItem());
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        setCityData(wheel.getCurrentItem());

    }

    /**
     * Only indexes 0..length-1 change the choice. With 3 provinces, only 0, 1 and 2 update
     * provinceName, and anything else keeps the earlier value.
     */
    private void setCityData(int index) {
        if (provinceArray.length > index && index >= 0) {
            provinceName = provinceArray[index];
        }
    }

    public  interface OnCallback {

        void setOnItemClick(ProvinceEntity entity);
    }

    public  OnCallback getOnCallback() {
        return onCallback;
    }

    public  void setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

}
