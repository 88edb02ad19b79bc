/*
 * Binds notice entities into rows that show title and start time, and sizes a no-data panel whose
 * message depends on noDataFlag.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.NoticeEntity;
import com.teltavo.sxjf.util.ScreenUtils;

public class NoticeAdapter extends YTZBaseAdapter<NoticeEntity> {

	public NoticeAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_notice_list;
	}
	
	@Override
	public int getNoDataView() {
		return R.layout.include_nodata;
	}
	
	@Override
	public void onInitNoDataView(View convertView) {
		// Flags 1, 2 and 3 each hide the image, remove any click listener and set their own
		// message; other values keep the layout's defaults.
		RelativeLayout rl_uiState = get(convertView, R.id.include_noData);
		ImageView im_nodata = get(convertView, R.id.im_nodata);
		TextView tv_noData = get(convertView, R.id.tv_noData);
		if (noDataFlag == 1) {
			rl_uiState.setOnClickListener(null);
			im_nodata.setVisibility(View.GONE);
			tv_noData.setText("暂无数据!");
		} else if (noDataFlag == 3) {
			rl_uiState.setOnClickListener(null);
			tv_noData.setText("数据加载失败!");
			im_nodata.setVisibility(View.GONE);
		} else if (noDataFlag == 2) {
			im_nodata.setVisibility(View.GONE);
			rl_uiState.setOnClickListener(null);
			tv_noData.setText("暂无网络连接!");
		}
		
		AbsListView.LayoutParams params;
		// The panel is one eighth of the screen tall, e.g. 1920 / 8 = 240 pixels, and integer
		// division drops any remainder.
		params = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),
				(ScreenUtils.getScreenHeight(context) / 8));
		
		rl_uiState.setLayoutParams(params);
	}
	
	
	@Override
	public void onInitView(View convertView, int position) {
		TextView tv_notice_title = get(convertView, R.id.tv_notice_title);
		TextView tv_notice_time = get(convertView, R.id.tv_notice_time);
		
		// Reads the entity at this position straight from the adapter list and shows title and
		// start time as stored, without formatting.
		NoticeEntity noticeEntity=list.get(position);
		tv_notice_title.setText(noticeEntity.title);
		tv_notice_time.setText(noticeEntity.starttime);
	}

}
