/*
 * Shows the pop_regulear_time layout in a full-screen popup over a translucent dark background,
 * and closes it on any touch that reaches the layout's root view.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.teltavo.sxjf.R;

public class RegulearTimePoup extends PopupWindow {
    private View mMenuView;
    /**
     * Nothing in the inflated layout is bound to data or callbacks here; only the root view gets a
     * touch listener.
     */
    public RegulearTimePoup(Activity context){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_regulear_time, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明空间
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //点击任意位置关闭弹出窗体
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the popup closes on the first touch that
                // reaches the root view.
                dismiss();
                return true;
            }
        });
    }
}
