/*
 * Counts down to a product's publish moment, showing the remaining time in a text view and copying
 * it, in seconds, into the product's publishTime. When the timer ends, publishTime becomes 0, the
 * hint and state layouts are hidden and the content layout is shown.
 * ViewStateHelper.setProductState reads that same publishTime to decide whether the product still
 * shows as pending.
 */
package com.teltavo.sxjf.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavo.sxjf.entity.ProductEntity;

/**
 * 产品未发布，倒计时
 */
public class ProductCountDownTimer extends CountDownTimer {

	private TextView timeView;
	private TextView hintView;
	private LinearLayout contentLayout;
	private LinearLayout stateLayout;
	private ProductEntity product;
	
	public ProductCountDownTimer(ProductEntity product,long millisInFuture, long countDownInterval,TextView timeView,
									TextView hintView,LinearLayout contentLayout,LinearLayout stateLayout) {
		super(millisInFuture, countDownInterval);
		this.timeView = timeView;
		this.hintView = hintView;
		this.contentLayout = contentLayout;
		this.stateLayout = stateLayout;
		this.product = product;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		timeView.setText(StringDateUtil.formatDuration(millisUntilFinished));
		// Integer division truncates, so 65,400 ms left stores 65; while this stays positive,
		// setProductState shows the pending badge for this product.
		product.publishTime = millisUntilFinished/1000;
	}

	@Override
	public void onFinish() {
		// Zero takes the product out of setProductState's publishTime > 0 branch.
		product.publishTime = 0;
		hintView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		stateLayout.setVisibility(View.GONE);
	}


}
