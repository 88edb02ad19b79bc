/*
 * Binds reward entries to list rows that show an icon or picture, a value with its unit, a name, a
 * point price in 星钻 and a remaining count. setDatas replaces the inherited list. getView inflates
 * a new row per position and looks up its views into shared fields. It then resizes them through
 * initView and fills them according to the entry's type string. Types "1", "2" and "4" use a fixed
 * background icon with value text, type "3" loads a picture and may show a cover view depending on
 * state, and any other type loads a picture without value text.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.ScreenAdapter2;
import com.teltavo.sxjf.entity.StoreGoodsEntityQx;
import com.teltavo.sxjf.util.ImageLoaderHelper;

import java.util.List;

public class PhysicalZoneAdapterQx extends YTZFinalBaseAdapter<StoreGoodsEntityQx> {
	/**
	 * These fields are overwritten for every row in getView and read by initView, so they only
	 * refer to the row currently being bound.
	 */
	private ImageView mIm_goods_image;
	private TextView mTv_goods_name;
	private TextView mTv_goods_unit_price;
	private TextView mTv_goods_amount;
	private TextView tv_seckill_time;
	private RelativeLayout rl_shop,rl_img_shopbg;
	private TextView tv_valuetypename,tv_value,tv_valuetype,tv_zhegai;
	private LinearLayout ll_type;

	/**
	 * A null list leaves the entries unchanged, but the view is still refreshed.
	 */
	public void setDatas(List<StoreGoodsEntityQx> strings) {
		if (strings != null)  {
			list.clear();
			list.addAll(strings);
		}
		notifyDataSetChanged();
	}

	public PhysicalZoneAdapterQx(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_physicalzoneqx, parent, false);
		mIm_goods_image = get(convertView, R.id.im_goods_image);
		mTv_goods_name = get(convertView, R.id.tv_physical_name);
		mTv_goods_unit_price = get(convertView, R.id.tv_physical_unit_price);
		mTv_goods_amount = get(convertView, R.id.tv_physical_amount);
		tv_seckill_time = get(convertView, R.id.tv_seckill_time);
		rl_shop = get(convertView, R.id.rl_shop);
		rl_img_shopbg = get(convertView, R.id.rl_img_shopbg);
		tv_valuetypename = get(convertView, R.id.tv_valuetypename);
		tv_value = get(convertView, R.id.tv_value);
		tv_valuetype = get(convertView, R.id.tv_valuetype);
		ll_type = get(convertView, R.id.ll_type);
		tv_zhegai = get(convertView, R.id.tv_zhegai);
		// Must run after the lookups above, because it sizes the views now held in the fields; the
		// fractional sizes and margins are handed to ScreenAdapter2, which does the scaling.
		initView();
		StoreGoodsEntityQx entity = list.get(position);
		// type must be non-null because equals is called on it directly; for type "3" state must
		// be non-null for the same reason.
		if (entity.type.equals("1")) {
			mIm_goods_image.setBackgroundResource(R.mipmap.jinfe_quan);
			tv_value.setText(entity.value);
			tv_valuetype.setText(entity.value_type);
			tv_valuetypename.setText(entity.type_name);
		} else if (entity.type.equals("2")){
			mIm_goods_image.setBackgroundResource(R.mipmap.jifen_mony);

			tv_value.setText(entity.value);
			tv_valuetype.setText(entity.value_type);
			tv_valuetypename.setText(entity.type_name);
		}else if (entity.type.equals("3")){
			// The picture type makes the image view visible and drops the value and unit text.
			mIm_goods_image.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayShopImage(entity.img, mIm_goods_image);

			tv_value.setVisibility(View.GONE);
			tv_valuetype.setVisibility(View.GONE);
			// State "2" shows tv_zhegai over the row; any other state keeps it gone.
			if (entity.state.equals("2")) {
				tv_zhegai.setVisibility(View.VISIBLE);
			} else {
				tv_zhegai.setVisibility(View.GONE);
			}
		}else if (entity.type.equals("4")){
			mIm_goods_image.setBackgroundResource(R.mipmap.tixian_mony);
			tv_value.setText(entity.value);

			// Type 4 has no unit, so the unit view is cleared rather than hidden.
			tv_valuetype.setText("");
			tv_valuetypename.setText(entity.type_name);
		}else {
			ImageLoaderHelper.displayShopImage(entity.img, mIm_goods_image);
			tv_value.setVisibility(View.GONE);
			tv_valuetype.setVisibility(View.GONE);
		}

		mTv_goods_name.setText(entity.name);
		mTv_goods_unit_price.setText(entity.point+" 星钻");
		mTv_goods_amount.setText("剩余" + entity.count + "件");
		return convertView;
	}

	private SpannableStringBuilder spanString(String text) {
		// The styled range starts at the 星钻 marker: for "50 星钻" the index is 3, so "50 " gets the
		// #ff772e colour and the unit gets store_unit.
		int indexOf = text.indexOf("星钻");
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff772e")), 0, indexOf, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new TextAppearanceSpan(context, R.style.store_unit), indexOf, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	private SpannableStringBuilder spanStringGray(String text) {
		int indexOf = text.indexOf("星钻");
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new TextAppearanceSpan(context, R.style.store_unit), indexOf, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}
	/**
	 * Each row is resized on every bind because getView always inflates a new layout.
	 */
	private void initView() {
		ScreenAdapter2 adapterVA = new ScreenAdapter2(context);
		// rl_shop gets a width factor of 1.0 and a height factor of 0.30, and the image box is
		// square at 0.226 by 0.226.
		adapterVA.setLayoutSize(rl_shop, 1.0f, .30f);
		adapterVA.setScaledMargins(rl_img_shopbg,0.040f,0.029f,0,0.029f);
		adapterVA.setLayoutSize(rl_img_shopbg, .226f,.226f);
		adapterVA.setScaledMargins(mTv_goods_name, 0.042f,0.065f,0,0);
		adapterVA.setScaledMargins(mTv_goods_unit_price, 0.042f,0.070f,0,0);
		adapterVA.setScaledMargins(ll_type, 0f,0,0,0.054f);
	}
}
