/*
 * Binds each ProductEntity in the adapter's list to a recycled item_new_home row in a home product
 * list. getView inflates a row only when none is offered for reuse, looks up every child view into
 * instance fields, and runs initView to scale margins, paddings and text sizes through
 * ScreenAdapter2. It then fills in the name, tag, rate range, a fixed twelve-month term, the lock
 * period, the remaining amount and the invest button. Tapping the iv_xsb image calls back into the
 * onNenHandBCallBack given to the constructor.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.YTZApplication;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.entity.ProductEntity;

public class NewHomeAdapter extends YTZFinalBaseAdapter<ProductEntity> {

    /**
     * Row views are held in fields, not locals. Each getView call overwrites them with the views
     * of the row being bound, and initView reads them, so initView must run only after those
     * lookups.
     */
    private TextView mTv_home_product_name;
    private TextView mTv_home_rato;
    private TextView mTv_home_proudct_deadline;
    private TextView mTv_home_product_startmoney;
    private TextView mTv_home_product_state;
    private TextView mTv_home_tag;
    private TextView tv_nianhualilv;
    private LinearLayout ll_nianhualilvvalue;
    private TextView tv_newpersion;
    private TextView tv_yue;
    private TextView tv_danwei;
    private TextView tv_xqmony;
    private TextView tv_xqmony1;
    private TextView tv_xqdata1;
    private LinearLayout ll_tv_xqmony;
    private LinearLayout ll_xqdata;
    private LinearLayout ll_tv_xqmony1;
    private LinearLayout ll_xqdata1;
    private TextView tv_yuan;
    private LinearLayout ll_title;
    private ImageView iv_xsb;
    /**
     * One instance receives the iv_xsb tap from every row.
     */
    private onNenHandBCallBack onNenHandBCallBack;

    public NewHomeAdapter(Context context, NewHomeAdapter.onNenHandBCallBack onNenHandBCallBack) {
        super(context);
        this.onNenHandBCallBack = onNenHandBCallBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a new one is inflated. Otherwise
        // an old row is rebound, and every setter below must overwrite what it showed before.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_home, parent, false);
        }
        mTv_home_product_name = get(convertView, R.id.tv_home_proudct_name);
        mTv_home_rato = get(convertView, R.id.tv_home_rato);
        mTv_home_proudct_deadline = get(convertView, R.id.tv_home_proudct_deadline);
        mTv_home_product_startmoney = get(convertView, R.id.tv_home_product_startmoney);
        mTv_home_product_state = get(convertView, R.id.tv_home_product_state);
        mTv_home_tag = get(convertView, R.id.tv_home_tag);

        tv_xqmony = get(convertView, R.id.tv_xqmony);

        LinearLayout lineaitem = get(convertView, R.id.ll_item);
        // position must be a valid index into the base adapter's list.
        final ProductEntity productEntity = list.get(position);


        // The background is reset to white on every bind, so a recycled row starts from the same
        // colour.
        lineaitem.setBackgroundColor(Color.WHITE);
        tv_nianhualilv = get(convertView, R.id.tv_nianhualilv);
        ll_nianhualilvvalue = get(convertView, R.id.ll_nianhualilvvalue);
        ll_tv_xqmony = get(convertView, R.id.ll_tv_xqmony);
        ll_title = get(convertView, R.id.ll_title);
        ll_xqdata = get(convertView, R.id.ll_xqdata);
        ll_tv_xqmony1 = get(convertView, R.id.ll_tv_xqmony1);
        ll_xqdata1 = get(convertView, R.id.ll_xqdata1);
        tv_yuan = get(convertView, R.id.tv_yuan);
        tv_yue = get(convertView, R.id.tv_yue);
        tv_xqmony1 = get(convertView, R.id.tv_xqmony1);
        tv_newpersion = get(convertView, R.id.tv_newpersion);

        iv_xsb = get(convertView, R.id.iv_xsb);
        initView();
        //产品名字
        mTv_home_product_name.setText(productEntity.standardTypeName + StringDateUtil.removeBracketContent(productEntity.scfName));
        //根据供应商名字截取得到的列表标签
        if (StringDateUtil.getFirstBracketContent(productEntity.scfName) != null) {
            // Reached when getFirstBracketContent finds bracket content in scfName; the title
            // above uses scfName with that content removed.
            mTv_home_tag.setVisibility(View.VISIBLE);
            mTv_home_tag.setText(StringDateUtil.getFirstBracketContent(productEntity.scfName));
        } else {
            // A null result hides the tag with GONE, so it takes no space in the row.
            mTv_home_tag.setVisibility(View.GONE);
        }
        //年化 收益
        mTv_home_rato.setText(PriceTextFormatter.buildRatioSpan(context, "" + productEntity.annualInterestRate));
        // A range is shown only when the two rates differ. For example, annualInterestRate 6 and
        // maxRate 9 give the span for 6, then "~", then the span for 9; equal rates show the
        // single value.
        if (productEntity.maxRate != productEntity.annualInterestRate) {
            mTv_home_rato.append("~");
            mTv_home_rato.append(PriceTextFormatter.buildRatioSpan(YTZApplication.appContext, "" + productEntity.maxRate));
        }

        //期限
        mTv_home_proudct_deadline.setText("12");
        // The term is the literal 12 with a months unit and the caption 最长持有 (longest holding) for
        // every product; no field of productEntity feeds it.
        tv_yue.setText("个月");
        tv_xqmony.setText("最长持有");
        // lockDays 0 reads 随时赎回 (redeem at any time); any other value, e.g. 30, reads 锁定期30天
        // (30-day lock period).
        if (productEntity.lockDays == 0) tv_newpersion.setText("随时赎回");
        else
            tv_newpersion.setText("锁定期" + productEntity.lockDays + "天");
        //剩余可投金额
        String buildString = PriceTextFormatter.formatInteger(productEntity.projectRemain + "");
        // projectRemain is made a string by concatenation before formatInteger formats it for
        // display.
        mTv_home_product_startmoney.setText(buildString);
        //立即投资
        ViewStateHelper.setInvestButton(productEntity, mTv_home_product_state);
        // The label comes from setInvestButton, but the background is picked here on its own. Only
        // state 1 with surplusTime above 0 gets shape_button; state 1 with surplusTime 0, or any
        // other state, gets shape_bid_noclick.
        if (productEntity.state == 1 && productEntity.surplusTime > 0) {
            mTv_home_product_state.setBackgroundResource(R.drawable.shape_button);
        } else {
            mTv_home_product_state.setBackgroundResource(R.drawable.shape_bid_noclick);
        }
        // A new listener is set on each bind, replacing the one a recycled row carried. It ignores
        // the row's product and just calls oncallback.
        iv_xsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNenHandBCallBack.oncallback();
            }
        });
        return convertView;
    }

    /**
     * Colours title grey from index 4 up to, but not including, its last character; an
     * eight-character title gets indices 4 to 6. The title needs at least five characters, since a
     * shorter one puts the end before the start.
     */
    private SpannableStringBuilder spanString(String title) {
        SpannableStringBuilder sp = new SpannableStringBuilder(title);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#646669")), 4, title.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    /**
     * Builds a fresh ScreenAdapter2 on every bind and sizes the current row's views through it.
     * The margin and padding arguments are fractional values, and the text sizes are base sizes
     * that ScreenAdapter2 scales.
     */
    private void initView() {
        ScreenAdapter2 sa = new ScreenAdapter2(context);
        sa.setScaledMargins(ll_title, 0f, 0.036f, 0f, 0f);
        sa.setScaledMargins(mTv_home_product_name, 0f, 0.000f, 0f, 0f);
        sa.setScaledTextSize(mTv_home_product_name, 13);
        sa.setScaledMargins(tv_newpersion, 0.018f, 0.000f, 0f, 0f);
        sa.setScaledPadding(tv_newpersion, 0.009f, 0.005f, 0.009f, 0.005f);
        sa.setScaledMargins(tv_nianhualilv, 0f, 0.060f, 0f, 0f);
        sa.setScaledTextSize(tv_nianhualilv, 12);
        sa.setScaledMargins(ll_nianhualilvvalue, 0f, 0.015f, 0f, 0f);
        sa.setScaledTextSize(mTv_home_rato, 25);
        sa.setScaledMargins(ll_tv_xqmony, 0.074f, 0.042f, 0.121f, 0f);
        sa.setScaledMargins(ll_xqdata, 0.121f, 0.042f, 0.074f, 0f);
        sa.setScaledMargins(ll_tv_xqmony1, 0.074f, 0.000f, 0.121f, 0f);
        // The 可投金额 (investable amount) caption is the same for every row, so setting it alongside
        // the layout is enough.
        tv_xqmony1.setText("可投金额");
        sa.setScaledMargins(ll_xqdata1, 0.121f, 0.000f, 0.074f, 0f);

        sa.setScaledTextSize(mTv_home_product_startmoney, 14);
        sa.setScaledTextSize(mTv_home_proudct_deadline, 14);

        sa.setScaledTextSize(tv_yuan, 8);
        sa.setScaledTextSize(tv_yue, 8);
        sa.setLayoutSize(iv_xsb, 0.106f, 0.240f);
    }


    /**
     * Implemented by the list's owner to react to an iv_xsb tap; NewHomeAdapter1 takes this same
     * type in its constructor.
     */
    public interface onNenHandBCallBack {
        void oncallback();
    }
}
