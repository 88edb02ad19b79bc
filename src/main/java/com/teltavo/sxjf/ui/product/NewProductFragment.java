/*
 * Hosts four product-list fragments in a ViewPager, with a MagicIndicator tab strip above it.
 * loadData adds the fragments in the same order as CHANNELS, so tab i shows CHANNELS[i] and
 * selects page i; reordering one list without the other puts the wrong title on a page. The
 * offscreen page limit equals the fragment count, so once created every page stays alive and keeps
 * its loaded list when tabs change. ViewPagerHelper.bind keeps the indicator in step with swipes,
 * and each title's click listener moves the pager when a tab is tapped.
 */
package com.teltavo.sxjf.ui.product;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewProductFragment extends BaseFragment{

    @ViewInject(id = R.id.viewpager)
    private ViewPager mViewPager;

    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;

    /**
     * Tab titles, indexed the same way as fragmentList.
     */
    private static final String[] CHANNELS = new String[]{"新手标", "供应链", "星享标", "星钱包"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Filled in loadData, in the same order as CHANNELS.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void initContentView() {
        setContentView(LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_new_product,
                null));
    }

    @Override
    protected void loadData() {
        fragmentList.add(new NewHandListFragment());
        fragmentList.add(new NewSuplyListFragment());
        fragmentList.add(new NewXxbiaoListFragment());
        fragmentList.add(new NewDemandListFragment());

        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        // A limit of 4, the fragment count, keeps every page in memory after it is first created.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setAdapter(mFragmentAdapter);
        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getMyActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, so it must match the four fragments.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(15);
                titleView.setNormalColor(Color.WHITE);
                // Normal and selected colors are both white, so only the line indicator marks the
                // selected tab.
                titleView.setSelectedColor(Color.WHITE);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager to the page at the same index.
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
        // Dividers go only between titles, with a 6 dp padding converted to pixels.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getMyActivity(), 6.0));
        // Binding links the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }
}
