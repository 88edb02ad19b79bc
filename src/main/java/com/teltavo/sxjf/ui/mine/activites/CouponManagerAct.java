/*
 * Hosts three coupon tabs in a ViewPager with a MagicIndicator tab strip above it, and opens a
 * CouponCodeDialog from onRight. onCreate sets the title and layout, then calls initIndicator.
 * initIndicator creates the fragments in the same order as the CHANNELS titles, so title i belongs
 * to page i. Tapping a title moves the ViewPager, and ViewPagerHelper.bind keeps the indicator in
 * step when the user swipes.
 */
package com.teltavo.sxjf.ui.mine.activites;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.widget.dialog.CouponCodeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 优惠券
 *
 */
public class CouponManagerAct extends YTZBaseActivity{
    /**
     * This field is declared above CHANNELS, but CHANNELS is static and is set when the class is
     * initialised, before any instance exists. The list returned by Arrays.asList is fixed-size
     * and backed by that array.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * The order of these titles must match the order in which initIndicator adds the fragments.
     */
    private static final String[] CHANNELS = new String[]{"未使用", "已使用", "已过期"};
    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.viewpager)
    private ViewPager mViewPager;


	@Override
	protected void initData() {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView(R.string.coupon_manager, true, R.string.coupon_exchange);
		setContentLayout(R.layout.act_couponmanager);
		initIndicator();

	}
    private void initIndicator() {

        fragmentList.add(new CouponUnuseFragment());
        fragmentList.add(new CouponIsuseFragment());
        fragmentList.add(new CouponTimeOutFragment());
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // The limit equals the number of fragments (3), so no tab is destroyed when switching.
        // Each tab keeps the list it has already loaded.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the titles, so the navigator draws one tab per CHANNELS
                // entry.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                // Each title changes colour between gray and dark gray as the pager scrolls toward
                // or away from its page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(i));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.DKGRAY);
                // i is final, so each listener jumps to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#2196F3"));
                return indicator;
            }

        });
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        // Page scroll and selection events from the ViewPager are forwarded to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

	/**
	 * 兑换
	 */
	public void onRight(View view) {
		CouponCodeDialog dialog = new CouponCodeDialog(this);
		dialog.show();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and closes the activity. Every other key returns false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return false;	
	}
	
 
	

}
