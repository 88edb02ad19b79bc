/*
 * Shows a full-width popup, sized to its content and animated with AnimBottom, that holds a grid
 * of share targets from DataProvider.getShareRecordItems. A grid click passes the position to
 * OnItemClick without closing the popup. The cancel view and any touch that reaches the root view
 * close it.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.DataProvider;
import com.teltavo.sxjf.widget.NoScrollGridView;

/**
 * 分享popupwindow
 *
 */
public class SharePopup extends PopupWindow {
    private View mMenuView;
    private NoScrollGridView mGv_share;
    private TextView mTv_cancel;
    /**
     * Null until setOnItemClickListener is called; grid clicks are ignored while it is null.
     */
    private OnItemClick onItemClick;

    @SuppressWarnings("deprecation")
    public SharePopup(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_share, null);

        mGv_share = (NoScrollGridView) mMenuView.findViewById(R.id.gv_share);
        mTv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);

        // SimpleAdapter binds each map's "image" value to im_shareIcon and its "text" value to
        // tv_shareName, pairing the two arrays by index.
        SimpleAdapter adapter = new SimpleAdapter(context, DataProvider.getShareRecordItems(context), R.layout.item_share, new String[]{"image","text"},new int[]{R.id.im_shareIcon,R.id.tv_shareName});
        mGv_share.setAdapter(adapter);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明空间
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //点击任意位置关闭弹出窗体
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on the first touch event that reaches the root view and consumes it.
                dismiss();
                return true;
            }
        });
        // Cancel closes the popup without calling onItemClick.
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mGv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the grid index, in the order of the list from DataProvider; the
                // popup stays open.
                if (onItemClick != null) {
                    onItemClick.onItemClickListener(position);
                }
            }
        });

    }
    /**
     * 设置条目点击监听
     * @param onItemClick
     */
    public void setOnItemClickListener(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }

    /**
     * 创建接口
     */
    public interface OnItemClick{
        void onItemClickListener(int position);
    }





}
