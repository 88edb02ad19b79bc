/*
 * Builds a three-tab information screen: a ViewPager holding three fragments and a MagicIndicator
 * tab bar whose titles come from CHANNELS. initIndicatior fills the fragment list, sets up the
 * pager, gives the navigator an adapter that makes one title view per channel plus a line
 * indicator, and then binds the indicator to the pager so that swiping and tapping titles stay in
 * step. The titles and fragments are matched by index alone.
 */
package com.teltavo.sxjf.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * @Description: 了解平台
 */
public class AboutSuoAct extends YTZBaseActivity
{
	/**
	 * The order of these titles has to match the order of the fragments added in initIndicatior,
	 * because tab i selects pager page i.
	 */
	private static final String[] CHANNELS = new String[] { "平台简介", "合作机构", "联系我们"  };
	@ViewInject(id = R.id.magic_indicator)
	private MagicIndicator magicIndicator;
	@ViewInject(id = R.id.viewpager)
	private ViewPager mViewPager;
	/**
	 * Arrays.asList gives a fixed-size list backed by CHANNELS, so the tab count always equals the
	 * array length.
	 */
	private List<String> mDataList = Arrays.asList(CHANNELS);
	private List<Fragment> fragmentList= new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleView("了解云帆",false,R.string.empty);
		setContentLayout(R.layout.activity_about_suoxing);
	}

	@Override
	protected void initData() {
		initIndicatior();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initIndicatior(){
		// Fragments are appended to a field list, so calling initIndicatior more than once would
		// add a duplicate set of pages.
		fragmentList.add(new NewPingtaiFragment());
		fragmentList.add(new NewHezuoFragment());
		fragmentList.add(new NewLianxiUsFragment());
		FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
		// The limit equals the page count, three, so every tab stays alive while the user switches
		// between them and none is recreated.
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mViewPager.setAdapter(fragmentAdapter);

		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdapter(new CommonNavigatorAdapter()
		{
			@Override
			public int getCount() {
				return mDataList == null ? 0 : mDataList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
				titleView.setText(mDataList.get(index));
				titleView.setTextSize(15);
				// The normal and selected colours are the same, so the title text does not change
				// when a tab is selected. Only the line indicator shows which tab is current.
				titleView.setNormalColor(Color.WHITE);
				titleView.setSelectedColor(Color.WHITE);
				// index is final so the click listener can use it. A tap moves the pager, and the
				// bound indicator then follows the pager.
				titleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(index);
					}
				});
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
				indicator.setColors(Color.WHITE);
				return indicator;
			}
		});

		magicIndicator.setNavigator(commonNavigator);

		LinearLayout titleContainer = commonNavigator.getTitleContainer();
		titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		// The 6 dp divider padding is converted to pixels for the current screen density.
		titleContainer.setDividerPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(this, 6.0));
		// Binding goes after setNavigator so the page scroll and selection events from the pager
		// reach a navigator that is already attached.
		net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);
	}
}
