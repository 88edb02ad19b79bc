/*
 * Lists lucky-draw records, each row showing the record's correspondence text and action time in
 * item_luckydraw_record, with the shared placeholder shown when the base adapter has no data.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.LuckDrawRecordEntity;
import com.teltavo.sxjf.util.ScreenUtils;

public class LuckyDrawRecordAdapter extends YTZBaseAdapter<LuckDrawRecordEntity> {
	public LuckyDrawRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_luckydraw_record;
	}

	@Override
	public int getNoDataView() {
		return R.layout.include_nodata;
	}

	@Override
	public void onInitNoDataView(View convertView) {

		RelativeLayout relativeLayout = (RelativeLayout) get(convertView,
				R.id.include_noData);
		ImageView imageView = (ImageView) get(convertView, R.id.im_nodata);
		TextView tv_noData = (TextView) get(convertView, R.id.tv_noData);

		if (noDataFlag == 1) {

			relativeLayout.setOnClickListener(null);
		} else if (noDataFlag == 3) {

			imageView.setImageResource(R.mipmap.ic_data_failure);
			tv_noData.setText(R.string.msg_failured);
			relativeLayout.setOnClickListener(this);
		} else if (noDataFlag == 2) {

			imageView.setImageResource(R.mipmap.ic_not_net);
			tv_noData.setText(R.string.msg_error);
			relativeLayout.setOnClickListener(this);
		}
		AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(
				ScreenUtils.getScreenWidth(context),
				ScreenUtils.getScreenHeight(context) * 7 / 8);
		relativeLayout.setLayoutParams(llParams);
	}

	@Override
	public void onInitView(View convertView, int position) {
		TextView tv_luckydraw_record_time = (TextView) get(convertView,
				R.id.tv_luckydraw_record_time);
		TextView tv_luckydraw_record_name = (TextView) get(convertView,
				R.id.tv_luckydraw_record_name);
		LuckDrawRecordEntity threeEntity = getList()
				.get(position);
		tv_luckydraw_record_name.setText(threeEntity.correspondence);
		tv_luckydraw_record_time.setText(threeEntity.actiontime);
	}
}
