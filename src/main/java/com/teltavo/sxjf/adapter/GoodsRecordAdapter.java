/*
 * Lists reward redemption records, each row with reward name, time, price with a unit label,
 * delivery state and an optional remark, plus the shared empty-state placeholder. The base adapter
 * inflates item_goods_record per row and calls onInitView, which looks up all row views as locals
 * on each bind instead of keeping them in fields.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.GoodsRecordsEntity;
import com.teltavo.sxjf.util.ScreenUtils;

import java.util.List;

public class GoodsRecordAdapter extends YTZBaseAdapter<GoodsRecordsEntity> {

    public GoodsRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_goods_record;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View v) {
        RelativeLayout layout = get(v, R.id.include_noData);
        ImageView imageView = get(v, R.id.im_nodata);
        TextView textView = get(v, R.id.tv_noData);
        // Flag 1 only clears the click handler; 3 and 2 set failure or no-network image and text
        // and make the placeholder tappable through the adapter's own listener.
        if (noDataFlag == 1) {
            layout.setOnClickListener(null);
        } else if (noDataFlag == 3) {
            imageView.setImageResource(R.mipmap.ic_data_failure);
            textView.setText(R.string.msg_failured);
            layout.setOnClickListener(this);
        } else if (noDataFlag == 2) {
            imageView.setImageResource(R.mipmap.ic_not_net);
            textView.setText(R.string.msg_error);
            layout.setOnClickListener(this);
        }
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) * 7 / 8));
    }

    @Override
    public void onInitView(View v, int position) {

        TextView mTvGoodsName = get(v, R.id.tv_record_goods_name);

        TextView mTvGoodsTime = get(v, R.id.tv_record_goods_time);

        TextView mTvGoodsPice = get(v, R.id.tv_record_goods_pice);

        TextView mTvGoodsState = get(v, R.id.tv_record_goods_state);

        TextView mTvGoodsRemark = get(v, R.id.tv_record_goods_remark);

        List<GoodsRecordsEntity> list = getList();
        GoodsRecordsEntity entity = list.get(position);
        mTvGoodsName.setText(entity.rewardname);

        mTvGoodsPice.setText(entity.platform + "易币");

        mTvGoodsTime.setText(entity.actiontime);

        // state 0 shows "exchange successful", 1 shows "shipped", and any other value shows
        // "completed" without the parentheses the first two use.
        switch (entity.state) {
            case 0:
                mTvGoodsState.setText("(兑换成功)");
                break;
            case 1:
                mTvGoodsState.setText("(已发货)");
                break;
            default:
                mTvGoodsState.setText("已完成");
                break;
        }

        // A null or empty remark hides the view; the else branch sets VISIBLE again so a recycled
        // row hidden for an earlier item shows the new remark.
        if (TextUtils.isEmpty(entity.remark)) {
            mTvGoodsRemark.setVisibility(View.GONE);
        } else {
            mTvGoodsRemark.setVisibility(View.VISIBLE);
            mTvGoodsRemark.setText(entity.remark);
        }
    }
}
