/*
 * Shows a full-screen dimmed popup with a single-choice list of product names from DataProvider,
 * with row flag checked at the start. Clicking a row lets the ListView move the check and passes
 * the position to OnCallBack. Any touch that reaches the root view dismisses the popup.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltavo.sxjf.DataProvider;
import com.teltavo.sxjf.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择菜单
 */
public class ProductPoupwindow extends PopupWindow{
    private Context context;
    private OnCallBack callBack;
    private View mMenuView;
    private ListView investMenu;
    private Map<Integer, Boolean> isSelected;

    @SuppressLint({"InflateParams", "UseSparseArrays"})
    @SuppressWarnings("deprecation")
    public ProductPoupwindow(Context context,int flag) {
        super(context);
        this.context = context;
        // 初始化布局文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_invest, null);
        investMenu = (ListView) mMenuView.findViewById(R.id.lv_invest);
        // 初始化Map集合
        if (isSelected != null){
            isSelected = null;
        }
        isSelected = new HashMap<>();
        // Single-choice mode, together with the simple_list_item_single_choice row layout, lets
        // the ListView draw and move one check mark by itself, so no selection state is kept here.
        investMenu.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 项目类别，flag为当前选中的下标
        investMenu.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice,
                DataProvider.getProductNames(context)));
        // flag is the row checked when the popup opens.
        investMenu.setItemChecked(flag, true);
        investMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only reports the position; the popup stays open unless the callback closes it.
                itemClick(position);
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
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
                // Returning true consumes the event, and dismiss runs on the first touch event
                // that reaches the root view.
                dismiss();
                return true;
            }
        });

    }

    /**
     * 设置监听
     * @param callBack
     */
    public void setOnItemClick(OnCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * 设置回调
     */
    public interface OnCallBack{
        void OnItemClick(int postion);
    }

    /**
     * 回调
     * @param postion
     */
    private void itemClick(int postion){
        // With no listener set, a row click only moves the check mark.
        if (callBack != null){
            callBack.OnItemClick(postion);
        }
    }



}
