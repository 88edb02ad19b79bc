/*
 * Shows a full-screen filter list for one of three categories: term (type 1), state (type 2) or
 * product type (type 3). The constructor fills data with the row labels, builds per-category
 * selection maps in initMapData from the passed-in flags, then attaches InvestAdapter to the list.
 * Tapping a row toggles it as a single choice in the map for the current type, calls the matching
 * OnCallBack method and redraws the list. A touch outside the rows dismisses the popup.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.SingleBidEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选
 */
@SuppressLint("UseSparseArrays")
public class InvestPoupwindow extends PopupWindow {
    private View mMenuView;
    private ListView investMenu ;
    /**
     * Row labels for the current type; the adapter's count and texts and the size of the selection
     * maps all come from it.
     */
    private String[] data = null;
    private Context context;
    private OnCallBack callBack;
    /**
     * Initially selected row index per category. A value that matches no row index leaves that
     * category with nothing selected.
     */
    private int timeFlag;
    private int typeFlag;
    private int stateFlag;
    /**
     * Selection state per row, keyed 0..data.length-1. Only the map that matches type is read or
     * changed after construction.
     */
    private Map<Integer, Boolean> isTimeSelected;
    private Map<Integer, Boolean> isStateSelected;
    private Map<Integer, Boolean> isTypeSelected;
    /**
     * Category shown: 1, 2 or 3, matching the switch cases in the constructor, click handler and
     * getView.
     */
    private int type;
    
    
    @SuppressLint("InflateParams")
    public InvestPoupwindow(Context context, int type,int timeFlag,int typeFlag,int stateFlag, List<SingleBidEntity> list) {
        super(context);
        this.context = context;
        this.timeFlag = timeFlag;
        this.typeFlag = typeFlag ;
        this.stateFlag = stateFlag;
        this.type = type ;

        // Types 1 and 2 take fixed string arrays from resources. Type 3 builds labels from each
        // entity's productName, so list is read only for type 3.
        switch (type) {
            case 1://期限
                data = context.getResources().getStringArray(R.array.investTimeArray);
                break;
            case 2://状态
                data = context.getResources().getStringArray(R.array.investStateArray);
                break;
            case 3://类型

                String[] types = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    types[i] = list.get(i).productName;
                }
                data = types;
                break;
        }

        // Must run after data is set, since it sizes the maps by data.length, and before the
        // adapter is attached, because getView reads the maps.
        initMapData(); 
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_invest, null);
        investMenu = (ListView)mMenuView.findViewById(R.id.lv_invest);
        investMenu.setAdapter(new InvestAdapter());
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x50000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听，触屏即销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            // Height here is MATCH_PARENT, so touches anywhere on the translucent area outside the
            // rows reach this listener and close the filter.
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }


    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void setOnItemClick(OnCallBack callBack){
        this.callBack = callBack ;
    }

    class InvestAdapter extends BaseAdapter {

        public InvestAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // Item id is the row position itself.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View contentView,
                ViewGroup parent) {
            ViewHolder holder = null;
            if (contentView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contentView = inflater.inflate(R.layout.item_investmenu, null);
                holder.checkBox = (CheckBox)contentView.findViewById(R.id.cb_investName);
                holder.checkedIcon = (ImageView)contentView.findViewById(R.id.im_investChecked);
                holder.itemLayout =(RelativeLayout)contentView.findViewById(R.id.rela_invest);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }

            // The listener is attached again on every bind. A recycled row therefore reports its
            // current position, not the one it was first created for.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Integer> keylist;
                    boolean flag;

                    switch (type) {
                        case 1:
                            // Toggle, then clear: flag takes the inverse of the row's state, all
                            // rows are cleared, then the row gets flag. If row 0 is selected and
                            // unselected row 2 is tapped, the map becomes
                            // {0:false,1:false,2:true}. Tapping row 2 again leaves every row
                            // false, so at most one row is ever true.
                            flag = !isTimeSelected.get(position);
                            // 其他项恢复默认值
                            keylist = new ArrayList<Integer>(isTimeSelected.keySet());
                            for (Integer key : keylist) {
                                isTimeSelected.put(key, false);
                            }
                            // 重新设置当前项
                            isTimeSelected.put(position, flag);
                            // The callback receives only the position, on selecting and on
                            // deselecting alike, so it cannot tell the two apart.
                            itemTimeClick(position);
                            break;
                        case 2:

                            flag = !isStateSelected.get(position);
                            // 其他项恢复默认值
                            keylist = new ArrayList<Integer>(isStateSelected.keySet());
                            for (Integer key : keylist) {
                                isStateSelected.put(key, false);
                            }
                            // 重新设置当前项
                            isStateSelected.put(position, flag);
                            itemStateClick(position);
                            break;
                        case 3:
                            flag = !isTypeSelected.get(position);
                            // 其他项恢复默认值
                            keylist = new ArrayList<Integer>(isTypeSelected.keySet());
                            for (Integer key : keylist) {
                                isTypeSelected.put(key, false);
                            }
                            // 重新设置当前项
                            isTypeSelected.put(position, flag);
                            itemTypeClick(position);
                            break;
                    }

                    // Redraws all rows so that the previously selected row loses its check mark.
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setText(data[position]);
            // Only the map for this popup's type drives the check box and the tick icon. The other
            // two maps are built but never shown.
            switch (type) {
                case 1:
                    holder.checkBox.setChecked(isTimeSelected.get(position));
                    if (isTimeSelected.get(position)) {
                        holder.checkedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkedIcon.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    holder.checkBox.setChecked(isStateSelected.get(position));
                    if (isStateSelected.get(position)) {
                        holder.checkedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkedIcon.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    holder.checkBox.setChecked(isTypeSelected.get(position));
                    if (isTypeSelected.get(position)) {
                        holder.checkedIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkedIcon.setVisibility(View.GONE);
                    }
                    break;
            }


            return contentView;
        }

    }

    class ViewHolder{
        private CheckBox checkBox;
        private ImageView checkedIcon;
        private RelativeLayout itemLayout ;
    }



    /**
     * Each of these helpers forwards to the callback only when one has been set, so taps before
     * setOnItemClick just change the selection.
     */
    private void itemTimeClick(int position){
        if(callBack != null){
            callBack.OnItemTimeClick(position);
        }
    }

    private void itemStateClick(int position){
        if(callBack != null){
            callBack.OnItemStateClick(position);
        }
    }

    private void itemTypeClick(int position){
        if(callBack != null){
            callBack.OnItemTypeClick(position);
        }
    }

    /**
     * One method per category; a popup calls only the one for its type.
     */
    public interface OnCallBack{
        void OnItemTimeClick(int position);
        void OnItemStateClick(int position);
        void OnItemTypeClick(int position);
    }

    @SuppressLint("UseSparseArrays")
    private void initMapData() {
        if (isTimeSelected != null) {
            isTimeSelected = null;
        }
        if (isTypeSelected != null) {
            isTypeSelected = null;
        }
        if (isStateSelected != null) {
            isStateSelected = null;
        }
        isTimeSelected = new HashMap<Integer, Boolean>();
        isTypeSelected = new HashMap<Integer, Boolean>();
        isStateSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < data.length; i++) {
            if(i == timeFlag){
                isTimeSelected.put(i, true);
            }else{
                isTimeSelected.put(i, false);
            }

            if(i == typeFlag){
                isTypeSelected.put(i, true);
            }else{
                isTypeSelected.put(i, false);
            }

            if(i == stateFlag){
                isStateSelected.put(i, true);
            }else{
                isStateSelected.put(i, false);
            }

        }

    }
}
