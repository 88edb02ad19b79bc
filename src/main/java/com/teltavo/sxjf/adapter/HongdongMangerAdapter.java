/*
 * Lists prize records from PrizeEntity items in item_huodong rows, with the base adapter deciding
 * when to show the shared placeholder layout instead. onInitView fills the name, time and value of
 * one prize, and onInitNoDataView adapts the placeholder to noDataFlag.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.PrizeEntity;
import com.teltavo.sxjf.util.ScreenUtils;

public class HongdongMangerAdapter extends YTZBaseAdapter<PrizeEntity> implements View.OnClickListener{

	private TextView mTv_investName;
	private TextView mTv_investTime;
	private TextView mTv_investCount;


	public HongdongMangerAdapter(Context context) {
		super(context);
	}
	@Override
	public int getContentView() {
		return R.layout.item_huodong;
	}
	
	@Override
	public int getNoDataView() {
		return R.layout.include_nodata;
	}
	
	@Override
	public void onInitNoDataView(View convertView) {
		
		RelativeLayout relativeLayout = (RelativeLayout) get(convertView, R.id.include_noData);
		ImageView	imageView = (ImageView) get(convertView, R.id.im_nodata);
		TextView	tv_noData = (TextView) get(convertView, R.id.tv_noData);
		
		AbsListView.LayoutParams llParams = null;
		if (noDataFlag == 1) {
			
			relativeLayout.setOnClickListener(null);
			imageView.setVisibility(View.GONE);
			tv_noData.setText("暂无数据");
			llParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),  ScreenUtils.getScreenHeight(context)/8);
		} else if (noDataFlag == 3) {
			
			imageView.setImageResource(R.mipmap.ic_data_failure);
			tv_noData.setText(R.string.msg_failured);
			relativeLayout.setOnClickListener(this);
			llParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),  ScreenUtils.getScreenHeight(context)*7/8);
		} else if (noDataFlag == 2) {
			
			imageView.setImageResource(R.mipmap.ic_not_net);
			tv_noData.setText(R.string.msg_error);
			relativeLayout.setOnClickListener(this);
			llParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),  ScreenUtils.getScreenHeight(context)*7/8);
		}
		relativeLayout.setLayoutParams(llParams);
	}

	@Override
	public void onInitView(View convertView, final int position) {
		
		mTv_investName = (TextView) get(convertView, R.id.tv_investName);
		mTv_investTime = (TextView) get(convertView, R.id.tv_investTime);
		mTv_investCount = (TextView) get(convertView, R.id.tv_investCount);
		
		PrizeEntity sEntity = getItem(position);
		mTv_investName.setText(sEntity.activityPrizeName);
		mTv_investTime.setText(sEntity.getTime);
		mTv_investCount.setText(sEntity.value);
	}

}
