/*
 * Builds a two-option action popup whose labels and title depend on type, with caller-supplied
 * handlers for the top and bottom options. The constructor inflates pop_check and fills the texts
 * for "head" (gallery and photograph, titled 上传头像) or "psw" (change password and pay password,
 * titled 密码操作). It attaches topLis and downLis, then sets size, focus, animation and a translucent
 * background. Cancel and touches reaching the root view dismiss it.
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

/**
 * 选择弹框
 */
@SuppressLint("InflateParams")
public class CheckPoupwindow extends PopupWindow {
    private View mMenuView;
    private TextView mTv_down;
    private TextView mTv_top;
    private TextView mTv_cancel;
    private TextView mTv_popName;
    public CheckPoupwindow(Activity context, OnClickListener topLis, OnClickListener downLis, String type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_check, null);
        mTv_popName=(TextView)mMenuView.findViewById(R.id.tv_popname);
        mTv_down=(TextView)mMenuView.findViewById(R.id.tv_down);
        mTv_top=(TextView)mMenuView.findViewById(R.id.tv_top);
        mTv_cancel=(TextView)mMenuView.findViewById(R.id.tv_cancel);
        // Any other type value keeps the texts from the layout. type must not be null, because
        // equals is called on it.
        if(type.equals("head")){
            mTv_top.setText(R.string.gallery);
            mTv_down.setText(R.string.photograph);
            mTv_popName.setText("上传头像");
            
        }else if(type.equals("psw")){
            mTv_top.setText(R.string.account_changePsw);
            mTv_down.setText(R.string.account_payPsw);
            mTv_popName.setText("密码操作");
        }
        // These listeners are used as given. The popup does not dismiss itself on a top or bottom
        // tap, so a listener that needs the window closed must call dismiss on it.
        mTv_top.setOnClickListener(topLis);
        mTv_down.setOnClickListener(downLis);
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
            // Consumes every touch that reaches the root view, so a tap outside the option texts
            // closes the popup.
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mTv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
