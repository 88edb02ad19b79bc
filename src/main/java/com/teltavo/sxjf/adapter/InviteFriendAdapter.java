/*
 * Lists invited friends, each row showing an avatar, the registration date, the mobile number
 * passed through StringDateUtil.maskPhone, and the summed money in yuan. onInitView looks up the
 * row's views, resizes them through initView, then fills them from the entity at that position.
 * onInitNoDataView shows a short text-only message for every noDataFlag.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.entity.InviteEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;
import com.teltavo.sxjf.util.MoneyUtil;
import com.teltavo.sxjf.util.ScreenUtils;
import com.teltavo.sxjf.util.StringDateUtil;

/**
 * 分享好友
 */
public class InviteFriendAdapter extends YTZBaseAdapter<InviteEntity> {

    private TextView mTv_inviteName;
    private TextView mTv_inviteTime;
    private TextView mTv_inviteMoney;
    private ImageView iv_fenxiahead;
    private View vi_item_xian;
    /**
     * Kept from the constructor and used for resources and for ScreenAdapter2 in initView.
     */
    private Context context;
 

    public InviteFriendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getContentView() {
        return R.layout.item_invitefriend;
    }

    @Override
    public int getNoDataView() {
        return R.layout.include_nodata;
    }

    @Override
    public void onInitNoDataView(View convertView) {

        RelativeLayout relativeLayout = (RelativeLayout) get(convertView, R.id.include_noData);
        ImageView imageView = (ImageView) get(convertView, R.id.im_nodata);
        TextView tv_noData = (TextView) get(convertView, R.id.tv_noData);

        if (noDataFlag == 1) {
            relativeLayout.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
            tv_noData.setText("暂无数据!");
        } else if (noDataFlag == 3) {
            relativeLayout.setOnClickListener(null);
            tv_noData.setText("数据加载失败!");
            imageView.setVisibility(View.GONE);
        } else if (noDataFlag == 2) {
            imageView.setVisibility(View.GONE);
            relativeLayout.setOnClickListener(null);
            tv_noData.setText("暂无网络连接!");
        }

        AbsListView.LayoutParams llParams = new AbsListView.LayoutParams(ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context) / 8);

        relativeLayout.setLayoutParams(llParams);
    }

    @Override
    public void onInitView(View convertView, int position) {
        mTv_inviteTime = (TextView) get(convertView, R.id.tv_inviteTime);
        mTv_inviteName = (TextView) get(convertView, R.id.tv_inviteName);
        mTv_inviteMoney = (TextView) get(convertView, R.id.tv_inviteMoney);
        iv_fenxiahead = (ImageView) get(convertView, R.id.iv_fenxiahead);
        vi_item_xian = get(convertView, R.id.vi_item_xian);
        InviteEntity entity = getList().get(position);
        // Must come after the lookups above, since initView sizes the views through these fields.
        initView();
        mTv_inviteTime.setText(StringDateUtil.getDatePart(entity.reginsterTime));
        mTv_inviteName.setText(StringDateUtil.maskPhone(entity.mobileNumber));

        // The divider line under a row is hidden only for the last row of the list.
        if (position == getList().size() - 1) {
            vi_item_xian.setVisibility(View.GONE);
        } else {
            vi_item_xian.setVisibility(View.VISIBLE);
        }

        ImageLoaderHelper.displayInviteImage(entity.imgSrc, iv_fenxiahead);

        // A zero total is formatted from 0.00 and any other from sumMoney, both inserted into the
        // yuan string resource.
        if (entity.sumMoney == 0) {
            mTv_inviteMoney.setText(context.getResources().getString(R.string.yuan, "" + MoneyUtil.formatMoney(0.00)));
        } else {
            mTv_inviteMoney.setText(context.getResources().getString(R.string.yuan, "" + MoneyUtil.formatMoney(entity.sumMoney)));
        }
    }

    /**
     * Avatar size and all margins are given to ScreenAdapter2 as fractions rather than pixels, and
     * text sizes as 13 and 11. The layout is set again on every bind, including for recycled rows.
     */
    private void initView() {
        ScreenAdapter2 sam = new ScreenAdapter2(context);
        sam.setLayoutSize(iv_fenxiahead, 0.097f, 0.097f);
        sam.setScaledMargins(iv_fenxiahead, 0.046f, 0.046f, 0f, 0.046f);

        sam.setScaledMargins(mTv_inviteName, 0.025f, 0.046f, 0f, 0f);
        sam.setScaledTextSize(mTv_inviteName, 13);

        sam.setScaledMargins(mTv_inviteTime, 0.025f, 0.011f, 0f, 0f);
        sam.setScaledTextSize(mTv_inviteTime, 11);

        sam.setScaledMargins(vi_item_xian, 0.043f, 0f, 0.043f, 0f);
    }
}
