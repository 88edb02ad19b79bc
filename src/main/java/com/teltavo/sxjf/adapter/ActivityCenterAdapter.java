/*
 * Shows activities through YTZBaseAdapter's hooks. getContentView and getNoDataView name the row
 * layout and the empty-state layout. onInitNoDataView fills the empty state, and onInitView binds
 * one ActivityEntity per row from list. The empty state's image, text and clickability follow
 * noDataFlag. When it is clickable, the adapter itself is passed as the click listener.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.ActivityEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.ScreenUtils;

public class ActivityCenterAdapter extends YTZBaseAdapter<ActivityEntity> {
	private TextView tv_discover_activity_state;
	private TextView tv_discover_activity_title;
	private TextView tv_discover_activity_time;
	private ImageView im_discover_activity_image;

	public ActivityCenterAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_activity_center;
	}

	@Override
	public int getNoDataView() {
		return R.layout.include_nodata;
	}

	@Override
	public void onInitNoDataView(View view) {
		RelativeLayout mRl_clickView = get(view, R.id.include_noData);
		ImageView mIm_show = get(view, R.id.im_nodata);
		TextView mTv_show = get(view, R.id.tv_noData);
		// Flag 1 makes the empty view not clickable. Flag 3 shows the failure image and text and
		// flag 2 the no-network ones; both pass clicks to this adapter. Any other value leaves the
		// layout as inflated.
		if (noDataFlag == 1) {
			mRl_clickView.setOnClickListener(null);
		} else if (noDataFlag == 3) {
			mIm_show.setImageResource(R.mipmap.ic_data_failure);
			mTv_show.setText(R.string.msg_failured);
			mRl_clickView.setOnClickListener(this);
		} else if (noDataFlag == 2) {
			mIm_show.setImageResource(R.mipmap.ic_not_net);
			mTv_show.setText(R.string.msg_error);
			mRl_clickView.setOnClickListener(this);
		}
		// The empty view fills the screen width and 7/8 of the screen height; for example, a 1920
		// px tall screen gives 1680 px. AbsListView.LayoutParams is used because the view is a
		// list row.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ScreenUtils.getScreenWidth(context),
				ScreenUtils.getScreenHeight(context) * 7 / 8);
		mRl_clickView.setLayoutParams(params);
	}

	@Override
	public void onInitView(View view, int position) {
		// The fields are reassigned on each bind, so they always refer to the row being drawn.
		im_discover_activity_image = get(view,
				R.id.im_discover_activity_image);
		tv_discover_activity_state = get(view,
				R.id.tv_discover_activity_state);
		tv_discover_activity_time = get(view, R.id.tv_discover_activity_time);
		tv_discover_activity_title = get(view,
				R.id.tv_discover_activity_title);

		// Reads list directly by position, so position must be within the list's size.
		ActivityEntity activityEntity = list.get(position);
		ImageLoaderHelper.displayBanner(activityEntity.url, im_discover_activity_image);
		tv_discover_activity_title.setText(activityEntity.title);
		tv_discover_activity_time.setText("活动时间："+ activityEntity.strTime);
		// State 1 is running (ActivityEntity); every other value shows the ended label in grey.
		if (activityEntity.state==1){
			tv_discover_activity_state.setText("活动进行中");
			tv_discover_activity_state.setTextColor(Color.parseColor("#FA9236"));
			tv_discover_activity_state.setBackgroundResource(R.drawable.shape_productfull);
		}else {
			tv_discover_activity_state.setText("活动已结束");
			tv_discover_activity_state.setTextColor(Color.parseColor("#969999"));
			tv_discover_activity_state.setBackgroundResource(R.drawable.shape_activity_end);
		}

	}

}
