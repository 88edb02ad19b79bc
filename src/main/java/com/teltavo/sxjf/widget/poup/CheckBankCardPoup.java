/*
 * Shows a full-width popup that lists bank cards and reports the tapped card to a caller. The
 * constructor inflates the layout and binds BankAdapter to the list view over the given list. It
 * then sets the popup's size, focus, animation and a translucent background. A tap on a row passes
 * the entity at that position to the OnCallback installed through setOnCallback. A touch that
 * reaches the root view dismisses the popup. The callback has to be set before the user taps,
 * otherwise taps are ignored.
 */
package com.teltavo.sxjf.widget.poup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.BankEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;

import java.util.List;

/**
 * 选择银行卡
 */
public class CheckBankCardPoup extends PopupWindow {
    /**
     * Root view inflated from pop_checkbank; it becomes the content view and carries the
     * dismiss-on-touch listener.
     */
    private View mMenuView;
    private Context context;
    private List<BankEntity> list ;
    private OnCallback onCallback;
    @SuppressLint("InflateParams")
    public CheckBankCardPoup(final Activity context,final List<BankEntity> list) {
        super(context);
        this.list = list ;
        this.context = context;
        // Same list object as the field; the item listener reads this copy, so the drawn rows and
        // the entity passed on click come from one list.
        final List<BankEntity> bankList = list ;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_checkbank, null);
        ListView lv_bankCard = (ListView) mMenuView.findViewById(R.id.lv_bankcard);
        lv_bankCard.setAdapter(new BankAdapter());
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
            // Returning true consumes the touch. Only touches that no child such as the list has
            // taken reach this root listener, so tapping outside the rows closes the window.
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        lv_bankCard.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // With no callback set, a tap does nothing. With one, the popup is not dismissed
                // here either, so the caller decides when to close it.
                if (onCallback != null) {
                    onCallback.setOnItemClick(bankList.get(position));
                }
            }
        });

    }

    /**
     * Adapter over the list field: one row per entity, every item id is 0, and rows are built from
     * item_bank with a ViewHolder.
     */
    class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list == null ? null : list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View contentView, ViewGroup arg2) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as its tag, so the child lookups
            // happen only when a new row is inflated. Every row is still refilled below, because a
            // recycled view may be showing another bank.
            if(contentView == null){
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contentView = inflater.inflate(R.layout.item_bank, null);
                holder.bankIcon = (ImageView)contentView.findViewById(R.id.im_bankIcon);
                holder.bankName = (TextView)contentView.findViewById(R.id.tv_bank_name);
                contentView.setTag(holder);
            }else{
                holder = (ViewHolder)contentView.getTag();
            }

            BankEntity entity = (BankEntity)getItem(position);
            // The icon value of the entity goes to ImageLoaderHelper for the image view, and the
            // name is set as plain text.
            ImageLoaderHelper.displayBanner(entity.icon, holder.bankIcon);
            holder.bankName.setText(entity.name);
            return contentView;
        }

    }

    /**
     * Cached child views of one row, stored as that row's tag.
     */
    class ViewHolder{
        private ImageView bankIcon;
        private TextView bankName;
    }

    /**
     * 接口回调：用来建立与Activity直接的通信<br>
     */
    public interface OnCallback {
        void setOnItemClick(BankEntity entity);
    }

    public OnCallback getOnCallback() {
        return onCallback;
    }

    public void setOnCallback(OnCallback onCallback) {
        this.onCallback = onCallback;
    }

}
