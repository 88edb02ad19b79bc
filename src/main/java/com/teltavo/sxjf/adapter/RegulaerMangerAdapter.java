/*
 * Lists regular investment records (RegulaerEntity) in a YTZBaseAdapter, showing each record's
 * name, bid time, formatted bid amount, status label and an optional reward icon. Unlike the
 * sibling adapters, the placeholder height depends on the loading state: a short strip for an
 * empty result, and a panel of nearly full screen height for failure or no network.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.RegulaerEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.ViewStateHelper;

public class RegulaerMangerAdapter extends YTZBaseAdapter<RegulaerEntity> implements View.OnClickListener {

    private TextView mTv_investName;
    private TextView mTv_investTime;
    private TextView mTv_investCount;
    private TextView mTv_investState;
    private ImageView transferIm;


    public RegulaerMangerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_regulaer;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;    }

    @Override
    public void onInitNoDataView(View convertView) {

        RelativeLayout rela_noData = get(convertView, R.id.include_noData);
        ImageView im_noData = get(convertView, R.id.im_nodata);
        TextView tv_noData = get(convertView, R.id.tv_noData);
        // Each branch below chooses its own height, so the layout params are built per state
        // instead of once.
        AbsListView.LayoutParams layoutParams = null;
        if (noDataFlag == LOADING_NODATA) {
            rela_noData.setOnClickListener(null);
            // An empty result hides the image and shows "暂无数据" (no data yet) in a strip one-eighth
            // of the screen tall, e.g. 1920 / 8 = 240 pixels, with no click handler, so it cannot
            // trigger a refresh.
            im_noData.setVisibility(View.GONE);
            tv_noData.setText("暂无数据");
            layoutParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) / 8);

        } else if (noDataFlag == LOADING_FAILURE) {
            im_noData.setImageResource(R.mipmap.ic_data_failure);
            tv_noData.setText(R.string.msg_failured);
            // Registering this adapter as the listener routes the tap to YTZBaseAdapter.onClick,
            // which forwards it to the refresh listener.
            rela_noData.setOnClickListener(this);
            layoutParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 7 / 8);

        } else if (noDataFlag == LOADING_NONET) {
            im_noData.setImageResource(R.mipmap.ic_not_net);
            tv_noData.setText(R.string.msg_error);
            rela_noData.setOnClickListener(this);
            layoutParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 7 / 8);

        }

        rela_noData.setLayoutParams(layoutParams);
    }


    @Override
    public void onInitView(View convertView, int position) {
        mTv_investName = get(convertView, R.id.tv_investName);
        mTv_investTime = get(convertView, R.id.tv_investTime);
        mTv_investCount = get(convertView, R.id.tv_investCount);
        mTv_investState = get(convertView, R.id.tv_investState);
        transferIm = get(convertView, R.id.im_transfer);

        // getItem is resolved by the base class, which returns list.get(position) in content mode.
        RegulaerEntity entity = getItem(position);
        mTv_investName.setText(entity.standardTypeName + " " + entity.scfName);
        mTv_investTime.setText(entity.bidTime);
        // The formatted amount is inserted into the R.string.money format string, so the
        // surrounding currency wording comes from resources.
        mTv_investCount.setText(String.format(context.getResources().getString(R.string.money),
                PriceTextFormatter.formatMoney(entity.bidMoney + "")));
        ViewStateHelper.setStatusText(entity.standardState,mTv_investState);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_regulear_reward);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A countId of 0 means no reward icon; any other value puts ic_regulear_reward at the end
        // of the name. Clearing the drawable in the zero case keeps a recycled row from showing
        // the previous record's icon.
        if(entity.countId==0) {
            mTv_investName.setCompoundDrawables(null,null, null, null);
        } else{
            mTv_investName.setCompoundDrawables(null,null, drawable, null);
        }

        // The transfer image is hidden on every row.
        transferIm.setVisibility(View.GONE);

    }


}
