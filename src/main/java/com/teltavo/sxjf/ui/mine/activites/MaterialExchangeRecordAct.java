/*
 * Shows exchange records in two tabs, virtual goods and physical goods, each one a fragment in a
 * ViewPager with a MagicIndicator title bar bound to it. initData reads the GOODS_TYPE flag from
 * the intent, builds the pager and the indicator, and then moves to the physical tab when the flag
 * is true. The title order in CHANNELS has to match the order of fragmentList, since both are
 * addressed by the same index.
 */
package com.teltavo.sxjf.ui.mine.activites;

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
 * 兑换查询
 */
public class MaterialExchangeRecordAct extends YTZBaseActivity {
    /**
     * Fragments in tab order: index 0 is the virtual-goods list and index 1 is the physical-goods
     * list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private boolean isMaterial;
    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;
    @ViewInject(id = R.id.viewpager)
    private ViewPager mViewPager;
    /**
     * This works despite its position because the static CHANNELS array is initialized before any
     * instance field.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private final static String[] CHANNELS = new String[]{"虚拟商品", "实物商品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("兑换查询", false, R.string.empty);
        setContentLayout(R.layout.act_material_exchange_record);
    }

    @Override
    protected void initData() {
        // A missing GOODS_TYPE key reads as false, which keeps the first tab selected.
        isMaterial = getIntent().getExtras().getBoolean("GOODS_TYPE");

        // The pager needs its adapter before setCurrentItem can move to page 1.
        initIndicator();
        if (isMaterial)//是实物 选中第二个
        {
            mViewPager.setCurrentItem(1);
        }
    }

    private void initIndicator() {
        fragmentList.add(new FictitiousGoodsFragment());
        fragmentList.add(new MaterialGoodsFragment());

        final FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);

        mViewPager.setAdapter(adapter);
        // The limit equals the fragment count (2), so both tabs stay alive and switching does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(fragmentList.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, not from fragmentList.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.DKGRAY);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page with the same index.
                        mViewPager.setCurrentItem(index);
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

        // In adjust mode the titles share the bar width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);


        // The title container is only available after setNavigator has attached the navigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6));
        // Binding ties the indicator to the pager's scroll and selection, so swipes move the
        // indicator as well.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }


}
