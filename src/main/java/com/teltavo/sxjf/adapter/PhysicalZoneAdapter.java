/*
 * Binds goods entries to list rows, each showing an image, a name, a price in 易币 and a remaining
 * count. setDatas replaces the inherited list and redraws. getView inflates a fresh row for each
 * position. It picks the image source and the countdown label's visibility from
 * integralSettingType, then styles the price with one of two span helpers. The view fields are
 * shared scratch state that each getView call rewrites.
 */
package com.teltavo.sxjf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.StoreGoodsEntity;
import com.teltavo.sxjf.util.ImageLoaderHelper;

import java.util.List;

public class PhysicalZoneAdapter extends YTZFinalBaseAdapter<StoreGoodsEntity> {
	/**
	 * Each getView call overwrites these, so they only ever refer to the row bound last and are
	 * not meant to be read elsewhere.
	 */
	private ImageView mIm_goods_image;
	private TextView mTv_goods_name;
	private TextView mTv_goods_unit_price;
	private TextView mTv_goods_amount;
	private TextView tv_seckill_time;

	/**
	 * A null argument keeps the current entries but still triggers a redraw.
	 */
	public void setDatas(List<StoreGoodsEntity> strings) {
		if (strings != null)  {
			list.clear();
			list.addAll(strings);
		}
		notifyDataSetChanged();
	}

	public PhysicalZoneAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_physicalzone, parent, false);
		mIm_goods_image = get(convertView, R.id.im_goods_image);
		mTv_goods_name = get(convertView, R.id.tv_physical_name);
		mTv_goods_unit_price = get(convertView, R.id.tv_physical_unit_price);
		mTv_goods_amount = get(convertView, R.id.tv_physical_amount);
		tv_seckill_time = get(convertView, R.id.tv_seckill_time);
		StoreGoodsEntity entity = list.get(position);
		if (entity.integralSettingType == 1) {
			tv_seckill_time.setVisibility(View.INVISIBLE);
			ImageLoaderHelper.displayBanner(entity.imgShop, mIm_goods_image);
		} else if (entity.integralSettingType == 4) {
			tv_seckill_time.setVisibility(View.INVISIBLE);
			// physicalUrl is a comma-separated list and the second entry is shown, so
			// "a.jpg,b.jpg" displays "b.jpg"; a single entry leaves the image unset.
			if (!TextUtils.isEmpty(entity.physicalUrl) && entity.physicalUrl.split(",").length > 1) {
				ImageLoaderHelper.displayBanner(entity.physicalUrl.split(",")[1], mIm_goods_image);
			}
		} else if (entity.integralSettingType == 2) {
			tv_seckill_time.setVisibility(View.VISIBLE);
			// Only type 2 shows the countdown label, built from setTime followed by the fixed
			// suffix.
			tv_seckill_time.setText(entity.setTime + "开始抢购");
			if (entity.rewardType == 0) {
				if (!TextUtils.isEmpty(entity.physicalUrl) && entity.physicalUrl.split(",").length > 1) {
					ImageLoaderHelper.displayBanner(entity.physicalUrl.split(",")[1], mIm_goods_image);
				}
			} else {
				ImageLoaderHelper.displayBanner(entity.imgShop, mIm_goods_image);
			}

		}
		mTv_goods_name.setText(entity.rewardName);
		// With none left, spanStringGray leaves the number uncoloured and the count text switches
		// to the sold-out wording.
		if (entity.number == 0) {
			mTv_goods_unit_price.setText(spanStringGray(entity.platform + "易币"));
		} else {
			mTv_goods_unit_price.setText(spanString(entity.platform + " 易币"));
		}
		mTv_goods_amount.setText(entity.number == 0 ? "已兑光" : "剩余" + entity.number + "个");
		return convertView;
	}

	/**
	 * getView always appends 易币, so indexOf finds it: for "120 易币" the index is 4, "120 " gets the
	 * #ff772e colour and the last two characters get store_unit. Without the marker indexOf
	 * returns -1 and setSpan would throw.
	 */
	private SpannableStringBuilder spanString(String text) {
		int indexOf = text.indexOf("易币");
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff772e")), 0, indexOf, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new TextAppearanceSpan(context, R.style.store_unit), indexOf, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}

	/**
	 * Same split as spanString, but only the unit is styled, so the number keeps the view's
	 * default colour.
	 */
	private SpannableStringBuilder spanStringGray(String text) {
		int indexOf = text.indexOf("易币");
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new TextAppearanceSpan(context, R.style.store_unit), indexOf, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;
	}
}
