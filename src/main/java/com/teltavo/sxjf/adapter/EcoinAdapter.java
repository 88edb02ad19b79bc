/*
 * Lists coin transactions, each row with reason, time and a signed amount, and fills the shared
 * empty-state placeholder. The base adapter inflates item_pointdetail_qi per row and calls
 * onInitView, which reads the entity straight from getList() by position.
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
import com.teltavo.sxjf.entity.MyECoinEntity;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;

import java.util.List;

public class EcoinAdapter extends YTZBaseAdapter<MyECoinEntity> {

    private TextView mTv_pointType;

    private TextView mTv_pointTime;

    private TextView mTv_pointCount;

    public EcoinAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_pointdetail_qi;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View view) {
        RelativeLayout layout = get(view, R.id.include_noData);
        ImageView imageView = get(view, R.id.im_nodata);
        TextView textView = get(view, R.id.tv_noData);
        // Flags 1, 3 and 2 give the no-data, load-failed and no-network messages, each hiding the
        // image and clearing any click handler; other values leave the placeholder as inflated.
        if (noDataFlag == 1) {
            layout.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
            textView.setText("暂无数据!");
        } else if (noDataFlag == 3) {
            layout.setOnClickListener(null);
            textView.setText("数据加载失败!");
            imageView.setVisibility(View.GONE);
        } else if (noDataFlag == 2) {
            imageView.setVisibility(View.GONE);
            layout.setOnClickListener(null);
            textView.setText("暂无网络连接!");
        }
        // Full screen width and an eighth of the height, so a 2400-pixel-tall screen gives 300
        // pixels.
        layout.setLayoutParams(new AbsListView.LayoutParams(
                ScreenUtils.getScreenWidth(context), ScreenUtils
                .getScreenHeight(context) / 8));
    }

    @Override
    public void onInitView(View v, int position) {
        mTv_pointType = get(v, R.id.tv_pointType);

        mTv_pointTime = get(v, R.id.tv_pointTime);

        mTv_pointCount = get(v, R.id.tv_pointCount);
        TextView mTv_pointDetails = get(v, R.id.tv_pointDetails);
        ImageView iv_pointArrow = get(v, R.id.arrow);

        // The detail text is removed, while the arrow is made invisible so its space stays and the
        // other views keep their positions.
        mTv_pointDetails.setVisibility(View.GONE);
        iv_pointArrow.setVisibility(View.INVISIBLE);

        List<MyECoinEntity> list = getList();
        MyECoinEntity entity = list.get(position);

        mTv_pointType.setText(entity.reason);

        mTv_pointTime.setText(entity.actionTime);

        // action 1 is spending and gets a minus sign and one color; any other value counts as
        // income with a plus sign and another, so the sign comes from action and not from
        // integral.
        if (entity.action == 1) {// 1 为支出
            mTv_pointCount.setText("-" + PriceTextFormatter.formatMoneyOneDecimal(entity.integral));
            mTv_pointCount.setTextColor(Color.parseColor("#BB2828"));
        } else {
            mTv_pointCount.setText("+" + PriceTextFormatter.formatMoneyOneDecimal(entity.integral));
            mTv_pointCount.setTextColor(Color.parseColor("#45B34B"));
        }
    }
}
