/*
 * Lists tender (bid) records in a YTZBaseAdapter, showing the bidder, amount and time of each
 * TenderRecord, plus a reward badge chosen by rewardState. The two-argument constructor sets
 * xingqianbao, which hides the badge on every row; the one-argument constructor leaves it false.
 * The loading-state placeholders follow the pattern of the other subclasses, with failure and
 * no-network taps going to the refresh listener.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.TenderRecord;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.StringDateUtil;

public class TenderRecordAdapter extends YTZBaseAdapter<TenderRecord> {

    private TextView mTv_tender;
    private TextView mTv_tradeMoney;
    private TextView mTv_tradeTime;
    private ImageView img_tender;
    /**
     * When true, every badge is GONE and takes no space; when false, the badge is chosen per row
     * from rewardState.
     */
    private boolean xingqianbao = false;

    public TenderRecordAdapter(Context context) {
        super(context);
    }

    public TenderRecordAdapter(Context context, boolean xingqianbao) {
        super(context);
        this.xingqianbao = xingqianbao;
    }

    @Override
    public int getContentView() {
        return R.layout.item_detailrecord;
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

        // An empty result keeps the inflated image and text and removes the click handler.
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

        // The placeholder is full width and seven-eighths of the screen height, e.g. 1280 * 7 / 8
        // = 1120 pixels.
        rela_noData.setLayoutParams(new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) * 7 / 8));

    }

    @Override
    public void onInitView(View convertView, int position) {
        mTv_tender = get(convertView, R.id.tv_tender);
        mTv_tradeMoney = get(convertView, R.id.tv_tradeMoney);
        mTv_tradeTime = get(convertView, R.id.tv_tradeTime);
        img_tender = get(convertView, R.id.img_tender);

        TenderRecord entity = getList().get(position);
        mTv_tender.setText(entity.getBidUser());
        // The bid money is cast to int before formatting, which drops any fraction: 1234.9 reaches
        // formatMoneyOneDecimal as "1234", and "元" is appended after it.
        mTv_tradeMoney.setText(PriceTextFormatter.formatMoneyOneDecimal((int) (entity.getBidMoney()) + "") + "元");
        // The bid time goes through StringDateUtil.formatDateTimeLineBreak.
        mTv_tradeTime.setText(StringDateUtil.formatDateTimeLineBreak(entity.getBidTime()));
        if (xingqianbao) {
            img_tender.setVisibility(View.GONE);
        } else {
            if (entity.getRewardState() == 0) {
                // State 0 uses INVISIBLE rather than GONE, so the row keeps the badge's space and
                // stays aligned with rows that show a badge.
                img_tender.setVisibility(View.INVISIBLE);
            } else if (entity.getRewardState() == 1) {
                // States 1 to 7 each select the matching img_jiangli background; for example,
                // rewardState 3 shows img_jiangli3.
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli1);
            } else if (entity.getRewardState() == 2) {
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli2);
            } else if (entity.getRewardState() == 3) {
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli3);
            } else if (entity.getRewardState() == 4) {
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli4);
            } else if (entity.getRewardState() == 5) {
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli5);
            } else if (entity.getRewardState() == 6) {
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli6);
            } else if (entity.getRewardState() == 7) {
                img_tender.setVisibility(View.VISIBLE);
                img_tender.setBackgroundResource(R.mipmap.img_jiangli7);
            }
        }

    }
}
