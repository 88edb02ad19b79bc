/*
 * Shows news items with a banner picture, title, label and start time in item_newinformation rows,
 * falling back to the shared placeholder when the base adapter reports no data. The placeholder's
 * icon, text and tap handling follow noDataFlag.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.InformationEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.ScreenUtils;

public class InformationAdapter extends YTZBaseAdapter<InformationEntity> {

	private ImageView im_discover_information_image;
	private TextView tv_discover_information_title;
	private TextView tv_discover_information_time;
	private TextView tv_discover_information_type;

	public InformationAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_newinformation;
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
				ScreenUtils.getScreenHeight(context) / 3);
		relativeLayout.setLayoutParams(llParams);
	}

	@Override
	public void onInitView(View convertView, int position) {

		im_discover_information_image = (ImageView) get(convertView,
				R.id.im_discover_information_image);
		tv_discover_information_title = (TextView) get(convertView,
				R.id.tv_discover_information_title);
		tv_discover_information_type = (TextView) get(convertView,
				R.id.tv_discover_information_type);
		tv_discover_information_time = (TextView) get(convertView,
				R.id.tv_discover_information_time);
		
		InformationEntity infoEntity = list.get(position);
		ImageLoaderHelper.displayBanner(infoEntity.pictureurl,
				im_discover_information_image);
		tv_discover_information_title.setText(infoEntity.title);
		tv_discover_information_time.setText(infoEntity.starttime);
		tv_discover_information_type.setText(infoEntity.lable);
	}
}
