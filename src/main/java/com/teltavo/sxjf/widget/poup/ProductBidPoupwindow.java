/*
 * Shows a full-screen dimmed popup with one list. For type 1 or 2 the rows come from a resource
 * array, and for type 3 they are the project names of singleBidItems. Three position-to-selected
 * maps are built from the time, interest and type start positions, but the adapter reads and
 * writes only the map that matches type. A row click makes that row the only selected one, or
 * clears every row if it was already selected. It then redraws the list and passes the clicked
 * position to the matching OnProductCallBack method. Any touch that reaches the root view closes
 * the popup.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.SingleBidEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ProductBidPoupwindow extends PopupWindow {
    /**
     * Set through setOnProductClick and may stay null; each callback helper checks for null before
     * calling.
     */
    private OnProductCallBack callBack;
    private View mMenuView;
    private ListView investMenu;
    /**
     * timeFlag, interestFlag and typeFlag hold the positions selected when the popup opens.
     * initMapData reads them once, and a value outside 0 to data.length - 1, such as -1, leaves
     * every row unselected.
     */
    private int timeFlag;       //期限标志
    private int interestFlag;   //利率标志
    private int typeFlag;       //类型标志
    /**
     * Decides both where data comes from and which of the three maps and callbacks the adapter
     * uses; only 1, 2 and 3 are handled.
     */
    private int type;           //类型
    /**
     * Row labels. initMapData and the adapter read its length, so the constructor must fill it
     * before initMapData runs.
     */
    private String[] data = null;
    /**
     * Each map holds one entry per index of data, so get(position) in the adapter always finds a
     * Boolean to unbox.
     */
    private Map<Integer,Boolean> isTimeSelected;
    private Map<Integer,Boolean> isInterestSelected;
    private Map<Integer,Boolean> isTypeSelected;
    private Context context;

    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    public ProductBidPoupwindow(Context context, int type, int timeposition, int typeposition, int intereposition, List<SingleBidEntity> singleBidItems) {
       super(context);
        this.context = context;
        timeFlag = timeposition;
        typeFlag = typeposition;
        interestFlag = intereposition;
        this.type = type;
        // Types 1 and 2 take fixed resource arrays. Type 3 builds labels from singleBidItems in
        // list order, so row i matches singleBidItems.get(i). Any other type leaves data null.
        switch (type){
            case  1:
            data = context.getResources().getStringArray(R.array.productTimeArray);
            break;
            case  2:
                data = context.getResources().getStringArray(R.array.productInteresArray);
                break;
            case  3:
                String[] names = new String[singleBidItems.size()];
                for (int i = 0; i < singleBidItems.size(); i++) {
                    names[i] = singleBidItems.get(i).projectName;
                }
                data = names;
                break;
        }
        // Runs after data is set because it loops over data.length.
        initMapData();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_invest, null);
        investMenu = (ListView) mMenuView.findViewById(R.id.lv_invest);
        // The adapter is an inner class and reads data, type and the maps straight from this
        // popup.
        investMenu.setAdapter(new MenuAdapter());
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
    public void setOnProductClick(OnProductCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * 监听回调
     */
    public interface OnProductCallBack{
        void OnItemTimeClick(int position);
        void OnItemInterestClick(int position);
        void OnItemTypeClick(int position);
    }

    /**
     * 期限回调
     * @param position
     */
    private void itemTimeClick(int position){
        // The callbacks fire on every row click, whether the click selected the row or cleared it.
        if (callBack != null ){
            callBack.OnItemTimeClick(position);
        }
    }

    /**
     * 利率回调
     *
     * @param position
     */
    private void OnItemInterestClick(int position) {
        if (callBack !=null ){
            callBack.OnItemInterestClick(position);
        }
    }

    /**
     * 类型回调
     * @param position
     */
    private void itemTypeClick(int position){
        if (callBack != null){
            callBack.OnItemTypeClick(position);
        }
    }

    /**
     * 初始化数据
     */
    @SuppressLint("UseSparseArrays")
    private void initMapData(){
        if (isTimeSelected != null){
            isTimeSelected = null;
        }
        if (isTypeSelected != null){
            isTypeSelected = null;
        }
        if (isInterestSelected != null){
            isInterestSelected = null;
        }
        // All three maps share data's indices even though only one is used. For example, with
        // three labels and timeFlag 1, isTimeSelected becomes {0=false, 1=true, 2=false}.
        isTimeSelected = new HashMap<>();
        isTypeSelected = new HashMap<>();
        isInterestSelected = new HashMap<>();
        for (int i = 0; i < data.length; i++) {
            if (i == timeFlag) {
                isTimeSelected.put(i, true);
            }else {
                isTimeSelected.put(i, false);
            }
            if (i == typeFlag) {
                isTypeSelected.put(i, true);
            }else {
                isTypeSelected.put(i, false);
            }
            if (i == interestFlag) {
                isInterestSelected.put(i, true);
            }else {
                isInterestSelected.put(i, false);
            }
        }

    }

    /**
     * listview  适配器
     */
   class MenuAdapter extends BaseAdapter {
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
           return position;
       }

       @SuppressLint("InflateParams")
       @Override
       public View getView(final int position, View convertView, ViewGroup parent) {
           // Rows are recycled. A new row inflates item_investmenu and stores its child views in a
           // ViewHolder tag, while a reused row gets them back from the tag.
           ViewHolder holder = null;
           if (convertView == null){
               holder = new ViewHolder();
               LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               convertView = inflater.inflate(R.layout.item_investmenu,null);
               holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_investName);
               holder.checkedIcon = (ImageView) convertView.findViewById(R.id.im_investChecked);
               holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rela_invest);
               convertView.setTag(holder);
           }else {
               holder = (ViewHolder) convertView.getTag();
           }

           // The listener is set again on every bind so that the final position it captures
           // matches the row now shown in a recycled view.
           holder.itemLayout.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   boolean flag;
                   // Each case toggles the clicked entry, clears every entry, then writes the
                   // toggled value back, so at most one row stays selected. For example, if row 1
                   // is selected, clicking row 1 leaves none selected, and clicking row 2 selects
                   // only row 2.
                   switch (type){
                       case  1:
                           flag = isTimeSelected.get(position);
                           if (flag) {
                               flag = false;
                           }else {
                               flag = true;
                           }
                           for (Integer key : isTimeSelected.keySet()) {
                               isTimeSelected.put(key,false);
                           }
                           isTimeSelected.put(position, flag);
                           itemTimeClick(position);
                           break;
                       case  2:
                           flag = isInterestSelected.get(position);
                           if (flag) {
                               flag = false;
                           }else {
                               flag = true;
                           }
                           for (Integer key : isInterestSelected.keySet()) {
                               isInterestSelected.put(key,false);
                           }
                           isInterestSelected.put(position, flag);
                           OnItemInterestClick(position);
                           break;
                       case  3:
                           flag = isTypeSelected.get(position);
                           if (flag) {
                               flag = false;
                           }else {
                               flag = true;
                           }
                           for (Integer key : isTypeSelected.keySet()) {
                               isTypeSelected.put(key,false);
                           }
                           isTypeSelected.put(position, flag);
                           itemTypeClick(position);
                           break;
                   }
                   // Redraws all visible rows so the previously selected row loses its check and
                   // icon.
                   notifyDataSetChanged();
               }


           });
           // TextView.setTextSize with one argument takes scaled pixels (sp).
           holder.checkBox.setTextSize(16);
           holder.checkBox.setText(data[position]);
           // The check box state and the icon both mirror the map for the current type. When a row
           // is unselected the icon is GONE, not INVISIBLE, so it takes no space.
           switch (type){
               case  1:
                   holder.checkBox.setChecked(isTimeSelected.get(position));
                   if (isTimeSelected.get(position)) {
                       holder.checkedIcon.setVisibility(View.VISIBLE);
                   }else {
                       holder.checkedIcon.setVisibility(View.GONE);
                   }
                   break;
               case  2:
                   holder.checkBox.setChecked(isInterestSelected.get(position));
                   if (isInterestSelected.get(position)) {
                       holder.checkedIcon.setVisibility(View.VISIBLE);
                   }else {
                       holder.checkedIcon.setVisibility(View.GONE);
                   }
                   break;
               case 3:
                   holder.checkBox.setChecked(isTypeSelected.get(position));
                   if (isTypeSelected.get(position)) {
                       holder.checkedIcon.setVisibility(View.VISIBLE);
                   }else {
                       holder.checkedIcon.setVisibility(View.GONE);
                   }
                   break;
           }
          return  convertView;
       }
    }

    /**
     * Caches the three child views of a row so getView does not search by id when a row is reused.
     */
    class ViewHolder{
        private CheckBox checkBox;
        private ImageView checkedIcon;
        private RelativeLayout itemLayout;
    }
}
