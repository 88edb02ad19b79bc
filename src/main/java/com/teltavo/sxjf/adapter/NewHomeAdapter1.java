/*
 * Binds each ProductEntity to a recycled item_new_home1 row, using NewHomeAdapter's order of view
 * lookup, then initView, then filling in values, but drawing more of the row from the product's
 * own fields. The term shows limitRange with a day or month unit, and a reward rate is appended
 * when it is positive. A positive publishTime switches the button text to a pre-release label, and
 * ViewStateHelper.setProductIcon decorates the extra tv_guoqi view. Taps on iv_xsb go to the
 * NewHomeAdapter.onNenHandBCallBack passed in.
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
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.util.PriceTextFormatter;
import com.teltavo.sxjf.util.StringDateUtil;
import com.teltavo.sxjf.util.ViewStateHelper;
import com.teltavo.sxjf.entity.ProductEntity;

public class NewHomeAdapter1 extends YTZFinalBaseAdapter<ProductEntity> {

    /**
     * Each getView call reassigns these fields to the row being bound, and initView reads them, so
     * the lookups must come first.
     */
    private TextView mTv_home_product_name;
    private TextView mTv_home_rato;
    private TextView tv_home_rato1;
    private TextView mTv_home_proudct_deadline;
    private TextView mTv_home_product_startmoney;
    private TextView mTv_home_product_state;
    private TextView mTv_home_tag;
    private TextView tv_nianhualilv;
    private TextView tv_guoqi;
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
     * Typed as NewHomeAdapter's interface, so one implementation can be passed to either adapter.
     */
    private NewHomeAdapter.onNenHandBCallBack onNenHandBCallBack;

    public NewHomeAdapter1(Context context, NewHomeAdapter.onNenHandBCallBack onNenHandBCallBack) {
        super(context);
        this.onNenHandBCallBack = onNenHandBCallBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row can be recycled; a reused row needs every value below
        // overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new_home1, parent, false);
        }
        mTv_home_product_name = get(convertView, R.id.tv_home_proudct_name);
        mTv_home_rato = get(convertView, R.id.tv_home_rato);
        tv_home_rato1 = get(convertView, R.id.tv_home_rato1);
        mTv_home_proudct_deadline = get(convertView, R.id.tv_home_proudct_deadline);
        mTv_home_product_startmoney = get(convertView, R.id.tv_home_product_startmoney);
        mTv_home_product_state = get(convertView, R.id.tv_home_product_state);
        mTv_home_tag = get(convertView, R.id.tv_home_tag);
        tv_xqmony = get(convertView, R.id.tv_xqmony);
        // tv_guoqi is sized in initView and later handed to setProductIcon.
        tv_guoqi = get(convertView, R.id.tv_guoqi);

        LinearLayout lineaitem = get(convertView, R.id.ll_item);
        final ProductEntity productEntity = list.get(position);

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
        mTv_home_product_name.setText(productEntity.standardTypeName + productEntity.scfName);
        //根据供应商名字截取得到的列表标签
        if (StringDateUtil.getFirstBracketContent(productEntity.scfName) != null) {
            // The tag ends up GONE in both branches; only its text is set, when
            // getFirstBracketContent returns non-null. The title above shows scfName unmodified.
            mTv_home_tag.setVisibility(View.GONE);
            mTv_home_tag.setText(StringDateUtil.getFirstBracketContent(productEntity.scfName));
        } else {
            mTv_home_tag.setVisibility(View.GONE);
        }
        //年化 收益
        mTv_home_rato.setText(PriceTextFormatter.buildRatioSpan(context, "" + productEntity.annualInterestRate));
        //奖励收益率
        if (productEntity.rewardInterestRate > 0) {
            // A positive rewardInterestRate is shown as "+", the value and "%", e.g. 1.5 gives
            // +1.5%; zero or negative hides the view.
            tv_home_rato1.setVisibility(View.VISIBLE);
            tv_home_rato1.setText("+" + productEntity.rewardInterestRate + "%");
        } else {
            tv_home_rato1.setVisibility(View.GONE);
        }
        //项目期限
        mTv_home_proudct_deadline.setText(productEntity.limitRange + "");
        // Unit 1 labels limitRange in days and unit 2 in months, e.g. 90 with unit 1 reads 90天.
        // Any other unit leaves tv_yue untouched, so it keeps the text from the layout or from the
        // product this row showed last.
        if (productEntity.limitRangeUnit == 1) {
            tv_yue.setText("天");
        } else if (productEntity.limitRangeUnit == 2) {
            tv_yue.setText("个月");
        }
        // The caption reads 项目期限 (project term) because the value now comes from the product.
        tv_xqmony.setText("项目期限");
        // lockDays 0 reads 随时赎回; any other value, e.g. 7, reads 锁定期7天.
        if (productEntity.lockDays == 0) tv_newpersion.setText("随时赎回");
        else
            tv_newpersion.setText("锁定期" + productEntity.lockDays + "天");
        //剩余可投金额
        String buildString = PriceTextFormatter.formatInteger(productEntity.projectRemain + "");
        mTv_home_product_startmoney.setText(buildString);
        //立即投资
        if (productEntity.publishTime > 0) {
            // Any positive publishTime shows 预发布 (pre-release) and skips setInvestButton entirely;
            // the background below still depends only on state and surplusTime.
            mTv_home_product_state.setText("预发布");
        } else {
            ViewStateHelper.setInvestButton(productEntity, mTv_home_product_state);
        }

        // Only state 1 with surplusTime above 0 gets the active shape_button; everything else gets
        // shape_bid_noclick.
        if (productEntity.state == 1 && productEntity.surplusTime > 0) {
            mTv_home_product_state.setBackgroundResource(R.drawable.shape_button);
        } else {
            mTv_home_product_state.setBackgroundResource(R.drawable.shape_bid_noclick);
        }
        // Replaced on every bind; it forwards the tap without the row's product.
        iv_xsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNenHandBCallBack.oncallback();
            }
        });
        // Runs after the button and texts are filled; what tv_guoqi shows for the product is
        // decided inside setProductIcon.
        ViewStateHelper.setProductIcon(productEntity, tv_guoqi);
        return convertView;
    }

    /**
     * Greys title from index 4 to just before its last character, so a title needs at least five
     * characters.
     */
    private SpannableStringBuilder spanString(String title) {
        SpannableStringBuilder sp = new SpannableStringBuilder(title);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#646669")), 4, title.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    /**
     * Applies NewHomeAdapter's scaling plus a size and top margin for tv_guoqi; it reads the row
     * fields, so it must follow their lookups.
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
        tv_xqmony1.setText("可投金额");
        sa.setScaledMargins(ll_xqdata1, 0.121f, 0.000f, 0.074f, 0f);

        sa.setScaledTextSize(mTv_home_product_startmoney, 14);
        sa.setScaledTextSize(mTv_home_proudct_deadline, 14);

        sa.setScaledTextSize(tv_yuan, 8);
        sa.setScaledTextSize(tv_yue, 8);
        sa.setLayoutSize(iv_xsb, 0.106f, 0.240f);
        sa.setLayoutSize(tv_guoqi, 0.096f, 0.066f);
        sa.setScaledMargins(tv_guoqi,0f,0.026f,0f,0f);
    }


    public interface onNenHandBCallBack {
        void oncallback();
    }
}
