/*
 * Shows a side popup with two grids, one for invest time and one for invest state. Each grid is
 * backed by a ScreenAdapter that starts with the given position selected. Grid clicks only update
 * timeFlag and typeFlag through ItemSelectListener, and nothing is reported until the commit view
 * is clicked, which sends both values to ScreenListener. The reset view sets both values and both
 * adapters back to position 0.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.ScreenAdapter;
import com.teltavo.sxjf.listener.ItemSelectListener;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.widget.NoScrollGridView;

public class RegularScreenPoup extends PopupWindow implements View.OnClickListener{
    private View regularView;
    private NoScrollGridView regularTimeGV,regularTypeGV;
    private TextView commitTv,resetTv;
    private ScreenAdapter timeAdapter,typeAdapter;
    /**
     * Current choices, kept in step with the adapters by their click listeners and by reset.
     */
    private int timeFlag;
    private int typeFlag;
    private ScreenListener screenListener;

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    public RegularScreenPoup(Activity activity, int height, int timePostion, int typePostion){
        super(activity);
        timeFlag = timePostion;
        typeFlag = typePostion;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        regularView = inflater.inflate(R.layout.pop_regular, null);
        regularTimeGV = (NoScrollGridView) regularView.findViewById(R.id.gv_regular_time);
        regularTypeGV = (NoScrollGridView) regularView.findViewById(R.id.gv_regular_type);
        commitTv = (TextView) regularView.findViewById(R.id.tv_commit);
        resetTv = (TextView) regularView.findViewById(R.id.tv_reset);
        commitTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);

        timeAdapter = new ScreenAdapter(activity, activity.getResources().getStringArray(R.array.investTimeArray), timeFlag);
        regularTimeGV.setAdapter(timeAdapter);
        typeAdapter = new ScreenAdapter(activity, activity.getResources().getStringArray(R.array.investStateArray),typeFlag);
        regularTypeGV.setAdapter(typeAdapter);

        //设置弹出窗体的View
        this.setContentView(regularView);
        //设置弹出窗体的宽高
        this.setWidth(ScreenUtils.getScreenWidth(activity) - (int)ScreenUtils.dp2px(activity,60f));
        this.setHeight(height);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationRight);
        //实例化一个ColorDrawable颜色为半透明空间
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        timeAdapter.setItemClickListener(new ItemSelectListener() {
            @Override
            public void onItemSelectClick(int position) {
                timeFlag = position;
            }
        });
        typeAdapter.setItemClickListener(new ItemSelectListener() {
            @Override
            public void onItemSelectClick(int position) {
                typeFlag = position;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //处理确认事件
            case  R.id.tv_commit:
                if (screenListener != null) {
                    // Passes typeFlag first, into the parameter named interestPostion, and
                    // timeFlag second; the popup is not dismissed here.
                    screenListener.onRegulaerScreenClick(typeFlag, timeFlag);
                }
                break;
            //重置事件
            case R.id.tv_reset:
                // Resets the fields, calls reSetData(0) on both adapters and redraws each grid, so
                // the stored choices and the highlighted cells both return to the first item.
                timeFlag = 0;
                typeFlag = 0;
                timeAdapter.reSetData(0);
                timeAdapter.notifyDataSetChanged();
                typeAdapter.reSetData(0);
                typeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Without a listener, a commit click does nothing.
     */
    public void setScreenListener(ScreenListener screenListener){
        this.screenListener = screenListener;
    }
}
