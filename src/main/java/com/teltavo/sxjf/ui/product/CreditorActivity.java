/*
 * Shows the creditor records of one product split by level, one swipeable page per level with a
 * tab strip above it. onCreate reads the level list, a title and a standard id from the intent
 * extras, which CreditorRecordFragment.onValueSelected puts there. initIndicatior then wraps each
 * level in a CreditorFragment after stamping the standard id onto it, and feeds those pages to the
 * ViewPager. The MagicIndicator tabs are built from the same list, so tab index and page index
 * line up one to one, and ViewPagerHelper keeps the two in step while swiping or tapping.
 */
package com.teltavo.sxjf.ui.product;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.FragmentAdapter;
import com.teltavo.sxjf.entity.CreditorLevelEntity;
import com.teltavo.sxjf.ui.YTZBaseActivity;

import java.util.ArrayList;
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
 * 债权记录
 */

public class CreditorActivity extends YTZBaseActivity {

    @ViewInject(id = R.id.magic_indicator)
    private MagicIndicator magicIndicator;

    @ViewInject(id = R.id.viewpager)
    private ViewPager mViewPager;

    /**
     * Level entries from the intent; both the page loop and the tab adapter read this same list,
     * so page and tab counts match.
     */
    private List<CreditorLevelEntity> list;

    private List<Fragment> fragmentlist = new ArrayList<Fragment>();

    private FragmentAdapter adapter;
    /**
     * Standard id from the intent, copied into every level entity before that entity is handed to
     * a page.
     */
    private int standrdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read without null checks, so the starting intent must carry creditor_list,
        // SCFNAME and STANDRDID, as CreditorRecordFragment.onValueSelected does; a missing
        // STANDRDID reads as 0.
        list = (List<CreditorLevelEntity>) getIntent().getExtras().getSerializable("creditor_list");
        String SCFNAME = getIntent().getExtras().getString("SCFNAME");
        standrdId = getIntent().getExtras().getInt("STANDRDID");
        setTitleView(SCFNAME, false, R.string.empty);
        setContentLayout(R.layout.act_creditor_from);
    }

    @Override
    protected void initData() {
        // Relies on list and standrdId having been filled from the intent in onCreate.
        initIndicatior();
    }

    /**
     * 初始滑动指示器
     */
    private void initIndicatior() {
        for (int i = 0; i < list.size(); i++) {
            Bundle extras = new Bundle();
            CreditorLevelEntity creditorLevelEntity = list.get(i);
            // Overwrites the level entity's id; CreditorFragment later sends this value as
            // DemandEntity.standardId, so each page's request carries the product's standard id.
            creditorLevelEntity.id = standrdId;

            extras.putSerializable("creditor", creditorLevelEntity);
            CreditorFragment dialogFragment = new CreditorFragment();
            dialogFragment.setArguments(extras);

            fragmentlist.add(dialogFragment);
        }

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentlist);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive once created instead of being
        // destroyed when the user swipes far away.
        mViewPager.setOffscreenPageLimit(fragmentlist.size());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per level entry, matching the number of fragments built above.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The tab label is the mapped letter plus 类标, e.g. level name "A" gives "B类标"; an
                // unmapped name leaves just "类标".
                simplePagerTitleView.setText(LeiBiao(list.get(index).name) + "类标");
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.DKGRAY);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured as final, so each tab jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline width follows the title text rather than the full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(Color.parseColor("#2196F3"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The title container is created when the navigator is attached, so it is read only after
        // setNavigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 6.0));
        // Binding lets scroll and selection events from the pager drive the tab strip.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * @param LeiBiao 等级名称，转换成类标字母，比如：A返回B，AA返回A，其它返回空串
     */
    public String LeiBiao(String LeiBiao) {
        // Matching is exact and case-sensitive; the argument must be non-null, since equals is
        // called on it.
        if (LeiBiao.equals("AA"))
            return "A";
        if (LeiBiao.equals("A"))
            return "B";
        if (LeiBiao.equals("B"))
            return "C";
        if (LeiBiao.equals("C"))
            return "D";
        if (LeiBiao.equals("D"))
            return "E";
        if (LeiBiao.equals("E"))
            return "F";
        else
            return "";
    }
}
