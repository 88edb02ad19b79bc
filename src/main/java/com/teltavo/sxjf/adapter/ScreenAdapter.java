/*
 * Shows a fixed array of filter labels as rows with single-choice selection. isTypeSelected maps
 * each index to a flag: reSetData seeds it with one chosen index, and a row tap clears every flag,
 * toggles the tapped one and redraws the list. Each time a selected row is drawn, the
 * ItemSelectListener receives its position.
 */
package com.teltavo.sxjf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.listener.ItemSelectListener;

import java.util.HashMap;
import java.util.Map;

public class ScreenAdapter extends BaseAdapter{

	/**
	 * Holds one entry for each index of data, keys 0 to data.length - 1, and at most one of them
	 * is true.
	 */
	private Map<Integer, Boolean> isTypeSelected;
	private Context context;
	private ItemSelectListener itemClickListener;
	private String[] data;

	public ScreenAdapter(Context context, String[] datas, int loanState) {
		this.context = context;
		this.data = datas;
		reSetData(loanState);
	}


	@SuppressLint("UseSparseArrays")
	public void reSetData(int selectpos){
		if (isTypeSelected != null) {
			isTypeSelected = null;
		}
		isTypeSelected = new HashMap<>();
		for (int j = 0; j < data.length; j++) {
			if(j==selectpos){
				isTypeSelected.put(j,true);
			}else{
				isTypeSelected.put(j,false);
			}
		}
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int arg0) {
		return data[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	class ItemHolder{
		private CheckBox  checkBox;
		private RelativeLayout layout;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ItemHolder viewHolder;
		if(null==convertView){
			viewHolder=new ItemHolder();
			// Inflated through the layout_inflater system service with no parent.
			convertView=((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.item_screen_menu,null);
			viewHolder.checkBox=(CheckBox) convertView.findViewById(R.id.cb_screen_menu);
			viewHolder.layout=(RelativeLayout)convertView.findViewById(R.id.rela_screen);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ItemHolder) convertView.getTag();
		}

		viewHolder.checkBox.setText(data[position]);
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new value inverts the tapped row's flag before all flags are cleared, so
				// tapping the selected row leaves nothing selected, while tapping another row
				// selects only that row.
				boolean mkey=!isTypeSelected.get(position);
				for(Integer key : isTypeSelected.keySet()){
					isTypeSelected.put(key, false);
				}
				isTypeSelected.put(position, mkey);
				notifyDataSetChanged();
			}
		});
		if(isTypeSelected.get(position)){
			viewHolder.checkBox.setTextColor(Color.parseColor("#2196f3"));
			viewHolder.layout.setBackgroundResource(R.drawable.shape_screen_red);
			// The listener is called while a selected row is being bound, so it can fire again on
			// any redraw or scroll, not only after a tap.
			if (itemClickListener != null) {
				itemClickListener.onItemSelectClick(position);
			}
		} else {
			viewHolder.checkBox.setTextColor(Color.GRAY);
			viewHolder.layout.setBackgroundResource(R.drawable.shape_screen_gray);
		}
		return convertView;
	}
	
    public void setItemClickListener(ItemSelectListener itemClickListener) {  
        this.itemClickListener = itemClickListener;
    }  
}
