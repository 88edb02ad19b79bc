/*
 * Shows a product's creditor breakdown by level as a list and a ring chart, and opens
 * CreditorActivity when a slice is tapped. initContentView reads the product from the
 * "productDetails" argument, attaches an empty list adapter and sends the level request at once,
 * while loadData does nothing. When the response arrives, the parsed levels are stored in the list
 * field and shown in the adapter. If any levels exist, they are also drawn as one slice each, with
 * the summed total in the center. The list field is shared by the chart builder, the total
 * calculation and the tap handler, so all of them assume a response has been handled.
 */
package com.teltavo.sxjf.ui.product;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.adapter.CreditorLevelAdapter;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.CreditorLevelEntity;
import com.teltavo.sxjf.entity.ProductEntity;
import com.teltavo.sxjf.net.product.DemandCreditorLevelEngin;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.teltavo.common.ui.BaseFragment;
import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

/**
 * 债权记录
 */

public class CreditorRecordFragment extends BaseFragment implements OnChartValueSelectedListener {

    @ViewInject(id = R.id.lv_creditor_list)
    private NoScrollListView lv_creditor_list;

    private CreditorLevelAdapter adapter;

    private ProductEntity entity;

    private List<CreditorLevelEntity> list;

    private DemandCreditorLevelEngin levelEngin;

    @ViewInject(id = R.id.fundChart)
    private PieChart creditorChart;

    /**
     * Six slice colors; the data set reuses them in turn, so a seventh level gets the first color
     * again.
     */
    private int[] chartColors = new int[]{
            Color.parseColor("#98deff"),
            Color.parseColor("#00b9cf"),
            Color.parseColor("#00c5f6"),
            Color.parseColor("#00abf5"),
            Color.parseColor("#0087e3"),
            Color.parseColor("#0068c8")
    };

    @SuppressLint("InflateParams")
    @Override
    protected void initContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_creditorrecord, null);
        setContentView(view);

        entity = (ProductEntity) getArguments().getSerializable("productDetails");

        adapter = new CreditorLevelAdapter(getMyActivity());
        lv_creditor_list.setAdapter(adapter);


        // initNet must run before the request so that levelEngin is non-null.
        initNet();
        levelEngin.requestDemandCreditorLevel(entity);
    }

    private void initNet() {
        levelEngin = new DemandCreditorLevelEngin() {
            @Override
            protected void onNetError() {

            }

            @Override
            protected void onHandleComplete(String json) {
                hideLoading();
                NetEntity netEntity = verfyState(json, getActivity());
                if (netEntity != null && netEntity.rcode != 1) {

                    List<CreditorLevelEntity> list = null;
                    list = JSON.parseArray(netEntity.dataList, CreditorLevelEntity.class);
                    // Kept in the field because getPieViewData, getTotalMoney and onValueSelected
                    // read it later.
                    CreditorRecordFragment.this.list = list;
                    adapter.setData(CreditorRecordFragment.this.list);

                    /** 绘制饼状图*/
                    if (CreditorRecordFragment.this.list != null && CreditorRecordFragment.this.list.size() > 0) {
                        // The chart is set up only for a non-empty list; with no levels it gets no
                        // data at all.
                        initPieChart();

                    }
                }
            }
        };
    }

    /**
     * 初始饼状图
     */
    private void initPieChart() {
        creditorChart.setExtraOffsets(0, 5, 0, 5);
        // The hole and the translucent circle are both set to 70 percent of the radius, so no
        // translucent band shows between the hole and the slices.
        creditorChart.setHoleRadius(70f);
        creditorChart.getDescription().setText("");

        /** 两个圆环之间的灯光 */
        creditorChart.setTransparentCircleRadius(70f);
        creditorChart.setRotationAngle(90);
        // Rotation is fixed at 90 degrees and touch rotation is off, so slice positions stay put.
        creditorChart.setRotationEnabled(false);
        creditorChart.setUsePercentValues(false);
        creditorChart.setContentDescription("");
        creditorChart.setTransparentCircleRadius(70f);

        creditorChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);

        // entry label styling
        creditorChart.setDrawEntryLabels(true);
        // Entry labels are enabled but painted transparent, so no text appears on the slices;
        // values are also hidden in getPieViewData.
        creditorChart.setEntryLabelColor(Color.TRANSPARENT);

        creditorChart.setDrawHoleEnabled(true);
        creditorChart.setDrawCenterText(true);
        creditorChart.setCenterText(generateCenterSpannableText());
        creditorChart.setCenterTextSize(12f);

        creditorChart.setData(getPieViewData());

        creditorChart.getLegend().setEnabled(false);
        // A selection on any slice goes to onValueSelected, which opens the level screen.
        creditorChart.setOnChartValueSelectedListener(this);
    }

    /**
     * 获取饼状数据
     */
    private PieData getPieViewData() {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        PieDataSet dataSet = new PieDataSet(entries, "");

        for (int i = 0; i < list.size(); i++) {

            // The value is the level's money. The int i+1 is boxed and taken as the entry's data
            // object, not as a label, so slices carry a 1-based index and no text.
            entries.add(new PieEntry(list.get(i).money, (i + 1)));
        }

        dataSet.setColors(chartColors);
        // No gaps between slices and no outward shift when a slice is selected.
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        return data;
    }

    private SpannableString generateCenterSpannableText() {
        String text = "总金额" + "\n\n" + getTotalMoney() + "\n\n查看详情";
        SpannableString s = new SpannableString(text);
        // For a total string T of length n the text has length n+11. The range [4, n+7) covers the
        // second newline, T and the two newlines after it, so it enlarges and recolors T. The last
        // span, [n+6, n+11), covers the final newline and 查看详情.
        s.setSpan(new RelativeSizeSpan(1.2f), 4, s.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#292e33")), 4, s.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), s.length() - 5, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The whole level list is passed, whichever slice e was tapped; CreditorActivity builds
        // one tab per entry.
        getExtras().putSerializable("creditor_list", (Serializable) list);

        String scfName = null;
        // When getFirstBracketContent returns non-null, the name passed on is the result of
        // removeBracketContent; otherwise the raw scfName is used.
        if (StringDateUtil.getFirstBracketContent(entity.scfName) != null) {
            scfName = StringDateUtil.removeBracketContent(entity.scfName);
        } else {
            scfName = entity.scfName;
        }

        // The keys SCFNAME and STANDRDID must match what CreditorActivity.onCreate reads; the
        // title is the standard type name followed by the chosen name.
        getExtras().putString("SCFNAME", entity.standardTypeName + scfName);
        getExtras().putInt("STANDRDID", entity.standardId);
        startActivity(CreditorActivity.class);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 获取总资金
     */
    private String getTotalMoney() {
        // The sum is kept in an int and scaled by 10000 before formatting. For example, levels of
        // 3 and 2 give 5, so the string "50000" is formatted and 元 is appended. A sum above 214748
        // overflows in the multiplication.
        int totalMoney = 0;
        for (int i = 0; i < list.size(); i++) {
            totalMoney += list.get(i).money;
        }
        return PriceTextFormatter.formatMoneyOneDecimal(totalMoney * 10000 + "") + "元";
    }

    @Override
    protected void loadData() {

    }

}
