/*
 * Lists account transactions (TransEntity) in a YTZBaseAdapter. Each row shows the transaction
 * type, the product name, the date, a signed and coloured amount, an optional balance line and an
 * arrow for one transaction type. The sign is read from the amount text itself, and transType is
 * compared with equals, so both teansMoney and transType must be non-null strings.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.TransEntity;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.StringDateUtil;

public class TradingRecordAdapter extends YTZBaseAdapter<TransEntity> {

	private TextView mTv_pointType;
	private TextView tv_pointTypename;
	private TextView mTv_pointTime;
	private TextView mTv_pointCount;
	private TextView mTv_depositContent;
	private ImageView mIm_Arrow;

	public TradingRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public int getContentView() {
		return R.layout.item_pointdetail;
	}

	@Override
	public int getNoDataView() {
		return R.layout.include_nodata;
	}

	@Override
	public void onInitNoDataView(View convertView) {
		RelativeLayout rela_noData = get(convertView, R.id.include_noData);
		ImageView im_noData = get(convertView, R.id.im_nodata);
		TextView tv_noData = get(convertView, R.id.tv_noData);

		if (noDataFlag == LOADING_NODATA) {
			rela_noData.setOnClickListener(null);
		} else if (noDataFlag == LOADING_FAILURE) {
			im_noData.setImageResource(R.mipmap.ic_data_failure);
			tv_noData.setText(R.string.msg_failured);
			rela_noData.setOnClickListener(this);
		} else if (noDataFlag == LOADING_NONET) {
			im_noData.setImageResource(R.mipmap.ic_not_net);
			tv_noData.setText(R.string.msg_error);
			rela_noData.setOnClickListener(this);
		}

		rela_noData.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 7 / 8));
	}

	@Override
	public void onInitView(View convertView, int position) {
		mTv_pointType = get(convertView,R.id.tv_pointType);
		tv_pointTypename =get(convertView,R.id.tv_pointTypename);
		mTv_pointTime = get(convertView,R.id.tv_pointTime);
		mTv_pointCount = get(convertView,R.id.tv_pointCount);
		mTv_depositContent = get(convertView,R.id.tv_pointDetails);
		mIm_Arrow = get(convertView,R.id.arrow);
		TransEntity transEntity = getList().get(position);
		mTv_pointType.setText(transEntity.transType);
		// The standard name has its bracketed content removed by
		// StringDateUtil.removeBracketContent before it is joined to the type name with a space.
		tv_pointTypename.setText(transEntity.standardTypeName + " " + StringDateUtil.removeBracketContent(transEntity.standardName));
		mTv_pointTime.setText(transEntity.date);
		// An amount without "-" is shown in green with a "+" prefix, so "100.00" becomes
		// "+100.00"; an amount containing "-", such as "-50.00", is shown in red exactly as given.
		if (!transEntity.teansMoney.contains("-")) {
			mTv_pointCount.setTextColor(Color.parseColor("#45B34B"));
			mTv_pointCount.setText("+" + transEntity.teansMoney);
		} else {
			mTv_pointCount.setTextColor(Color.parseColor("#AB333A"));
			mTv_pointCount.setText(transEntity.teansMoney);
		}
		// The balance line is hidden when surplusMoney is null or empty; otherwise it is shown
		// after the "账户余额 " (account balance) prefix.
		if (TextUtils.isEmpty(transEntity.surplusMoney)) {
			mTv_depositContent.setVisibility(View.GONE);
		} else {
			mTv_depositContent.setVisibility(View.VISIBLE);
			mTv_depositContent.setText("账户余额 " + transEntity.surplusMoney);
		}
		// The arrow shows only for the transType "提现" (withdrawal); other rows use INVISIBLE, so
		// the arrow's space stays reserved and the rows line up.
		if (transEntity.transType.equals("提现")){
			mIm_Arrow .setVisibility(View.VISIBLE);
		}else{
			mIm_Arrow .setVisibility(View.INVISIBLE);
		}
	}

}
